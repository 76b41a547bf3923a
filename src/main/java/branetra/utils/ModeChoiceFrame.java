package branetra.utils;

import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * This class is a pre-processing to choose number of testcase of test process
 * or if user want to build a test data file or not
 */
public class ModeChoiceFrame extends JFrame {

	String[] values = { "1", "2", "3", "More Than 3 testcase" };

	int nbNumRow = 0;

	public ModeChoiceFrame(Map<String, String> fields) {

		UIManager.put("OptionPane.cancelButtonText", "Cancel");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		String choix = (String) JOptionPane
				.showInputDialog(null, "Please enter the number of Test Data wanted",
						"TestCases Number Assignement",
						JOptionPane.QUESTION_MESSAGE, null, values, values[0]);

		if (choix == null) {
			dispose();

		}
		process(choix, fields);
	}

	private void process(String choice, Map<String, String> map) {
		if (choice == null) {
			final JOptionPane jop = new JOptionPane("Operation cancelled",
					JOptionPane.INFORMATION_MESSAGE);
			final JDialog dia = jop.createDialog("Information");
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(2000);
						dia.dispose();
					} catch (Throwable th) {
						th.printStackTrace();
					}
				}
			}).start();
			dia.setVisible(true);// block the dialog at this point

		}
		if (choice != null && choice.length() == 1) {
			int nbNumRow = Integer.valueOf(choice);
			if (nbNumRow != 0) {
				new TableFrame(nbNumRow, map);
			}
		}
		// process if user has enter a superior case to 3
		if (choice != null && choice.length() > 1
				&& choice.equals("More Than 3 testcase")) {
			new EditorFrame(map);
		}
		if (choice != null && choice.isEmpty()) {
			System.exit(0);
		}

	}

}

/*
 * Starts the test-data workflow for a component. executeAction first checks that the component is
 * a test application and stores its spec directory in static fields that EditorFrame reads later.
 * If data/data.xml already exists, the user is asked whether to reuse it. Confirming shows a
 * notice that closes itself after 5 seconds. Declining, or a missing data.xml, loads the
 * component's .properties file from the data directory into a map and opens ModeChoiceFrame with
 * it.
 */
package branetra.utils;

import costo.graph.Component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * This class provides a frame to load or create a test data file
 */
public class FrameTestData extends JFrame implements ActionListener {
	private static final long serialVersionUID = -7221233616795638789L;

	private Component component = null;
	/**
	 * Spec directory of the current component; static so EditorFrame can read it when writing the
	 * XML.
	 */
	public static String pathDir = "";
	public static String path = "";
	/**
	 * Cleared when data.xml is declined or missing, which makes executeAction load the properties
	 * file; while true nothing more is opened.
	 */
	boolean choix = true;

	public FrameTestData(Component component) {
		this.component = component;
	}

	public void executeAction() {
		// test the launch plugin on a right test application file type
		if (component != null && component.isAppliTest()) {
			pathDir = component.getFactory().getAbsSpecDir();
			path = pathDir + File.separator + "data";
			File d = new File(path);
			if (d.exists()) {
				File f = new File(path + File.separator + "data.xml");
				if (f.exists()) {
					// Changes the cancel label in the global UIManager defaults, so later option
					// panes show "NO" until ModeChoiceFrame sets "Cancel" again.
					UIManager.put("OptionPane.cancelButtonText", "NO");
					int confirm = JOptionPane
							.showConfirmDialog(
									null,
									"Data file already exist Do you want to use this one for test process ?",
									"PRE-CONFIGURATION", JOptionPane.OK_CANCEL_OPTION);
					final JOptionPane jop = new JOptionPane(
							"Please use class Launcher  to process test",
							JOptionPane.INFORMATION_MESSAGE);
					final JDialog dia = jop.createDialog("Information");
					if (confirm == JOptionPane.OK_OPTION) {

						new Thread(new Runnable() {
							public void run() {
								try {
									Thread.sleep(5000);
									dia.dispose();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
						dia.setVisible(true);
					}
					// Closing the dialog returns CLOSED_OPTION, which matches neither branch, so
					// choix keeps its value.
					if (confirm == JOptionPane.CANCEL_OPTION) {
						choix = false;

					}
				} else {
					choix = false;

				}

			}
			// When the data directory does not exist, choix is still true here, so no frame opens.
			if (!choix) {
				Map<String, String> map = new HashMap<String, String>();
				// E.g. spec dir /spec and component name Login give /spec/data/Login.properties,
				// using the platform separator.
				String path = pathDir + File.separator + "data"
						+ File.separator + component.getName() + ".properties";
				Properties prop = new Properties();
				try {
					prop.load(new FileInputStream(new File(path)));
					// Copies each property into a HashMap, whose iteration order then sets the
					// column order in EditorFrame.
					for (Object key : prop.keySet()) {

						String cle = (String) key;
						map.put(cle, prop.getProperty(cle));
					}
					new ModeChoiceFrame(map);
				} catch (FileNotFoundException e1) {
					// A missing or unreadable properties file only prints a stack trace; no frame
					// is opened.
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		} else {
			JOptionPane
					.showMessageDialog(
							null,
							"Can not launch test harness.\nPlease choose a test application file.",
							"File type error", JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {

	}
}

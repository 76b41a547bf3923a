/*
 * Shows an editable table whose columns are built from the map's entries as "key: value" and whose
 * row count comes from the caller. Submit gathers each filled cell into a map holding the header
 * text before the first colon as "name" and the cell as "value", grouped per row. If every cell is
 * filled, the rows go to XmlBuilder with FrameTestData.pathDir. Cancel clears the cells, and Back
 * disposes this frame and opens ModeChoiceFrame with the same map.
 */
package branetra.utils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;

/**
 * Frame provides a JTable to proceed test data file edit
 */
public class TableFrame extends JFrame implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * The constructor replaces this with the caller's map, which Back hands on to ModeChoiceFrame.
	 */
	private Map<String, String> map = new HashMap<String, String>();

	JTable table;
	DefaultTableModel tableur;
	ImageIcon image = new ImageIcon("images/site.png");

	/**
	 * init runs before setVisible, so the frame first appears with its table and buttons already
	 * in place.
	 */
	public TableFrame(int numRowP, Map<String, String> map) {
		this.map = map;
		setSize(1000, 400);
		setTitle("Test Datas Building");
		setIconImage(image.getImage());
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		init(numRowP);
		setVisible(true);
		
	}

	// Utilities
	private void init(int numRow) {

		// Create the curent JTable structure according to test application file
		tableur = new DefaultTableModel();

		// Columns follow HashMap key order. Each pass builds a new table and new buttons in the
		// same layout regions, replacing what the previous pass placed there. An empty map leaves
		// the frame with no table and no buttons.
		for (String key : map.keySet()) {
			String title = key + ": " + map.get(key);
			tableur.addColumn(title);
			// New rows hold null cells until edited, and Submit treats null as an empty field.
			tableur.setRowCount(numRow);
			table = new JTable(tableur);
			this.add(new JScrollPane(table), BorderLayout.CENTER);

			JPanel actions = new JPanel();
			JButton process = new JButton("Submit");
			process.setActionCommand("process");
			process.addActionListener(this);
			JButton cancel = new JButton("Cancel");
			cancel.setActionCommand("cancel");
			cancel.addActionListener(this);

			actions.add(cancel);
			actions.add(process);
			getContentPane().add(actions, BorderLayout.SOUTH);

			// the back button
			JButton prev = new JButton("Back");
			// actionPerformed matches this command to go back.
			prev.setActionCommand("preview");
			prev.addActionListener(this);
			JToolBar toolBar = new JToolBar();
			toolBar.add(prev, BorderLayout.WEST);
			getContentPane().add(toolBar, BorderLayout.NORTH);

		}

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// go back to the mode choice
		if ("preview".equals(e.getActionCommand())) {
			TableFrame.this.dispose();
			new ModeChoiceFrame(this.map);
		} else {
			// delete the rows of the table
			if ("cancel".equals(e.getActionCommand())) {
				// Sets each non-null cell to null and keeps the row and column counts unchanged.
				for (int ligne = 0; ligne < tableur.getRowCount(); ligne++) {
					for (int col = 0; col < tableur.getColumnCount(); col++) {
						try {
							String chaine = (String) tableur.getValueAt(ligne,
									col);
							if (chaine != null) {
								tableur.setValueAt(null, ligne, col);

							}
						} catch (NumberFormatException e1) {

							System.out.println("Error");
						}
					}

				}
				return;

			}
			// take all values of each case of the table Test-Data building
			if ("process".equals(e.getActionCommand())) {

				Map<String, String> var = new HashMap<String, String>();
				List<Map<String, String>> sCase = new ArrayList<Map<String, String>>();
				List<List<Map<String, String>>> allcases = new ArrayList<List<Map<String, String>>>();

				// Any null cell sets this to false; rows are still gathered, but nothing is
				// written.
				boolean control = true;

				for (int ligne = 0; ligne < tableur.getRowCount(); ligne++) {
					sCase = new ArrayList<Map<String, String>>();
					for (int col = 0; col < tableur.getColumnCount(); col++) {
						try {
							String chaine = (String) tableur.getValueAt(ligne,
									col);
							if (chaine != null) {
								var = new HashMap<String, String>();
								String name = tableur.getColumnName(col);
								// A column "login: text" splits into "login" and " text", so only
								// "login" is stored as the name.
								String[] str = name.split(":");
								var.put("name", str[0]);
								var.put("value", chaine);
								sCase.add(var);
							} else {

								control = false;
							}

						} catch (NumberFormatException e1) {

							System.out.println("Somme of cell are empty");
						}

					}
					// Each row is appended, even one with missing cells.
					allcases.add(sCase);

				}
				if (control == false) {
					JOptionPane
							.showMessageDialog(
									null,
									"Warning : Some field are empty, Please complete them before processing");
					return;
				} else {
					// The constructor writes the XML file at once.
					new XmlBuilder(allcases, FrameTestData.pathDir); 

					final JOptionPane jop = new JOptionPane(
							"Process complete successfully",
							JOptionPane.INFORMATION_MESSAGE);
					final JDialog dia = jop.createDialog("Information");
					// Disposing the dialog after 1500 ms ends the blocking setVisible call below,
					// so the message closes itself.
					new Thread(new Runnable() {
						public void run() {
							try {
								Thread.sleep(1500);
								dia.dispose();
							} catch (Throwable th) {
								th.printStackTrace();
							}
						}

					}).start();
					// The dialog from createDialog is modal, so this call returns only once the
					// timer thread disposes it.
					dia.setVisible(true);// block the dialog at this point

				}

			}
		}

	}
}

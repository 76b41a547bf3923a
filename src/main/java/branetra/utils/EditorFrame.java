/*
 * Collects test data typed as free text, one case per line with ";"-separated values, and turns it
 * into lists of name/value maps that XmlBuilder writes. The constructor stores the field map and
 * then calls init. init builds a warning banner, a header listing each key:value of the map, a
 * plain-text editor and a toolbar. The toolbar's three buttons reach actionPerformed by command
 * string: "preview" returns to ModeChoiceFrame with the same map, "reset" clears the editor, and
 * "process" parses the editor and writes to the directory held statically in FrameTestData.
 */
package branetra.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Provides TestData edit frame to allow test data file edit
 */
public class EditorFrame extends JFrame implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Icon image
	 */
	private ImageIcon image = new ImageIcon("images/site.png");
	/**
	 * Text area parsed on Submit and cleared on Cancel; it is created in init, so the no-argument
	 * constructor leaves it null.
	 */
	public JEditorPane jeditor;
	/**
	 * Path of the image directory
	 */
	public String path = System.getProperty("user.dir") + File.separator + "img" + File.separator;
	/**
	 * Field definitions: each key is one column, taken in keySet order, and the part of the key
	 * before the first ':' becomes the name written for that column.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * Header text shown above the editor, filled by init.
	 */
	StringBuilder top = new StringBuilder();

	public EditorFrame(Map<String, String> map) {
		setTitle("Test Datas Building");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setSize(1000, 400);
		// Stored before init, because init reads the map to build the header.
		this.map = map;
		init();
		setVisible(true);

	}

	public EditorFrame() {
		super();
	}

	// Utilities
	private void init() {
		// back button
		JButton prev = new JButton("Back");
		prev.setActionCommand("preview");
		prev.addActionListener(this);
		JTextPane topPane = new JTextPane();
		topPane.setOpaque(true);
		StyledDocument topDoc = topPane.getStyledDocument();
		MutableAttributeSet left = new SimpleAttributeSet();
		StyleConstants.setAlignment(left, StyleConstants.ALIGN_LEFT);
		topDoc.setParagraphAttributes(0, 0, left, true);

		// Walks keySet in the same order the Submit handler uses to match values, so the header
		// lists columns left to right; e.g. keys id and name with values int and text give
		// "id:int; name:text; " in the map's order.
		for (Object key : map.keySet()) {
			String title = key + ":" + map.get(key);
			top.append(title + "; ");
		}
		// The '#' prefix is the marker the parser skips, so a copy of this header pasted into the
		// editor is ignored.
		topPane.setText("#" + top + "\n");
		topPane.setFont(new Font(Font.SERIF, Font.BOLD, 24));
		topPane.setBackground(Color.white);
		topPane.setEditable(false);

		JTextPane lbl = new JTextPane();
		lbl.setOpaque(true);
		StyledDocument doc = lbl.getStyledDocument();
		MutableAttributeSet center = new SimpleAttributeSet();
		StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
		doc.setParagraphAttributes(0, 0, center, true);

		lbl.setText("*****Warning***** \n TestData Building \n Each value must be separated with \";\" ");
		lbl.setFont(new Font(Font.SERIF, Font.BOLD, 24));
		lbl.setBackground(Color.ORANGE);
		lbl.setEditable(false);
		JPanel nonEdit = new JPanel(new BorderLayout());
		nonEdit.setEnabled(true);
		nonEdit.add(lbl, BorderLayout.NORTH);
		nonEdit.add(topPane, BorderLayout.SOUTH);
		getContentPane().add(nonEdit, BorderLayout.NORTH);
		JToolBar toolBar = new JToolBar();

		// construction button
		JButton valid = new JButton("Submit");
		valid.setActionCommand("process");
		valid.addActionListener(this);

		JButton reset = new JButton("Cancel");
		reset.setActionCommand("reset");
		reset.addActionListener(this);
		toolBar.setLayout(new FlowLayout());
		toolBar.add(reset);
		toolBar.add(prev);
		toolBar.add(valid);
		setPreferredSize(new Dimension(500, 300));
		getContentPane().add(toolBar, BorderLayout.SOUTH);
		jeditor = new JEditorPane();
		jeditor.setContentType("text/plain");
		getContentPane().add(new JScrollPane(jeditor), BorderLayout.CENTER);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// go back to the mode choice
		if ("preview".equals(e.getActionCommand())) {
			// Closes this frame and reopens the mode choice with the same field map; the later
			// checks do not match "preview", so no return is needed.
			EditorFrame.this.dispose();
			new ModeChoiceFrame(this.map);
		}
		if ("reset".equals(e.getActionCommand())) {
			// Clears only the editor text; the map and header are kept.
			jeditor.setText("");
			return;

		}
		// take all values of each line of the editor Test-Data building
		if ("process".equals(e.getActionCommand())) {
			String source = jeditor.getText();
			Scanner scanner = new Scanner(source);

			List<Map<String, String>> sCase = new ArrayList<Map<String, String>>();
			List<List<Map<String, String>>> allcases = new ArrayList<List<Map<String, String>>>();

			boolean control = true;

			// Each line is one test case; lines starting with '#' are skipped as comments.
			while (scanner.hasNextLine()) {
				// Fresh list per line so each case keeps its own entries.
				sCase = new ArrayList<Map<String, String>>();

				String line = scanner.nextLine();
				if (line.startsWith("#")) {
					continue;
				} else {
					// String.split drops trailing empty strings, so "a;b;" gives 2 values while
					// "a;;c" gives 3 with an empty middle, and a blank line gives one empty value.
					String[] str = line.split(";");

					// check if number of values equal to data type building
					// structure
					if (str.length != this.map.size()) {
						// One row with the wrong count aborts the whole submit before anything is
						// written, and rows already parsed are discarded.
						JOptionPane
								.showMessageDialog(
										null,
										"Warning : Some values are missing or data building structure is wrong \n Please complete missing data or respect \";\" separator");
						return;
					}

					for (int i = 0; i < str.length; i++) {
						Map<String, String> var = new HashMap<String, String>();

						try {
							// Value i is paired with the i-th key of keySet; e.g. key
							// "login:String" and value "bob" give {name=login, value=bob}.
							String key = (String) map.keySet().toArray()[i];
							String value = str[i];

							String[] str2 = key.split(":");
							var.put("name", str2[0]);
							var.put("value", value);
							sCase.add(var);

						} catch (NumberFormatException e1) {

							System.out.println("Somme of cell are empty");
						}
					}

					allcases.add(sCase);

				}
			}
			// allcases is empty when the editor holds no lines or only '#' lines.
			if (control == false || allcases.size() == 0) {
				JOptionPane
						.showMessageDialog(
								null,
								"Warning : Some field are empty, Please complete them before processing");
				return;
			} else {
				// Uses the directory stored by FrameTestData.executeAction, so that method must
				// have run first.
				new XmlBuilder(allcases, FrameTestData.pathDir);
				JOptionPane jop = new JOptionPane(
						"Process complete successfully",
						JOptionPane.INFORMATION_MESSAGE);
				final JDialog dia = jop.createDialog("Information");
				// The dialog from createDialog is modal, so setVisible below blocks; this thread
				// disposes it after 1500 ms to release the handler.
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
				dia.setVisible(true);// block the dialog at this point
			}
		}

	}
}

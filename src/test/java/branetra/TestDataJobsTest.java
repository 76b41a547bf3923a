/*
 * Drives the test data jobs of TestDataLauncher and LauncherTH on a fresh copy of the speed demo
 * through Costo.main, each on a thread of its own. Gui answers their option panes and fills their
 * table or editor frame, and the test then checks data/data.xml. Before each test the demo is
 * copied again, and after it every window is disposed, so that Gui.showing can't pick up a window
 * left by an earlier test.
 */
package branetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import branetra.utils.EditorFrame;
import branetra.utils.TableFrame;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The test data jobs of TestDataLauncher and LauncherTH, run as COSTO runs them. */
public class TestDataJobsTest {
	/**
	 * Starts of the messages shown when Submit finds gaps; they are compared by prefix.
	 */
	private static final String WARNING_EMPTY = "Warning : Some field are empty";
	private static final String WARNING_COUNT = "Warning : Some values are missing";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File project;
	private File dataXml;

	@Before
	public void copyDemo() throws Exception {
		project = Gui.demo(tmp.newFolder("speed"));
		dataXml = new File(project, "data/data.xml");
	}

	@After
	public void closeWindows() throws Exception {
		Gui.closeAll();
	}

	/** The cases of data.xml, each as "name=value name=value". */
	private String cases() throws Exception {
		// Each variable element adds "name=value " and each closing testcase adds "|". Two cases
		// therefore read "d=100 t=2 |d=300 t=3 |".
		Matcher m = Pattern.compile("<variable name=\"(\\w+)\" value=\"([^\"]*)\"/>|</testcase>")
				.matcher(Files.readString(dataXml.toPath()));
		StringBuilder cases = new StringBuilder();
		while (m.find()) {
			// Group 1 is null when the closing tag was the part that matched.
			cases.append(m.group(1) == null ? "|" : m.group(1) + "=" + m.group(2) + " ");
		}
		return cases.toString();
	}

	/** Starts TestDataLauncher on SpeedTH and picks the choice in the mode choice. */
	private void chooseMode(String choice) throws Exception {
		Thread job = Gui.start("branetra.TestDataLauncher", new File(project, "SpeedTH.kcp"));
		// The choice is set as the pane's input before OK is pressed.
		Gui.answer(choice, JOptionPane.OK_OPTION);
		job.join(); // the plug-in builds its frame in the actor's thread
	}

	/**
	 * Fills the two columns row by row: value i goes to row i/2, column i%2. "100", "2", "300"
	 * leaves cell (1,1) empty.
	 */
	private void fill(JTable table, String... values) throws Exception {
		// Runs on the event thread and waits for it, so the model is filled before Submit is
		// clicked.
		Gui.onEdt(() -> {
			for (int i = 0; i < values.length; i++) {
				table.getModel().setValueAt(values[i], i / 2, i % 2);
			}
		});
	}

	@Test
	public void tableWritesOneCasePerRow() throws Exception {
		// Choosing "2" gives a table of two rows, one column per variable of the test application.
		chooseMode("2");
		TableFrame frame = Gui.showing(TableFrame.class);
		JTable table = Gui.find(frame, JTable.class, null);
		assertEquals(2, table.getRowCount());
		assertEquals("d: Integer", table.getColumnName(0));
		assertEquals("t: Integer", table.getColumnName(1));

		// The empty cell makes Submit warn instead of writing data.xml.
		fill(table, "100", "2", "300");
		// click returns at once, and answer then waits for the dialog that Submit opens.
		Gui.click(frame, "Submit");
		assertTrue(Gui.answer(JOptionPane.OK_OPTION).startsWith(WARNING_EMPTY));
		assertFalse(dataXml.exists());

		// Cancel empties the table, checked on the event thread.
		Gui.click(frame, "Cancel");
		Gui.onEdt(() -> assertNull(table.getValueAt(0, 0)));

		fill(table, "100", "2", "300", "3");
		Gui.click(frame, "Submit");
		assertEquals("Process complete successfully", Gui.answer(JOptionPane.OK_OPTION));
		assertEquals("d=100 t=2 |d=300 t=3 |", cases());

		Gui.click(frame, "Back");
		// Cancelling the pane that Back opens ends with a final message.
		Gui.answer(JOptionPane.CANCEL_OPTION);
		assertEquals("Operation cancelled", Gui.answer(JOptionPane.OK_OPTION));
	}

	@Test
	public void editorWritesOneCasePerLine() throws Exception {
		chooseMode("More Than 3 testcase");
		EditorFrame frame = Gui.showing(EditorFrame.class);
		JEditorPane editor = frame.jeditor;

		// The second line gives one value for two variables.
		Gui.onEdt(() -> editor.setText("1;2\n3"));
		Gui.click(frame, "Submit");
		assertTrue(Gui.answer(JOptionPane.OK_OPTION).startsWith(WARNING_COUNT));
		assertFalse(dataXml.exists());

		// A line starting with # is not written as a case, as only the four value lines appear.
		Gui.onEdt(() -> editor.setText("#d;t\n1;2\n3;4\n5;6\n7;8"));
		Gui.click(frame, "Submit");
		assertEquals("Process complete successfully", Gui.answer(JOptionPane.OK_OPTION));
		assertEquals("d=1 t=2 |d=3 t=4 |d=5 t=6 |d=7 t=8 |", cases());
	}

	@Test
	public void existingDataFileIsConfirmed() throws Exception {
		// An existing data file makes the job ask first.
		Files.writeString(dataXml.toPath(), "<testdata/>");
		Thread job = Gui.start("branetra.TestDataLauncher", new File(project, "SpeedTH.kcp"));
		Gui.answer(JOptionPane.OK_OPTION);
		// Confirming with OK leads to this message, and then the job ends.
		assertEquals("Please use class Launcher  to process test", Gui.answer(JOptionPane.OK_OPTION));
		job.join();

		Gui.start("branetra.TestDataLauncher", new File(project, "SpeedTH.kcp"));
		// Cancelling the confirmation goes on to the count prompt, and cancelling that ends the
		// job.
		Gui.answer(JOptionPane.CANCEL_OPTION);
		assertEquals("Please enter the number of Test Data wanted", Gui.answer(JOptionPane.CANCEL_OPTION));
		assertEquals("Operation cancelled", Gui.answer(JOptionPane.OK_OPTION));
	}

	@Test
	public void componentThatIsNoTestApplicationIsRefused() throws Exception {
		// SpeedController declares no COMPOSITION, so isAppliTest is false for it.
		Thread job = Gui.start("branetra.TestDataLauncher", new File(project, "SpeedController.kcp"));
		assertTrue(Gui.answer(JOptionPane.OK_OPTION).contains("Please choose a test application file."));
		job.join();
		assertFalse(dataXml.exists());
	}

	@Test
	public void launcherExportsToJavaThenBuildsTestData() throws Exception {
		Gui.start("branetra.LauncherTH", new File(project, "SpeedTH.kcp"));
		assertEquals("Please enter the number of Test Data wanted", Gui.answer(JOptionPane.CANCEL_OPTION));
		// The compiled harness shows that the Kml2Java export has run by the time the count prompt
		// is answered.
		assertTrue(new File(project, "java/bin/speedth/MutationSpeedTH.class").isFile());
		assertEquals("Operation cancelled", Gui.answer(JOptionPane.OK_OPTION));
	}
}

/*
 * Runs the MutationAnalysis actor on a fresh copy of the speed demo and checks what it writes: an
 * original/ copy of the project and one mutants/MutantK folder for each guard comparison. In each
 * mutant, one transition of SpeedController.kcp is rewritten between two marker lines. Every test
 * gets its own temporary folder. The last test runs the job on a thread of its own so that Gui can
 * answer its modal dialog.
 */
package branetra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import costo.Costo;
import costo.graph.Component;
import costo.graph.ComponentFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The MutationAnalysis job, run as COSTO runs it. */
public class MutationAnalysisTest {
	/**
	 * The comparison operators. A mutated line such as "[d > 0]" still matches: the alternative
	 * ">" fails on the space that must follow it, so the regex backtracks and the match continues
	 * from there.
	 */
	private static final String OPERATOR = "(=|<>|>|>=|<|<=)";
	/**
	 * Groups 1 to 3 are the mutated comparison and groups 4 to 6 the old one after "//Old:". For
	 * "s0 -- [d < 0] x --> s1,   //Old: d >= 0" they are d, <, 0 and d, >=, 0.
	 */
	private static final Pattern MUTATED = Pattern
			.compile("\\w+ -- \\[(\\w+) " + OPERATOR + " (\\w+)\\] .*--> \\w+,?   //Old: (\\w+) " + OPERATOR + " (\\w+)");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void makesExportsAndLaunchesOneMutantPerComparison() throws Exception {
		File project = Gui.demo(tmp.newFolder("speed"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Captures standard output because the exported harness of each mutant prints its
		// "Mutation ..." line from this JVM.
		System.setOut(new PrintStream(out, true));
		try {
			Costo.main(new String[] { "branetra.MutationAnalysis", new File(project, "SpeedTH.kcp").getPath() });
		} finally {
			// Restored in finally so that a failing job leaves later tests printing to the
			// console.
			System.setOut(console);
		}

		File original = new File(project, "original");
		assertTrue(new File(original, "SpeedLib/SpeedLib.kcp").isFile());
		assertTrue(new File(original, "SpeedTH.kcp").isFile());
		List<String> cut = Files.readAllLines(new File(original, "SpeedController.kcp").toPath());
		assertEquals(4, new File(project, "mutants").list().length);
		for (int k = 1; k <= 4; k++) {
			File mutant = new File(project, "mutants/Mutant" + k);
			List<String> lines = Files.readAllLines(new File(mutant, "SpeedController.kcp").toPath());
			// Zero-based: for k = 1 the changed line is index 13.
			int line = 12 + k; // the k-th guarded transition
			String marker = "//////////// MUTANT #" + k + "# //////////";
			// The mutant equals the original except that the changed line becomes marker, mutant,
			// marker. The tail is therefore shifted by two: for k = 1, cut from index 14 on equals
			// lines from index 16 on.
			assertEquals(cut.subList(0, line), lines.subList(0, line));
			assertEquals(marker, lines.get(line));
			assertEquals(marker, lines.get(line + 2));
			assertEquals(cut.subList(line + 1, cut.size()), lines.subList(line + 3, lines.size()));
			Matcher m = MUTATED.matcher(lines.get(line + 1));
			assertTrue(lines.get(line + 1), m.matches());
			// The old guard quoted in the comment must be the original line's whole bracketed
			// guard.
			assertTrue(cut.get(line).contains("[" + m.group(4) + " " + m.group(5) + " " + m.group(6) + "]"));
			// The operands stay the same and only the operator changes, as the next assertion
			// checks.
			assertArrayEquals(new String[] { m.group(4), m.group(6) }, new String[] { m.group(1), m.group(3) });
			assertNotEquals(m.group(5), m.group(2));
			assertTrue(new File(mutant, "SpeedTH.kcp").isFile());
			assertTrue(out.toString().contains("Mutation SpeedTH: mutant " + k + " in " + mutant.getPath()));
		}

		Path jar = new File(project, "mutants/Mutant1/java/lib/costo.kml2java.jar").toPath();
		boolean reached = false;
		// The exported jars hold only a manifest, so finding the manifest URL that contains
		// Mutant1's jar path shows that the jar was appended to the application class loader.
		for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/MANIFEST.MF"))) {
			reached |= url.getPath().contains(jar.toUri().getPath());
		}
		assertTrue(reached);
	}

	@Test
	public void eachMutantChangesOneComparisonAndLeavesTheSelectedComponentAsItWas() throws Exception {
		File project = Gui.demo(tmp.newFolder("SpeedTH")); // a folder named after the test application
		Path cut = new File(project, "SpeedController.kcp").toPath();
		// Adds a fifth comparison, "t > 0", to the guard, which yields Mutant5.
		Files.writeString(cut, Files.readString(cut).replace("[d >= 0]", "[d >= 0 and t > 0]"));
		// as costo.Costo calls the actor, keeping the selected component as COSTO's explorer does
		String kcp = new File(project, "SpeedTH.kcp").getPath();
		Component comp = new ComponentFactory("costo", project.getPath()).loadComponent("SpeedTH");
		// Called directly rather than through Costo.main, so the selected component can be
		// inspected afterwards.
		new MutationAnalysis().doSomethingWithComponent(comp, comp, kcp);

		String fifth = Files.readString(new File(project, "mutants/Mutant5/SpeedController.kcp").toPath());
		// Only the second comparison is mutated, and the comment keeps the whole old guard.
		assertTrue(fifth, fifth.contains("[d >= 0 and t ") && fifth.contains("//Old: d >= 0 and t > 0"));
		// The selection still points at the test application, not at a mutant copy.
		assertEquals(kcp, comp.getFilePath());
		assertTrue(new File(project, "mutants/Mutant5/java/bin").isDirectory());
	}

	@Test
	public void testApplicationWithoutComponentUnderTestMakesNoMutant() throws Exception {
		File project = Gui.demo(tmp.newFolder("speed"));
		Path th = new File(project, "SpeedTH.kcp").toPath();
		// Renaming the composition variable sc_cut leaves no component under test.
		Files.writeString(th, Files.readString(th).replace("sc_cut", "sc"));

		Thread job = Gui.start("branetra.MutationAnalysis", th.toFile());
		assertTrue(Gui.answer(JOptionPane.OK_OPTION).startsWith("Can't set CUT Component!"));
		// Waits for the job to end before checking that it wrote nothing.
		job.join();
		assertFalse(new File(project, "mutants").exists());
	}
}

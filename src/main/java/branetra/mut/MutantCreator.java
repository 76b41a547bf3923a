package branetra.mut;

import costo.graph.Component;
import costo.graph.ComponentVariable;
import costo.graph.Label;
import costo.graph.Service;
import costo.graph.Transition;
import costo.graph.expressions.KmlBinOP;
import costo.graph.expressions.KmlCondition;
import costo.kml2java.export.JavaExpressionEvaluatorVisitor;

import branetra.utils.ClasspathHacker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JOptionPane;

/**
 * Builds mutants of the CUT by replacing one relational operator in a guard of the SUT service;
 * mutant N is written to mutants/MutantN under the spec directory.
 */
public class MutantCreator {
	private int mutantId = 0;
	private String path = "";
	private String mutantRootDir = "";	
	private List<String> compareOperators = new ArrayList<String>();	
	private List<String> arithmOperators = new ArrayList<String>();			
	private Component cut = null;
	private String sutName = "";	
	/**
	 * Stays false until a CUT is found; later setup failures set it back to false.
	 */
	private boolean isOk = false;
	private String mutantDir = "";
	private Component componentTH = null;
	
	
	
	public MutantCreator(Component compTh){
		this.componentTH = compTh;
		this.path = compTh.getFactory().getAbsSpecDir();
		this.initialise(compTh);
		
	}
	
	private void initialise(Component compTh){
		// CUT
		ArrayList<ComponentVariable> subcomplist = compTh.getComposition().getAssembly().getNamedComponentsWithoutSelf();
		for (ComponentVariable compVar : subcomplist) {
			// The first sub-component whose variable name ends with "_cut" is taken as the CUT.
			if (compVar.getVarName().endsWith("_cut")) {
				cut = compVar.getComponentType();
				break;
			}
		}
	
		if (cut != null){
			isOk = true;
		}else {
			JOptionPane.showMessageDialog(null, "Can't set CUT Component!\nExecution stopped.", "Errors",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// SUT
		sutName = "computeSpeed";
		
		// Mutant root directory.
		this.mutantRootDir = this.path + File.separator + "mutants";
		File dir = new File(this.mutantRootDir);
		if (!dir.isDirectory()) {
			// mkdir creates only the last level, so the spec directory must already exist.
			if (!dir.mkdir()) {
				JOptionPane.showMessageDialog(null, "Can't mutant root directory!\nHarness construction stopped.", "Errors",
						JOptionPane.ERROR_MESSAGE);
				isOk = false;
				return;
			}
		}
		
		// Relational operators
		this.compareOperators.add("=");
		this.compareOperators.add("<>");
		this.compareOperators.add(">");
		this.compareOperators.add(">=");
		this.compareOperators.add("<");
		this.compareOperators.add("<=");

		// Arithmetic operators
		this.arithmOperators.add("+");
		this.arithmOperators.add("-");
		this.arithmOperators.add("*");
		this.arithmOperators.add("/");	
		
		
		
		
	}
	
	private void initMutant() {
		// Ids start at 1, so the first mutant goes to Mutant1.
		this.mutantId++;
		this.mutantDir = this.mutantRootDir + File.separator + "Mutant" + this.mutantId;

		// Create the mutant directory
		File dir = new File(mutantDir);
		if (!dir.isDirectory()) {
			if (!dir.mkdir()) {
				JOptionPane.showMessageDialog(null, "Can't create mutant directory!\nHarness construction stopped.", "Errors",
						JOptionPane.ERROR_MESSAGE);
				isOk = false;
				return;
			}
		}

		// Copy all folders and files from original component folder to mutant folder.
		String originalDir = this.path + File.separator + "original";
		File orgDir = new File (originalDir); 
		if (orgDir.isDirectory()) {
			try {
				// The CUT file copied here is then replaced by the mutated file written in
				// createComponentFile.
				Utile.copyFolder(orgDir, new File(mutantDir));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			JOptionPane.showMessageDialog(null, "Can't copy data into mutant directory!\nHarness construction stopped.", "Errors",
					JOptionPane.ERROR_MESSAGE);
			isOk = false;
			return;
		}
		
	}
	
	
	
	/**
	 * Create the new mutant file into 'Mutant' folder of the project. 
	 * @return True if a new mutant has been found, false otherwise.
	 */
	public boolean generateNewMutant(){
		Service sut = cut.getService(sutName);

		// Create the evaluator able to visit the cut (to collect the conditions)
		JavaExpressionEvaluatorVisitor visitor = new JavaExpressionEvaluatorVisitor (cut, sut, null, null);

		// Counts matching conditions across all guarded transitions; the first mutantId of them
		// were used by earlier mutants, e.g. with mutantId 2 the third condition becomes Mutant3.
		int ct = 0;
		// Visit the transitions looking for the next guard condition not yet mutated
		for (Transition t : sut.getBehavior().getTransitions()) {
			
			int numLine = -1;
			String txtLine = ""; 
			boolean found = false;
			KmlBinOP mutated = null;
			String oldOp = "";
			
			// Check the label's guard exists for the current transition
			Label label = t.getLabel();			
		
			
			KmlCondition guard = label.getGuard();
			// Transitions without a guard add nothing to the count.
			if (guard == null) continue;
			
			// Visit the guard.
			visitor.visit(guard);	
			// Get the conditions of the current transition from the expression visitor.
			List<KmlBinOP> conditions = visitor.getConditions();
			
			// Keep old value to creat the mutant string
			String oldRawValue = guard.getRawValue();
			String rawValue = oldRawValue;

			// Skip the conditions already used by previous mutants.
			for (KmlBinOP condition : conditions) {
				
				// Only conditions whose raw text appears in the guard's raw value are counted.
				if (rawValue.contains(condition.getRawValue())) {
					ct ++;
					if (ct <= this.mutantId) continue;
					
					// Mutant found, so create the mutant folder and get the relative operatror to modify.
					this.initMutant();
					// Get the old string
					String oldString = condition.getRawValue();
					
					mutated = condition;
					oldOp = condition.getOperator();
					// The replacement is drawn at random, so reruns can give different mutants for
					// the same condition.
					condition.setOperator(getRandomCompOp(compareOperators, oldOp));
					
					// New string
					String newString = condition.getRawValue();
					
					rawValue = rawValue.replace(oldString, newString);
					numLine = label.getGuard().getLine();
					found = true;
					break;
				}
				
			}
			
			if (found) {
				// Create the text to put into the component file.
				String comma = "";
				// Every transition gets a trailing comma except one whose target is named "f".
				if (!t.getTarget().getName().equals("f")) comma = ",";				
				// t.toString() is taken while the operator is still mutated, so the written line
				// shows the mutant; the operator is restored just after.
				txtLine = "//////////// MUTANT #" + this.mutantId+ "# //////////" + "\n" + t.toString() + comma + "   //Old: " + oldRawValue + "\n" 
						+ "//////////// MUTANT #" + this.mutantId+ "# //////////";				
				// Restore the operator, so that the next mutants start from the original guard
				mutated.setOperator(oldOp);
			}else {
				continue;
			}
				
			this.createComponentFile(numLine, txtLine);
			return true;
		}
		
		// Reached when every guard condition already has a mutant, which ends the caller's loop.
		return false;
		
	}
	
	private static String getRandomCompOp(List<String> operators, String oldOp) {
		int idxOld = operators.indexOf(oldOp);
		int idxNew = idxOld;
		Random rn = new Random();
		// Redraws until the operator differs from the old one.
		while (idxNew == idxOld) {
			idxNew = Math.abs(rn.nextInt(operators.size())); 
		}
		return operators.get(idxNew);
	}
	
	/**
	 * Writes a copy of the CUT component file into the mutant folder, replacing the given line
	 * with the mutated transition.
	 * @param numLine the line of the mutated guard in the original file
	 * @param txtLine the text that replaces that line
	 * @return true if the mutant file has been written, false otherwise
	 */
	private boolean createComponentFile(int numLine, String txtLine) {
		
		// Nothing is written for a negative line number or empty text.
		if ((numLine < 0) || txtLine.isEmpty()) return false;
		
		try {
			String line;
			BufferedReader file = new BufferedReader(new FileReader(path + File.separator + cut.getName() + ".kcp"));
			
			String input = "";
			int counter = 0;
			// Lines are counted from 1, so numLine is 1-based; exactly one line is replaced and
			// every line ends with '\n'.
			while ((line = file.readLine()) != null) {
				counter++;
				if (counter == numLine) {
					input += txtLine + '\n';
				} else {
					input += line + '\n';
				}
				
			}
		
			// Reads the unmutated CUT from the spec directory and overwrites the copy in the
			// mutant directory.
			FileOutputStream outFile = new FileOutputStream(this.mutantDir + File.separator + cut.getName() + ".kcp");
			outFile.write(input.getBytes());
			outFile.close();
			file.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
	
	public String getMutantDir() {
		return this.mutantDir;
	}
	
	public void cleanMutant(String projectDir) {
		System.out.println("************ cleanMutant " + this.mutantId + " ***********");

		// Delete bin folder
		String srcDir = projectDir + File.separator + "bin";
		File srcFolder = new File(srcDir);
		deleteFolder(srcFolder);

		
		// Delete bin folder
		String binDir = projectDir + File.separator + "bin";
		File binFolder = new File(binDir);
		deleteFolder(binFolder);
		System.out.println("************ cleanMutant " + this.mutantId + "***********");
		
	}
	
	public int getMutantId() {
		return this.mutantId;
	}
	
	
	
	
	
	public void launchMutant(String dir, String packageName) {
		
		try {
			// No separator is added, so dir must end with one, e.g. "/ws/proj/" gives
			// "/ws/proj/bin".
			File file = new File(dir + "bin");
			URL url = file.toURI().toURL();
			URL[] urls = new URL[] { url }; // class loader for the classes contained in urls
			ClassLoader cLoader = new URLClassLoader(urls);

			// Load the main class (i.e., Mutation + name of test harness component)
			String className = packageName + ".Mutation" + this.componentTH.getName();
			// E.g. package "gen" and harness "TH" give "gen.MutationTH".
			Class<?> cls = cLoader.loadClass(className);
			Method method = cls.getMethod("main", String[].class);

			// Prepare the parameters
			String[] params = { mutantId+ "", mutantDir };

			// Invoke main
			method.invoke(null, (Object) params);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Expects both jars under projectDir/lib; a failure clears isOk.
	 */
	public void loadSpecificsJars(String projectDir) {
		String dirJars = projectDir + File.separator + "lib" + File.separator;

		try {
			ClasspathHacker.addFile(dirJars + "costo.kml2java.jar");
			ClasspathHacker.addFile(dirJars + "jdom-2.0.5.jar");
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Can't find Jars in [" + dirJars + "] !\nHarness construction stopped.",
					"Errors", JOptionPane.ERROR_MESSAGE);
			isOk = false;
			e.printStackTrace();
		}	
		
		
	}
	
	
	/**
	 * Deletes the contents recursively; the given folder itself is kept.
	 */
	public static void deleteFolder(File folder) {
		File[] files = folder.listFiles();
		if (files != null) { // null if folder is not a directory or cannot be read
			for (File f : files) {
				if (f.isDirectory()) {
					deleteFolder(f);
					f.delete();
				} else {
					f.delete();
				}
			}
		}
	}
	
	
	public boolean isOk () {
		return this.isOk;
	}
}

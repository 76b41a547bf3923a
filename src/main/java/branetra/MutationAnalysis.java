package branetra;

import costo.graph.Component;
import costo.graph.ComponentFactory;
import costo.graph.ComponentVariable;
import costo.graph.CostoLibrary;
import costo.graph.KmlElement;

import costolib.ui.interfaces.IComponentActor;

import costolib_plugin_kml2java.Kml2JavaComponentActor1;

import branetra.mut.MutantCreator;
import branetra.mut.Utile;
import branetra.utils.FrameTestData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * For a test harness component, saves its libraries and component files under "original", then
 * builds mutants of its CUT one at a time, generates Java code for each mutant and runs it.
 */
public class MutationAnalysis implements IComponentActor {

	
	
	@Override
	public boolean isApplicableFor(KmlElement currentSelection) {
		return false;
	}

	@Override
	public void doSomethingWithComponent(Component comp, KmlElement currentSelection, String relativePath) {
		// Copy the original libraries and component files
		copyFoldersAndFiles(comp);
		
		// Read the variable values
		getValuesVariables(comp);
		
		// Generate mutants
		MutantCreator mutation = new MutantCreator(comp);
		// The extra jars are added to the classpath only once, from the source directory of the
		// first mutant.
		boolean jarsLoaded = false;
		// False when no "_cut" sub-component exists or the mutants directory cannot be created.
		if (!mutation.isOk()) {
			return;
		}
		int nbMut = 0;
		
		// Each true result means a new mutant id was taken; false means no guard condition is left
		// to mutate.
		while (mutation.generateNewMutant()) {
			System.out.println("MUTANT:" + (++nbMut));
			
			// isOk can turn false while a mutant directory is prepared; that mutant is then
			// skipped and the loop goes on.
			if (mutation.isOk()) {
				// Create Component and get information (sut, etc.)
				Component mutComp = getComponentTHInDir(comp, mutation.getMutantDir());
				
				// Relative path of the test harness within the mutant directory
				String relativeMutPath = relativePath.replaceFirst(comp.getName() + "(?=\\.kcp$)", "mutants/Mutant" + mutation.getMutantId() + "/" + comp.getName());
				
				// We will call Kml2Java plug-in
				Kml2JavaComponentActor1 kml2Java = new Kml2JavaComponentActor1();
				kml2Java.doSomethingWithComponent (mutComp, mutComp, relativeMutPath);
				
				// Get the export package and the source directory
				String packageName = kml2Java.getExportPackage();
				String dir = kml2Java.getSourceDir();
				System.out.println ("MUT-packageName: " + packageName);
				
				// Load JAR to classpath
				if (!jarsLoaded) {
					mutation.loadSpecificsJars(dir);
					if (!mutation.isOk())  {
						return;
					}
					jarsLoaded = true;
				}
				
				// Short pause before launching the mutant
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				mutation.launchMutant(dir, packageName);
				
				
			}
		}
		
		
		
	}
	
	

	
	
	/**
	 * Sets FrameTestData.pathDir and reads data/<component>.properties from the spec directory; a
	 * missing or unreadable file only prints a stack trace.
	 */
	private void getValuesVariables(Component component) {
		Map<String, String> map = new HashMap<String, String>();
		FrameTestData.pathDir = component.getFactory().getAbsSpecDir();
		String path = FrameTestData.pathDir + File.separator + "data" + File.separator + component.getName() + ".properties";
		Properties prop = new Properties();
		try {
			prop.load(new FileInputStream(new File(path)));
			for (Object key : prop.keySet()) {
				map.put((String) key, prop.getProperty((String) key));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	// Copies the libraries and component files into the "original" folder
	private void copyFoldersAndFiles(Component compTH) {
		String baseDir = compTH.getFactory().getAbsSpecDir();

		for (CostoLibrary lib : compTH.getLibraries()) {
			String libName = lib.getName();
			String pathLib = baseDir + File.separator + libName;
			File dirLib = new File(pathLib);
			
			// Libraries without a folder in the spec directory are skipped.
			if (!dirLib.isDirectory()) continue;
			
			try {
				// Copy libName folder into original
				File destDir = new File(baseDir + File.separator + "original" + File.separator + libName);
				if (!destDir.isDirectory()) {
					destDir.mkdirs();
				}
				Utile.copyFolder(dirLib, destDir);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		

		ArrayList<ComponentVariable> subcomplist = compTH.getComposition().getAssembly().getNamedComponentsWithoutSelf();
		// Copy sub-component files into original
		for (ComponentVariable compVar : subcomplist) {
			//  In order to copy compVar filename.kcp into "original" folder located in workspace of "Project"
			String pathCompfile = baseDir +File.separator + compVar.getComponentType().getName() + ".kcp" ;
			File cmpFile = new File(pathCompfile);
			
			File dstFile = new File(baseDir +File.separator + "original" + File.separator + compVar.getComponentType().getName() + ".kcp" ); 
			// An existing copy in "original" is never overwritten, so the first saved version is
			// kept across runs.
			if(cmpFile.isFile() && !dstFile.exists()) {
				try {
					Utile.copyFolder(cmpFile, dstFile);

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else {
				System.out.println( cmpFile + " is not a file");
				}
		}

			//  In order to copy original TH-filename.kcp in th directory into original file located in workspace of "Project"
		String pathCompfile = baseDir +File.separator +compTH.getName() +".kcp" ;
		File cmpFile = new File(pathCompfile);

		File dstFile = new File(baseDir +File.separator + "original" + File.separator +compTH.getName() + ".kcp" ); 
		if(cmpFile.isFile() && !dstFile.exists()){
			try {
				Utile.copyFolder(cmpFile, dstFile);
			} catch (IOException e) {
				e.printStackTrace();
			}}
	}

	

	/**
	 * Loads the harness from the mutant directory with that directory's libraries; if loading
	 * fails, compTH itself is returned, but its file path is still set into the mutant directory.
	 */
	private Component getComponentTHInDir(Component compTH, String path) {
		ComponentFactory cf = new ComponentFactory("mafactory", path);
		for (CostoLibrary lib : compTH.getLibraries()) {
			cf.loadDefaultLibrary(path + File.separator + lib.getName());
		}
		Component comp = compTH;
		try {
			comp = cf.loadComponent(compTH.getName());
		} catch (IOException e) {
			e.printStackTrace();
		}
		comp.setFilePath(path + File.separator + compTH.getName() + ".kcp");
		return comp;
	}

	

	
	
	

}

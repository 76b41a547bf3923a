package branetra;

import costo.graph.Component;
import costo.graph.KmlElement;

import costolib.ui.interfaces.IComponentActor;

import costolib_plugin_kml2java.Kml2JavaComponentActor1;

/**
 * This class allow to generate the Java code of the selected component (KMCP) and launch the graphical 
 * user interface to perform the test data generation.
 */
public class LauncherTH implements IComponentActor {
	
	
	/**
	 * This method tells whether this actor applies to the selected element.
	 * @param currentSelection The selected component in the project explorer (e.g., KMCP, KMSD, KDTD, etc.)
	 * @return Always false.
	 */
	@Override
	public boolean isApplicableFor(KmlElement currentSelection) {
		// This actor never reports itself as applicable, whatever the selection.
		return false;
	}

	
	/**
	 * This method allow to execute actions on the selected component.
	 * @param comp The selected component for which the action(s) is(are) needed to be performed.
	 * @param currentSelection The selected component in the project explorer (e.g., KMCP, KMSD, KDTD, etc.)
	 * @param relativePath The relative path of comp on the local file system.
	 */
	@Override
	public void doSomethingWithComponent(Component comp, KmlElement currentSelection, String relativePath) {
	    
		// We will call Kml2Java plug-in
		Kml2JavaComponentActor1 kml2Java = new Kml2JavaComponentActor1();
		// Order matters: the Java code of the component is generated first, then test data
		// generation is launched on the same component and relative path.
		kml2Java.doSomethingWithComponent(comp, currentSelection, relativePath);
	    
		// Then we launch the test data generation.
		TestDataLauncher dataLauncher = new TestDataLauncher();
		dataLauncher.doSomethingWithComponent(comp, currentSelection, relativePath);
		
	}

}

package branetra;

import costo.graph.Component;
import costo.graph.KmlElement;

import costolib.ui.interfaces.IComponentActor;

import branetra.utils.FrameTestData;

/**
 * This class allow to launch the test data generation frame.
 */
public class TestDataLauncher implements IComponentActor {
	
	
	/**
	 * This method tells whether this actor applies to the selected element.
	 * @param currentSelection The selected component in the project explorer (e.g., KMCP, KMSD, KDTD, etc.)
	 * @return Always true.
	 */
	@Override
	public boolean isApplicableFor(KmlElement currentSelection) {
		return true;
	}

	
	/**
	 * This method allow to execute actions on the selected component.
	 * @param comp The selected component for which the action(s) is(are) needed to be performed.
	 * @param currentSelection The selected component in the project explorer (e.g., KMCP, KMSD, KDTD, etc.)
	 * @param relativePath The relative path of comp on the local file system.
	 */
	@Override
	public void doSomethingWithComponent(Component comp, KmlElement currentSelection, String relativePath) {
		// Open the test data generation frame
		
		FrameTestData launcher = new FrameTestData(comp);
		
		launcher.executeAction();
		
		
	}

}

// Stand-in for COSTO's IComponentActor (COSTO is not to be had): the plug-in actor that COSTO
// calls on the component selected in its project explorer.
package costolib.ui.interfaces;

import costo.graph.Component;
import costo.graph.KmlElement;

public interface IComponentActor {

	boolean isApplicableFor(KmlElement currentSelection);

	void doSomethingWithComponent(Component comp, KmlElement currentSelection, String relativePath);
}

// Stand-in for COSTO's Assembly (COSTO is not to be had): the components that a composition assembles.
package costo.graph;

import java.util.ArrayList;

public class Assembly {
	private final ArrayList<ComponentVariable> components = new ArrayList<ComponentVariable>();

	public ArrayList<ComponentVariable> getNamedComponentsWithoutSelf() {
		return components;
	}
}

// Stand-in for COSTO's ComponentVariable (COSTO is not to be had): a component of a composition.
package costo.graph;

public class ComponentVariable {
	private final String varName;
	private final Component componentType;

	public ComponentVariable(String varName, Component componentType) {
		this.varName = varName;
		this.componentType = componentType;
	}

	public String getVarName() {
		return varName;
	}

	public Component getComponentType() {
		return componentType;
	}
}

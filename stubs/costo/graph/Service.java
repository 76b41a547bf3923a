// Stand-in for COSTO's Service (COSTO is not to be had): a provided service and its behaviour.
package costo.graph;

public class Service extends KmlElement {
	private final Behavior behavior = new Behavior();

	public Service(String name) {
		super(name);
	}

	public Behavior getBehavior() {
		return behavior;
	}
}

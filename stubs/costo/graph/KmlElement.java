// Stand-in for COSTO's KmlElement (COSTO is not to be had): a named element of a Kmelia specification.
package costo.graph;

public class KmlElement {
	protected String name;

	public KmlElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

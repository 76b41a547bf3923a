// Stand-in for COSTO's CostoLibrary (COSTO is not to be had): a Kmelia library that a component uses.
package costo.graph;

public class CostoLibrary extends KmlElement {

	public CostoLibrary(String name) {
		super(name);
	}
}

// Stand-in for COSTO's Composition (COSTO is not to be had): the COMPOSITION part of a test application.
package costo.graph;

public class Composition {
	private final Assembly assembly = new Assembly();

	public Assembly getAssembly() {
		return assembly;
	}
}

// Stand-in for COSTO's Component (COSTO is not to be had): a Kmelia component read from its .kcp file
// by ComponentFactory.
package costo.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Component extends KmlElement {
	private final ComponentFactory factory;
	private final ArrayList<CostoLibrary> libraries = new ArrayList<CostoLibrary>();
	private final Map<String, Service> services = new HashMap<String, Service>();
	private Composition composition = null;
	private String filePath;

	public Component(String name, ComponentFactory factory) {
		super(name);
		this.factory = factory;
	}

	public ComponentFactory getFactory() {
		return factory;
	}

	/** A test application is a component that declares a composition. */
	public boolean isAppliTest() {
		return composition != null;
	}

	public ArrayList<CostoLibrary> getLibraries() {
		return libraries;
	}

	public Composition getComposition() {
		return composition;
	}

	void setComposition(Composition composition) {
		this.composition = composition;
	}

	public Service getService(String name) {
		return services.get(name);
	}

	void addService(Service service) {
		services.put(service.getName(), service);
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}
}

// Stand-in for COSTO's ComponentFactory (COSTO is not to be had). Its reader knows only the subset of
// Kmelia that this plug-in's jobs need: COMPONENT, USES, the components of a COMPOSITION, and the
// transitions "src -- [guard] actions --> tgt" of each provided service. Every other line is skipped.
package costo.graph;

import costo.graph.expressions.KmlCondition;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComponentFactory {
	private static final Pattern VARIABLE = Pattern.compile("\\s*(\\w+)\\s*:\\s*(\\w+)\\s*");
	private static final Pattern TRANSITION = Pattern
			.compile("\\s*(\\w+)\\s*--\\s*(?:\\[(.*?)\\])?\\s*(.*?)\\s*-->\\s*(\\w+)\\s*,?\\s*");

	private final String specDir;

	public ComponentFactory(String name, String specDir) {
		this.specDir = specDir;
	}

	public String getAbsSpecDir() {
		return new File(specDir).getAbsolutePath();
	}

	/** Loads the library held in the given folder. */
	public CostoLibrary loadDefaultLibrary(String folder) {
		return new CostoLibrary(new File(folder).getName());
	}

	/** Reads the component <specDir>/<componentName>.kcp. */
	public Component loadComponent(String componentName) throws IOException {
		File file = new File(getAbsSpecDir(), componentName + ".kcp");
		List<String> lines = Files.readAllLines(file.toPath());
		Component comp = new Component(componentName, this);
		comp.setFilePath(file.getPath());
		boolean inComposition = false;
		Service service = null;
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).trim();
			Matcher m;
			if (line.startsWith("COMPONENT ")) {
				comp.name = line.substring(10).trim();
			} else if (line.startsWith("USES")) {
				for (String lib : line.replaceAll("USES|[{}\\s]", "").split(",")) {
					comp.getLibraries().add(loadDefaultLibrary(getAbsSpecDir() + File.separator + lib));
				}
			} else if (line.equals("COMPOSITION")) {
				inComposition = true;
				comp.setComposition(new Composition());
			} else if (line.equals("END_COMPOSITION")) {
				inComposition = false;
			} else if (inComposition && (m = VARIABLE.matcher(line)).matches()) {
				ComponentVariable var = new ComponentVariable(m.group(1), loadComponent(m.group(2)));
				comp.getComposition().getAssembly().getNamedComponentsWithoutSelf().add(var);
			} else if (line.startsWith("provided ")) {
				service = new Service(line.split("[\\s(]+")[1]);
				comp.addService(service);
			} else if (service != null && (m = TRANSITION.matcher(line)).matches()) {
				KmlCondition guard = m.group(2) == null ? null : new KmlCondition(m.group(2), i + 1);
				service.getBehavior().getTransitions().add(new Transition(new KmlElement(m.group(1)),
						new Label(guard, m.group(3)), new KmlElement(m.group(4))));
			}
		}
		return comp;
	}
}

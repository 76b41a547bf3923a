// Stand-in for COSTO, the Kmelia toolbox that loads this plug-in (COSTO is not to be had).
// It reads the component of a .kcp file and calls an actor on it, as COSTO does when the user picks
// the actor's action on the component selected in its project explorer.
package costo;

import costo.graph.Component;
import costo.graph.ComponentFactory;

import costolib.ui.interfaces.IComponentActor;

import java.io.File;

public class Costo {

	/** Usage: Costo <actor class name> <.kcp file, relative to the working folder> */
	public static void main(String[] args) throws Exception {
		File file = new File(args[1]);
		ComponentFactory factory = new ComponentFactory("costo", file.getAbsoluteFile().getParent());
		Component comp = factory.loadComponent(file.getName().replaceFirst("\\.kcp$", ""));
		IComponentActor actor = (IComponentActor) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		actor.doSomethingWithComponent(comp, comp, args[1]);
	}
}

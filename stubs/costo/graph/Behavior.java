// Stand-in for COSTO's Behavior (COSTO is not to be had): the transitions of a service.
package costo.graph;

import java.util.ArrayList;
import java.util.List;

public class Behavior {
	private final List<Transition> transitions = new ArrayList<Transition>();

	public List<Transition> getTransitions() {
		return transitions;
	}
}

// Stand-in for COSTO's Label (COSTO is not to be had): the guard and actions of a transition.
package costo.graph;

import costo.graph.expressions.KmlCondition;

public class Label {
	private final KmlCondition guard;
	private final String actions;

	public Label(KmlCondition guard, String actions) {
		this.guard = guard;
		this.actions = actions;
	}

	public KmlCondition getGuard() {
		return guard;
	}

	@Override
	public String toString() {
		return ((guard == null ? "" : "[" + guard.getRawValue() + "] ") + actions).trim();
	}
}

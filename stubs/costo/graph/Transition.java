// Stand-in for COSTO's Transition (COSTO is not to be had): one transition of a service's behaviour.
package costo.graph;

public class Transition {
	private final KmlElement source;
	private final Label label;
	private final KmlElement target;

	public Transition(KmlElement source, Label label, KmlElement target) {
		this.source = source;
		this.label = label;
		this.target = target;
	}

	public Label getLabel() {
		return label;
	}

	public KmlElement getTarget() {
		return target;
	}

	/** The transition's Kmelia text: src -- [guard] actions --> tgt */
	@Override
	public String toString() {
		String text = label.toString();
		return source.getName() + " -- " + (text.isEmpty() ? "" : text + " ") + "--> " + target.getName();
	}
}

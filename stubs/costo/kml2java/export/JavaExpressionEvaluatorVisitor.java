// Stand-in for the visitor of COSTO's Kml2Java plug-in (not to be had): it collects the comparisons
// of the guard it visited last.
package costo.kml2java.export;

import costo.graph.Component;
import costo.graph.Service;
import costo.graph.expressions.KmlBinOP;
import costo.graph.expressions.KmlCondition;

import java.util.ArrayList;
import java.util.List;

public class JavaExpressionEvaluatorVisitor {
	private List<KmlBinOP> conditions = new ArrayList<KmlBinOP>();

	public JavaExpressionEvaluatorVisitor(Component component, Service service, Object context, Object writer) {
	}

	public void visit(KmlCondition condition) {
		conditions = new ArrayList<KmlBinOP>(condition.getComparisons());
	}

	public List<KmlBinOP> getConditions() {
		return conditions;
	}
}

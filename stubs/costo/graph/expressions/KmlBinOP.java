// Stand-in for COSTO's KmlBinOP (COSTO is not to be had): one comparison of a guard.
package costo.graph.expressions;

public class KmlBinOP {
	private final String left;
	private String operator;
	private final String right;

	public KmlBinOP(String left, String operator, String right) {
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getRawValue() {
		return left + " " + operator + " " + right;
	}
}

// Stand-in for COSTO's KmlCondition (COSTO is not to be had): a guard, comparisons joined by and/or.
package costo.graph.expressions;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KmlCondition {
	private static final Pattern COMPARISON = Pattern.compile("(.*?)\\s*(<>|>=|<=|=|>|<)\\s*(.*)");

	private final List<KmlBinOP> comparisons = new ArrayList<KmlBinOP>();
	private final List<String> connectors = new ArrayList<String>();
	private final int line;

	/** Reads the guard text, e.g. "speed > 130 and d >= 0", found on the given line of its file. */
	public KmlCondition(String text, int line) {
		this.line = line;
		Matcher connector = Pattern.compile("\\s+(and|or)\\s+").matcher(text);
		int start = 0;
		while (connector.find()) {
			addComparison(text.substring(start, connector.start()));
			connectors.add(connector.group(1));
			start = connector.end();
		}
		addComparison(text.substring(start));
	}

	private void addComparison(String text) {
		Matcher m = COMPARISON.matcher(text.trim());
		m.matches();
		comparisons.add(new KmlBinOP(m.group(1), m.group(2), m.group(3)));
	}

	public List<KmlBinOP> getComparisons() {
		return comparisons;
	}

	public int getLine() {
		return line;
	}

	public String getRawValue() {
		StringBuilder raw = new StringBuilder(comparisons.get(0).getRawValue());
		for (int i = 0; i < connectors.size(); i++) {
			raw.append(' ').append(connectors.get(i)).append(' ').append(comparisons.get(i + 1).getRawValue());
		}
		return raw.toString();
	}
}

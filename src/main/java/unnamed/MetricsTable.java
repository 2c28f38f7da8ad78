package unnamed;

import java.util.Hashtable;

/** A MetricsIndex kept in a Hashtable; a repeated name keeps the latest metric. */
public class MetricsTable implements MetricsIndex {

	/**
	 * Hashtable throws NullPointerException on a null name or metric.
	 */
	private Hashtable metrics = new Hashtable();

	public void put(String name, CharacterMetric metric) {
		metrics.put(name, metric);
	}
}

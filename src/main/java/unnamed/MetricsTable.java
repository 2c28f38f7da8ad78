package unnamed;

import java.util.Hashtable;

/** A MetricsIndex kept in a Hashtable; a repeated code keeps the latest metric. */
public class MetricsTable implements MetricsIndex {

	private Hashtable metrics = new Hashtable();

	public void put(int code, CharacterMetric metric) {
		metrics.put(new Integer(code), metric);
	}
}

package unnamed;

/** Character metrics by character code. */
public interface MetricsIndex {

	void put(int code, CharacterMetric metric);
}

package unnamed;

/** Character metrics by glyph name. */
public interface MetricsIndex {

	void put(String name, CharacterMetric metric);
}

/*
 * A key-to-value map whose list of keys comes back as Content.
 */
package unnamed;

public interface ObjectMap {
	Object put(Object key, Object value);

	Object get(Object key);

	/** The keys. */
	Content entries();
}

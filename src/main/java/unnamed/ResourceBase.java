/*
 * A class whose only constructor accepts a dictionary and a source and discards both.
 */
package unnamed;

public class ResourceBase {
	public ResourceBase(CosDictionary dictionary, RandomAccessFile source) {
	}
}

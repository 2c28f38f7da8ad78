package unnamed;

public class ResourceBase {
	public ResourceBase(CosDictionary dictionary, OutputFileStream source) {
	}
}

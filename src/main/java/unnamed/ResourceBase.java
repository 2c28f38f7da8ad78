package unnamed;

public class ResourceBase {
	public ResourceBase(Document dictionary, OutputFileStream source) {
	}
}

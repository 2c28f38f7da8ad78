/*
 * Passes a dictionary and a resources file to ResourceBase and adds no behavior of its own.
 */
package unnamed;

public class ResourceLoader
    extends ResourceBase {

  private static Logger log =
      Logger.getLogger(ResourceLoader.class);

  public ResourceLoader(CosDictionary dictionary, RandomAccessFile resources) {
    super(dictionary, resources);
  }


}

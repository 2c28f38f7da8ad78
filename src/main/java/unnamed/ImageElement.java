/*
 * A PageElement built from a dictionary and a resources file, with nothing added.
 */
package unnamed;

public class ImageElement
    extends PageElement {

  public ImageElement(CosDictionary dictionary, RandomAccessFile resources) {
    super(dictionary, resources);
  }

}

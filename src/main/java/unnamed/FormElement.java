/*
 * A PageElement built from a dictionary and a resources file, with nothing added.
 */
package unnamed;

public class FormElement
    extends PageElement {

  public FormElement(CosDictionary dictionary, RandomAccessFile resources) {
    super(dictionary, resources);
  }

}

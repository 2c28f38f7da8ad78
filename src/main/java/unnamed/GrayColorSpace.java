/*
 * A one-component color space; its single converted value becomes red, green and blue.
 */
package unnamed;

public class GrayColorSpace extends ColorSpace {

  public Color toRGB(float components[]) {
    float c = convertComponent(components[0]);
    return new Color(c, c, c);
  }

  public int getNumComponents() {
    return 1;
  }

}

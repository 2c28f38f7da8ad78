/*
 * A three-component color space; each component is converted on its own and becomes red, green and
 * blue in order.
 */
package unnamed;

public class RgbColorSpace extends ColorSpace {

  public Color toRGB(float components[]) {
    return new Color(convertComponent(components[0]),
                     convertComponent(components[1]),
                     convertComponent(components[2]));
  }

  public int getNumComponents() {
    return 3;
  }

}

/*
 * Shared 0xRRGGBB color values as static fields; the private constructor prevents creating
 * instances.
 */
package unnamed;

public class ColorPalette {
  
  private ColorPalette() {
    super();
  }
  
  public static int BLACK         = 0x000000;
  public static int DARK_GRAY     = 0x222222;
  public static int LIGHT_GRAY    = 0xAAAAAA;
  public static int TRANSPARENT   = 0x000000;
  
}

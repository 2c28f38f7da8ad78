/*
 * Static helpers that hold one MIDlet for reading application properties, keep a bundle name, and
 * load images with a generated fallback. setMidlet must run before getAppProperty can return
 * anything but the default. Images that fail to load are replaced by one shared 32x32 placeholder,
 * drawn on first need.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class ResourceUtil {

  private static Logger log = 
      Logger.getLogger(ResourceUtil.class);
  
  private static String bundleName = null;
  private static MIDlet midlet = null;
  private static Image placeholderImage = null;
  
  private ResourceUtil() {
    super();
  }
  
  /**
   * 
   * @param midlet
   */
  public static void setMidlet(MIDlet midlet) {
    // A second call throws while a MIDlet is held; passing null leaves the slot empty, so a later
    // call is still accepted.
    if (ResourceUtil.midlet != null) {
      throw new IllegalStateException("MIDlet is already setted. Do reset first!");
    }
    ResourceUtil.midlet = midlet;
  }

  public static void setBundleName(String _bundleName) {
    System.out.println("setResource bundle name = " + _bundleName);
    bundleName = _bundleName;
  }
  
/**
 * 
 * @param key
 * @return
 */
public static String getAppProperty(String key ) {
    return getAppProperty(key, null);
  }

  /**
   * 
   * @param key
   * @param deflt
   * @return
   */
  public static String getAppProperty(String key, String deflt ) {
    System.out.println("application property key = " + key);
    String res = null;
    
    // A null key returns null, not the supplied default.
    if(key == null ){
      System.out.println("application property1");
            return null;
    }
    if (midlet != null) {
      System.out.println("application property2");
        
        res = midlet.getAppProperty(key);
    }

    // The default is returned when no MIDlet is set or when the MIDlet has no value for the key.
    if(res == null ){
        System.out.println("application property3");
        return deflt;
        
    }else{
        System.out.println("application property4 res = "+res);
        

        return res;
        
    }
  }
  
  /**
   * Loads an <code>Image</code> from the JAR.
   * If the image can't be loaded a placeholder image is returned.
   * @param name Name of <code>Image</code>.
   * @return The image.
   */
  public static Image loadImage(String name) {
    try {
      return Image.createImage(name);
    } catch (Exception ignore) {
      log.error("Unable to get image as resource from location " + name);

    }
    return createPlaceholderImage();
  }
  
  private static Image createPlaceholderImage() {
    // Built once and then shared: every failed load gets the same image, a red cross inside a
    // black rounded frame.
    if(placeholderImage == null) {
      placeholderImage = Image.createImage(32, 32);
      Graphics g = placeholderImage.getGraphics();
      g.setColor(0x000000);
      g.drawRoundRect(4, 4, 32-8, 32-8, 4, 4);
      g.setColor(0xff0000);
      g.drawLine(8, 8, 32-8, 32-8);
      g.drawLine(32-8,8, 8, 32-8);
    }
    
    return placeholderImage;
  }
  
}

/*
 * Maps a single palette index to a color of a base color space through a lookup table. parse reads
 * a four-entry array: entry 1 is the base space, entry 2 is hival in 0..255, and entry 3 is the
 * table as a stream or a string. It fills hival+1 rows, with one byte per base component. toRGB
 * rounds and clamps the index, scales that row's bytes into the base space's decode range, and
 * lets the base space build the color.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class IndexedColorSpace extends ColorSpace {

  private static Logger log =
    Logger.getLogger(IndexedColorSpace.class);
  private ColorSpace baseSpace;
  private int hival;
  /**
   * Row-major: row i starts at i*numComps, and each entry holds a byte value from 0 to 255.
   */
  public char lookupTable[];
  
  public IndexedColorSpace(ColorSpace base, int hival) {
    this.baseSpace = base;
    this.hival = hival;
    // For example, hival 255 with an RGB base gives (255 + 1) * 3 = 768 entries.
    int lookupLength = (hival + 1) * base.getNumComponents();
    lookupTable = new char[lookupLength];
  }

  public static ColorSpace parse(PdfObject array) throws ColorSpaceException {
    if (array instanceof IndirectObject) {
      // An indirect reference is resolved, and the cast throws if its target is not an Array.
      // Entry 0 is not checked.
      array = (Array) ((IndirectObject)array).getObject();
    } else if ( !(array instanceof Array) ) {
      throw new ColorSpaceException(
          "Bad indexed color space: COSArray or COSObject object expected");
    }

    if (((Array)array).size() != 4) {
      throw new ColorSpaceException(
          "Bad indexed color space: COSArray length is not 4");
    }
    ColorSpace base = ColorSpace.parse(((Array)array).get(1));
    if ( !(((Array)array).get(2) instanceof PdfNumber) ) {
      throw new ColorSpaceException(
          "Bad indexed color space: hival");
    }
    int hival = ((PdfNumber)((Array)array).get(2)).intValue();
    if (hival < 0 || hival > 255) {
      throw new ColorSpaceException(
          "Bad indexed color space: hival value not in [0,255]");
    }
    IndexedColorSpace spc = new IndexedColorSpace(base, hival);
    int numComps = base.getNumComponents();
    PdfObject lookup = ((Array)array).get(3);
    if (lookup instanceof IndirectObject) {
      lookup = ((IndirectObject)lookup).getObject();
    }
    if (lookup instanceof PdfStream) {
      PdfStream lookupData = (PdfStream)lookup;
      // The lookup stream reads from ColorSpace.DEFAULT_SOURCE rather than a file passed by the
      // caller.
      lookupData.setSource(ColorSpace.DEFAULT_SOURCE);
      InputStream in;
      try {
        in = lookupData.openInputStream();
      } catch (IOException e) {
        throw new ColorSpaceException(
            "Bad indexed color space: get lookup stream error");
      }
      try {
        for (int i = 0; i < hival + 1; i++) {
          for (int k = 0; k < numComps; k++) {
            int cc;
            try {
              cc = in.read();
            } catch (IOException e) {
              throw new ColorSpaceException(
                  "Bad indexed color space: read lookup stream error");
            }
            // A stream shorter than (hival+1)*numComps bytes is rejected; any bytes past that
            // length are ignored.
            if (cc == -1) {
              throw new ColorSpaceException(
                  "Bad indexed color space: lookup stream to shoort");
            }
            spc.lookupTable[i*numComps+k] = (char)cc;
          }
        }
      } finally {
        // Closes the stream even when a short read has thrown; errors on close are ignored.
        try {
          in.close();
        } catch (IOException e) {
        }
      }
    } else if (lookup instanceof PdfString) {
      byte[] data = ((PdfString)lookup).getBytes();
      // A short string is rejected before anything is filled; bytes past the needed length are
      // ignored.
      if (data.length < (hival + 1)*numComps) {
        throw new ColorSpaceException(
            "Bad indexed color space: lookup string to shoort");
      }
      int cnt = 0;
      for (int i = 0; i < hival + 1; i++) {
        for (int k = 0; k < numComps; k++) {
          // Masking keeps bytes unsigned; for example, byte -1 is stored as 255.
          spc.lookupTable[i*numComps+k] = (char)(data[cnt++] & 0xFF);
        }
      }
    } else {
      throw new ColorSpaceException(
          "Bad indexed color space: lookup not found");
    }
    return spc;
  }

  public Color toRGB(float components[]) {
    return baseSpace.toRGB(lookupComponents(components));
  }

  public int getNumComponents() {
    return 1;
  }

  /**
   * Writes only the first slot of each array: the index range is 0 to 2^bpc-1.
   */
  public void getDefaultDecode(float[] min, float[] max, int bpc) {
    min[0] = 0.0f; max[0] = (1 << bpc) - 1;
  }

  private float[] lookupComponents(float[] components) {
    int numComps = baseSpace.getNumComponents();
    float min[] = new float[numComps];
    float max[] = new float[numComps];
    float result[] = new float[numComps];
    baseSpace.getDefaultDecode(min, max, hival);
    // The index is rounded, clamped to 0..hival and then scaled to the row start; for example, 2.6
    // becomes 3, and with RGB the row starts at 9.
    int index = Math.max(0, Math.min(hival, (int)(components[0]+0.5)))*numComps;
    for (int i = 0; i < numComps; i++) {
      // For example, a stored 128 with a base range of 0..1 gives 128/255, about 0.502.
      result[i] = min[i] + (lookupTable[index+i]/255.0f) * (max[i] - min[i]);
    }
    return result;
  }

}

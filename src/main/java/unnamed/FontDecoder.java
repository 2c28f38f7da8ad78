/*
 * Turns raw byte codes from a PDF font into text and answers width queries, guided by the font
 * dictionary. decodeText picks a route by the font's Subtype. Type0 and TrueType fonts use a CMap
 * parsed from a ToUnicode or Encoding stream, a named encoding, or, failing those, the raw bytes.
 * Other fonts go through getEncoding. The parsed CMap and the resolved encoding are kept in
 * instance fields, so later calls on the same object skip the lookup. The resources file is
 * attached to each stream before the stream is opened.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class FontDecoder implements ObjectHolder {

  private static Logger log =
    Logger.getLogger(FontDecoder.class);
  
  public CosDictionary dictionary;
  private PropertyBase encoding = null;
  private CMap cmap = null;
  private RandomAccessFile resources;

  /**
   * Shared by every instance through static fields and created once, each with capacity 1, in the
   * static initializer below.
   */
  private static ObjectMap fontCache = null, cmapCache = null, widthCache = null;

  static {
    fontCache = new HashObjectMap(1);
    cmapCache = new HashObjectMap(1);
    widthCache = new HashObjectMap(1);
  }

  public FontDecoder(CosDictionary dictionary, RandomAccessFile resources) {
    this.resources = resources;
    this.dictionary = dictionary;
  }

  public PdfObject getDictionary() {
    return dictionary;
  }


  /**
   * Subclasses compute the width of the len bytes starting at offset.
   */
  public abstract float getCharWidth(byte[] text, int offset, int len) throws IOException;

  /**
   * Reads the bytes as one unsigned big-endian code; for bytes {0x01, 0xC3} the result is 0x01C3.
   */
  public int readCode(byte[] data, int offset, int len) {
    int result = 0;
    int tmp;
    for (int i = 0; i < len; i++) {
      tmp = data[offset + i];
      // Maps the signed byte to 0..255; for example, -61 becomes (-61 + 256) % 256 = 195, which is
      // 0xC3.
      tmp = (tmp + 256) % 256;
      // Earlier bytes move up 8 bits per step, so a run longer than 4 bytes pushes the first bytes
      // out of the int.
      result = result << 8 | tmp;
    }
    return result;
  }

  /**
   * Every code yields 300.0; the code value is only written to the log.
   */
  public float  getWidthFromAFM(int code) throws IOException {
    log.info("getFontWidthFromAFMFile...");

    log.info("getFontWidthFromAFMFile(" + code + ")");

    return 300.0F;
  }

  /**
   * Returns the Times Roman metrics whatever name is given; the name is only logged.
   */
  private AfmFont loadAFM(Name name) throws IOException {
    log.debug("getAFM(" + name.getName() + ")");
    return AfmFont.createTimesRoman();
  }

  public String decodeText(byte[] data, int offset, int len) throws IOException{
    String retVal = "";
    // Subtype must be present and a Name, otherwise the cast or the getName call throws.
    Name subtype = (Name) dictionary.get(Name.of("Subtype"));
    if( subtype.getName().equals("Type0") ||
        subtype.getName().equals("TrueType")
        ) {

      // A CMap parsed on an earlier call is reused directly, so no dictionary lookups happen
      // again.
      if (cmap != null) {
        retVal =  cmap.decode( data, offset, len);
      } else {
        Object cmapKey = null;
        InputStream cmapStream = null;
        // A ToUnicode entry takes priority over Encoding; if that entry is not a PdfStream, the
        // cast throws.
        if (dictionary.get(Name.of("ToUnicode")) != null) {
          retVal = "";
          PdfStream toUnicodeStream = (PdfStream) dictionary.get(Name.of("ToUnicode"));
          if (toUnicodeStream != null) {
            log.debug("TTF or T0, ToUnicode != null, we HAVE ToUnicode stream");
            // The stream's data comes from the resources file, so the source must be set before
            // openInputStream.
            toUnicodeStream.setSource(resources);
            cmapStream = toUnicodeStream.openInputStream();
            log.debug("cmapStream : " + cmapStream);
          } else {
            log.info("TTF or T0, ToUnicode != null, we HAVE NOT stream");
          }
        } else {
          PdfObject enc = dictionary.get(Name.ENCODING);
          if (enc instanceof PdfStream) {
            log.info("TTF or T0, ToUnicode == null, we HAVE COSStream" );

            PdfStream encStream = (PdfStream) enc;
            encStream.setSource(resources);
            cmapStream = encStream.openInputStream();
          } else if (enc instanceof Name) {
            log.info("TTF or T0, ToUnicode == null, we HAVE " + ((Name) enc).getName());

            PropertyBase encoding = getEncoding();
            if( encoding != null ) {
              retVal = encoding.toText( readCode( data, offset, len ));
              log.info("retval from COSName :" + retVal);
            } else {
              log.info("Encoding missed");
            }
          } else if ( ( dictionary.get(Name.of("BaseFont")) == null) ||
                      !(dictionary.get(Name.of("BaseFont")) instanceof Name) || 
                      !( ((Name) dictionary.get(Name.of("BaseFont"))).getName().equals("Symbol") )
                      ) { //Non-Symbolic; Symbol fonts are left undecoded

            CosDictionary fontDescriptor = (CosDictionary) dictionary.get(Name.of("FontDescriptor"));

            if (subtype.getName().equals("TrueType") &&
                fontDescriptor != null &&
                (fontDescriptor.get(Name.of("FontFile")) != null ||
                 fontDescriptor.get(Name.of("FontFile2")) != null ||
                 fontDescriptor.get(Name.of("FontFile3")) != null)) {
              log.info("TTF or T0, ToUnicode == null, we HAVE NOT stream but we HAVE Font");
              // Both branches build the text straight from the bytes using the platform default
              // charset.
              retVal = new String(data, offset, len);
            } else {
              log.warn("we HAVE NOT any information about to encode");
              retVal = new String(data, offset, len);
            }
          }
        }

        // Parses the stream found above into a CMap, keeps it for later calls, and decodes the
        // current bytes with it.
        if (cmap == null && cmapStream != null) {
          CMapParser cmapParser = new CMapParser(cmapStream);
          cmapParser.parse();
          log.info("get result ... ");
          cmap = cmapParser.getCMap();
          log.info("encoding name ... " + cmapKey);
          if (cmapKey != null) {
            log.debug("Put new CMAP");
            cmapCache.put( cmapKey, cmap);
          }
          log.info("cmap lookup ... ");
          retVal = cmap.decode(data, offset, len);
        }
      }
    } else {
      log.info("Font type IS NOT Type0 or TrueType.");
      // A null encoding, as left by an Identity name, leaves the result as the empty string.
      PropertyBase encoding = getEncoding();
      if( encoding != null )
        retVal = encoding.toText( readCode( data, offset, len ));
    }
    return retVal;
  }

  /**
   * Once the field is non-null it is returned as is. An Identity name leaves it null, so that case
   * is resolved again on every call.
   */
  private PropertyBase getEncoding() throws IOException{

    EncodingRegistry registry = new EncodingRegistry();
    if (encoding == null) {
      PdfObject objectEncoding = dictionary.get(Name.ENCODING);
      if( objectEncoding == null ) {
        Name baseEncoding = (Name)dictionary.get(Name.BASE_ENCODING);
        // Metrics-based encoding is used only when the base encoding name is already a key in
        // fontCache; otherwise the registry default applies.
        if (baseEncoding != null && fontCache.get(baseEncoding) != null){
          encoding = new AfmEncoding(loadAFM(baseEncoding));
        }
        if (encoding == null) {
          encoding = registry.getDefaultEncoding();
        }

      } else if( objectEncoding instanceof CosDictionary ) {
        CosDictionary encodingDict = (CosDictionary) dictionary.get(Name.ENCODING);
        encoding = new DictionaryEncoding(encodingDict);
      } else if( objectEncoding instanceof Name ) {
        Name encodingName = (Name)objectEncoding;
        // Identity yields no encoding object; any other name goes to the registry.
        if( !encodingName.equals(Name.IDENTITY ) ) {
          encoding = registry.getEncoding( encodingName );
        }
      } else {
        // Any Encoding value that is not a Name or a dictionary is rejected, and the message
        // carries its class name.
        throw
            new IOException(
                "Unexpected encoding type:"+objectEncoding.getClass().getName()
                );
      }
    }
    // an identity encoding leaves no encoding object
    log.info("Encoding: " + (encoding == null ? null : encoding.getClass().getName()));
    return encoding;
  }

  public RandomAccessFile getResources() {
    return resources;
  }


}

package unnamed;

/**
 * This class represents a calibrated Grayscale color space.
 */
public class CalGrayColorSpace extends ColorSpace
{
    // calibration values read from the color space dictionary
    private float whitePointX = 1;
    /**
     * These defaults (white point 1, black point 0, gamma 1) stay when a key is missing.
     */
    private float whitePointY = 1;
    private float whitePointZ = 1;
    private float blackPointX = 0;
    private float blackPointY = 0;
    private float blackPointZ = 0;
    private float gamma = 1;

    /**
     * Constructor.
     */
    public CalGrayColorSpace()
    {
    }

    /**
     * Create a new color space from a color space dictionary.
     *
     * @param colorSpaceDictionary the dictionary of the color space
     * @return new color space instance.
     * @throws PdfFormatException if the given object is not a dictionary.
     */
    public static ColorSpace fromDictionary(PdfObject colorSpaceDictionary) throws PdfFormatException
    {
        // Only a dictionary carries the calibration keys; any other object is rejected before
        // anything is read.
        if (!(colorSpaceDictionary instanceof CosDictionary))
        {
            // ColorSpace.parse turns this into a ColorSpaceException with the same message.
            throw new PdfFormatException("COSDictionary object expected");
        }
        CalGrayColorSpace calGrayCS = new CalGrayColorSpace();
        // No indirection is resolved here. ColorSpace.parse passes an entry it has already
        // resolved with getObject.
        CosDictionary dictionary = (CosDictionary) colorSpaceDictionary;

        // set colorspace values
        PdfObject wp = dictionary.get(Name.of("WhitePoint"));
        if (wp != null && wp instanceof Array)
        {
            Array wpArray = (Array) wp;
            // The array must hold at least three numbers; a shorter array or a non-number entry
            // throws at runtime instead of keeping the defaults.
            calGrayCS.whitePointX = ((PdfNumber) (wpArray.get(0))).floatValue();
            calGrayCS.whitePointY = ((PdfNumber) (wpArray.get(1))).floatValue();
            calGrayCS.whitePointZ = ((PdfNumber) (wpArray.get(2))).floatValue();
        }

        // A missing or non-array black point leaves the defaults of zero.
        PdfObject bp = dictionary.get(Name.of("BlackPoint"));
        if (bp != null && bp instanceof Array)
        {
            Array bpArray = (Array) bp;
            calGrayCS.blackPointX = ((PdfNumber) (bpArray.get(0))).floatValue();
            calGrayCS.blackPointY = ((PdfNumber) (bpArray.get(1))).floatValue();
            calGrayCS.blackPointZ = ((PdfNumber) (bpArray.get(2))).floatValue();
        }

        // This local shadows the field, which is set through calGrayCS.
        PdfObject gamma = dictionary.get(Name.of("Gamma"));
        // A gamma that is not a plain number is ignored and the default of 1 stays.
        if (gamma != null && gamma instanceof PdfNumber)
        {
            calGrayCS.gamma = ((PdfNumber) gamma).floatValue();
        }
        

        // The returned instance is new on every call.
        return calGrayCS;
    }

    /*
     * return the number of components
     */
    public int getNumComponents()
    {
        // A single component; toRGB reads only value[0].
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    public Color toRGB(float[] value)
    {
        // The one converted component is used for red, green and blue, so the result is always a
        // gray.
        float gray = convertComponent(value[0]);
        // convertComponent clamps to 0..1, so inputs out of range give black or white.
        return new Color(gray, gray, gray);
    }
}

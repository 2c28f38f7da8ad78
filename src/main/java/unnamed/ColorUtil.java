/*
 * Converts between RGB channels of 0–255 and hue, saturation and value in 0–1, and packs every RGB
 * result as an opaque ARGB int with 255 in the top byte. boostSaturation runs rgbToHsv into its
 * own three-float array, then passes those values to hsvToRgb. No state is shared between calls.
 */
package unnamed;

/** 
 * This class is just a collection of static color methods
 * 
 */
public class ColorUtil {
    /**
     * Boost the saturation of a color
     */
    public static int boostSaturation( int rr, int gg, int bb ) {
        float[] ar = new float[3];
        ColorUtil.rgbToHsv( rr, gg, bb, ar );
        // Only saturation below 0.25 is raised, by 0.25, so it ends in [0.25, 0.5). Gray
        // 128,128,128 has hue 0 and saturation 0, so it comes back as 128,96,96.
        if ( ar[1] < .25f ) {
            ar[1] += .25f;
            return ColorUtil.hsvToRgb( ar[0], ar[1], ar[2] );
        }
        // Other colors come back unchanged but with full alpha; channels must be 0–255 because the
        // shifts do not mask them.
        return ( 255 << 24 ) | ( rr << 16 ) | ( gg << 8 ) | ( bb << 0 );
    }

    /**
     * Converts HSV values to an opaque ARGB color
     */
    public static int hsvToRgb(
                           float   h,
                           float   s,
                           float   v) {
        int r = 0, g = 0, b = 0;

        if ( s == 0 ) {
            r = g = b = ( int )( v*255.0f + 0.5f );
        }
        else {
            // Hue wraps to [0,1), so 1.5 acts as 0.5; the integer part of hh picks one of six
            // sectors and dd is the position inside that sector.
            float hh = ( h - ( float )Math.floor( h ) )*6.0f;
            float dd = hh - ( float )Math.floor( hh );
            // aa is the lowest channel, bb falls and cc rises across a sector. For h 0.5, s 1, v
            // 1: sector 3, dd 0, giving 0,255,255.
            float aa = v*( 1.0f - s );
            float bb = v*( 1.0f - s*dd );
            float cc = v*( 1.0f - ( s*( 1.0f - dd ) ) );

            switch ( ( int )hh ) {
            case 0:
                r = ( int )( v*255.0f +.5f );
                g = ( int )( cc*255.0f + .5f );
                b = ( int )( aa*255.0f + .5f );

                break;

            case 1:
                r = ( int )( bb*255.0f + .5f );
                g = ( int )( v*255.0f + .5f );
                b = ( int )( aa*255.0f + .5f );

                break;

            case 2:
                r = ( int )( aa*255.0f + .5f );
                g = ( int )( v*255.0f + .5f );
                b = ( int )( cc*255.0f + .5f );

                break;

            case 3:
                r = ( int )( aa*255.0f + .5f );
                g = ( int )( bb*255.0f + .5f );
                b = ( int )( v*255.0f + .5f );

                break;

            case 4:
                r = ( int )( cc*255.0f + .5f );
                g = ( int )( aa*255.0f + .5f );
                b = ( int )( v*255.0f + .5f );

                break;

            case 5:
                r = ( int )( v*255.0f + .5f );
                g = ( int )( aa*255.0f + .5f );
                b = ( int )( bb*255.0f + .5f );
            }
        }

        return ( 255 << 24 ) | ( r << 16 ) | ( g << 8 ) | ( b << 0 );
    }

    // CONVERSION ALGORITHMS

    /**
     * Converts RGB values to HSV colors
     * 
     * @param hr An (out) parameter. If <code>null</code>, the
     *        array will be newly allocated, otherwise
     *        the buffer will be re-used.
     *        
     * @return buffer that contains the HSV (hue, saturation and 
     *         value) data. 
     */
    public static float[] rgbToHsv(
                           int r,
                           int g,
                           int b,
                           float[] hr ) {

        // A buffer that is passed in is overwritten and must hold at least three floats.
        if (hr == null) {
            hr = new float[3];
        }

        float hh, ss, vv, rr, gg, bb;

        int   maxc, minc;

        maxc = r;

        if ( g > maxc ) {
            maxc = g;
        }

        if ( b > maxc ) {
            maxc = b;
        }

        minc = r;

        if ( g < minc ) {
            minc = g;
        }

        if ( b < minc ) {
            minc = b;
        }

        vv = maxc / ( float )255.0;

        // Black has no saturation, and this check avoids dividing by zero.
        if ( maxc != 0 ) {
            ss = ( float )( maxc - minc )/maxc;
        }
        else {
            ss = 0;
        }

        if ( ss == 0 ) {
            hh = 0;
        }
        else {
            rr = ( float )( maxc - r ) / ( maxc - minc );
            gg = ( float )( maxc - g ) / ( maxc - minc );
            bb = ( float )( maxc - b ) / ( maxc - minc );

            // Ties go to red, then green. For 255,0,128 red is the maximum and hh is 0.498 - 1 =
            // -0.502, which after dividing by 6 and wrapping gives about 0.916.
            if ( r == maxc ) {
                hh = bb - gg;
            }
            else if ( g == maxc ) {
                hh = 2.0f + rr - bb;
            }
            else {
                hh = 4.0f + gg - rr;
            }

            hh = hh / 6.0f;	
            
            if ( hh < 0.0f ) {
                hh = hh + 1.0f;
            }
        }

        hr[0] = hh;
        hr[1] = ss;
        hr[2] = vv;

        return hr;
    }
}

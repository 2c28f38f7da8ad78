/*
 * Compares two byte arrays element by element, treating the same reference as equal and exactly
 * one null as unequal.
 */
package unnamed;

/**
 * Additional operations on byte[].
 */
public class ByteArrays {
    private ByteArrays() {
    }

    public static boolean arraysEqual(byte[] a, byte[] b) {
        if (a == b)
            return true;
        if (b == null || a == null) {
            return false;
        }
        // Both being null was already caught by the reference check above.
        int count = a.length;
        if (b.length != count) {
            return false;
        }
        for (int i = 0; i < count; ++i) {
            if (a[i] != b[i])
                return false;
        }
        return true;
    }
}

package unnamed;

/**
 * The dictionary type the parser creates (one thing with PdfDictionary).
 */
public class CosDictionary extends PdfDictionary {
}

package unnamed;

/**
 * An encoding built from the character metrics of an AFM font.
 */
public class AfmEncoding extends PropertyBase {

    private AfmFont source = null;


    /**
     * Construct the encoding from the metrics of an AFM font
     *
     * @param source font whose character metrics become the code-to-name entries
     */
    public AfmEncoding(AfmFont source) {
        this.source = source;
        // set all attributes
        for (PdfIterator
                i = this.source.getCharacterMetrics().iterator(); i.hasNext(); ) {

            // Each metric maps its code to its glyph name. A metric line without a C field carries
            // code -1.
            CharacterMetric entry = (CharacterMetric) i.next();
            set(entry.getCharacterCode(), Name.of(entry.getName()));

        }
    }


}

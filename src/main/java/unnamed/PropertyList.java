package unnamed;

/**
 * Property list built from the entries of a PDF collection.
 */
public class PropertyList extends PropertyBase {

    private PdfCollection source = null;


    /**
     * Construct property list from PDF collection
     *
     * @param source collection whose entries become the properties
     */
    public PropertyList(PdfCollection source) {
        this.source = source;
        // set all attributes
        for (PdfIterator
                i = this.source.getItems().iterator(); i.hasNext(); ) {

            PdfEntry entry = (PdfEntry) i.next();
            set(entry.getKey(), PdfKeys.of(entry.getValue()));

        }
    }


}

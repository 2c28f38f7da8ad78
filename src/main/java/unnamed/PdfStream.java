package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A stream object: a dictionary plus a byte range of the raw source,
 * decoded through the filters named in the dictionary.
 */
public class PdfStream extends PdfObject
{
    private static Log log = Log.forClass(PdfStream.class);

    /**
     * The dictionary of this stream.
     */
    private CosDictionary dictionary;
    
    /**
     * The raw source that holds the stream data.
     */
    private RandomAccessFile rawSource;

    private long offset = 0L;

    private long length = 0L;
    
    private PdfObject decoded = null;
    
    private ByteBuffer filterBuffer;

    /**
     * Constructor.
     *
     * @param dictionary The dictionary.
     * @param rawStream The raw source.
     */
    public PdfStream( CosDictionary dictionary, RandomAccessFile rawStream )
    {
        this.dictionary = dictionary;
        this.rawSource = rawStream;
    }
	
	public PdfObject resolve (Name name)
	{
		return dictionary.get(name);
	}

    public String toString() {
        return "COSStream{}";
    }

    public Content decode() throws IOException
    {
        final StreamDecoder streamDecoder = new StreamDecoder(this, rawSource);
        streamDecoder.decode();
        return streamDecoder.getContent();
    }
	
	public CosDictionary getDictionary()
	{
		return dictionary;
	}

     /**
     * Create a filtered stream.  This will return the encoded stream only if there
     * is no filter, otherwise it will return the decoded stream with all filters applied.
     *
     * @return A stream with the filters applied.
     *
     * @throws IOException If there is an error creating the filtered stream.
     */

    public InputStream openInputStream() throws IOException
    {
        // Filters are applied on the first call. Afterwards a non-null buffer is reused, but with
        // no filter every call tries again and returns the raw range.
        if (filterBuffer == null)
        {
            applyFilters();
        }

        if (filterBuffer == null)
        {
            log.debug("COSStream return RawString (there is no filter)!");
            return getRawStream();
        }
        else
        {
            log.debug("COSStream return ByteArrayFilteredStream from decoded stream!");
            return new ByteArrayInputStream(filterBuffer.toByteArray());
        }
    }

    public void setCosDocument(CosDocument doc) 
                                    { super.setCosDocument(doc); getDictionary().setCosDocument(doc); }

     private void applyFilters() throws IOException
    {
        PdfObject filters = getFilter();
        if (filters == null)
        {
            // If a stream does not have a filter then we don't have to parse it.
            filterBuffer = null;
        }
        else if (filters instanceof Name)
        {
            applyFilter((Name) filters, false);
        }
        else if (filters instanceof Array)
        {
            Array filterList = (Array) filters;
            // filterBuffer is reset so the first filter in the list reads raw data; each later one
            // reads its predecessor's output.
            filterBuffer = null;
            for ( int i=0; i<filterList.size(); i++ )
            {
                Name filterName = (Name)filterList.get( i );
                applyFilter(filterName, true);
            }
        }
    }
    
     /**
      * Decodes through one filter. Chained filters read the previous filter's output; the first or
      * only filter reads offset/length of the raw source.
      */
     private void applyFilter(Name name, boolean haveChainedFilters)
	throws IOException
    {
        Filter filter = getFilters().getFilter(name);
        
        log.debug("Filter name: " + name.getValue());

        boolean succeeded = false;

        IOException cause = null;
        
        final ByteArrayOutputStream previousFilterBuffer = this.filterBuffer;
        
        // up to five attempts; each failed extended read shortens the length by one
        for ( int i = 0; !succeeded && i < 5; i++ )
        {
            InputStream encoded;
            
            if ( !haveChainedFilters ||  previousFilterBuffer == null )
            {
                encoded = new RandomAccessStream(rawSource, offset, length);
            }
            else
            {
                encoded = new ByteArrayInputStream(previousFilterBuffer.toByteArray());
            }

            try
            {
                filterBuffer = new ByteBuffer();
                
                filter.decode(encoded,filterBuffer, dictionary);
                succeeded = true;
            }
            catch (IOException e)
            {
                log.warn("RandomAccessFileInputStream Exception: " + e.getMessage());
                // The longer raw read only helps a filter that reads the raw source.
                if ( haveChainedFilters && previousFilterBuffer != null )
                {
                    throw e;
                }
                final ExtendedStream extEncoded =
                    new ExtendedStream(rawSource, offset, length + 1);
                try
                {
                    filterBuffer = new ByteBuffer();
                    filter.decode(extEncoded, filterBuffer, dictionary);
                    succeeded = true;
                }
                catch (IOException ex)
                {
                    log.warn("RandomAccessFileExtendedInputStream Exception: " + ex.getMessage());
                                        
                    length -= 1;
                    cause = ex;
                }
            }
        }
        if (!succeeded)
        {
            // Rethrows the last failure from the extended read after five failed tries.
            throw cause;
        }
    }

    public PdfObject getFilter() {
        return dictionary.get(Name.FILTER);
    }

    public OutputStream createOutputStream() throws IOException {

        // The buffer written here is what openInputStream returns afterwards, since applyFilters
        // is skipped once it exists.
        filterBuffer = new ByteBuffer();
        return filterBuffer;
    }
    
    public InputStream getRawStream() {

        // Returns null when no source is set.
        if (rawSource != null) {
            return new RandomAccessStream(rawSource,offset,length);
        }
        else
            return null;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setSource(RandomAccessFile source) {
        this.rawSource = source;
    }
}

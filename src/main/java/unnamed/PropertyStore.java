/*
 * Keeps string properties in a Hashtable and saves them as one record in the MIDP RecordStore
 * named storeName. The constructor loads that record once and ignores failures, leaving the table
 * empty. The get, set and remove methods touch only memory; changes persist only through
 * saveProperties. Records are tagged with a bracketed name prefix: PrefixFilter matches it,
 * readRecord strips it and writeRecord prepends it. The store is opened lazily and closed after
 * each write. The value "@STREAM" is reserved and can be neither set nor removed here.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class PropertyStore
{
  private Hashtable properties = new Hashtable();
  private RecordStore recordStore = null;
  private String storeName = null;

  public PropertyStore(String storeName)
  {
    this.storeName = storeName;
    try
    {
      loadProperties();
    }
    catch (StoreException e)
    {
    }
  }

  public String getProperty(String key)
  {
    return (String)this.properties.get(key);
  }

  public String setProperty(String key, String value)
  {
    if (value == null)
      return removeProperty(key);
    checkPropertyValue(key, value);
    String previous = removeProperty(key);
    this.properties.put(key, value);
    return previous;
  }

  /**
   * Only the exact, case-sensitive "true" or "false" is accepted. A value cannot equal both, so
   * equal flags mean neither matched, and any other value, including a missing key, throws.
   */
  public boolean getBooleanProperty(String key)
    throws NumberFormatException
  {
    String value = (String)this.properties.get(key);
    boolean isTrue = "true".toLowerCase().equals(value);
    if (isTrue == "false".toLowerCase().equals(value))
      throw new NumberFormatException("PersistanceStore.getBooleanProperty(): The property <" + key + "> with value < " + value + "> does not represent a boolean value.");
    return isTrue;
  }

  /**
   * Returns the previous raw string, which may not be a boolean.
   */
  public String setBooleanProperty(String key, boolean value)
  {
    String previous = (String)this.properties.get(key);
    setProperty(key, value ? "true" : "false");
    return previous;
  }

  /**
   * A missing key returns null without error.
   */
  public String removeProperty(String key)
  {
    if (!this.properties.containsKey(key))
      return null;
    String value = (String)this.properties.get(key);
    if ("@STREAM".equals(value))
      throw new IllegalArgumentException("PersistanceStore.removeProperty(): The property with name <" + key + "> points to a stream property which can only be removed with the 'removeStreamProperty()' method.");
    this.properties.remove(key);
    return value;
  }

  /**
   * Entries are written in Hashtable order with no separator. For example key "lang" with value
   * "en" gives "lang[2]en"; the length lets values contain brackets.
   */
  public void saveProperties()
    throws StoreException
  {
    // Entries are stored as key[length]value
    StringBuffer buffer = new StringBuffer();
    Object value = null;
    Enumeration keys = this.properties.keys();
    while (keys.hasMoreElements())
    {
      String key = (String)keys.nextElement();
      value = (String)this.properties.get(key);
      buffer.append(key);
      buffer.append("[");
      buffer.append(Integer.toString(((String)value).length()));
      buffer.append("]");
      buffer.append(value);
    }
    // Writing replaces every earlier record that has the same prefix.
    writeRecord("PROPERTIES", buffer.toString().getBytes());
  }

  private void loadProperties()
    throws StoreException
  {
    // A missing record gives null, and the table stays empty.
    byte[] data = readRecord("PROPERTIES");
    String rest = null;
    if (data != null)
      rest = new String(data);
    if (rest != null)
      while (rest.equals("") != true)
      {
        // Parsing works on the front of rest. For "lang[2]enx[1]y", the key "lang" runs up to '[',
        // the length 2 lies between the brackets, the value "en" is the next 2 chars, and rest
        // becomes "x[1]y".
        int i = rest.indexOf("[");
        int j = rest.indexOf("]");
        if ((i == -1) || (j == 0))
          break;
        String key = rest.substring(0, i);
        int k = Integer.parseInt(rest.substring(i + 1, j));
        String value = rest.substring(j + 1, j + 1 + k);
        this.properties.put(key, value);
        // Skips the ']' and the k value chars: j+1+k.
        rest = rest.substring(j + k + 1, rest.length());
      }
  }

  /**
   * Returns the data of the record tagged with the given name, without its prefix, or null if no
   * such record exists.
   */
  private byte[] readRecord(String recordName)
    throws StoreException
  {
    byte[] record = null;
    PrefixFilter filter = new PrefixFilter(recordName);
    try
    {
      RecordEnumeration records = getRecordStore().enumerateRecords(filter, null, false);
      while (records.hasNextElement())
      {
        record = records.nextRecord();
        // The first non-empty matching record wins; if all are empty, the last one read is used.
        if ((record != null) && (record.length > 0))
          break;
      }
    }
    catch (RecordStoreException e)
    {
      throw new StoreException("PersistanceStore.readRecordByteArray(): Caught and forwaded an exception of type <" + e.getClass().getName() + "> while reading the record store <" + recordName + ">  with message = " + e.getMessage());
    }
    if (record == null)
      return null;
    // Strips the prefix; for "PROPERTIES" this is the 12 bytes of "[PROPERTIES]".
    byte[] result = new byte[record.length - filter.getPrefix().length];
    System.arraycopy(record, filter.getPrefix().length, result, 0, result.length);
    return result;
  }

  private void writeRecord(String recordName, byte[] data)
    throws StoreException
  {
    PrefixFilter filter = new PrefixFilter(recordName);
    try
    {
      RecordStore store = getRecordStore();
      RecordEnumeration records = store.enumerateRecords(filter, null, false);
      // Every record with this name is deleted first, so afterwards only the new record carries
      // it.
      while (records.hasNextElement())
        store.deleteRecord(records.nextRecordId());
      records.destroy();
      // Null data deletes the records only, and the store stays open.
      if (data == null)
        return;
      byte[] record = new byte[data.length + filter.getPrefix().length];
      System.arraycopy(filter.getPrefix(), 0, record, 0, filter.getPrefix().length);
      System.arraycopy(data, 0, record, filter.getPrefix().length, data.length);
      getRecordStore().addRecord(record, 0, record.length);
      // Closes the store and clears the field, so the next getRecordStore opens it again.
      getRecordStore().closeRecordStore();
      this.recordStore = null;
    }
    catch (RecordStoreFullException e)
    {
      throw new StoreFullException("PersistanceStore.writeRecordByteArray(): Caught and forwaded an exception of type <" + e.getClass().getName() + "> while reading the record store <" + this.storeName + ":" + recordName + ">  with message = " + e.getMessage());
    }
    catch (RecordStoreNotFoundException e)
    {
      throw new StoreNotFoundException("PersistanceStore.writeRecordByteArray(): Caught and forwaded an exception of type <" + e.getClass().getName() + "> while reading the record store <" + this.storeName + ":" + recordName + ">  with message = " + e.getMessage());
    }
    catch (RecordStoreException e)
    {
      throw new StoreException("PersistanceStore.writeRecordByteArray(): Caught and forwaded an exception of type <" + e.getClass().getName() + "> while reading the record store <" + this.storeName + ":" + recordName + ">  with message = " + e.getMessage());
    }
  }

  /**
   * Double-checked lazy open that creates the store if it is missing. RMS exceptions are rethrown
   * as the matching Store exception types.
   */
  private RecordStore getRecordStore()
    throws StoreException
  {
    if (this.recordStore == null)
      synchronized (this)
      {
        if (this.recordStore == null)
          try
          {
            this.recordStore = RecordStore.openRecordStore(this.storeName, true);
          }
          catch (RecordStoreFullException e)
          {
            throw new StoreFullException("PersistanceStore.getLazyRecordStore(): Caught and forwaded an exception of type <" + e.getClass().getName() + "> while reading the record store <" + this.storeName + ">  with message = " + e.getMessage());
          }
          catch (RecordStoreNotFoundException e)
          {
            throw new StoreNotFoundException("PersistanceStore.getLazyRecordStore(): Caught and forwaded an exception of type <" + e.getClass().getName() + "> while reading the record store <" + this.storeName + ">  with message = " + e.getMessage());
          }
          catch (RecordStoreException e)
          {
            throw new StoreException("PersistanceStore.getLazyRecordStore(): Caught and forwaded an exception of type <" + e.getClass().getName() + "> while reading the record store <" + this.storeName + ">  with message = " + e.getMessage());
          }
      }
    return this.recordStore;
  }

  private void checkPropertyValue(String key, String value)
  {
    if ((value != null) && ("@STREAM".equals(value)))
      throw new IllegalArgumentException("PersistanceStore.propePropertyValue(): The property with name <" + key + "> has a property value <" + value + "> which is reserved as a special value for streams.");
  }

  // Matches records that start with the "[name]" prefix
  private class PrefixFilter
    implements RecordFilter
  {
    /**
     * Null for a null or empty name, in which case matches returns false for every record.
     */
    private byte[] prefix;

    PrefixFilter(String recordName)
    {
      this.prefix = null;
      if ((recordName == null) || (recordName.length() == 0))
        this.prefix = null;
      else
        this.prefix = new StringBuffer().append("[").append(recordName).append("]").toString().getBytes();
    }

    public byte[] getPrefix()
    {
      return this.prefix;
    }

    /**
     * Compares the prefix byte by byte against the start of the record; records shorter than the
     * prefix never match.
     */
    public boolean matches(byte[] record)
    {
      if ((record == null) || (record.length == 0))
        return false;
      if ((this.prefix == null) || (this.prefix.length > record.length))
        return false;
      for (int i = 0; i < this.prefix.length; i++)
        if (this.prefix[i] != record[i])
          return false;
      return true;
    }
  }
}

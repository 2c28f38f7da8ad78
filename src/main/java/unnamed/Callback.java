/*
 * One-method hook that is handed an Item and a LoadEvent.
 */
package unnamed;

public interface Callback
{
   public void handle (Item item, LoadEvent   node);
}

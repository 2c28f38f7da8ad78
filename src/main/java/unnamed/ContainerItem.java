/*
 * Abstract Widget subclass that only forwards its Owner to Widget's constructor.
 */
package unnamed;

public abstract class ContainerItem extends Widget
{
   public ContainerItem (Owner owner)
   {
      super (owner);
   }
}

/*
 * Joins SelectableItem and Tool into one type without adding members.
 */
package unnamed;

public interface Activatable extends SelectableItem, Tool
{
}

/*
 * Callback that EntryDialog invokes with the saved item's id after its transaction commits.
 */
package unnamed;

public abstract interface SaveListener
{
    public abstract void notifySaved(int i);
}

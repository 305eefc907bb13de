/*
 * A BibleModule that adds nothing; its constructor only passes the file name up.
 */
package unnamed;

public final class DefaultBibleModule extends BibleModule
{
  public DefaultBibleModule(String fileName)
  {
    super(fileName);
  }
}

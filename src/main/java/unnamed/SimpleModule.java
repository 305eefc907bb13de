package unnamed;

/**
 * A module that is named by its type (Module.getName gives getType for it).
 */
public interface SimpleModule
{
    String getType();
}

package unnamed;

/**
 * Holds four untyped slots; callers cast each one back to the type they stored.
 */
public final class Quad {

	public Object first, second, third, fourth;

}

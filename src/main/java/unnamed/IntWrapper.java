/*
 * Mutable public int holder whose toString prints the decimal value.
 */
package unnamed;

public final class IntWrapper {

	public int value;

	@Override
	public final String toString() {
		return "" + this.value;
	}
}

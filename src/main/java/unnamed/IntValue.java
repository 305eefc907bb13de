package unnamed;

/**
 * Mutable int holder; the constructor always sets active to true.
 */
public final class IntValue {
	int value;
	boolean active;


	/**
	 * Constructor.
	 * 
	 * @param value
	 */
	public IntValue(final int value){
		this.value=value;
		this.active=true;
	}


	/**
	 *Returns the value of this object as a String.
	 * 
	 * @return String
	 */
	@Override
	public final String toString(){
		return value+"";
	}
}

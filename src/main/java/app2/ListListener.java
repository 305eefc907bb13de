package app2;

/**
 * Listeners for a listener/observer pattern.
 */
public interface ListListener {
	/**
	 * Runs on a listener list when the element is set at a given position.
	 * @param index
	 */
	public void onElementSet(int index);
	/**
	 * Runs on a listener list when the element at the given position is removed.
	 * @param index
	 */
	public void onElementRemoved(int index);
	/**
	 * Runs on a listener list when the element is inserted at the given position.
	 * @param index
	 */
	public void onElementInserted(int index);
	/**
	 * Runs on a listener list when an element is added to the list.
	 */
	public void onElementAdded();
	/**
	 * Runs on a listener list when every element is cleared from the list.
	 */
	public void onElementsCleared();
}

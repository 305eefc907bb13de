/*
 * A Vector that tells registered listeners about each change made through its overridden mutators,
 * passing the affected position where there is one. Every override calls the superclass first, so
 * listeners see the updated contents, and runs them in registration order while still holding the
 * vector's lock.
 */
package app2;

import java.util.Vector;

/**
 * A list that is observable by {@link ListListener} objects
 * so that changes to the list can be tracked outside of the list.
 */
public final class ObservableVector extends Vector {
    /**
     * The listeners for this list.
     */
	private ObjectStack listeners;
	/**
	 * Constructor.
	 */
	public ObservableVector() {
	    super();
	    this.listeners = new ObjectStack();
	}
	/**
	 * Duplicates are kept, so a listener added twice is notified twice.
	 */
	final public void addListener(ListListener listener) {
		this.listeners.add(listener);
	}
    /* (non-Javadoc)
	 * @see java.util.Vector#setElementAt(java.lang.Object, int)
	 */
	public final synchronized void setElementAt(Object data, int position) {
		// If the superclass call throws for a bad position, no listener is called.
		super.setElementAt(data, position);
		for (int i = 0; i < this.listeners.size(); i++) {
			ListListener l = (ListListener) this.listeners.getAt(i);
			l.onElementSet(position);
		}
	}
	public final synchronized void removeElementAt(int position) {
		super.removeElementAt(position);
		for (int i = 0; i < this.listeners.size(); i++) {
			ListListener l = (ListListener) this.listeners.getAt(i);
			l.onElementRemoved(position);
		}
	}
	public final synchronized void insertElementAt(
			Object data, 
			int position) {
		super.insertElementAt(data, position);
		for (int i = 0; i < this.listeners.size(); i++) {
			ListListener l = (ListListener) this.listeners.getAt(i);
			l.onElementInserted(position);
		}
	}
	public final synchronized void addElement(Object data) {
		// No index is passed; the new element sits at size() - 1.
		super.addElement(data);
		for (int i = 0; i < this.listeners.size(); i++) {
			ListListener l = (ListListener) this.listeners.getAt(i);
			l.onElementAdded();
		}
	}
	public final synchronized void removeAllElements() {
		super.removeAllElements();
		for (int i = 0; i < this.listeners.size(); i++) {
			ListListener l = (ListListener) this.listeners.getAt(i);
			l.onElementsCleared();
		}
	}
}

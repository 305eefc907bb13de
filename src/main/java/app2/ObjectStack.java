package app2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EmptyStackException;
import java.util.Iterator;

/**
 * Object stack.
 */
public class ObjectStack extends ArrayList {
	/**
	 * Constructor.
	 * @param initialCapacity
	 */
	private ObjectStack(int initialCapacity, byte marker) { 
		// The marker byte only gives this constructor a distinct signature. Its value is never
		// read.
		super(initialCapacity); 
	}
	public ObjectStack(int initialCapacity) {
	    this(initialCapacity, (byte)0); 
	}
	public ObjectStack() { 
		this(10); 
	}
	/**
	 * Copies the array in order, so the last element ends on top. A null array throws.
	 */
	public ObjectStack(Object []a) {
		this(a.length);
		for (int i = 0 ; i < a.length; ++i) {
			add(a[i]);
		}
	}
	
	/**
	 * Retrieves the object at the given position.
	 * @param position
	 * @return the object at that position.
	 */
	public final Object getAt(int position) { 
		return get(position); 
	}
	/**
	 * Sets the object at the given position.
	 * @param data
	 * @param position
	 */
	public final void setAt(Object data, int position) { 
		set(position, data); 
	}
	/**
	 * Removes the object at the given position.
	 * @param position
	 */
	public final void removeAt(int position) {
		remove(position); 
	}
	/**
	 * Inserts an element in the given position.
	 * @param data
	 * @param position
	 */
	public final void insertAt(Object data, int position) { 
		add(position, data); 
	}
	/**
	 * The end of the list is the top used by peek and pop.
	 */
	public final void push(Object o) {
		add(o);
	}
	public final void addIfAbsent(Object o) {
		if (!contains(o)) { add(o); }
	}
	public final void pushAll(Object []o) {
		if (o != null) {
			for (int i = 0; i < o.length; ++i) { add(o[i]); }
		}
	}
	public final void pushAllIfAbsent(Collection c) {
		Iterator it = c.iterator();
		// Iterates by the size read up front. Each element is checked with contains, so duplicates
		// within c are added once.
		for (int i = 0, maxI = c.size(); i < maxI; ++i) {
			Object o = it.next();
			if (!contains(o)) { add(o); }
		}
	}
	public final ObjectStack append(Object o) {
		add(o);
		return this;
	}
	/**
	 * Adds the number as an Integer and returns this stack, like append.
	 */
	public final ObjectStack addInt(int value) {
		add(Integer.valueOf(value));
		return this;
	}
	/**
	 * Makes room for at least the given number of elements.
	 */
	public final void setCapacity(int capacity) {
		ensureCapacity(capacity);
	}
	
	/* (non-Javadoc)
	 * @see java.util.List#remove(java.lang.Object)
	 */
	public boolean remove(Object element) {
		// Removes only the first element equal to the given one and reports whether one was found.
		int position;
		if ((position = indexOf(element)) != -1) {
			remove(position);
			return true;
		}
		return false;
	}
	/**
	 * Resets the object stack.
	 */
	public final void reset() {
		clear();
	}
	/**
	 * Pushes the given value and returns with it.
	 * @param value
	 */
	public final Object pushValue(Object value) {
		add(value);
		return value;
	}
	/**
	 * Pop from the stack.
	 * @return the item.
	 */
	public synchronized final Object pop() {
		// peek throws EmptyStackException on an empty stack, so nothing is removed in that case.
		int len = size();
		Object obj = peek();
		remove(len - 1);
		return obj;
	}
	/**
	 * Gets the top item on Stack;
	 * the item is still on the stack.
	 * @return the object.
	 */
	public synchronized final Object peek() {
		int len = size();
		if (len == 0)
			throw new EmptyStackException();
		return get(len - 1);
	}
	/**
	 * Test if this stack is empty.
	 * @return <code>true</code> if and only if this stack contains no items;
	 * <code>false</code> otherwise.
	 */
	public final boolean empty() {
		return size() == 0;
	}
}

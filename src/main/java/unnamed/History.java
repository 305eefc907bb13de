package unnamed;

import app2.ObjectStack;

/**
 * Back/forward list of one text pane. The current entry sits between the two stacks; the top of
 * each stack (its last element) is the entry one step away.
 */
public final class History {
	public Object current = null;
	public ObjectStack backStack = new ObjectStack();
	public ObjectStack forwardStack = new ObjectStack();

	/**
	 * A new entry becomes the current one; the old current goes onto the back stack and the
	 * forward stack is dropped.
	 */
	public final void push(Object item) {
		if (current != null)
			backStack.push(current);
		current = item;
		forwardStack.clear();
	}

	public final boolean isEmpty() {
		return current == null;
	}

	public final Object goBack() {
		if (backStack.empty())
			return current;
		if (current != null)
			forwardStack.push(current);
		current = backStack.pop();
		return current;
	}

	public final Object previous() {
		return goBack();
	}

	public final Object goForward() {
		if (forwardStack.empty())
			return current;
		if (current != null)
			backStack.push(current);
		current = forwardStack.pop();
		return current;
	}

	public final Object next() {
		return goForward();
	}

	public final boolean isBackEmpty() {
		return backStack.empty();
	}

	public final boolean isAtStart() {
		return isBackEmpty();
	}

	public final boolean isForwardEmpty() {
		return forwardStack.empty();
	}

	public final boolean isAtEnd() {
		return isForwardEmpty();
	}
}

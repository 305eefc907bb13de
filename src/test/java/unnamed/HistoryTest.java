package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The back/forward rules the Bible and dictionary history buttons rest on: back returns the place
 * before, forward undoes back, a new visit drops the forward places, and the menus count steps
 * from the top of each stack.
 */
public class HistoryTest {

	@Test
	public void backAndForwardWalkTheVisits() {
		History history = new History();
		history.push("Gen 1:1");
		history.push("Gen 2:1");
		history.push("Gen 3:1");
		assertEquals("Gen 2:1", history.goBack());
		assertEquals("Gen 1:1", history.previous());
		assertTrue(history.isAtStart());
		assertEquals("Gen 2:1", history.goForward());
		assertEquals("Gen 3:1", history.next());
		assertTrue(history.isForwardEmpty());
	}

	@Test
	public void aNewVisitDropsTheForwardPlaces() {
		History history = new History();
		history.push("A");
		history.push("B");
		history.goBack();
		assertFalse(history.isAtEnd());
		history.push("C");
		assertTrue(history.isAtEnd());
		assertEquals("A", history.goBack());
	}

	@Test
	public void theNewestPlaceIsOneStepBack() {
		History history = new History();
		history.push("A");
		history.push("B");
		history.push("C");
		// the menus give the entry at index i the step count size - i
		int i = history.backStack.size() - 1;
		int steps = history.backStack.size() - i;
		Object reached = null;
		for (int n = 0; n < steps; n++)
			reached = history.goBack();
		assertEquals("B", reached);
	}

	@Test
	public void backOnAnEmptyHistoryStaysPut() {
		History history = new History();
		assertTrue(history.isEmpty());
		history.push("A");
		assertEquals("A", history.goBack());
		assertEquals("A", history.current);
	}
}

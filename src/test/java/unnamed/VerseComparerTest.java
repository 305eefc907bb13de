/*
 * Drives VerseComparer with verses split into word and space pieces, each held as a StyledEntry in
 * an ObjectStack. compare pairs the two lists and sets what isEqual reports. markDifferences then
 * writes marked text back into the unpaired StyledEntry objects of the very lists passed in, which
 * the tests read by index.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app2.ObjectStack;

/**
 * The rules the Bible text comparison rests on: pieces equal in order are paired, the others are
 * marked when written back, and texts reduced to nothing take no part.
 */
public class VerseComparerTest {

	private static ObjectStack pieces(String... texts) {
		ObjectStack list = new ObjectStack();
		for (String t : texts)
			list.add(new StyledEntry(t, null));
		return list;
	}

	@Test
	public void equalVersesAreEqual() {
		VerseComparer comparer = new VerseComparer();
		comparer.compare(pieces("In", " ", "the", " ", "beginning"), pieces("In", " ", "the", " ", "beginning"), false);
		assertTrue(comparer.isEqual());
	}

	@Test
	public void onlyTheDifferingWordIsMarked() {
		ObjectStack source = pieces("God", " ", "created", " ", "heaven");
		ObjectStack target = pieces("God", " ", "made", " ", "heaven");
		VerseComparer comparer = new VerseComparer();
		comparer.compare(source, target, false);
		assertFalse(comparer.isEqual());
		// markDifferences changes the lists given to compare, so the checks below read source and
		// target directly.
		comparer.markDifferences();
		assertTrue(comparer.pairsMatched);
		assertTrue(comparer.differencesMarked);
		assertEquals("God", ((StyledEntry) source.get(0)).text);
		assertEquals("heaven", ((StyledEntry) source.get(4)).text);
		// A marked piece has its word wrapped in markup, so only the word between > and < is
		// checked and not the whole tag.
		assertTrue(((StyledEntry) source.get(2)).text.contains(">created<"));
		assertTrue(((StyledEntry) target.get(2)).text.contains(">made<"));
		assertEquals("heaven", ((StyledEntry) target.get(4)).text);
	}

	@Test
	public void anExtraWordIsADifference() {
		ObjectStack source = pieces("and", " ", "God", " ", "said");
		ObjectStack target = pieces("and", " ", "God", " ", "also", " ", "said");
		VerseComparer comparer = new VerseComparer();
		comparer.compare(source, target, true);
		assertFalse(comparer.isEqual());
		comparer.markDifferences();
		for (int i = 0; i < source.size(); i++)
			assertFalse(((StyledEntry) source.get(i)).text.contains("<font"));
		assertTrue(((StyledEntry) target.get(4)).text.contains(">also<"));
		// The target's "said" sits at index 6 yet stays unmarked, since it pairs with source index
		// 4 despite the shift.
		assertEquals("said", ((StyledEntry) target.get(6)).text);
	}

	@Test
	public void aPieceReducedToNothingTakesNoPart() {
		VerseComparer comparer = new VerseComparer();
		comparer.compare(pieces("Jesus", " ", "wept", "."), pieces("Jesus", " ", "wept"), false);
		assertFalse(comparer.isEqual());
		// the compare filters may reduce a piece (here the full stop) to an empty text
		((ComparedSegment) comparer.sourceSegments.get(3)).compareText = "";
		assertTrue(comparer.isEqual());
	}
}

/*
 * Each test parses text into a fresh BibleReference and checks its book, chapter, verse and
 * range-end fields. Round trips check that the output of toDisplayString, toKey and
 * toReferenceString parses back to a matching reference. makeApp points user.home at a temporary
 * folder and constructs a BibleApp before every test, because the parser's book-name tables and
 * formatReference come from it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.AppUtils;

/**
 * References as the reference field takes them: a book name or abbreviation from BibleApp's
 * book-name tables with chapter, verse or a verse range parse, and their key, setting and display
 * forms parse back to the same reference.
 */
public class BibleReferenceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void makeApp() {
		// Directs any home-based paths used by the BibleApp constructor into the temporary folder.
		System.setProperty("user.home", folder.getRoot().getPath());
		new BibleApp(null, new AppUtils(null));
	}

	private static BibleReference parse(String text) {
		BibleReference ref = new BibleReference();
		ref.parse(text);
		return ref;
	}

	/**
	 * A single verse has endChapter and endVerse 0. A chapter-only reference also has verse 0.
	 */
	private static void assertVerse(BibleReference ref, int book, int chapter, int verse, int endChapter, int endVerse) {
		assertEquals(book, ref.book);
		assertEquals(chapter, ref.chapter);
		assertEquals(verse, ref.verse);
		assertEquals(endChapter, ref.endChapter);
		assertEquals(endVerse, ref.endVerse);
	}

	@Test
	public void bookNameChapterAndVerseParseAndFormatBack() {
		BibleReference ref = parse("John 3:16");
		assertVerse(ref, 43, 3, 16, 0, 0);
		String shown = ref.toDisplayString();
		assertEquals(BibleApp.instance.formatReference(43, 3, 16), shown);
		assertTrue(parse(shown).matches(ref, false));
		assertTrue(parse(ref.toKey()).matches(ref, false));
	}

	@Test
	public void abbreviationAndNumberedBooks() {
		assertVerse(parse("Jn 3:16"), 43, 3, 16, 0, 0);
		assertVerse(parse("1 John 4:8"), 62, 4, 8, 0, 0);
		// Roman-numeral and digit prefixes both select the numbered book: "II Kings" gives 12 and
		// "1 John" gives 62.
		assertVerse(parse("II Kings 2:11"), 12, 2, 11, 0, 0);
	}

	@Test
	public void verseRangesWithinAndAcrossChapters() {
		BibleReference within = parse("Rom 5:1-5");
		assertVerse(within, 45, 5, 1, 5, 5);
		assertTrue(within.toDisplayString().endsWith("5:1-5"));
		assertTrue(parse(within.toDisplayString()).matches(within, false));

		BibleReference across = parse("Rom 8:28-9:2");
		assertVerse(across, 45, 8, 28, 9, 2);
		// The key form is book.chapter.verse-endChapter.endVerse, so Romans 8:28–9:2 becomes
		// 45.8.28-9.2.
		assertEquals("45.8.28-9.2", across.toKey());
		assertTrue(parse(across.toKey()).matches(across, false));
		assertTrue(parse(across.toDisplayString()).matches(across, false));
	}

	@Test
	public void chapterOnlyAndOneChapterBooks() {
		assertVerse(parse("Gen 1"), 1, 1, 0, 0, 0);
		// A one-chapter book takes the single number as the verse.
		assertVerse(parse("Jude 5"), 65, 1, 5, 0, 0);
	}

	@Test
	public void settingFormKeepsTheModule() {
		BibleReference ref = new BibleReference(19, 23, 1, "KJV");
		BibleReference back = parse(ref.toReferenceString());
		// The true flag is passed here, where the module name is set; the other round trips pass
		// false for references without one.
		assertTrue(back.matches(ref, true));
		assertEquals("KJV", back.moduleName);
	}

	@Test
	public void textWithoutReferenceGivesNoBook() {
		assertEquals(0, parse("Hello world").book);
		BibleReference ref = new BibleReference();
		// With the second argument true, text that continues past the reference leaves book at 0,
		// while the bare reference on the same object parses to 43.
		ref.parse("John 3:16 and more", true);
		assertEquals(0, ref.book);
		ref.parse("John 3:16", true);
		assertEquals(43, ref.book);
	}
}

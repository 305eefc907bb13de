/*
 * Checks BibleApp's Hebrew and Greek transliteration under the LATIN and HUNGARIAN settings, then
 * calls Transliterator directly for breathings and for the folding that load and loadStrong set
 * up. Each test gets a new BibleApp built while user.home points at a fresh temporary folder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.AppUtils;

/**
 * Transliteration in both schemes the menu offers, as BibleApp applies the setting: a Hebrew and
 * a Greek word, the rough breathing, and the search folding of accents and points.
 */
public class TransliteratorTest {

	/**
	 * The words are written as escapes so that the exact points and accents each test feeds in are
	 * fixed.
	 */
	private static final String SHALOM = "\u05e9\u05c1\u05b8\u05dc\u05d5\u05b9\u05dd";
	private static final String LOGOS = "\u03bb\u03cc\u03b3\u03bf\u03c2";
	private static final String MELEKH = "\u05de\u05b6\u05dc\u05b6\u05da";
	private static final String LEKHU = "\u05dc\u05b0\u05db\u05d5\u05bc";
	private static final String KOHEN = "\u05db\u05bc\u05b9\u05d4\u05b5\u05df";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private BibleApp app;

	@Before
	public void makeApp() {
		// This must come before the constructor, since a home set afterwards would not be seen by
		// anything the constructor does with it.
		System.setProperty("user.home", folder.getRoot().getPath());
		app = new BibleApp(null, new AppUtils(null));
	}

	private void scheme(String type) {
		app.sysProps.setValue("HEBREW_TRANSLITERATION_TYPE", type);
		app.sysProps.setValue("GREEK_TRANSLITERATION_TYPE", type);
		// The cache is cleared after both settings change, so a word converted under an earlier
		// scheme is not handed back.
		app.clearTransliterationCache();
	}

	@Test
	public void latinScheme() {
		scheme("LATIN");
		assertEquals("\u0161\u0101l\u00f4m", app.transliterateHebrew(SHALOM));
		assertEquals("logos", app.transliterateGreek(LOGOS));
	}

	/** In the Latin scheme, which splits b/v and p/f, a kaf without dagesh reads "kh" and one with it "k". */
	@Test
	public void latinSchemeSplitsKaf() {
		scheme("LATIN");
		assertEquals("melekh", app.transliterateHebrew(MELEKH));
		assertEquals("l\u0259kh\u00fb", app.transliterateHebrew(LEKHU));
		assertEquals("k\u014dh\u0113n", app.transliterateHebrew(KOHEN));
	}

	@Test
	public void hungarianScheme() {
		scheme("HUNGARIAN");
		assertEquals("s\u00e1l\u00f3m", app.transliterateHebrew(SHALOM));
		// Hungarian writes a final z after the s, logosz, where the Latin scheme gives logos.
		assertEquals("logosz", app.transliterateGreek(LOGOS));
	}

	@Test
	public void roughBreathingAndDiphthongs() {
		// No load or loadStrong call is made here, so greekToLatin and greekToHungarian are shown
		// to work without either table.
		Transliterator t = new Transliterator();
		assertEquals("hamartia", t.greekToLatin("\u1f01\u03bc\u03b1\u03c1\u03c4\u03af\u03b1"));
		assertEquals("rh\u0113ma", t.greekToLatin("\u1fe5\u1f75\u03bc\u03b1"));
		assertEquals("angelos", t.greekToLatin("\u1f04\u03b3\u03b3\u03b5\u03bb\u03bf\u03c2"));
		assertEquals("Autosz", t.greekToHungarian("\u0391\u1f50\u03c4\u03cc\u03c2"));
	}

	@Test
	public void searchFoldingDropsAccentsAndPoints() {
		Transliterator greek = new Transliterator();
		// The Greek word is checked after load() and the Hebrew one after loadStrong(), each on
		// its own Transliterator.
		greek.load();
		assertEquals("\u03bb\u03bf\u03b3\u03bf\u03c3", greek.transliterate(LOGOS));
		Transliterator hebrew = new Transliterator();
		hebrew.loadStrong();
		assertEquals("\u05e9\u05dc\u05d5\u05dd", hebrew.transliterate(SHALOM));
	}
}

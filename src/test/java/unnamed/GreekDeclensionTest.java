/*
 * Exercises GreekDeclension's two decline forms and describe, plus the static stripAccents. The
 * noun form takes lemma, part-of-speech prefix, case, number and gender; the verb form takes
 * lemma, tense, voice, mood, form, number and gender. Each returns the whole table as one string,
 * and the tests look for words and headings in it. A null limit leaves that dimension whole, and a
 * null lemma gives the model word's table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The Greek inflection tables of the Tools menu and the morphology tooltip: a noun is declined by
 * case and number, a limit on case, number or gender leaves the other forms out, a verb form is
 * conjugated by person and number (a participle by case), another word of the model's pattern
 * takes the model's endings, and a morphology code is spelled out part by part.
 */
public class GreekDeclensionTest {

	/**
	 * One instance serves every test; no test changes it.
	 */
	private final GreekDeclension greek = new GreekDeclension();

	@Test
	public void aNounMenuItemShowsTheWholeDeclension() {
		GreekNounSpec spec = new GreekNounSpec();
		// Only prefix and gender are set on the spec; its other fields go in unchanged.
		spec.prefix = "N-";
		spec.gender = "M";
		String table = greek.decline(spec.lemma, spec.prefix, spec.grammaticalCase, spec.number, spec.gender);
		assertTrue(table.contains("λόγος"));
		assertTrue(table.contains("λόγου"));
		assertTrue(table.contains("λόγοις"));
		assertTrue(table.contains("Vocative"));
		assertFalse("only the masculine noun", table.contains("γραφή"));
	}

	@Test
	public void aNounWithoutGenderShowsAllThreeGenders() {
		String table = greek.decline(null, "N-", null, null, null);
		assertTrue(table.contains("λόγος"));
		assertTrue(table.contains("γραφή"));
		assertTrue(table.contains("ἔργον"));
	}

	@Test
	public void caseNumberAndGenderLimitTheTable() {
		// T- with genitive, plural and feminine leaves the single form τῶν; singular, dative and
		// the Nominative heading must be gone.
		String table = greek.decline(null, "T-", "G", "P", "F");
		assertTrue(table.contains("τῶν"));
		assertFalse(table.contains("τῆς"));
		assertFalse(table.contains("ταῖς"));
		assertFalse(table.contains("Nominative"));
	}

	@Test
	public void aVerbMenuItemShowsPersonsByNumber() {
		GreekVerbSpec spec = new GreekVerbSpec();
		spec.tense = "A";
		spec.voice = "P";
		spec.mood = "I";
		String table = greek.decline(spec.lemma, spec.tense, spec.voice, spec.mood, spec.form, spec.number, spec.gender);
		assertTrue(table.contains("ἐλύθην"));
		assertTrue(table.contains("ἐλύθησαν"));
		assertTrue(table.contains("3rd person"));
	}

	@Test
	public void aParticipleItemShowsItsNominativeForms() {
		// Tense P, voice A, mood P with form N: the form fixes the participle's case, so only
		// nominative forms are listed.
		String table = greek.decline(null, "P", "A", "P", "N", null, null);
		assertTrue(table.contains("λύων"));
		assertTrue(table.contains("λύουσαι"));
		assertFalse("the form limits the case", table.contains("λύοντος"));
	}

	@Test
	public void theImperativeHasNoFirstPerson() {
		// Form 1 asks for the first person of the aorist active imperative, which has no form, so
		// the table shows a dash and not the second-person λῦσον.
		String table = greek.decline(null, "A", "A", "M", "1", null, null);
		assertFalse(table.contains("λῦσον"));
		assertTrue(table.contains("-"));
	}

	@Test
	public void anotherWordTakesTheModelEndings() {
		// For another verb, the future active indicative plural puts the model's endings on its
		// stem without accents; (ν) marks the movable nu.
		String table = greek.decline("πιστεύω", "F", "A", "I", null, "P", null);
		assertTrue(table.contains("πιστευσομεν"));
		assertTrue(table.contains("πιστευσουσι(ν)"));
		String noun = greek.decline("ἄνθρωπος", "N-", "G", "S", "M");
		assertTrue(noun.contains("ανθρωπου"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void aFormWithoutTableIsRefused() {
		// This combination has no table, so decline throws IllegalArgumentException.
		greek.decline(null, "L", "A", "O", null, null, null);
	}

	@Test
	public void morphologyCodesAreSpelledOut() {
		// describe spells out each group of the code in order, e.g. V-PAI-3S as Verb, Present,
		// Active, Indicative, 3rd person, Singular; endsWith leaves room for text before the
		// spelled-out part.
		String verb = greek.describe("V-PAI-3S");
		assertTrue(verb.contains("Verb, Present, Active, Indicative, 3rd person, Singular"));
		assertTrue(greek.describe("N-GPF").endsWith("Noun, Genitive, Plural, Feminine"));
		assertTrue(greek.describe("P-1NS").endsWith("Personal pronoun, 1st person, Nominative, Singular"));
		assertTrue(greek.describe("V-2AAP-NSM").endsWith("Verb, Second, Aorist, Active, Participle, Nominative, Singular, Masculine"));
		assertTrue(greek.describe("N-PRI").endsWith("Noun, Proper name, indeclinable"));
	}

	@Test
	public void accentsAreDroppedButTheIotaSubscriptStays() {
		// ό loses its accent, and ῳ, which carries none, keeps its iota subscript.
		assertEquals("λογῳ", GreekDeclension.stripAccents("λόγῳ"));
	}
}

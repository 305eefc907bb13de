package unnamed;

/**
 * What a "Greek inflection" menu item conjugates for a verb: tense, voice and mood by their
 * morphology code letters and, when set, the form (the person of a finite verb or the case of a
 * participle), the word, number and gender the table is limited to. A field left null means all
 * of them.
 */
public final class GreekVerbSpec
{
	public String tense;
	public String voice;
	public String mood;
	public String form;
	public String lemma;
	public String number;
	public String gender;
}

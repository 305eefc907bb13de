package unnamed;

/**
 * What a "Greek inflection" menu item declines for a noun, adjective, article or pronoun: the
 * morphology code prefix of the part of speech ("N-", "A-", "T-", "P-", "R-") and, when set, the
 * word, case, number and gender the table is limited to. A field left null means all of them.
 */
public final class GreekNounSpec
{
	public String prefix;
	public String gender;
	public String lemma;
	public String grammaticalCase;
	public String number;
}

package unnamed;

import java.text.Normalizer;
import java.util.HashMap;

import app2.AppUtils;

/**
 * Greek inflection by the morphology codes the Bible modules carry (e.g. "N-NSM", "V-PAI-3S",
 * "P-1GS"): {@link #describe} spells a code out for the word tooltip, and the two {@code decline}
 * methods build the inflection table the "Greek inflection" menu shows, for a part of speech or
 * a verb form, from the model word of each paradigm or from the given word by its stem.
 */
public final class GreekDeclension
{
	private static final String[] CASES = { "N", "G", "D", "A", "V" };
	private static final String[] CASE_NAMES = { "Nominative", "Genitive", "Dative", "Accusative", "Vocative" };
	private static final String[] NUMBERS = { "S", "P" };
	private static final String[] NUMBER_NAMES = { "Singular", "Plural" };
	private static final String[] GENDERS = { "M", "F", "N" };
	private static final String[] GENDER_NAMES = { "Masculine", "Feminine", "Neuter" };
	private static final String[] PERSON_NAMES = { "1st person", "2nd person", "3rd person" };

	/**
	 * One paradigm of a declined word. The rows follow {@code cases}; each row holds the singular
	 * forms of every column, then the plural ones. The stem and ending (unaccented) let another
	 * word of the same pattern take the model word's place; closed words (article, pronouns)
	 * have none.
	 */
	private static final class Paradigm
	{
		String lemma;
		String stem;
		String ending;
		String[] cases;
		String[] columnNames;
		String[] columnGenders;
		String[][] forms;

		Paradigm(String lemma, String stem, String ending, String[] cases, String[] columnNames, String[] columnGenders, String[][] forms)
		{
			this.lemma = lemma;
			this.stem = stem;
			this.ending = ending;
			this.cases = cases;
			this.columnNames = columnNames;
			this.columnGenders = columnGenders;
			this.forms = forms;
		}
	}

	private static final String[] FOUR_CASES = { "N", "G", "D", "A" };
	private static final String[] THREE_GENDERS = { "Masculine", "Feminine", "Neuter" };

	/** Nominal paradigms by code prefix, nouns by prefix and gender ("N-M"). */
	private final HashMap nominals = new HashMap();
	/** Finite verb forms (1S 2S 3S 1P 2P 3P) and infinitives by tense, voice and mood ("PAI"). */
	private final HashMap verbs = new HashMap();
	/** Participles by tense, voice and mood ("PAP"). */
	private final HashMap participles = new HashMap();

	public GreekDeclension()
	{
		nominals.put("T-", new Paradigm("ὁ, ἡ, τό", null, null, FOUR_CASES, THREE_GENDERS, GENDERS, new String[][] {
			{ "ὁ", "ἡ", "τό", "οἱ", "αἱ", "τά" },
			{ "τοῦ", "τῆς", "τοῦ", "τῶν", "τῶν", "τῶν" },
			{ "τῷ", "τῇ", "τῷ", "τοῖς", "ταῖς", "τοῖς" },
			{ "τόν", "τήν", "τό", "τούς", "τάς", "τά" } }));
		nominals.put("R-", new Paradigm("ὅς, ἥ, ὅ", null, null, FOUR_CASES, THREE_GENDERS, GENDERS, new String[][] {
			{ "ὅς", "ἥ", "ὅ", "οἵ", "αἵ", "ἅ" },
			{ "οὗ", "ἧς", "οὗ", "ὧν", "ὧν", "ὧν" },
			{ "ᾧ", "ᾗ", "ᾧ", "οἷς", "αἷς", "οἷς" },
			{ "ὅν", "ἥν", "ὅ", "οὕς", "ἅς", "ἅ" } }));
		nominals.put("P-", new Paradigm("ἐγώ, σύ, αὐτός", null, null, FOUR_CASES,
			new String[] { "1st person", "2nd person", "3rd person Masculine", "3rd person Feminine", "3rd person Neuter" },
			new String[] { null, null, "M", "F", "N" }, new String[][] {
			{ "ἐγώ", "σύ", "αὐτός", "αὐτή", "αὐτό", "ἡμεῖς", "ὑμεῖς", "αὐτοί", "αὐταί", "αὐτά" },
			{ "ἐμοῦ, μου", "σοῦ, σου", "αὐτοῦ", "αὐτῆς", "αὐτοῦ", "ἡμῶν", "ὑμῶν", "αὐτῶν", "αὐτῶν", "αὐτῶν" },
			{ "ἐμοί, μοι", "σοί, σοι", "αὐτῷ", "αὐτῇ", "αὐτῷ", "ἡμῖν", "ὑμῖν", "αὐτοῖς", "αὐταῖς", "αὐτοῖς" },
			{ "ἐμέ, με", "σέ, σε", "αὐτόν", "αὐτήν", "αὐτό", "ἡμᾶς", "ὑμᾶς", "αὐτούς", "αὐτάς", "αὐτά" } }));
		nominals.put("A-", new Paradigm("ἀγαθός, ἀγαθή, ἀγαθόν", "αγαθ", "ος", CASES, THREE_GENDERS, GENDERS, new String[][] {
			{ "ἀγαθός", "ἀγαθή", "ἀγαθόν", "ἀγαθοί", "ἀγαθαί", "ἀγαθά" },
			{ "ἀγαθοῦ", "ἀγαθῆς", "ἀγαθοῦ", "ἀγαθῶν", "ἀγαθῶν", "ἀγαθῶν" },
			{ "ἀγαθῷ", "ἀγαθῇ", "ἀγαθῷ", "ἀγαθοῖς", "ἀγαθαῖς", "ἀγαθοῖς" },
			{ "ἀγαθόν", "ἀγαθήν", "ἀγαθόν", "ἀγαθούς", "ἀγαθάς", "ἀγαθά" },
			{ "ἀγαθέ", "ἀγαθή", "ἀγαθόν", "ἀγαθοί", "ἀγαθαί", "ἀγαθά" } }));
		nominals.put("N-M", new Paradigm("λόγος", "λογ", "ος", CASES, new String[] { "Masculine" }, new String[] { "M" }, new String[][] {
			{ "λόγος", "λόγοι" }, { "λόγου", "λόγων" }, { "λόγῳ", "λόγοις" }, { "λόγον", "λόγους" }, { "λόγε", "λόγοι" } }));
		nominals.put("N-F", new Paradigm("γραφή", "γραφ", "η", CASES, new String[] { "Feminine" }, new String[] { "F" }, new String[][] {
			{ "γραφή", "γραφαί" }, { "γραφῆς", "γραφῶν" }, { "γραφῇ", "γραφαῖς" }, { "γραφήν", "γραφάς" }, { "γραφή", "γραφαί" } }));
		nominals.put("N-N", new Paradigm("ἔργον", "εργ", "ον", CASES, new String[] { "Neuter" }, new String[] { "N" }, new String[][] {
			{ "ἔργον", "ἔργα" }, { "ἔργου", "ἔργων" }, { "ἔργῳ", "ἔργοις" }, { "ἔργον", "ἔργα" }, { "ἔργον", "ἔργα" } }));

		verbs.put("PAI", new String[] { "λύω", "λύεις", "λύει", "λύομεν", "λύετε", "λύουσι(ν)" });
		verbs.put("IAI", new String[] { "ἔλυον", "ἔλυες", "ἔλυε(ν)", "ἐλύομεν", "ἐλύετε", "ἔλυον" });
		verbs.put("PAS", new String[] { "λύω", "λύῃς", "λύῃ", "λύωμεν", "λύητε", "λύωσι(ν)" });
		verbs.put("FAI", new String[] { "λύσω", "λύσεις", "λύσει", "λύσομεν", "λύσετε", "λύσουσι(ν)" });
		verbs.put("AAI", new String[] { "ἔλυσα", "ἔλυσας", "ἔλυσε(ν)", "ἐλύσαμεν", "ἐλύσατε", "ἔλυσαν" });
		verbs.put("AAS", new String[] { "λύσω", "λύσῃς", "λύσῃ", "λύσωμεν", "λύσητε", "λύσωσι(ν)" });
		verbs.put("AAM", new String[] { null, "λῦσον", "λυσάτω", null, "λύσατε", "λυσάτωσαν" });
		verbs.put("RAI", new String[] { "λέλυκα", "λέλυκας", "λέλυκε(ν)", "λελύκαμεν", "λελύκατε", "λελύκασι(ν)" });
		verbs.put("AMI", new String[] { "ἐλυσάμην", "ἐλύσω", "ἐλύσατο", "ἐλυσάμεθα", "ἐλύσασθε", "ἐλύσαντο" });
		verbs.put("RPI", new String[] { "λέλυμαι", "λέλυσαι", "λέλυται", "λελύμεθα", "λέλυσθε", "λέλυνται" });
		verbs.put("PPI", new String[] { "λύομαι", "λύῃ", "λύεται", "λυόμεθα", "λύεσθε", "λύονται" });
		verbs.put("API", new String[] { "ἐλύθην", "ἐλύθης", "ἐλύθη", "ἐλύθημεν", "ἐλύθητε", "ἐλύθησαν" });
		verbs.put("APS", new String[] { "λυθῶ", "λυθῇς", "λυθῇ", "λυθῶμεν", "λυθῆτε", "λυθῶσι(ν)" });
		verbs.put("PAN", new String[] { "λύειν" });
		verbs.put("AAN", new String[] { "λῦσαι" });
		verbs.put("PPN", new String[] { "λύεσθαι" });
		verbs.put("APN", new String[] { "λυθῆναι" });

		participles.put("PAP", new Paradigm("λύων, λύουσα, λῦον", "λυ", "ω", FOUR_CASES, THREE_GENDERS, GENDERS, new String[][] {
			{ "λύων", "λύουσα", "λῦον", "λύοντες", "λύουσαι", "λύοντα" },
			{ "λύοντος", "λυούσης", "λύοντος", "λυόντων", "λυουσῶν", "λυόντων" },
			{ "λύοντι", "λυούσῃ", "λύοντι", "λύουσι(ν)", "λυούσαις", "λύουσι(ν)" },
			{ "λύοντα", "λύουσαν", "λῦον", "λύοντας", "λυούσας", "λύοντα" } }));
		participles.put("AAP", new Paradigm("λύσας, λύσασα, λῦσαν", "λυ", "ω", FOUR_CASES, THREE_GENDERS, GENDERS, new String[][] {
			{ "λύσας", "λύσασα", "λῦσαν", "λύσαντες", "λύσασαι", "λύσαντα" },
			{ "λύσαντος", "λυσάσης", "λύσαντος", "λυσάντων", "λυσασῶν", "λυσάντων" },
			{ "λύσαντι", "λυσάσῃ", "λύσαντι", "λύσασι(ν)", "λυσάσαις", "λύσασι(ν)" },
			{ "λύσαντα", "λύσασαν", "λῦσαν", "λύσαντας", "λυσάσας", "λύσαντα" } }));
		participles.put("RPP", new Paradigm("λελυμένος, λελυμένη, λελυμένον", "λυ", "ω", FOUR_CASES, THREE_GENDERS, GENDERS, new String[][] {
			{ "λελυμένος", "λελυμένη", "λελυμένον", "λελυμένοι", "λελυμέναι", "λελυμένα" },
			{ "λελυμένου", "λελυμένης", "λελυμένου", "λελυμένων", "λελυμένων", "λελυμένων" },
			{ "λελυμένῳ", "λελυμένῃ", "λελυμένῳ", "λελυμένοις", "λελυμέναις", "λελυμένοις" },
			{ "λελυμένον", "λελυμένην", "λελυμένον", "λελυμένους", "λελυμένας", "λελυμένα" } }));
	}

	private static String translate(String text)
	{
		return AppUtils.FontSizer != null ? AppUtils.FontSizer.translate(text) : text;
	}

	/**
	 * The word without accents and breathings (the iota subscript stays).
	 */
	static String stripAccents(String word)
	{
		String decomposed = Normalizer.normalize(word, Normalizer.Form.NFD);
		return Normalizer.normalize(decomposed.replaceAll("[\\p{M}&&[^\\u0345]]", ""), Normalizer.Form.NFC);
	}

	/**
	 * A form of the model word, or, for another word of the same pattern, the model form with
	 * that word's stem in place of the model stem (unaccented).
	 */
	private static String inflect(String form, String lemma, String modelStem, String modelEnding)
	{
		if (form == null || AppUtils.isEmpty(lemma) || modelStem == null)
			return form;
		String stem = stripAccents(lemma.trim());
		if (stem.endsWith(modelEnding) && stem.length() > modelEnding.length())
			stem = stem.substring(0, stem.length() - modelEnding.length());
		String plain = stripAccents(form);
		int at = plain.indexOf(modelStem);
		if (at < 0)
			return plain;
		return plain.substring(0, at) + stem + plain.substring(at + modelStem.length());
	}

	private static int indexOf(String[] values, String value)
	{
		for (int i = 0; i < values.length; i++)
		{
			if (values[i].equals(value))
				return i;
		}
		return -1;
	}

	private static boolean matches(String filter, String value)
	{
		return AppUtils.isEmpty(filter) || value == null || filter.equalsIgnoreCase(value);
	}

	/**
	 * The table of one paradigm: a row per case, a column per number and column of the
	 * paradigm, limited to the given case, number and gender where they are set.
	 */
	private static String table(Paradigm paradigm, String lemma, String grammaticalCase, String number, String gender)
	{
		int columns = paradigm.columnNames.length;
		StringBuilder html = new StringBuilder();
		html.append("<b>").append(AppUtils.isEmpty(lemma) || paradigm.stem == null ? paradigm.lemma : lemma).append("</b><br>");
		html.append("<table border=\"1\" cellpadding=\"3\" cellspacing=\"0\"><tr><th></th>");
		for (int n = 0; n < NUMBERS.length; n++)
		{
			for (int c = 0; c < columns; c++)
			{
				if (matches(number, NUMBERS[n]) && matches(gender, paradigm.columnGenders[c]))
				{
					html.append("<th>").append(translate(NUMBER_NAMES[n]));
					if (columns > 1)
						html.append("<br>").append(translate(paradigm.columnNames[c]));
					html.append("</th>");
				}
			}
		}
		html.append("</tr>");
		for (int r = 0; r < paradigm.cases.length; r++)
		{
			if (!matches(grammaticalCase, paradigm.cases[r]))
				continue;
			html.append("<tr><th align=\"left\">").append(translate(CASE_NAMES[indexOf(CASES, paradigm.cases[r])])).append("</th>");
			for (int n = 0; n < NUMBERS.length; n++)
			{
				for (int c = 0; c < columns; c++)
				{
					if (matches(number, NUMBERS[n]) && matches(gender, paradigm.columnGenders[c]))
					{
						String form = inflect(paradigm.forms[r][n * columns + c], lemma, paradigm.stem, paradigm.ending);
						html.append("<td>").append(form == null ? "-" : form).append("</td>");
					}
				}
			}
			html.append("</tr>");
		}
		html.append("</table>");
		return html.toString();
	}

	/**
	 * The inflection table of a noun, adjective, article or pronoun, by its code prefix ("N-",
	 * "A-", "T-", "P-", "R-"); a noun without gender gets the tables of all three genders.
	 * Lemma, case, number and gender limit the table where they are set.
	 */
	public final String decline(String lemma, String prefix, String grammaticalCase, String number, String gender)
	{
		if ("N-".equals(prefix))
		{
			StringBuilder html = new StringBuilder();
			for (int g = 0; g < GENDERS.length; g++)
			{
				if (!matches(gender, GENDERS[g]))
					continue;
				if (html.length() > 0)
					html.append("<br>");
				html.append(table((Paradigm) nominals.get("N-" + GENDERS[g]), lemma, grammaticalCase, number, null));
			}
			return html.toString();
		}
		Paradigm paradigm = (Paradigm) nominals.get(prefix);
		if (paradigm == null)
			throw new IllegalArgumentException("No inflection table for " + prefix);
		return table(paradigm, lemma, grammaticalCase, number, gender);
	}

	/**
	 * The conjugation table of a verb form by tense, voice and mood letters (e.g. "A", "P", "I":
	 * aorist passive indicative): persons by number for a finite mood, the one form of an
	 * infinitive, or the declension of a participle. The form limits the person (finite) or the
	 * case (participle); lemma, number and gender limit the table where they are set.
	 */
	public final String decline(String lemma, String tense, String voice, String mood, String form, String number, String gender)
	{
		String key = tense + voice + mood;
		Paradigm participle = (Paradigm) participles.get(key);
		if (participle != null)
			return table(participle, lemma, form, number, gender);
		String[] forms = (String[]) verbs.get(key);
		if (forms == null)
			throw new IllegalArgumentException("No conjugation table for " + key);
		StringBuilder html = new StringBuilder();
		html.append("<b>").append(AppUtils.isEmpty(lemma) ? "λύω" : lemma).append("</b><br>");
		html.append("<table border=\"1\" cellpadding=\"3\" cellspacing=\"0\">");
		if (forms.length == 1)
		{
			html.append("<tr><td>").append(inflect(forms[0], lemma, "λυ", "ω")).append("</td></tr>");
		}
		else
		{
			html.append("<tr><th></th>");
			for (int n = 0; n < NUMBERS.length; n++)
			{
				if (matches(number, NUMBERS[n]))
					html.append("<th>").append(translate(NUMBER_NAMES[n])).append("</th>");
			}
			html.append("</tr>");
			for (int p = 0; p < 3; p++)
			{
				if (!matches(form, String.valueOf(p + 1)))
					continue;
				html.append("<tr><th align=\"left\">").append(translate(PERSON_NAMES[p])).append("</th>");
				for (int n = 0; n < NUMBERS.length; n++)
				{
					if (matches(number, NUMBERS[n]))
					{
						String word = inflect(forms[n * 3 + p], lemma, "λυ", "ω");
						html.append("<td>").append(word == null ? "-" : word).append("</td>");
					}
				}
				html.append("</tr>");
			}
		}
		html.append("</table>");
		return html.toString();
	}

	// ---- describing a morphology code

	private static final String[][] PARTS = {
		{ "N", "Noun" }, { "A", "Adjective" }, { "T", "Definite article" }, { "V", "Verb" },
		{ "P", "Personal pronoun" }, { "R", "Relative pronoun" }, { "C", "Reciprocal pronoun" },
		{ "D", "Demonstrative pronoun" }, { "K", "Correlative pronoun" }, { "I", "Interrogative pronoun" },
		{ "X", "Indefinite pronoun" }, { "Q", "Correlative or interrogative pronoun" },
		{ "F", "Reflexive pronoun" }, { "S", "Possessive pronoun" }, { "ADV", "Adverb" },
		{ "CONJ", "Conjunction" }, { "COND", "Conditional" }, { "PRT", "Particle" },
		{ "PREP", "Preposition" }, { "INJ", "Interjection" }, { "ARAM", "Aramaic" }, { "HEB", "Hebrew" } };
	private static final String[][] TENSES = {
		{ "P", "Present" }, { "I", "Imperfect" }, { "F", "Future" }, { "A", "Aorist" },
		{ "R", "Perfect" }, { "L", "Pluperfect" } };
	private static final String[][] VOICES = {
		{ "A", "Active" }, { "M", "Middle" }, { "P", "Passive" }, { "E", "Middle or passive" },
		{ "D", "Middle deponent" }, { "O", "Passive deponent" }, { "N", "Middle or passive deponent" },
		{ "Q", "Impersonal active" }, { "X", "No voice stated" } };
	private static final String[][] MOODS = {
		{ "I", "Indicative" }, { "S", "Subjunctive" }, { "O", "Optative" }, { "M", "Imperative" },
		{ "N", "Infinitive" }, { "P", "Participle" }, { "R", "Imperative participle" } };
	private static final String[][] INDECLINABLES = {
		{ "PRI", "Proper name, indeclinable" }, { "NUI", "Numeral, indeclinable" },
		{ "LI", "Letter, indeclinable" }, { "OI", "Other, indeclinable" } };

	private static String lookup(String[][] table, String code)
	{
		for (int i = 0; i < table.length; i++)
		{
			if (table[i][0].equals(code))
				return translate(table[i][1]);
		}
		return null;
	}

	/**
	 * Appends what a code part names: a person digit where there is one, then case, number and
	 * gender ("NSM", "1GS") or only the number after a person ("3S").
	 */
	private static void describeNominal(String part, StringBuilder out)
	{
		int i = 0;
		if (part.length() > 0 && part.charAt(0) >= '1' && part.charAt(0) <= '3')
		{
			out.append(", ").append(translate(PERSON_NAMES[part.charAt(0) - '1']));
			i++;
		}
		if (i < part.length() && indexOf(CASES, part.substring(i, i + 1)) >= 0)
		{
			out.append(", ").append(translate(CASE_NAMES[indexOf(CASES, part.substring(i, i + 1))]));
			i++;
		}
		if (i < part.length() && indexOf(NUMBERS, part.substring(i, i + 1)) >= 0)
		{
			out.append(", ").append(translate(NUMBER_NAMES[indexOf(NUMBERS, part.substring(i, i + 1))]));
			i++;
		}
		if (i < part.length() && indexOf(GENDERS, part.substring(i, i + 1)) >= 0)
		{
			out.append(", ").append(translate(GENDER_NAMES[indexOf(GENDERS, part.substring(i, i + 1))]));
			i++;
		}
		if (i < part.length())
			out.append(", ").append(part.substring(i));
	}

	/**
	 * The morphology code spelled out, e.g. "V-PAI-3S" gives "<b>V-PAI-3S</b>: Verb, Present,
	 * Active, Indicative, 3rd person, Singular". An unknown part is left as it is.
	 */
	public final String describe(String code)
	{
		StringBuilder out = new StringBuilder();
		out.append("<b>").append(code).append("</b>: ");
		String[] parts = code.trim().toUpperCase().split("-");
		String part = lookup(PARTS, parts[0]);
		out.append(part != null ? part : parts[0]);
		if ("V".equals(parts[0]) && parts.length > 1)
		{
			String tvm = parts[1];
			if (tvm.length() > 0 && tvm.charAt(0) == '2')
			{
				out.append(", ").append(translate("Second"));
				tvm = tvm.substring(1);
			}
			String[][][] tables = { TENSES, VOICES, MOODS };
			for (int i = 0; i < tvm.length() && i < tables.length; i++)
			{
				String name = lookup(tables[i], tvm.substring(i, i + 1));
				out.append(", ").append(name != null ? name : tvm.substring(i, i + 1));
			}
			for (int i = 2; i < parts.length; i++)
				describeNominal(parts[i], out);
		}
		else
		{
			for (int i = 1; i < parts.length; i++)
			{
				String indeclinable = lookup(INDECLINABLES, parts[i]);
				if (indeclinable != null)
					out.append(", ").append(indeclinable);
				else
					describeNominal(parts[i], out);
			}
		}
		return out.toString();
	}
}

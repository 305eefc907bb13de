package unnamed;

import app2.AppUtils;
import java.util.Date;

/**
 * Display metadata for one module. The fields are package-private, so other code in the unnamed
 * package reads and writes them directly. Implementing Cloneable lets Object.clone copy an
 * instance without throwing CloneNotSupportedException.
 */
public final class ModuleInfo implements Cloneable {
	/**
	 * Base for the image file names. Branches that set images build them as moduleName + ".jpg",
	 * so "Vulgate" gives "Vulgate.jpg". If the field is still null at that point, Java string
	 * concatenation gives "null.jpg".
	 */
	String moduleName;
	String copyright;
	/**
	 * Every branch below assigns the title, so a matched name always replaces whatever title the
	 * instance held before.
	 */
	String title;
	/**
	 * Each branch builds this text with +=, so anything already in the field stays in front of the
	 * new text. If the field is null when a branch runs, the result starts with the four
	 * characters "null", because Java concatenation turns a null reference into that text.
	 */
	String description2;
	/**
	 * A language tag stored as plain text. The values have different shapes, for example "en",
	 * "grc" and "x-E-PPK", so treat it as an opaque string, not a fixed-length code.
	 */
	String language;
	/**
	 * A size string with its unit, such as "3.4 MB", not a number. Reading it as a number means
	 * splitting off the unit first. Several branches never assign it, so after those it keeps its
	 * earlier value, or null on a fresh instance.
	 */
	String downloadSize;
	/**
	 * Only some branches assign this. The rest leave whatever the instance already held, which is
	 * null on a fresh instance.
	 */
	Date releaseDate;
	/**
	 * The branches below only ever set this to true and never back to false. On an instance that
	 * is loaded more than once, the flag stays true once any call has set it.
	 */
	boolean hasMorphology = false;
	/**
	 * Most branches assign a credit and use "" when none is given. The IndBaru branch never
	 * assigns it, so for that name the field keeps its previous value.
	 */
	String author2;
	/**
	 * Branches that assign coverImage assign iconName to the same string on the next line.
	 * Branches that skip both leave both unchanged.
	 */
	String coverImage;
	String iconName;

	/**
	 * Fills the fields for one module, chosen by an exact, case-sensitive match on name.
	 * Preconditions: name must be non-null, because name.equals throws NullPointerException
	 * otherwise. description2 should already hold a string (see its field). moduleName must be set
	 * before any branch that builds image names. A name that matches no branch leaves every field
	 * untouched here.
	 */
	private void loadBibleInfo(String name) {

		// Each test compares the whole string, so keys that share a prefix, such as "PorJFA-RA"
		// and "PorJFA-RA(Br)", "SweKarlXII" and "SweKarlXII1873", or "SpaRV", "SpaRVG" and
		// "SpaRV1909", cannot catch each other. Branch order therefore does not change the result.
		// A new key that repeats an existing one is never reached, because the earlier branch
		// wins. A lookup runs up to one comparison per branch before it falls through.
		if (name.equals("Mal1865")) {
			this.title = "Malagasy Bible (1865)";
			// Branches without this line leave releaseDate as it was.
			this.releaseDate = AppUtils.date(2013, 5, 13);
			// The usual layout is a series of appended lines, each ending in "<br>", then a blank
			// "<br>", then the licence, text source and source lines. The text carries HTML tags,
			// and in HTML a bare newline counts only as whitespace. Line breaks that must show
			// therefore need the "<br>" tag.
			this.description2 += "La Bible Malagache<br>";
			this.description2 += " Malagasy Bible (1865)<br>";
			// This literal contains non-ASCII letters typed directly. They compile to the intended
			// characters only if javac reads the file in the encoding it was saved in. Other
			// branches write such letters as Unicode escapes, which do not depend on the file
			// encoding.
			this.description2 += " La premiere Bible malgache a été éditée en 1835, traduite par le missionnaire britannique David Griffith de la London Missionary Society. Elle a subi sa toute premiere correction entre 1865 et 1866.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			// Most branches use the label "Text source:", while many later ones write
			// "TextSource:" without a space. Code that searches description2 for this label has to
			// accept both spellings.
			this.description2 += "Text source: http://www.biblafrique.org/Malagasy/Bible/BibleMalagasyHtm-Bible.zip<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "mg";
			this.downloadSize = "4.0 MB";
			// The image name comes from the moduleName field, not from the name parameter. If the
			// two ever differ, the file name follows the field.
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "David Griffith";
		} else if (name.equals("ManxGaelic")) {
			this.title = "Manx Gaelic Scripture Portions";
			this.description2 += "Gaelic Scripture Portions (Manx Gaelic)<br>";
			this.description2 += " The Manx Gaelic Scripture portions were found at: http://www.gaelic-texts.example/menu.html#BIB.<br>";
			this.description2 += " They include Esther, Jonah, Matthew, Luke, and John. This looks like it has been scanned in, so there are probably a few spelling errors. Manx was spoken on the Isle of Man in Great Britain. The Ethnologue lists Manx as having no native speakers.<br>";
			this.description2 += " Courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "gv";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Manx Gaelic";
		} else if (name.equals("Montgomery")) {
			this.title = "Montgomery New Testament";
			this.description2 += "Montgomery New Testament (1924) by Helen Barrett Montgomery<br>";
			this.description2 += " This is the only modem speech translation of the New Testament produced by a woman. Helen Barrett Montgomery's translation is marked by a conversational style, with the text arranged into paragraphs.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "0.9 MB";
			this.author2 = "Helen Barrett Montgomery";
		} else if (name.equals("Murdock")) {
			this.title = "James Murdock's Translation of the Syriac Peshitta";
			this.description2 += "A Literal Translaiton from the Syriac Peshito Version.<br>";
			this.description2 += " BY JAMES MURCOCK, D.D.<br>";
			this.description2 += " Published 1852<br><br>";
			this.description2 += " See appendix file for additional information<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.peshito.com/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "0.8 MB";
			this.author2 = "James Murdock";
		} else if (name.equals("Noyes")) {
			this.title = "1869 Noyes Translation";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "A translation of the Greek New Testament of Tischendorf into English by George R. Noyes, originally published in 1869 by the American Unitarian Association. The Old Testament portion is limited to the books of Job through Malachi.<br><br>";
			this.description2 += " In most Bible texts, italics are used to indicate words supplied by the translator. In this translation italics are instead used to indicate emphasis. Explanatory comments provided by the translator as well as readings with limited manuscript evidence are enclosed in square brackets \"[ ]\".<br><br>";
			this.description2 += " The reader will note that in the middle of many verses words are capitalized which otherwise would be grammatically incorrect. Noyes used a \"poetic structure\" for many of his verses. Each line of the verse began with a capital. In restructuring these multi-line verses into single line verses the original capitalization was retained.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.zefania.de/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "1.9 MB";
			this.author2 = "George R. Noyes";
		} else if (name.equals("Norsk")) {
			this.title = "Norsk Bibelen";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "Norwagian Bible 1906 / 1930. Betha release. <br><br>";
			this.description2 += " Text scanned and proofed by H. Priebe and co-workers. ASCII files released for public use. Please report all errors you find in the text. <br><br>";
			this.description2 += " ASCII files processed for Online Bible by Stg. Publishare - Netherlands.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "no";
			this.downloadSize = "3.7 MB";
			this.author2 = "";
		} else if (name.equals("OSMHB")) {
			this.title = "Open Scriptures Morphological Hebrew Bible (morphology forthcoming)";
			this.releaseDate = AppUtils.date(2013, 4, 15);
			this.description2 += "This text is based on the Westminster Leningrad Codex, tagged with Strong's numbers, and maintained by OpenScriptures.org. OpenScriptures plans to add morphology tagging. To contribute to this effort or follow its progress, see http://beta.openscriptures.org/projects/project/morphhb/.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://github.com/openscriptures/morphhb/tree/master/wlc/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "he";
			this.downloadSize = "4.9 MB";
			this.author2 = "OpenScriptures.org";
			// One of the branches that marks a module as carrying morphology. The others are RST,
			// RWebster, SpaTDP, Tisch, TR, WHNU, Antoniades and SpaRV1909.
			this.hasMorphology = true;
		} else if (name.equals("Peshitta")) {
			this.title = "Syriac Peshitta";
			this.description2 += "The text is that published by the British and Foreign Bible Society in 1905<br>";
			this.description2 += " Public Domain<br>";
			this.description2 += " Courtesy John Richards http://www.stackpole.freeserve.co.uk/syriac/<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.stackpole.freeserve.co.uk/syriac/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "syr";
			this.downloadSize = "0.7 MB";
			this.author2 = "";
		} else if (name.equals("PolGdanska")) {
			this.title = "Polish Biblia Gdanska (1881)";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "1881 Biblia Gdanska<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.biblia.elblag.net/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "pl";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("PotLykins")) {
			this.title = "1833 Potawatomi Matthew and Acts";
			this.description2 += "1833 Potawatomi Matthew and Acts, Lykins translation<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://unbound.bible.edu/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "pot";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("RKJNT")) {
			this.title = "Revised King James New Testament";
			this.description2 += "Revised King James New Testament, 2000 Edition, edited by Brad Haugaard.<br>";
			this.description2 += " Welcome to the 2000 edition of the Revised King James New Testament! As in the 1998 edition, I've tried to maintain the feel of the King James Version, frequently using British spellings, and including much of the KJV syntax and even some antiquated words. I've used the masculine in the old, gender-inclusive sense. Brackets [ ] enclose passages that are generally omitted in modern translations. The RKJ New Testament was developed using various modern translations. I did not return to the original languages in developing it.<br>";
			this.description2 += " The only change to the 2000 edition is that I've included - marked by brackets - virtually all passages and words from the King James Version that are generally omitted in modern translations. The 1998 version included only more notable passages.<br>";
			this.description2 += " Since one of my goals was to make a modern translation of the New Testament widely and inexpensively available, I am placing the 2000 version of the Revised King James New Testament in the public domain. I make no copyright claim for it. You are only answerable to God for how you use it.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.geocities.com/Athens/Agora/7719/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "0.8 MB";
			this.author2 = "Brad Haugaard";
		} else if (name.equals("RNKJV")) {
			this.title = "Restored Name King James Version";
			this.releaseDate = AppUtils.date(2013, 4, 15);
			this.description2 += "Restored Name King James Version<br>";
			this.description2 += " The RNKJV uses the KJV but restores the names of God to their original forms.  For example, where the KJV renders yod-he-vav-he (YWHW) \"the LORD\", the RNKJV renders it yod-he-vav-he.  Similarly, other Hebrew names like \"Elohim\" (God/Mighty One(s)) are left in their Hebrew form.  The Greek work \"Iesous\" (Jesus) is also restored to its Hebrew/Aramaic form: \"Yahushua\".<br>";
			this.description2 += "<br>";
			this.description2 += " Visit http://www.eliyah.com/ for more information.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.eliyah.com/Scripture/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.5 MB";
			this.author2 = "";
		} else if (name.equals("RomCor")) {
			this.title = "Romanian Cornilescu Version";
			this.description2 += "Cornilescu Version of the Romanian Bible<br>";
			this.description2 += " Copyright Status - Unknown<br>";
			this.description2 += " Publisher - Unknown<br>";
			this.description2 += "<br>";
			// Like several other branches, this one writes no "Distribution license:" line. Code
			// reading description2 cannot count on that line being present.
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "ro";
			this.downloadSize = "3.5 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Dumitru Cornilescu";
		} else if (name.equals("Rotherham")) {
			this.title = "The Emphasized Bible by J. B. Rotherham";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The Bible text designated Rotherham is from The Emphasized Bible by J.B.  Rotherham, originally published by Samuel Bagster and Sons in 1902. The electronic text is by Tom Becker, Box 100, Anytown, CA 00000.<br>";
			this.description2 += " Comparisons made against printed edition at the Internet Archive: http://www.archive.org/search.php?query=creator%3A%22Rotherham%2C%20Joseph%20Bryant%2C%201828-1910%22<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.8 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "J. B. Rotherham";
		} else if (name.equals("RST")) {
			this.title = "Russian Synodal Translation";
			this.description2 += "1876 Russian Synodal Translation<br>";
			this.description2 += " The electronic edition comes from Sergej A. Fedosov's Slavic Bible for Windows (http://come.to/sbible)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: Slavic Bible http://come.to/sbible<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "ru";
			this.downloadSize = "5.1 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
			this.hasMorphology = true;
		} else if (name.equals("RusMakarij")) {
			this.title = "The Pentateuch of Moses in Russian";
			this.description2 += "The Pentateuch of Moses in Russian (archimandrite Makarij translation) or 1825<br>";
			this.description2 += " The electronic edition comes from Sergej A. Fedosov's Slavic Bible for Windows (http://come.to/sbible)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: Slavic Bible http://come.to/sbible<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "ru";
			this.author2 = "";
		} else if (name.equals("RWebster")) {
			this.title = "Revised Webster Version (1833)";
			this.description2 += "Revised 1833 Webster Version with Strong's numbers<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "5.3 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
			this.hasMorphology = true;
		} else if (name.equals("ScotsGaelic")) {
			this.title = "Scots Gaelic Gospel of Mark";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "Gaelic Gospel of Mark (Scots Gaelic)<br>";
			this.description2 += " The Gospel of Mark in Gaelic is largely based on the Gospel of Mark in Ewen MacEachan's New Testament. The New Testament was produced in 1875 from a manuscript left by Father MacEachan. Archaic language has been replaced by modern words and idioms. We found the Gospel of Mark in Gaelic at: http://dialspace.dial.pipex.com/town/avenue/pa44/mkg1.htm<br>";
			this.description2 += " Courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://unbound.biola.edu/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "sco";
			this.downloadSize = "0.1 MB";
			this.author2 = "";
		} else if (name.equals("SpaRV")) {
			this.title = "Spanish Reina-Valera";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "1909 Spanish RV Bible.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "es";
			this.downloadSize = "3.5 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("SpaSEV")) {
			this.title = "Spanish Sagradas Escrituras Version Antigua (1569)";
			this.description2 += "Las 1569 Sagradas Escrituras Version Antigua<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "es";
			this.downloadSize = "3.3 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Sagradas Escrituras";
		} else if (name.equals("SpaTDP")) {
			this.title = "Spanish Traducción de dominio público (Mateo a Romanos)";
			this.releaseDate = AppUtils.date(2013, 4, 15);
			this.description2 += "Traducción de dominio público, abierta a mejoras de los Evangelios<br>";
			this.description2 += " Esta traducción se basa especialmente en la biblia World English Bible - WEB (http://www.ebible.org). Así como la biblia World English Bible, esta traducción y sus fuentes se liberan al dominio público. En particular están permitidos por siempre el uso ilimitado, la redistribución, reproducción y retransmisión por cualquier medio conocido o por conocer así como su modificación. Nosotros, los traductores, no ofrecemos garantía alguna, sólo quisiéramos hacer la voluntad de Dios (aunque no estamos seguros de estar haciéndola bien). Sin los conocimientos, ni autoridad que requiere una traducción de un texto inspirado por Dios, nos atrevimos a comenzar porque no habíamos encontrado una versión de este texto en espanol y de dominio público. Probablemente al traducir hemos introducido errores y eventualmente la versión en la que nos basamos también tenga (aunque hemos procurado comparar con otras traducciones). Quien movido por su fe en Jesús desee mejorar esta traducción está cordialmente invitados al grupo virtual evangelios-dp http://groups.yahoo.com/group/evangelios-dp Puede buscar actualizaciones o citar como fuente de la traducción: http://de.geocities.com/nuestroamigojesus/bdp Lo invitamos a difundir esta traducción, a mejorarla pero sobre todo a colaborar en la construcción del Reino de Dios que creemos se logra haciendo la voluntad de Dios, siguiendo a Jesús.<br><br>";
			this.description2 += " Via CVS, retrieved 2008-06-10<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://sourceforge.net/projects/structio/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "es";
			this.downloadSize = "0.8 MB";
			this.author2 = "";
			this.hasMorphology = true;
		} else if (name.equals("SpaVNT")) {
			this.title = "Spanish 1858 Reina Valera New Testament";
			// javac turns Unicode escapes into characters before it parses the source, even inside
			// string literals. An escape is therefore the same as typing the character. An escape
			// that stood for a quote or a line terminator would end or break the literal.
			this.description2 += "El NUEVO TESTAMENTO DE NUESTRO SE\u0143OR JESU-CRISTO<br>";
			this.description2 += " QUE CONTIENE LOS ESCRITOS EVANGÉLICOS Y APOSTÓLICOS ANTIGUA VERSION DE CIPRIANO DE VALERA REVISADA<br>";
			this.description2 += " Con arreglo al original griego.<br>";
			this.description2 += " MADRID SE HALLA EN EL DEPÓSITO CENTRAL DE LA SOCIEDAD BÍBLICA B. Y E.<br>";
			this.description2 += " Calle de Preciados, número 46. 1884 EL SANTO EVANGELIO DE NUESTRO SE\u0143OR JESU-CRISTO SEGUN SAN MATEO.<br><br>";
			this.description2 += "    Thank you to Bill Kincaid for making this work available.<br><br>";
			this.description2 += " This New Testament text (Valera 1858) was downloaded from The Word of God in Spanish: Valera 1909 web site. (http://www.valera-texts.example/word.html)  This text is not copyrighted, you are free to distribute it as you wish.  We only ask out of respect for the work we invested in bringing you this text (Finding, scanning, and proofing.), that you leave this notice and the following introduction ([see the file intro.rtf]) in any copies that you might make publish on the Internet.  If you have any questions or comments please contact: contact@valera-texts.example<br><br>";
			this.description2 += "  Este texto del Nuevo Testamento (Valera 1858) fue bajado del la pagina de web: La Palabra de Dios en Espa\u0144ol: Valera 1909. (http://www.valera-texts.example/word.html)  Este texto no tiene derechos reservados, puedes distribuirlo como quieres.  Solamente pedimos que por respeto del trabajo que invertimos en d\u00e1ndote este texto (Encontrando, escaneando, y corrigiendo.), que dejes esta noticia y la siguiente introducci\u00f3n (FILE: intro.rtf) en cualquier copia que publicas sobre el Internet.  Si tienes cualquier pregunta o comentario por favor escribe a: contact@valera-texts.example.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: Unbound Bible<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "es";
			this.downloadSize = "0.8 MB";
			this.author2 = "";
		} else if (name.equals("Swahili")) {
			this.title = "Swahili New Testament";
			this.description2 += "Public Domain<br>";
			this.description2 += " Swahili New Testament<br><br>";
			this.description2 += " PLEASE MAKE COPIES FOR YOUR FRIENDS, NO ROYALTY DUE.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "sw";
			this.downloadSize = "0.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Swe1917")) {
			this.title = "Swedish Bible (1917)";
			this.releaseDate = AppUtils.date(2013, 4, 15);
			this.description2 += "BIBELN eller DEN HELIGA SKRIFT<br>";
			this.description2 += " inneh\u013allande<br>";
			this.description2 += " NYA TESTAMENTETS KANONISKA BÖCKER<br>";
			this.description2 += " i överensstämmelse med den av<br>";
			this.description2 += " KONUNGEN \u0139R 1917<br>";
			this.description2 += " gillade och stadfästa översättningen<br>";
			this.description2 += " This is release 3.7 from Projekt Runeberg (http://www.lysator.liu.se/runeberg/) of the Bible. That release was made 1999-04-09. It contains the full text of the Bible, and all of it has been spell-checked.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "sv";
			this.downloadSize = "4.1 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("SweFolk1998")) {
			this.title = "Svenska Folkbibeln (1998)";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "SVENSKA FOLKBIBELN 98<br><br>";
			this.description2 += " Gamla testamentet, Copyright (C) 1998, Stiftelsen Svenska Folkbibeln, Stockholm<br>";
			this.description2 += " Nya testamentet, Copyright (C) 1996, 1998, Stiftelsen Svenska Folkbibeln, Stockholm, och Stiftelsen Biblicum, Ljungby<br><br>";
			this.description2 += " Stiftelsen Svenska Folkbibeln tillhandahåller sin översättning av Bibeln i elektronisk form utan kostnad. St\u00f6d oss gärna i vårt fortsatta arbete att förmedla Guds ord till Sverige - mer detaljer och diverse nedladdningar finner du på www.folkbibeln.com.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.description2 += "<br>";
			this.language = "sv";
			this.downloadSize = "3.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Stiftelsen Svenska Folkbibeln";
		} else if (name.equals("Tagalog")) {
			this.title = "Tagalog (John & James)";
			this.description2 += "The Gospel According to John<br>";
			this.description2 += " and the Epistle of James in Tagalog<br>";
			this.description2 += " Courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://unbound.biola.edu/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "tl";
			this.downloadSize = "0.1 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("TagAngBiblia")) {
			this.title = "Philippine Bible Society (1905)";
			this.description2 += "Philippine Bible Society (1905)<br>";
			this.description2 += " in Tagalog (national language of the Philippines)<br>";
			this.description2 += " Bible is reconized by its title (Ang Biblia) or (Ang Dating Biblia)<br>";
			this.description2 += " This Bible is now Public Domain.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: Typed from the Ang Biblia Tagalog by Richard & Dolores Long.<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "tl";
			this.downloadSize = "3.6 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Tisch")) {
			this.title = "Tischendorf's Eighth Edition GNT";
			this.description2 += "                    Tischendorf's 8th edition Greek New Testament<br>";
			this.description2 += "                    with morphological tags<br>";
			this.description2 += "                          Version 1.5<br>";
			this.description2 += "<br>";
			this.description2 += "           Based on G. Clint Yale's Tischendorf text<br>";
			this.description2 += "                and on Dr. Maurice A. Robinson's<br>";
			this.description2 += "                    Public Domain Westcott-Hort text<br>";
			this.description2 += "<br>";
			this.description2 += "                        Edited by Ulrik Petersen<br>";
			this.description2 += "<br>";
			this.description2 += "                     This text and its analysis are<br>";
			this.description2 += "                   in the Public Domain. Copy freely.<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "Introduction<br>";
			this.description2 += "============<br>";
			this.description2 += "<br>";
			this.description2 += "The present work is Tischendorf's 8th edition of the Greek New Testament, augmented with morphological tags, Strong's numbers, and lemmas.<br>";
			this.description2 += "<br>";
			this.description2 += "Even though I am designated as the editor, the bulk of the work in the preparation of this text was done by two other men, namely G. Clint Yale and Maurice A. Robinson.  Thus they deserve most of the credit for the existence of this work.  Clint Yale provided the base Tischendorf text, while Dr. Robinson provided a fully parsed and lemmatized Westcott-Hort text (with some errors that were mutually corrected in the preparation of this edition).  I heartily thank them both.<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "Preparation of the text<br>";
			this.description2 += "=======================<br>";
			this.description2 += "<br>";
			this.description2 += "Clint Yale has published two Tischendorf texts.  The first was published in the Public Domain on the Internet in 1997, and only contained the text -- without diacritics, punctuation, or apparatus. Mr. Yale's second Tischendorf text was published later, and contained both diacritics, punctuation, and Tischendorf's apparatus.<br>";
			this.description2 += "<br>";
			this.description2 += "The basis of the present work was originally Mr. Yale's Public Domain 1997 Tischendorf text, since most of the analysis was carried out using that text.  However, during the last stages of preparation of the text, Mr. Yale very graciously permitted me to distribute, in the Public Domain, an accentuated version based on his later Tischendorf, for which I am very grateful.  The Greek NT community owes him a debt of gratitude for this generosity.<br>";
			this.description2 += "<br>";
			this.description2 += "The text has been corrected (though not thoroughly checked) against a facsimile copy of Tischendorf.  The text thus mostly conforms with the printed Tischendorf.  Even in cases of clear typographical errors, the text has been retained as it was printed.  As Mr. Yale notes in the introduction to his later Tischendorf edition, the printed version was \"typographically challenged\".  Having dealt with the text in detail, I can only confirm Mr. Yale's judgment on this account.<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "Preparation of the analysis<br>";
			this.description2 += "===========================<br>";
			this.description2 += "<br>";
			this.description2 += "Westcott-Hort and Tischendorf's 8th edition share a large percentage of common text.  Therefore, the decision was made to base the morphological analysis and lemmatization on Dr. Robinson's Public Domain Westcott-Hort text.<br>";
			this.description2 += "<br>";
			this.description2 += "A computer program was written to port over as much as possible of Dr. Robinson's Westcott-Hort analysis, with manual analyses being added where necessary.  Only about 10740 words could not be ported over directly.  Of these, only about 900 words needed manual analyses, while about another 300 word-forms were merely differences in spelling.  An analytical lexicon totalling about 290 word-forms was developed for those forms which were peculiar to Tischendorf, or which needed other special attention.  For the rest, an analytical lexicon was constructed automatically from the Westcott-Hort text, which was then utilized in giving parses and Strong's numbers to forms which had a unique analysis in that lexicon.<br>";
			this.description2 += "<br>";
			this.description2 += "After the analysis was complete, numerous consistency-checks were made on the analysis.  Grammatical relations such as agreement were checked using the linguistic search engine \"Emdros\", with subsequent manual checking and correction of the cases where agreement had been broken by the process of porting the tags over from the Westcott-Hort text.<br>";
			this.description2 += "After this, all instances of ambiguity in either the lemma or the parsing of a word were checked, numbering about 1030.  In checking these instances, linguistic searches were again run in cases that were not attributable to genuine morphological ambiguity. If it turned out that there was a mistake, it was corrected, and the search was run again to ensure that the error was gone.  After that, searches were run on all individual parts of speech (except verbs and nouns), listing all unique forms, their Strong's number, and their lemma.<br>";
			this.description2 += "The surface forms were compared to the lemmas, and irregularities were weeded out.<br>";
			this.description2 += "<br>";
			this.description2 += "Whenever a word-form was found which seemed not to be correct Greek, it was checked against the facsimile, and corrected if necessary.<br>";
			this.description2 += "<br>";
			this.description2 += "Finally, all neuter nouns which were present either as nominative or accusative, but not both, were carefully checked to ensure that the correct case had been assigned.<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "Assignment of lemmas<br>";
			this.description2 += "====================<br>";
			this.description2 += "<br>";
			this.description2 += "Two lemmas are provided: One conforms to Strong's dictionary, while the other mostly conforms to Friberg, Friberg, and Miller's ANLEX. ANLEX represents more than a century's worth of additional scholarship compared to Strong's dictionary.  This and other factors entail that ANLEX has, in some respects, a more fine-grained lemma-division than Strong's.<br>";
			this.description2 += "<br>";
			this.description2 += "Now, the lemmas were added automatically, based solely on the assigned Strong's number.  Therefore, in a few cases, a distinction which ANLEX makes is lost, since it was not made by Strong.  One such example is H)=XOS which in ANLEX is two lemmas, one being masculine and the other being neuter.  In Strong's dictionary, there is only one lemma, hence only one number, and hence, since the lemmas are based on the Strong's number, the distinction is lost.<br>";
			this.description2 += "<br>";
			this.description2 += "The process was carried out with constant reference to a number of grammars and lexica, including BDAG, Thayer, Strong's, Abbott-Smith, Perschbacher, Liddell-Scott, and last, but not least, Friberg, Friberg and Miller's ANLEX.  Blass-Debrunner-Rehkopf and Blass-Debrunner-Funk were consulted on occasion, as were a number of introductory grammars.<br>";
			this.description2 += "<br>";
			this.description2 += "During the process described above, the editor had much pleasant interaction both with Professor Robinson and with Mr. Yale, resulting in mutual correction of our respective databases.  All remaining errors are, of course, my own responsibility.<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "Feedback<br>";
			this.description2 += "========<br>";
			this.description2 += "<br>";
			this.description2 += "The editor welcomes feedback and suggestions for improvement.  He can be reached via electronic mail:<br>";
			this.description2 += "<br>";
			this.description2 += "editor<write-the-sign>mail.example<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "Website<br>";
			this.description2 += "=======<br>";
			this.description2 += "<br>";
			this.description2 += "This text has a website:<br>";
			this.description2 += "<br>";
			this.description2 += "http://morphgnt.org/projects/tischendorf<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "Ulrik Petersen<br>";
			this.description2 += "Aalborg, March 2006<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "<br>";
			this.description2 += "(Import info: Omitted verse versions: JOH 7:53; JOH 8:1-JOH 8:4; JOH 8:5-JOH 8:11)<br>";
			this.description2 += "<br>";
			// This branch ends with a source line pointing to the text's own project page and has
			// no "Distribution license:" line.
			this.description2 += "Source: http://morphgnt.org/projects/tischendorf<br>";
			this.language = "grc";
			this.downloadSize = "1.8 MB";
			this.author2 = "Tischendorf";
			this.hasMorphology = true;
		} else if (name.equals("TNT")) {
			this.title = "Tregelles' Greek New Testament";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The Greek New Testament,<br>";
			this.description2 += " Edited from Ancient Authorities, with their<br>";
			this.description2 += " Various Readings in Full,<br>";
			this.description2 += " and the<br>";
			this.description2 += " Latin Version of Jerome,<br>";
			this.description2 += " by Samuel Prideaux Tregelles, LL.D.<br><br>";
			this.description2 += " London.<br>";
			this.description2 += " Samuel Bagster and Sons: Paternoster Row.<br>";
			this.description2 += " C. J. Stewart: King William Street, West Strand.<br>";
			this.description2 += " 1857-1879.<br><br>";
			this.description2 += " Transcription of TNT and TNT2<br>";
			this.description2 += " edited by Dirk Jongkind,<br><br>";
			this.description2 += " in collaboration with Julie Woodson,<br>";
			this.description2 += " Natacha Pfister, and Robert Crellin.<br><br>";
			this.description2 += " Consultant editor: P.J. Williams<br><br>";
			this.description2 += " Tyndale House, Cambridge<br>";
			this.description2 += " 2009.<br><br>";
			this.description2 += " This module incorporates both the transcribed edition (TNT) and the corrected edition (TNT2) from http://www.tyndalehouse.com/tregelles/. The primary readings represent the corrected edition; the secondary readings represent the transcription.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Creative Commons: by-nc-sa<br>";
			this.description2 += "Text source: http://www.tyndalehouse.com/tregelles/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "grc";
			this.downloadSize = "1.0 MB";
			this.author2 = "Samuel Prideaux Tregelles";
		} else if (name.equals("TR")) {
			this.title = "Textus Receptus (1550/1894)";
			this.releaseDate = AppUtils.date(2012, 7, 27);
			this.description2 += "The Textus Receptus with complete parsing information for all Greek words; base text is Stephens 1550, with variants of Scrivener 1894.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.b.y.z.t.x.t.com (removed)<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "grc";
			this.downloadSize = "1.9 MB";
			this.author2 = "Stephens, Scrivener";
			this.hasMorphology = true;
		} else if (name.equals("Tyndale")) {
			this.title = "William Tyndale Bible (1525/1530)";
			this.description2 += "William Tyndale's 1525 New Testament and 1530 Pentateuch.<br><br>";
			this.description2 += " This electronic edition contains only Genesis, the Gospels, Acts, Romans, 1st Corinthians, Hebrews, and Revelation from Tyndale's Bible.  Thanks to Sergej Fedosov of the Slavic Bible (http://sbible.boom.ru) for providing this excellent work.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: Slavic Bible<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "1.0 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "William Tyndale";
		} else if (name.equals("Twenty")) {
			this.title = "Twentieth Century New Testament";
			this.description2 += "This translation had its origin in the discovery that the English of the Authorized Version, though valued by the more educated reader for its antique charm, is in many passages difficult for those who are less educated, or is even unintelligible to them. The retention, too, of a form of English no longer in common use gives the impression that the contents of the Bible have little to do with life of our own day. The Greek used by the New Testament writers was not the Classical Greek of some centuries before, but the form of the language then spoken.<br><br>";
			this.description2 += " The constant effort of the translators was to exclude all words and phrases not used in current English. However, an older phraseology was used in rendering poetical passages and quotations from the Old Testament and in the language of prayer.<br><br>";
			this.description2 += " The Authorized Version came from several versions going back to Tyndale, Wycliffe, and a Latin version. This version is not a revision of an older one, but was made directly from the Greek. It is not a paraphrase and is more than a literal translation. Emphasis was placed on every word.<br><br>";
			this.description2 += " The text of Westcott and Hort was followed. This is considered the purest Greek text and the last and best of the Greek New Testament. The usual grouping of the books was kept, but in chronological order in each group.<br><br>";
			this.description2 += " Fleming H. Revell Company (1904)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "0.9 MB";
			this.author2 = "";
		} else if (name.equals("Ukrainian")) {
			this.title = "Ukrainian Bible";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "---<br>";
			this.description2 += "<br>";
			this.description2 += "Source: http://bibledatabase.org/<br>";
			this.language = "uk";
			this.downloadSize = "3.5 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Uma")) {
			this.title = "Uma New Testament";
			this.description2 += "The New Testament in Uma<br>";
			this.description2 += " Central Sulawesi, Indonesia<br>";
			this.description2 += " Copyright (c) 1996<br>";
			this.description2 += " Wycliffe Bible Translators<br>";
			this.description2 += " Released for non-profit scholarly and personal use.<br>";
			this.description2 += " Not to be sold for profit.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Free non-commercial distribution<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "x-E-PPK";
			this.downloadSize = "1.1 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Wycliffe Bible Translators";
		} else if (name.equals("UKJV")) {
			this.title = "Updated King James Version";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The UPDATED King James Version (UKJV)<br>";
			this.description2 += " Freely distributable. Public Domain. True to the Authorized Version. Updated for modern reading using today's computing technology. Completed on 25th December, 2000. A Christmas gift to the world.<br>";
			this.description2 += " This translation/update is in the Public Domain, so feel free to copy, publish, and use it. No permission in whatsoever form is needed. You already have 100% permission to publish, copy, and distribute the Updated King James Version (UKJV) as much as you want to in any form. However the author of \"Translator\" requests that the following be observed: -<br>";
			this.description2 += " i) A credit line with the following words \"I love Jesus (UKJV).\" To be stated in the copyright page of the work that involves the UKJV.<br>";
			this.description2 += " ii) No modifications to the UKJV, this does NOT include typographical corrections or adding of studies notes, comments and layouts modifications, which are essential to any publications. However NO addition of footnotes that indicates the preference of other manuscripts superiority in any form are allowed, e.g. \"Most reliable manuscripts does not have so and so\", \"The verse x-x are not found in Vaticanus/Sinaiticus\" etc.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.geocities.com/updatedkjv/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.6 MB";
			this.author2 = "";
		} else if (name.equals("UMGreek")) {
			this.title = "Unaccented Modern Greek Text";
			this.description2 += "Unaccented Modern Greek Text<br>";
			this.description2 += " Copyright Status Unknown<br>";
			this.description2 += "<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "el";
			this.downloadSize = "3.4 MB";
			this.author2 = "";
		} else if (name.equals("Viet")) {
			this.title = "Vietnamese Bible (1934)";
			this.description2 += "Kinh Thánh Tie^'ng Vie^.t<br>";
			this.description2 += " The 1934 Vietnamese Bible<br>";
			this.description2 += " Published without a copyright statement.<br>";
			this.description2 += " The Bible Text is PUBLIC DOMAIN<br><br>";
			this.description2 += " Text supplied by Mr. An Pham of Hollywood, Florida<br><br>";
			this.description2 += " 1.4 - Modifications by Minh Tran (minh.tran@mail.example)<br>";
			this.description2 += " If you find any more errors, drop me an email :)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://unbound.biola.edu/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "vi";
			this.downloadSize = "3.8 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Vulgate")) {
			this.title = "Latin Vulgate";
			this.description2 += "Jerome's A.D. 405 Biblia Sacra Vulgata Latina (Latin Vulgate)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://unbound.biola.edu/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "la";
			this.downloadSize = "2.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Webster")) {
			this.title = "Webster Bible Webster Bible";
			this.description2 += "THE HOLY BIBLE,<br>";
			this.description2 += " CONTAINING THE OLD AND NEW TESTAMENTS,<br>";
			this.description2 += " IN THE COMMON VERSION.<br>";
			this.description2 += " WITH AMENDMENTS OF THE LANGUAGE,<br>";
			this.description2 += " BY NOAH WEBSTER, LL. D.<br><br>";
			this.description2 += " -------------<br>";
			this.description2 += " NEW HAVEN:<br>";
			this.description2 += " PUBLISHED BY DURRIE & PECK. <br>";
			this.description2 += " Sold by HEZEKIAH HOWE & CO., and A. H. MALTBY, New Haven;<br>";
			this.description2 += " and by N.&J. WHITE, New York.<br><br>";
			this.description2 += " ------<br>";
			this.description2 += " 1833<br><br>";
			this.description2 += " Webster Bible Electronic Format.<br>";
			this.description2 += " PUBLIC DOMAIN<br><br>";
			this.description2 += " February 1992<br><br>";
			this.description2 += " Beginning in July of 1991 the task of placing the Webster Bible text in electronic format began.  The original purpose was to provide Larry Pierce, who produces the On-Line Bible program, with a more modern *public domain* text, similar in content and style to the AV but with a grammar that would provide better comprehension in todays English.<br><br>";
			this.description2 += " I plan on maintaining an accurate copy of the Webster text.  Anyone finding an error should contact me; Anyone desiring to obtain the latest, most correct text, can find it on the Bible Foundation BBS, or can contact me in the following methods:<br>";
			this.description2 += "     Internet            webster.text@mail.example<br>";
			this.description2 += "  Home phone      555-0100<br>";
			this.description2 += "  Address       Daniel Hart<br>";
			this.description2 += "                 100 Example Street<br>";
			this.description2 += "              Anytown, 00000<br>";
			this.description2 += "    Bible Foundation    http://www.bf.org<br><br>";
			this.description2 += " I would like to thank the Bible Foundation not only for scanning nearly the entire Webster Bible but for encouraging me to undertake this monumental work; particularly around page 20 when I realized what I had gotten myself into.  Special thanks to Jerry Kingery of the Bible Foundation for scanning, and Jerry Hastings for doing some preliminary scan cleaning and making the texts available on the BBS.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.bf.org/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Noah Webster";
		} else if (name.equals("Weymouth")) {
			this.title = "Weymouth NT (1912)";
			this.description2 += "WEYMOUTH NEW TESTAMENT<br>";
			this.description2 += " NEW TESTAMENT IN MODERN SPEECH by Richard F. Weymouth, 3rd Edition (1912)--Revised & edited E. Hampden-Cooke<br><br>";
			this.description2 += " ...........  PUBLIC DOMAIN .. COPY FREELY  ..........<br>";
			this.description2 += " Reprint available Kregel Publications.  Grand Rapids MI<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "0.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Richard F. Weymouth";
		} else if (name.equals("Worsley")) {
			this.title = "1770 John Worsley NT";
			this.description2 += "1770 John Worsley NT<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.zefania.de/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "0.9 MB";
			this.author2 = "John Worsley";
		} else if (name.equals("WHNU")) {
			this.title = "Westcott and Hort with NA27/UBS4 variants";
			this.releaseDate = AppUtils.date(2012, 7, 27);
			this.description2 += "The Westcott-Hort edition of 1881 with complete parsing information for all Greek words. Readings of Nestle27/UBS4 shown, also with complete parsing information attached<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.b.y.z.t.x.t.com (removed)<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "grc";
			this.downloadSize = "1.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Westcott, Hort";
			this.hasMorphology = true;
		} else if (name.equals("WLC")) {
			this.title = "Westminster Leningrad Codex";
			this.description2 += "<p>This text began as an electronic transcription by Whitaker and Parunak of the 1983 printed edition of Biblia Hebraica Stuttgartensia (BHS). The transcription is called the Michigan-Claremont electronic text and was archived at the Oxford Text Archive (OTA) in 1987. Since that time, the text has been modified to conform to the photo-facsimile of the Leningrad Codex, Firkovich B19A, residing at the Russian National Library, St. Petersberg; hence the change of name. This version contains all 6 of the textual elements of the OTA document: consonants, vowels, cantillation marks, \"paragraph\" (pe, samekh) markers, and ketib-qere variants. Morphological divisions have been added.</p> <p> The BHS so-called \"paragraph\" markers (pe and samekh) do not actually occur in the Leningrad Codex. The editors of BHS use them to indicate open space deliberately left blank by the scribe. Pe (\"open\" paragraph) represents a space between verses, where the new verse begins on a new column line. This represents a major section of the text. Samekh (\"closed\" paragraph) represents a space of less than a line between verses. This is understood to be a subdivision of the corresponding \"open\" section. Since these markers represent an actual physical feature of the text, they have been retained. </p><p>The WLC source is maintained by the Westminster Hebrew Institute, Philadelphia, PA (http://whi.wts.edu/WHI). </p><p> The Sword module is maintained by Paul Weber (maint dot pub at mail dot example). Please identify this as the source of derived works.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://whi.wts.edu/WHI<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "he";
			this.downloadSize = "3.4 MB";
			this.author2 = "";
		} else if (name.equals("Wulfila")) {
			this.title = "Bishop Wulfila Gothic Bible";
			this.description2 += "Bishop Wulfila Gothic Bible<br>";
			this.description2 += " Courtesy Project Wulfila, University of Antwerp (Belgium) http://wulfila.be<br>";
			this.description2 += " It goes without saying that Wilhelm Streitberg's 1919 edition should be credited as well:<br>";
			this.description2 += " Die gotische Bibel: Herausgegeben von Wilhelm Streitberg. (Germanische Bibliothek, 2. Abteilung, 3. Band)<br>";
			this.description2 += " 1. Teil: Der gotische Text und seine griechische Vorlage. Mit Einleitung, Lesarten und Quellennachweisen sowie den kleineren Denkmälern als Anhang. Heidelberg: Carl Winter, 1919.<br>";
			this.description2 += " 2. Teil: Gotisch-griechisch-deutsches Wörterbuch. Heidelberg: Carl Winter, 1910.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: Project Wulfila, University of Antwerp (Belgium) http://wulfila.be<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "got";
			this.downloadSize = "0.6 MB";
			this.author2 = "Bishop Wulfila";
		} else if (name.equals("Wycliffe")) {
			this.title = "John Wycliffe Bible (1395)";
			this.description2 += "The Holy Bible, containing the Old and New Testaments, with the apocryphal books, in the earliest English versions made from the latin Vulgate by John Wycliffe and his followers.<br>";
			this.description2 += " c.1395<br><br>";
			this.description2 += " Oxford University Press, 1850<br><br><br><br>";
			this.description2 += " This electronic edition contains only the Pentateuch and Gospels from Wycliffe's Bible.  Thanks to Sergej Fedosov of the Slavic Bible (http://sbible.boom.ru) for providing this excellent work.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: Slavic Bible<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "enm";
			this.downloadSize = "1.2 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "John Wycliffe";
		} else if (name.equals("Xhosa")) {
			this.title = "Xhosa Bible";
			this.description2 += "Xhosa Bible from the official OLB version.<br>";
			this.description2 += " Further information is unknown.<br>";
			this.description2 += "<br>";
			this.description2 += "Text source: OLB<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "xh";
			this.downloadSize = "3.8 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("YLT")) {
			this.title = "Young's Literal Translation (1898)";
			this.description2 += "Young's Literal Translation<br>";
			this.description2 += " of the Holy Bible<br>";
			this.description2 += " by Robert Young, 1862, 1898<br>";
			this.description2 += " (Author of the Young's Analytical Concordance)<br><br>";
			this.description2 += " Printed copy available from Baker Publishing<br>";
			this.description2 += " Grand Rapids, Mi. 49516<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Robert Young";
		} else if (name.equals("LEB")) {
			this.title = "The Lexham English Bible";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The Lexham English Bible<br>";
			this.description2 += "W. Hall Harris III<br>";
			this.description2 += "General Editor<br>";
			this.description2 += "Copyright 2010 Logos Research Systems, Inc.<br>";
			this.description2 += "All rights reserved.<br>";
			this.description2 += "<br>";
			this.description2 += "The LEB is a new translation of the Bible into English. It clearly communicates the meaning of the original languages. It gives you a clear English translation, and shows you how it gets there.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Copyright 2010 Logos Research Systems, Inc. Free non-commercial distribution. The full license for the LEB, which is far more permissive than allowing just free non-commercial distribution, is available at http://www.lexhamenglishbible.com/license/  Logos Bible Software, 1313 Commercial St., Bellingham WA 98225-4307, USA  For more information about the LEB, visit www.LexhamEnglishBible.com<br>";
			this.description2 += "Text source: http://www.lexhamenglishbible.com/download/LEB.xml, 2010-10-28<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "5.1 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Logos Research Systems, Inc.";
		} else if (name.equals("PorLivre")) {
			this.title = "Bíblia Livre";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The Hebrew Names Version of The World English Bible (WEB)<br>";
			this.description2 += "<br>";
			this.description2 += "Public Domain<br>";
			this.description2 += "<br>";
			this.description2 += "BÍBLIA LIVRE - Atualização da versão de 1819 de João Ferreira de Almeida – Fonte: - http://sites.google.com/site/biblialivre - Livre para se fazer cópias e obras derivadas. Licença Creative Commons Atribuição 3.0 Brasil - (C) 2010 Diego Santos & Mario Sérgio - Em desenvolvimento<br>";
			this.description2 += "<br>";
			this.description2 += "BÍBLIA LIVRE (Free Bible) - Update of 1819 version by João Ferreira de Almeida – Source: http://sites.google.com/site/biblialivre - Free to copy and make derivative works. License Creative Commons Attribution 3.0 Brazil - (C) 2010 Diego Santos & Mario Sérgio - Status: In progress<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Creative Commons: by<br>";
			this.description2 += "TextSource: http://sites.google.com/site/biblialivre/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "pt";
			this.downloadSize = "2.3 MB";
			this.author2 = "Diego Santos, Mario Sérgio";
		} else if (name.equals("PorTB")) {
			this.title = "Tradução Brasileira da Bíblia";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "Brazilian Translation (1917)<br>";
			this.description2 += "A chamada Tradução Brasileira da Bíblia (também conhecida como Versão Brasileira, ou Edição Brasileira) foi editada no início do século XX. Entre as características de sua tradução são a literalidade ao texto utilizado e a colaboração de vários eruditos brasileiros.<br>";
			this.description2 += "<br>";
			this.description2 += "This edition is based on a partial Wikisource edition. Currently, the NT is complete, so only that portion is included in this release.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://pt.wikisource.org/wiki/Tradu%C3%A7%C3%A3o_Brasileira_da_B%C3%ADblia<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "pt";
			this.downloadSize = "0.9 MB";
			this.author2 = "";
		} else if (name.equals("RomGBVN")) {
			this.title = "Romanian GBV 2001";
			// This description is a block of uppercase HTML with paragraph and table markup
			// instead of "<br>"-ended lines. No licence or source lines follow it.
			this.description2 += "<H1 CLASS=\"western\"><FONT COLOR=\"#4f81bd\"><I><B><SPAN LANG=\"ro-RO\">Biblia GBV 2001</SPAN></B></I></FONT></H1>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Aceast\u0103 BIBLIE&nbsp;\u2013 TRADUCERE LITERAL\u0102 NOU\u0102 are la baz\u0103 BIBLIA&nbsp;\u2013 TRADUCERE LITERAL\u0102 Dumitru Cornilescu 1931 (D.C. 1931) \u015fi este o prezentare cursiv\u0103, \u00eentro form\u0103 de exprimare lexicogramatical\u0103 actual\u0103, mai aproape de textul original sacru \u015fi, de aceea, \u00eentro form\u0103 mai pu\u0163in literar\u0103.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Aceast\u0103 traducere a ap\u0103rut necesar\u0103 pentru mai multe motive: </SPAN> </P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>1.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;\u00cen limba rom\u00e2n\u0103 contemporan\u0103 nu exist\u0103 o traducere literal\u0103 a Bibliei, singura cunoscut\u0103 (D.C. 1931) a fost tip\u0103rit\u0103 \u00eentrun num\u0103r mic de exemplare, sa epuizat repede \u015fi nu a mai fost retip\u0103rit\u0103, poate \u015fi pentru c\u0103, \u00een general, nu se cunoa\u015fte \u015fi nu se \u00een\u0163elege ce \u00eenseamn\u0103 o traducere literal\u0103.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>2.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Retip\u0103rirea Bibliei literale D.C. 1931 ar fi fost nepotrivit\u0103 pentru aspecte de fond (la textele originale cunoscute p\u00e2n\u0103 \u00een sec. 19&nbsp;\u2013 folosite de J. N. Darby&nbsp;\u2013 sau \u00eenceputul secolului 20&nbsp;\u2013 folosite de D.C.&nbsp;\u2013 au fost ad\u0103ugate noi manuscrise, recent descoperite, ceea ce a impus refacerea fostelor traduceri clasice; pentru aceasta, \u00een limbile de larg\u0103 circula\u0163ie, au ap\u0103rut sau sunt \u00een curs de apari\u0163ie noi traduceri ale Bibliei).</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>3.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Ca aspect de form\u0103, era necesar\u0103 actualizarea lingvistic\u0103, lexicogramatical\u0103, a textului.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>4.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;De asemenea, \u00een acela\u015fi sens, era necesar\u0103 o prezentare cursiv\u0103 a textului (aspect esen\u0163ial pentru o traducere literal\u0103), ne\u00eentrerupt de titluri sau de texte paralele.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Pentru realizarea acestei edi\u0163ii au fost folosite traduceri existente \u00een limba rom\u00e2n\u0103, traducerile literale J. N. Darby actualizate \u00een limbile francez\u0103, englez\u0103, german\u0103 \u015fi alte traduceri cunoscute \u015fi folosite \u00een englez\u0103 (Autorised Version  King James, Revised Version, New International Version, Revised Standard Version, New American Standard Version, New Langman\u2019s Parallel Bible, Young Literal Translation Bible), francez\u0103, german\u0103, italian\u0103, rus\u0103, precum \u015fi edi\u0163ii bilingve interlineare sau paralele (Green's Interlinear Bible HebrewGreekEnglish cu concordan\u0163\u0103 numeric\u0103 Strong, Biblii adnotate pentru text (Newberry, Oxford, Grant) concordan\u0163e biblice (Darby, Strong, Wigram, cu codificare Strong), dic\u0163ionare teologice (Kittel), de nume \u015fi terminologie, Wuest\u2019s Word studies in the Greek New Testament, tratate de teologie sistematic\u0103, comentarii biblice, dic\u0163ionare lingvistice etc.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Notele din subtext nu sunt comentarii sau explica\u0163ii ale textului, ci variante din diferite manuscrise (ad\u0103ug\u0103ri, omisiuni, diferen\u0163e), rezultate prin copierea lor manual\u0103 timp de aproape o mie cinci sute de ani, p\u00e2n\u0103 la apari\u0163ia tiparului. Dumnezeu \u00eens\u0103 a vegheat remarcabil asupra Cuv\u00e2ntului S\u0103u, astfel \u00eenc\u00e2t variantele de text nu au afectat adev\u0103rurile \u015fi sensurile esen\u0163iale ini\u0163iale. Textele paralele \u015fi titlurile marginale au fost preluate \u015fi par\u0163ial completate sau revizuite din traducerea D.C.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Au fost \u015fi r\u0103m\u00e2n dificult\u0103\u0163i de traducere pentru termeni sau expresii referitoare la minerale (pietre), faun\u0103, flor\u0103, detalii arhitecturale sau vestimentare, instrumente muzicale, pozi\u0163ii sau trepte ierarhice etc.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Cuv\u00e2ntul lui Dumnezeu este des\u0103v\u00e2r\u015fit, dar aceast\u0103 edi\u0163ie a Bibliei nu poate fi considerat\u0103 \u00eencheiat\u0103 \u015fi cu at\u00e2t mai pu\u0163in des\u0103v\u00e2r\u015fit\u0103.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Dup\u0103 un timp \u00eendelungat de lucru, colaboratorii acestei edi\u0163ii sunt profund recunosc\u0103tori lui Dumnezeu pentru bel\u015fugul de har pe care lau primit (at\u00e2t pentru efectuarea lucr\u0103rii c\u00e2t \u015fi pentru experien\u0163a folositoare fiec\u0103ruia) dar \u00een acela\u015fi timp au sim\u0163\u0103m\u00e2ntul \u015fi convingerea c\u0103 sunt \u00eenc\u0103 multe lucruri de rev\u0103zut; la acestea se vor ad\u0103uga \u015fi altele pe care le vor g\u0103si cititori aten\u0163i, sinceri \u015fi competen\u0163i. P\u00e2n\u0103 la o alt\u0103 edi\u0163ie, dac\u0103 va fi posibil\u0103, o \u00eencredin\u0163\u0103m pe aceasta harului suveran \u015fi atotputernic al lui Dumnezeu care s\u0103 \u00eenso\u0163easc\u0103 pe orice cititor al Cuv\u00e2ntului S\u0103u viu, divin inspirat \u015fi providen\u0163ial supravegheat pentru conformitate \u015fi \u00eemplinire, spre Gloria Lui.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Bucure\u015fti, 31.08.2001</SPAN></P>";
			this.description2 += "<P LANG=\"ro-RO\" STYLE=\"margin-bottom: 0.35cm\"><BR><BR> </P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Pentru realizarea consecvent\u0103 a acestei traduceri literale \u015fi dep\u0103\u015firea dificult\u0103\u0163ilor multe \u015fi variate, preciz\u0103m urm\u0103toarele aspecte: </SPAN> </P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>1.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Au fost folosite lexicul \u015fi gramatica limbii rom\u00e2ne actuale (20002001), potrivit normelor academice admise \u015fi originii ei latine; at\u00e2t c\u00e2t a fost posibil, sau evitat neologismele \u015fi arhaismele, precum \u015fi tendin\u0163ele lingvistice slavone \u015fi anglosaxone.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>2.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Cuvintele scrise \u00een italic lipsesc din textele originale, dar au fost introduse acolo unde cerin\u0163ele limbii rom\u00e2ne leau impus pentru a reda mai clar sensul. Cuvintele din subtext scrise cu caractere italice au rol explicativ.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>3.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Alternativele de traducere determinate de texte manuscrise de baz\u0103 au f\u0103cut necesare urm\u0103toarele adnot\u0103ri: \u201eunele ms. omit</SPAN>\u201c<SPAN LANG=\"ro-RO\"> \u00eenseamn\u0103 c\u0103 acel cuv\u00e2nt (indicat de litera respectiv\u0103) este omis de unele manuscrise; pentru dou\u0103 sau mai multe cuvinte omise, sau specificat \u00een subtext cuvintele omise; \u201eunele ms.</SPAN>\u201c<SPAN LANG=\"ro-RO\"> \u00eenseamn\u0103 traducerea unui cuv\u00e2nt sau a unei expresii din alte manuscrise; \u201eunele ms. ad.</SPAN>\u201c<SPAN LANG=\"ro-RO\"> \u00eenseamn\u0103 c\u0103 acel cuv\u00e2nt este ad\u0103ugat \u00een unele manuscrise; \u201esau\u201c \u00eenseamn\u0103 un alt sens posibil de exprimare a aceluia\u015fi text; \u201elit.</SPAN>\u201c<SPAN LANG=\"ro-RO\"> red\u0103 traducerea literal\u0103 a cuv\u00e2ntului sau a expresiei respective.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>4.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Simbolurile utilizate: \u00een c\u0103r\u0163ile poetice, simbolul \u201e&amp;#10040;</SPAN>\u201c<SPAN LANG=\"ro-RO\"> apare de regul\u0103 \u00eenaintea titlurilor \u015fi indic\u0103 \u00eemp\u0103r\u0163irea pe subiecte importante, iar simbolul \u201e&amp;#10017;</SPAN><FONT FACE=\"Calibri, serif\">\u201c</FONT><FONT FACE=\"Calibri, serif\"><SPAN LANG=\"ro-RO\"> indic\u0103 alineatele; pentru a asigura concordan\u0163a timpurilor verbelor \u00een limba rom\u00e2n\u0103 cu cele din limba greac\u0103, \u00een Noul Testament, verbele traduse la timpul tr</SPAN></FONT><SPAN LANG=\"ro-RO\">ecut sunt marcate cu punct \u201e\u00b7</SPAN>\u201c<SPAN LANG=\"ro-RO\">, indic\u00e2nd \u00een limba greac\u0103 un prezent istoric. Paragrafele \u00een text sunt exprimate prin scrierea \u00een bold a num\u0103rului versetului.</SPAN></P> ";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>5.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Numele proprii ale lui Dumnezeu: numele comun pentru Dumnezeirea sau Divinitatea unic\u0103 \u015fi adev\u0103rat\u0103 este \u201eDumnezeu</SPAN>\u201c<SPAN LANG=\"ro-RO\">, scris cu majuscul\u0103, traducere a originalului ebraic EL (singular) sau ELOHIM (plural); pronumele legat de Acesta, c\u00e2nd este sub\u00een\u0163eles explicit, a fost scris cu majuscul\u0103; numele relativ al lui Dumnezeu ca St\u0103p\u00e2n sau Suveran este \u201eDomnul\u201c, traducere a originalului ebraic ADONAI; numele propriu special absolut al lui Dumnezeu, exprimat \u00een limba ebraic\u0103 \u00een patru litere YHWH (Exod 3.14; Isaia 42.8), cunoscut ca Yahve, a fost redat cu \u201e</SPAN><SPAN LANG=\"ro-RO\"><I><B>D</B></I></SPAN><SPAN LANG=\"ro-RO\">omnul</SPAN>\u201c<SPAN LANG=\"ro-RO\"> (\u00een limba englez\u0103: LORD; \u00een limba francez\u0103: L\u2019Eternel; \u00een limba german\u0103: Jehova); c\u00e2nd \u00een textul ebraic a fost numele de ADONAI YAHVE, ceea ce \u00eenseamn\u0103 Domnul </SPAN><SPAN LANG=\"ro-RO\"><I><B>D</B></I></SPAN><SPAN LANG=\"ro-RO\">omnul, sa folosit expresia \u201eDomnul </SPAN><SPAN LANG=\"ro-RO\"><I><B>D</B></I></SPAN><SPAN LANG=\"ro-RO\">umnezeu</SPAN>\u201c<SPAN LANG=\"ro-RO\">.</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><I><B>6.</B></I></SPAN><SPAN LANG=\"ro-RO\">&nbsp;Prescurt\u0103ri folosite conven\u0163ional: </SPAN> </P>";
			// The table opens here and closes only in the append at 852. Each append in between
			// adds exactly one complete row. A new row must go between those two appends and keep
			// its own <TR> and </TR> balanced, or the markup is left unclosed.
			this.description2 += "<CENTER>     <TABLE WIDTH=181 CELLPADDING=0 CELLSPACING=0>         <COL WIDTH=53>         <COL WIDTH=21>         <COL WIDTH=106>         <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">ad.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">adaug\u0103</SPAN></P>             </TD>         </TR>";
			this.description2 += "<TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">adn.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">adnotare</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">aram.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">aramaic\u0103</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">art.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">articulat</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>            <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">cap.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">capitol</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">cuv.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">cuv\u00e2nt</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">ebr.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">ebraic\u0103</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                   <P><SPAN LANG=\"ro-RO\">gr.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">greac\u0103</SPAN></P>              </TD>        </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">lat.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>            <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">latin\u0103</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">lit.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                  <P><SPAN LANG=\"ro-RO\">=</SPAN></P>            </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">literal</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>              <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">ms.</SPAN></P>             </TD>            <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">manuscrise</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                  <P><SPAN LANG=\"ro-RO\">neart.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">nearticulat</SPAN></P>             </TD>         </TR>";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">v.</SPAN></P>            </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">verset</SPAN></P>             </TD>         </TR> ";
			this.description2 += "        <TR>             <TD WIDTH=53 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">Sept.</SPAN></P>             </TD>             <TD WIDTH=21 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">=</SPAN></P>             </TD>             <TD WIDTH=106 STYLE=\"border: none; padding: 0cm\">                 <P><SPAN LANG=\"ro-RO\">Septuaginta</SPAN></P>             </TD>         </TR>";
			// Closes the table and the CENTER element opened at 838.
			this.description2 += "    </TABLE> </CENTER>";
			this.description2 += "<P LANG=\"ro-RO\" STYLE=\"margin-bottom: 0.35cm\"><BR><BR> </P>";
			this.description2 += "<P LANG=\"ro-RO\" STYLE=\"margin-bottom: 0.35cm\"><BR><BR> </P>";
			this.description2 += "<P LANG=\"ro-RO\" STYLE=\"margin-bottom: 0.35cm\"><BR><BR> </P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">\u00a9 2001 GBV</SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><B>GBV Romania</B></SPAN><SPAN LANG=\"ro-RO\"><BR>Luigi Cazzavillan 30<BR>010786 Bucuresti1<BR>Romania<BR><A HREF=\"http://www.gbv.ro\">www.gbv.ro</A></SPAN></P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\"><B>GBV Dillenburg GmbH</B></SPAN><SPAN LANG=\"ro-RO\"><BR>Eiersh\u00e4user Str. 54<BR>35713 Eschenburg<BR>Germania<BR><A HREF=\"http://www.gbv-dillenburg.de\">www.gbvdillenburg.de</A></SPAN></P>";
			this.description2 += "<P LANG=\"ro-RO\" STYLE=\"margin-bottom: 0.35cm\"><BR><BR> </P>";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\"><SPAN LANG=\"ro-RO\">Biblia GBV 2001 Copyright \u00a9 2001 GBV. Folosit cu permisiune. Toate drepturile rezervate.</SPAN></P> ";
			this.description2 += "<P STYLE=\"margin-bottom: 0.35cm\">The Holy Bible GBV 2001 Copyright \u00a9 2001 by GBV. Used by permission. All rights reserved.</P> ";
			this.language = "ro";
			this.downloadSize = "3.7 MB";
			this.author2 = "GBV Romania";
		} else if (name.equals("Antoniades")) {
			this.title = "Antoniades Patriarchal Edition (1904/1912)";
			this.description2 += "Antoniades 1904/1912 Patriarchal Edition, completely proofread and updated version<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://koti.24.fi/jusalak/GreekNT/NTTexts.htm<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "grc";
			this.downloadSize = "1.8 MB";
			this.author2 = "";
			this.hasMorphology = true;
		} else if (name.equals("KJVPCE")) {
			this.title = "King James Version: Pure Cambridge Edition";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			// This piece ends with "\n\n" instead of "<br>". Where description2 is shown as HTML,
			// those newlines count only as whitespace.
			this.description2 += "The actual King James Bible text of the Pure Cambridge Edition (PCE) has been presented here, free of any typographical error, and is completely correct. It is scrupulously exact in typesetting right down to the italics and punctuation.\n\n";
			this.description2 += " This precise edition of the King James Bible is wholly based on the received traditional text as was published by Cambridge University Press and by Collins publishers. The Pure Cambridge Edition (first published circa 1900) is the product of the process of textual purification that has occurred since 1611 when the Authorized Version was completed, and has been used (often unwittingly) as the received text for many decades. Millions of copies conformed to this edition were issued by Bible and missionary societies in the twentieth century. This text stands in contrast to all other editions (especially newly edited and modernised ones). The providentially established and correct text has, among other things, “Geba” not “Gaba” at Ezra 2:26.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://www.bibleprotector.com/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.7 MB";
			this.author2 = "Pure Cambridge Edition";
		} else if (name.equals("Latvian")) {
			this.title = "Latvian New Testament";
			this.releaseDate = AppUtils.date(2013, 4, 15);
			// The newline inside this literal is another bare "\n", with the same HTML whitespace
			// effect as noted for KJVPCE.
			this.description2 += "Latvian New Testament\n The electronic edition comes from Sergej A. Fedosov's Slavic Bible for Windows <br>";
			this.description2 += "<br>";
			this.description2 += "TextSource: Slavic Bible (http://come.to/sbible) via Unbound Bible<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "lv";
			this.downloadSize = "0.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Maori")) {
			this.title = "Maori Bible";
			this.description2 += "Maori Bible prepared by Timothy Mora.\n Text reproduced by Dr. Cleve Barlow.<br>";
			this.description2 += "<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "mi";
			this.downloadSize = "3.6 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Timothy Mora";
		} else if (name.equals("Ndebele")) {
			this.title = "Ndebele Bible";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The Ndebele Bible that is offered here to you is partly completed and partly a work in progress at the time of writing, 2009.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: GFDL<br>";
			this.description2 += "TextSource: http://sites.google.com/site/bibletranslationdata/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "nd";
			this.downloadSize = "4.5 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("NorSMB")) {
			this.title = "Studentmållagsbibelen frå 1921";
			this.description2 += "Den første komplette Bibel på nynorsk, utgitt av Studentmållaget i Oslo i 1921\nThe first complete Bible in Nynorsk (New Norwegian), published by Studentmållaget i Oslo in 1921<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://gamal.nynorsk.no/mu/smio/bibelen/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "nn";
			this.downloadSize = "3.4 MB";
			this.author2 = "";
		} else if (name.equals("OEB")) {
			this.title = "Open English Bible (US Spelling)";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			// The parts joined by + are all string literals, so Java folds them at compile time
			// into one constant. At run time this is still a single append.
			this.description2 += "The Open English Bible is the anticipated end product of a project intended to create an English translation of the Bible that is:\n\n"
					+ " under a licence enabling the maximum reuse, remixing and sharing without requiring the payment of royalties or the obtaining of permission from copyright holders; and a translation reflecting modern English usage and Biblical scholarship.\n\n"
					+ " The OEB is being formed by editing the public domain Twentieth Century New Testament, which was a new translation of the New Testament published in the early twentieth century, based on the Greek text of Westcott and Hort.\n\n"
					+ " As such, the OEB as a translation does not stand within the Tyndale tradition but has a separate tradition in a similar manner to the NIV and New English Bible.\n\n\n Our website is at http://openenglishbible.org<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Creative Commons: CC0<br>";
			this.description2 += "TextSource: http://openenglishbible.org/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "1.4 MB";
			this.author2 = "";
		} else if (name.equals("OEBcth")) {
			this.title = "Open English Bible (Commonwealth Spelling)";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			// The body text is the same as in the OEB branch, and only the title differs. A
			// wording change has to be made in both branches.
			this.description2 += "The Open English Bible is the anticipated end product of a project intended to create an English translation of the Bible that is:\n\n"
					+ " under a licence enabling the maximum reuse, remixing and sharing without requiring the payment of royalties or the obtaining of permission from copyright holders; and a translation reflecting modern English usage and Biblical scholarship.\n\n"
					+ " The OEB is being formed by editing the public domain Twentieth Century New Testament, which was a new translation of the New Testament published in the early twentieth century, based on the Greek text of Westcott and Hort.\n\n"
					+ " As such, the OEB as a translation does not stand within the Tyndale tradition but has a separate tradition in a similar manner to the NIV and New English Bible.\n\n\n Our website is at http://openenglishbible.org<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Creative Commons: CC0<br>";
			this.description2 += "TextSource: http://openenglishbible.org/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "1.4 MB";
			this.author2 = "";
		} else if (name.equals("PorAR")) {
			this.title = "Bíblia Almeida Recebida (AR)";
			this.description2 += "A Tradu\u00e7ao do Texto Recebido (Textus Receptus)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://www.almeidarecebida.org/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "pt";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Shona")) {
			this.title = "Shona Bible";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The Shona Bible that is offered here to you is a work in progress at the time of writing, 2009.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: GFDL<br>";
			this.description2 += "TextSource: http://sites.google.com/site/bibletranslationdata/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "sn";
			this.downloadSize = "3.5 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("SpaRVG")) {
			this.title = "Reina Valera Gómez";
			this.releaseDate = AppUtils.date(2012, 12, 19);
			this.description2 += "Under the Creative Commons License CC BY-NC-ND 3.0. See http://www.reinavaleragomez.com/sites/default/files/image/RVG-License.pdf  http://www.ReinaValeraGomez.com\n"
					+ " DERECHOS RESERVADOS\n"
					+ " All Rights Reserved Copyright 2004 y 2010\n"
					+ " By Dr. Humberto Gómez Caballero.\n"
					+ " Iglesia Bautista Libertad de Matamoros Tam. México.\n"
					+ " Liberty Baptist Church of Matamoros Tam. Mexico\n"
					+ " P.O. Box 868\n"
					+ " Brownsville, Tx 78522\n"
					+ " Estados Unidos de América.\n"
					+ " E Mail rvg.contact@mail.example\n"
					+ " Ph. (555)555-0100 Ph, en Mexico 011-52-555-0100<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "TextSource: Dr. Humberto Gómez Caballero<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "es";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Dr. Humberto Gómez";
		} else if (name.equals("SweKarlXII")) {
			this.title = "Svenska Karl XII:s Bibel (1703)";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "Karl XII:s bibel är den reviderade utgåvan av den svenska bibelöversättningen från 1541 (Gustav Vasas bibel). Den trycktes 1703 och var den officiella svenska kyrkobibeln fram till 1917.\n Denna modul är inte fullständig. Se http://bibeltemplet.net/bibelnonline/KarlXII/ för detaljer.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://bibeltemplet.net/bibelnonline/KarlXII/, Wikisource<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "sv";
			this.downloadSize = "2.6 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("SweKarlXII1873")) {
			this.title = "Svenska Karl XII:s Bibel (1873)";
			this.description2 += "According to 19th Century Orthography, Morphology & Syntax of Late Modern Swedish used 1732-1906.\n\n"
					+ " Text from an OCR of The British and Foreign Bible Societies printed edition from 1873 and spell-checked against a re-print from 1976.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://web.mac.com/onlinebible/Downloads/downloads.html<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "sv";
			this.downloadSize = "3.3 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("UkrKulish")) {
			// This title is written entirely in Unicode escapes. It compiles to the same
			// characters as typing them, whatever encoding the source file uses.
			this.title = "\u041d\u043e\u0432\u0438\u0439 \u0417\u0430\u0432\u0456\u0442. \u041f\u0435\u0440\u0435\u043a\u043b\u0430\u0434 \u041f. \u041a\u0443\u043b\u0456\u0448\u0430 (1871)";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "Ukrainian New Testament Translated by P. Kulish. Published in 1871.\n Courtesy the Unbound Bible (http://unbound.biola.edu/)<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://unbound.biola.edu/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "uk";
			this.downloadSize = "0.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "P. Kulish";
		} else if (name.equals("WEB")) {
			this.title = "World English Bible";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "The World English Bible (WEB)<br><br>";
			this.description2 += " Public Domain<br><br>";
			this.description2 += "   The World English Bible is a 1997 revision of the American Standard Version of the Holy Bible, first published in 1901. It is in the Public Domain. Please feel free to copy and distribute it freely.<br><br>";
			this.description2 += "  Thank you to Michael Paul Johnson for making this work available.  For the latest information, to report corrections, or for other correspondence:<br><br>";
			this.description2 += "  Michael Paul Johnson<br>";
			this.description2 += "    http://www.ebible.org/bible<br>";
			this.description2 += " web.editor@mail.example<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "Text source: http://www.ebible.org/bible/web/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.8 MB";
			this.author2 = "";
		} else if (name.equals("WEBBE")) {
			this.title = "World English Bible: British Edition";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			// WEBBE and WEBME append the same body text and differ only in their first line and
			// their TextSource line. Edits to the shared part belong in both branches.
			this.description2 += "World English Bible: British Edition (WEBBE)\n\n"
					+ " Public Domain\n\n"
					+ " The World English Bible is a 1997 revision of the American Standard Version of the Holy Bible, first published in 1901. It is in the Public Domain. Please feel free to copy and distribute it freely.\n\n"
					+ " Thank you to Michael Paul Johnson for making this work available. For the latest information, to report corrections, or for other correspondence visit http://www.ebible.org<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://ebible.org/webbe/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.9 MB";
			this.author2 = "";
		} else if (name.equals("WEBME")) {
			this.title = "World English Bible: Messianic Edition";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "World English Bible: Messianic Edition (WEBME)\n\n"
					+ " Public Domain\n\n"
					+ " The World English Bible is a 1997 revision of the American Standard Version of the Holy Bible, first published in 1901. It is in the Public Domain. Please feel free to copy and distribute it freely.\n\n"
					+ " Thank you to Michael Paul Johnson for making this work available. For the latest information, to report corrections, or for other correspondence visit http://www.ebible.org<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Public Domain<br>";
			this.description2 += "TextSource: http://ebible.org/hnv/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.9 MB";
			this.author2 = "";
		} else if (name.equals("CatBEC")) {
			this.title = "La Bíblia del 2000";
			// The whole description is one HTML block with paragraph tags. No licence or source
			// lines follow, and no cover or icon is assigned.
			this.description2 += "<p>La Sagrada Escriptura en llengua catalana.</p><p> Traducció dels textos hebreus i grecs a càrrec de Pau Sais i Samuel Sais.</p><p> Digitalització al format e-Sword realitzada pel ministeri pedrAngular.com</p>©<p> Institució Bíblica Evangèlica de Catalunya 2000</p><br>";
			this.language = "ca";
			this.downloadSize = "3.7 MB";
			this.author2 = "Institució Bíblica Evangèlica de Catalunya";
		} else if (name.equals("CebBugna")) {
			this.title = "Cebuano Ang Biblia, Bugna Version";
			this.description2 += "<b><font size=2><center>Cebuano Ang Biblia, Bugna Version</center></font></b><br> <br> Cebuano is the second most widely spoken native language of the Philippines. The complete Cebuano Bible was first published in 1917. This Bible is published today as the Ang Biblia, Cebuano by the Philippine Bible Society. Two separate versions are available: The 'Pinadayag' version contains a completely revised New Testament, the 'Bugna' version contains the original New Testament from 1917. Both versions share the same Old Testament text. The 'Bugna' designation is derived from the Cebuano name given to the book of Revelation. The New Testament text generally follows the same Greek Received Text, which was used as a basis for the King James Version. Because of its similarity with the KJV it is also called the Cebuano King James Version. This work is in the public domain.<font size=-3>(Source: www.ccel.org)</font><br>";
			this.language = "ceb";
			this.downloadSize = "3.6 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("GerBengel")) {
			this.title = "Bengel NT 1974";
			this.description2 += "Die Bengel NT 1974 (c) wird genutzt mit Erlaubnis des     <p>Hänssler Verlag - Deutschland.     <p>Copyright (c) 1999 fur die Texterfassung:     <p>Importantia Publishing - Niederlande     <p>Copy freely.<br>";
			this.language = "de";
			this.downloadSize = "0.9 MB";
			this.author2 = "";
		} else if (name.equals("GreVamvas")) {
			// This title holds non-ASCII letters typed directly, so it depends on the source file
			// encoding in the same way as the literal noted for Mal1865.
			this.title = "Βάμβας";
			this.description2 += "\u039c\u03b5\u03c4\u03ac\u03c6\u03c1\u03b1\u03c3\u03b7 \u039d\u03b5\u03cc\u03c6\u03c5\u03c4\u03bf\u03c5 \u0392\u03ac\u03bc\u03b2\u03b1<br>";
			this.language = "el";
			this.downloadSize = "3.6 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("ALXX")) {
			this.title = "The Analytic Septuagint";
			// No downloadSize is assigned for this module.
			this.description2 += "<b>Imported from Zefania XML</b><p>The Analytic Septuagint was derived from The LXXM (see below) sychronized  to the KJV with the Greek root words translated into Greek Strongs numbers  whenever possible and morphology is included for each word as footnotes.    Verses where the LXX verse numbering differs from the KJV and other English   versions are prefixed with the LXX (chapter:verse) reference at the   beginning of the verse. <p><br><b><font color=blue>Info:</font></b> <table border=0> <tr><td valign=top><b>Title</b></td><td>The Analytic Septuagint</td></tr> <tr><td valign=top><b>Creator</b></td><td>Jens Grabner</td></tr> <tr><td valign=top><b>Subject</b></td><td>holy bible</td></tr> <tr><td valign=top><b>Description</b></td><td>The Analytic Septuagint was derived from The LXXM (see below) sychronized  to the KJV with the Greek root words translated into Greek Strongs numbers  whenever possible and morphology is included for each word as footnotes.    Verses where the LXX verse numbering differs from the KJV and other English   versions are prefixed with the LXX (chapter:verse) reference at the   beginning of the verse.</td></tr> <tr><td valign=top><b>Date</b></td><td>2009-01-20</td></tr> <tr><td valign=top><b>Source</b></td><td>Septuagint LXX OT for e-Sword  http://www.thechan.com/gate.html?name=Downloads&amp;op=getit&amp;lid=35    DAVAR 3 - \"Scripture Study Tool\"  http://faithofgod.net/davar/D3/files/books/lxx+.zip</td></tr> <tr><td valign=top><b>Right</b></td><td>Public Domain</td></tr> <tr><td valign=top><b>Publisher</b></td><td>FREE BIBLE SOFTWARE GROUP</td></tr> <tr><td valign=top><b>Coverage</b></td><td>provide the bible to the world</td></tr> </table><br>";
			this.language = "grc";
			this.author2 = "";
		} else if (name.equals("SBLGNT")) {
			this.title = "SBL Greek New Testament";
			// The description is split across several += statements. A Java string constant may
			// take at most 65535 bytes in the class file's modified UTF-8 form. Characters from
			// U+0800 upward take three bytes each, so about 21845 such characters already reach
			// the limit. Keep each added literal well under that size, or the class will not
			// compile.
			this.description2 += "<p> Introduction To The SBLGNT SBLGNT Wm Stevenson SBLGNT,greek,bible,tw by Michael Holmes http://www.sblgnt.com/about/introduction/ Wm Stevenson ) ) ) ) ) <strong> Introduction To The SBLGNT </p><p> </strong> by Michael Holmes </p><p> <em> twEditors <em> <em> Note <em> : <em> November 2010 <em> <em> The most up-to-date version of this document, which contains popup explanatory information, symbol notation definitions and more, can be found at: HYPERLINK \"http://www.sblgnt.com/about/introduction/\" <em> http://www.sblgnt.com/about/introduction/ <em> References in this document which refer to symbol markers, &etc. do not strictly apply to this version as presented in <em> theWord, as the Apparatus is notated via inline footnotes. <em> </p><p style='margin-left:3.6em'> </em> </p><p style='margin-left:7.2em'> <strong> The Text </strong> </p><p> The SBL Greek New Testament (SBLGNT) is a new edition of the Greek New Testament, established with the help of earlier editions. In particular, four editions of the Greek New Testament were utilized as primary resources in the process of establishing the SBLGNT. These editions (and their abbreviations) are: </p><p> <strong> WH </p><p> Brooke Foss Westcot t and Fenton John Anthony Hort, <em> The New Testament in the Original Greek , vol. 1: <em> Text ; vol. 2: <em> Introduction <em> [and] <em> Appendix <em> (Cambridge: Macmillan, 18 81). This justly famous and widely influential nineteenth-century edition of the Greek New Testament was one of the key texts used in the creation of the original Nestle text and was used as the initial basis of comparison in the creation of the United Bible Societies' <em> Greek New Testament . </p><p style='margin-left:3.6em'> <strong> Treg </p><p> Samuel Prideaux Tregelles, <em> The Greek New Testament, Edited from Ancient Authorities, with their Various Readings in Full, and the Latin Version of Jerome (London: Bagster; Stewart, 1857 1879). Although the fine editi on of Tregelles has been overshadowed by that of his close contemporaries Westcott and Hort, his textual judgments reveal a \u201cconsistency of view and breadth of appreciation\u201d of all the available textual evidence not always as evident in the work of his major nineteenth-century colleagues, who display (to varying degrees) a tendency toward a preoccupation with the latest \u201cbig discovery\u201d (Ephraemi Rescriptus/04 in the case of Lachmann, Sinaiticus/01 in the case of Tischendorf, and Vaticanus/03 in the case of Westcott and Hort).Tregelles offers a discerning alternative perspective alongside Westcott and Hort. </p><p style='margin-left:3.6em'> <strong> NIV </p><p> Richard J. Goodrich and Albert L. Lukaszewski, <em> A Reader&rsquo;s Greek New Testament (Grand Rapids: Zondervan, 2003). This edition presents the Greek text behind the New International Version as reconstructed by Edward Goodrick and John Kohlenberger III. It thus represents the textual choices made by the Committee on Bible Translation, the international group of scholars responsible for the NIV translation. Ac cording to its editors, this edition differs from the United Bible Societies/Nestle-Aland editions of the Greek New Testament at 231 places. </p><p style='margin-left:3.6em'> <strong> RP </p>";
			this.description2 += "<p> <em> The New Testament in the Original Greek: Byzantine Textform 2005 , compiled and arranged by Maurice A. Robinson a nd William G. Pierpont (Southborough, Mass.: Chilton, 2005). This edition offers a text that is a reliable representative of the Byzantine textual tradition. </p><p style='margin-left:3.6em'> </em></strong> <strong> Establishing the Text </p><p> </strong> The starting point for the SBLGNT was the edition of Westcott and Hort. Firs t, the WH text was modified to match the orthographic standards of the SBLGNT (described below). Next, the modified version was compared to the other three primary editions (Treg, NIV, and RP) in order to identify points of agreement and disagreement betw e en them. Where all four editions agreed, the text was tentatively accepted as the text of the SBL edition; points of disagreement were marked for further consideration. The editor then worked systematically through the entire text, giving particular atten tion to the points of disagreement but examining as well the text where all four editions were in agreement. Where there was disagreement among the four editions, the editor determined which variant to print as the text; occasionally a reading not found in any of the four editions commended itself as the most probable representative of the text and therefore was adopted. Similarly, where all four texts were in agreement, the editor determined whether to accept that reading or to adopt an alternative variant as the text. In this manner, the text of the SBLGNT was established. </p><p> A comparison of this new text with the four editions listed above, using as the data base the 6,928 variation units recorded in the accompanying apparatus (described below), reveals the following patterns of agreement and difference: </p><p> <strong> Agreements & <strong> Disagreements </strong> <strong> </strong> <strong> </strong> <strong> SBL WH: <strong> 6,049 879 </strong> <strong> </strong> <strong> SBL Treg: <strong> </strong> 5,701 1,227 <strong> </strong> <strong> SBL NIV: <strong> 6,312 616 </strong> <strong> </strong> <strong> SBL RP: <strong> </strong> 969 5,959 Also interesting is a comparison of agreements of the SBLGNT with one of the four editions against the other three and, vice versa, SBLGNT and the other three against the one: </p><p> <strong> Comparison of Agreements </strong> <strong> </strong> <strong> SBL + WH vs. Treg NIV RP: </strong> 98 <strong> SBL + Treg NIV RP vs. WH: 366 </strong> <strong> SBL + Treg vs. WH NIV RP: </strong> 28 <strong> SBL + WH NIV RP vs. Treg: </strong> 151 <strong> SBL + NIV vs. WH Treg RP: </strong> 59 <strong> SBL + WH Treg RP vs. NIV: 103 </strong> <strong> SBL + RP vs. WH Treg NIV: </strong> 66 <strong> SBL + WH Treg NIV vs. RP: </strong> 4,876 </p><p> <strong> Orthography and Related Matters </p><p> </strong> The orthography of this edition (including accents and breathings) follows that of the Bauer-Danker-Arndt-Gingrich lexicon (BDAG). This includes both text and apparatus: entries in the apparatus generally have been conformed to the orthography of BDAG regardless of the spelling of the source edition. </p>";
			this.description2 += "<p> With regard to elision (e.g., \u1f00?\u00eb\u00eb\u02bc? for \u1f00?\u00eb\u00eb\u00dc ), crasis (e.g., \u00ea\u1f00?\u00e3\u00fe for \u043a\u0431\u1f76? \u1f10?\u00e3\u00fe ), movable \u043d , and the interchange between first aorist and second aorist verb endings, the text of Westcott and Hort has been followed. As in the case of orthography, this guideline generally applies to the apparatus as well as the text. </p><p> <strong> Capitalization </p><p> </strong> Capitalization follows the pattern of the third edition of <em> The Apostolic Fathers: Greek Texts and English Translations , which capitalizes (1) the first word of a paragraph; (2) the first word of direct speech; and (3) proper nouns. Occasionally capitalization in a variant reading in the apparatus may follow that of the source edition. </p><p style='margin-left:3.6em'> </em> <strong> Verse Division </p><p> </strong> The verse divisions follow those of the Nestle-Aland/United Bible Societies Greek texts throughout. Differences between editions have not been recorded. </p><p style='margin-left:3.6em'> <strong> Punctuation </p><p> </strong> Punctuation generally follows that of Westcott and Hort. Regular exceptions include instances where a textual decision or the adoption of NRSV paragraphing required a corresponding change in punctuation. Where Westcott and Hort employed two consecutive punctuation marks (such as a comma following or preceding a dash; see 1 Tim 1:5, 2:7), these have been reduced to a single mark. A high point has been added before direct speech if no other punctuation is present. Occasionally other changes h ave been made as required by context. </p><p style='margin-left:3.6em'> <strong> Paragraphing </p><p> </strong> Paragraphing generally follows the pattern of the NRSV. Conflicts between NRSV paragraphing and Westcott and Hort punctuation have been resolved on a contextual basis. </p><p style='margin-left:3.6em'> <strong> Symbols Used in the Text </p><p> </strong> [ ] The enclosed text is doubtful. </p><p style='margin-left:3.6em'> <strong> The Apparatus </p><p> </strong> <em> twEditors Note: <em> <em> <em> Visit HYPERLINK \"http://www.sblgnt.com/about/introduction/\" <em> http://www.sblgnt.com/about/introduction/ <em> for a live view of the symbols used by SBL in their editions. The symbols, et.al. do not strictly apply to this version as presented in theWord, as the Apparatus is notated via inline footnotes. <em> </p><p style='margin-left:3.6em'> The textual apparatus provides information about a wide range of textual variants. It records all differences between the text of the SBLGNT and the texts of WH, Treg, NIV, RP, and NA except for those differences that fall in the category of \"orthography and related matters\" (discussed above). That is, the apparatus does not take note of differences that are solely a matter of orthographic variatio n or that involve only elision, crasis, movable \u043d, interchange between first and second aorist verb endings, and the like; it does record all other differences between the SBL text and the texts of the five other editions just listed. </p><p> The four primary editions (WH Treg NIV RP) are cited for every variation unit (of which there are 6,928). NA is cited only when it differs from NIV. Occasionally a marginal reading of WH or Treg or the text of another edition is cited, usually in support of a reading adopted b y the editor that is not found in any of the four primary editions, but sometimes in other circumstances as well. </p>";
			this.description2 += "<p> In each note, the reading of the text is always presented first, in bold, followed by its supporting evidence; the variant reading(s) and supp orting evidence follow. Because the different editions use single brackets ([ ]) in the text in different ways, the apparatus does not record details regarding an edition&rsquo;s use of brackets in its text. </p><p> </em> <strong> Symbols Used in the Notes </p><p> </strong> <strong> </p><p style='margin-left:3.6em'> Separates multiple variation units within a verse. </p><p style='margin-left:3.6em'> <strong> ] </p><p style='margin-left:3.6em'> Separates the reading of the text (and its support) from variant readings. </p><p style='margin-left:3.6em'> <strong> ; </p><p style='margin-left:3.6em'> Separates multiple variants within a single variation unit. </p><p style='margin-left:3.6em'> <strong> + </p><p style='margin-left:3.6em'> The following text is added by the listed witness(es). </p><p style='margin-left:3.6em'> <strong> - </p><p style='margin-left:3.6em'> The indicated text is omitted by the listed witness(es). </p><p style='margin-left:3.6em'> <strong> [[ ]] </p><p style='margin-left:3.6em'> Used by Westcott and Hort to mark material that they did not think belonged to the genuine text but that they did not feel free to remove completely from their printed text due to its antiquity or intrinsic interest. When placed around their initials in the apparatus (i.e., [[WH]]), double brackets signal that WH placed them around the text or variant reading in question. </p><p style='margin-left:3.6em'> <strong> \u2026 </p><p style='margin-left:3.6em'> </strong> Replaces identical text shared by all the variants in a particular variation unit. </p><p style='margin-left:3.6em'> <strong> Abbreviations Used in the Notes </p><p> </strong> <strong> ECM </p><p style='margin-left:3.6em'> <em> Novum Testamentum Graecum: Editio Critica Maior , ed. The Institute for New Testament Textual Research, vol. 4: Catholic Letters, ed. Barbara Aland, Kurt Aland, Gerd Mink, Holger Strutwolf, and Klaus Wachtel (4 installments; Stuttgart: Deutsche Biblegesellschaft, 1997 2005): inst. 1: <em> James (1997; 2nd rev. impr., 1998); inst. 2: <em> The Letters of Peter (2000); inst. 3: <em> The First Letter of John (2003); inst. 4: <em> The Second and Third Letter of John , <em> The Letter of Jude (2005). </p><p style='margin-left:7.2em'> <strong><em> em <strong> </p><p style='margin-left:3.6em'> emendation </p><p style='margin-left:7.2em'> <strong> Greeven </p><p style='margin-left:3.6em'> Indicates a reading printed as the text by Heinrich Greeven in Albert Huck, <em> Synopse der drei ersten Evangelien/Synopsis of the First Three Gospels (13th ed. fundamentally revised by Heinrich Greeven; T\u00fc bingen: Mohr Siebeck), 1981). </p><p style='margin-left:7.2em'> <strong> Holmes </p><p style='margin-left:3.6em'> Indicates a reading preferred by the editor that is not found in any of the four primary editions. </p><p style='margin-left:7.2em'> <strong> NA </p><p style='margin-left:3.6em'> Represents the NA/UBS editions, which all print the identical Greek text. NA is explicitly cited only when it differs from NIV. </p>";
			this.description2 += "<p style='margin-left:7.2em'> <strong> NIV </p><p style='margin-left:3.6em'> Richard J. Goodrich and Albert L. Lukaszewski, eds., <em> A Reader&rsquo;s Greek New Testament (Grand Rapids: Zondervan, 2003). </p><p style='margin-left:7.2em'> <strong> RP </p><p style='margin-left:3.6em'> <em> The New Testament in the Original Greek: Byzantine Textform 2005 , compiled and arranged by Maurice A. Robinson and William G. Pierpont (Southborough, Mass.: Chilton, 2005). </p><p style='margin-left:7.2em'> <strong> TR </p><p style='margin-left:3.6em'> <em> Textus Receptus (\"Received Text\"). The phrase technically designates the edition of the Greek New Testament printed by the Elziver Brothers in 1633; in generic use it can designate not only the Elziver text but also its precursors (Erasmus, Stephanus, and Beza) or any similar text. </p><p style='margin-left:7.2em'> <strong> Treg </p><p style='margin-left:3.6em'> Samuel Prideaux Tregelles, <em> The Greek New Testament, Edited from Ancient Authorities, with their Various Readings in Full, and the Latin Version of Jerome (London: Bagster; Stewart, 1857 1879). </p><p style='margin-left:7.2em'> <strong> Treg <strong> marg <strong> </p><p style='margin-left:3.6em'> Indicates a reading printed by Tregelles in the margin of his edition. </p><p style='margin-left:7.2em'> <strong> WH </p><p style='margin-left:3.6em'> Brooke Foss Westcott and Fenton John Anthony Hort, <em> The New Testament in the Original Greek , vol. 1: <em> Text ; vol. 2: <em> Introduction [and] <em> Appendix (Cambridge: Macmillan, 1881). </p><p style='margin-left:7.2em'> <strong> WH <strong> app <strong> </p><p style='margin-left:3.6em'> Indicates a reading discussed by WH in the <em> Appendix to their edition (in vol. 2). </p><p style='margin-left:7.2em'> <strong> WH <strong> marg <strong> </p><p style='margin-left:3.6em'> Indicates an alternative reading printed by WH in the margin of their edition. </p><p style='margin-left:7.2em'> </em></strong> <strong> Understanding the Apparatus: A Brief Guide </p><p> </strong> <em> twEditors Note: <em> <em> <em> Visit HYPERLINK \"http://www.sblgnt.com/about/introduction/\" <em> http://www.sblgnt.com/about/introduction/ <em> for a live view of the symbols used by SBL in their editions. The symbols, et.al. do not strictly apply to this version as presented in theWord, as the Apparatus is notated via inline footnotes. <em> </p><p style='margin-left:3.6em'> This brief guide supplements what is said above about the apparatus to the SBLGNT by offering further explanation and examples. </p><p> The textual apparatus provides a textual note for each of the more than 6,900 instances of variation in the SBLGNT. In each note, the marked reading in the text is always listed first, in bold, and followed immediately by its supporting evidence. The separator bracket (]) comes next, followed by the variant reading(s) and supportin g evidence. Multiple variation units in the same verse are separated by a bullet ( ), as in all three examples below. Multiple variant readings in the same variation unit are separated by a semicolon (;), as in the second variant in Matt 22:30 below ( \u00f4\u00ef\u1fe6? \u00e8\u00e5\u00ef\u1fe6? RP; WH Treg NIV ). </p>";
			this.description2 += "<p> Symbols in the text alert the reader to the presence of textual notes in the apparatus. If the same word is marked a second time in the same verse, the \u2e01? symbol is used to mark the second occurrence (as in Matt 10:28 below, twice). If an identical multiword phrase is marked a second time in the same verse, the \u2e04?\u2e05? symbols are used to mark the second occurrence (as in John 18:39 below). In both cases, for clarity the symbols are repeated in the textual note. (More complex cases are discussed below.) </p><p> </em> <strong> Matt 10:28 </p><p> </strong> <strong> Text </p><p style='margin-left:3.6em'> </strong> 28 \u00ea\u00e1\u1f76? \u00ec\u1f74? \u2e00?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 \u1f00?\u00f0\u1f78? \u00f4\u1ff6?\u00ed \u1f00?\u00f0\u00ef\u00ea\u00f4\u00e5\u00ed\u00fc\u00ed\u00f4\u00f9\u00ed \u00f4\u1f78? \u00f3\u1ff6?\u00ec\u00e1 \u00f4\u1f74?\u00ed \u00e4\u1f72? \u00f8\u00f5\u00f7\u1f74?\u00ed \u00ec\u1f74? \u00e4\u00f5\u00ed\u00e1\u00ec\u00dd\u00ed\u00f9\u00ed \u1f00?\u00f0\u00ef\u00ea\u00f4\u00e5\u1fd6?\u00ed\u00e1\u00e9\u0387? \u2e01?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 \u00e4\u1f72? \u00ec\u1fb6?\u00eb\u00eb\u00ef\u00ed \u00f4\u1f78?\u00ed \u00e4\u00f5\u00ed\u00dc\u00ec\u00e5\u00ed\u00ef\u00ed \u2e00?\u00ea\u00e1\u1f76? \u00f8\u00f5\u00f7\u1f74?\u00ed \u2e01?\u00ea\u00e1\u1f76? \u00f3\u1ff6?\u00ec\u00e1 \u1f00?\u00f0\u00ef\u00eb\u00dd\u00f3\u00e1\u00e9 \u1f10?\u00ed \u00e3\u00e5\u00dd\u00ed\u1fc3? . </p><p style='margin-left:3.6em'> <strong> Textual note in apparatus </p><p style='margin-left:3.6em'> </strong> 28 \u2e00?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 Treg NIV RP ] \u00f6\u00ef\u00e2\u00e7\u00e8\u1fc6?\u00f4\u00e5 WH \u2e01?\u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 WH NIV ] \u00f6\u00ef\u00e2\u00de\u00e8\u00e7\u00f4 \u00e5 Treg RP \u2e00?\u00ea\u00e1\u1f76? WH Treg NIV ] + \u00f4\u1f74?\u00ed RP \u2e01?\u00ea\u00e1\u1f76? WH Treg NIV ] + \u00f4\u1f78? RP </p><p style='margin-left:3.6em'> <strong> John 18:39 </p><p> </strong> <strong> Text </p><p style='margin-left:3.6em'> </strong> 39 \u1f14?\u00f3\u00f4\u00e9\u00ed \u00e4\u1f72? \u00f3\u00f5\u00ed\u00de\u00e8\u00e5\u00e9\u00e1 \u1f51?\u00ec \u1fd6?\u00ed \u1f35?\u00ed\u00e1 \u1f15?\u00ed\u00e1 \u1f00? \u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed \u1f10?\u00ed \u00f4\u1ff7? \u00f0\u00dc\u00f3\u00f7\u00e1\u0387? \u00e2\u00ef\u00fd\u00eb\u00e5\u00f3\u00e8\u00e5 \u00ef\u1f56?\u00ed \u2e04?\u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed \u2e05? \u00f4\u1f78?\u00ed \u00e2\u00e1\u00f3\u00e9\u00eb\u00dd\u00e1 \u00f4\u1ff6?\u00ed \u1f38?\u00ef\u00f5\u00e4\u00e1\u00df\u00f9\u00ed ; </p><p style='margin-left:3.6em'> <strong> Textual note in apparatus </p><p style='margin-left:3.6em'> </strong> 39 \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed WH Treg NIV ] \u1f51?\u00ec\u1fd6?\u00ed \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 RP \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 \u1f51?\u00ec\u1fd6?\u00ed WH Treg NIV ] \u1f51?\u00ec\u1fd6?\u00ed \u1f00?\u00f0\u00ef\u00eb\u00fd\u00f3\u00f9 RP </p><p style='margin-left:3.6em'> <strong> Matt 22:30 </p><p> </strong> <strong> Text </p><p style='margin-left:3.6em'> </strong> 30 \u1f10?\u00ed \u00e3\u1f70?\u00f1 \u00f4\u1fc7? \u1f00?\u00ed\u00e1\u00f3\u00f4\u00dc\u00f3\u00e5\u00e9 \u00ef\u1f54?\u00f4\u00e5 \u00e3\u00e1 \u00ec\u00ef\u1fe6?\u00f3\u00e9\u00ed \u00ef\u1f54?\u00f4\u00e5 \u2e00?\u00e3\u00e1\u00ec\u00df\u00e6\u00ef\u00ed\u00f4\u00e1\u00e9 , \u1f00? \u00eb\u00eb&rsquo; \u1f61?\u00f2 \u1f04?\u00e3\u00e3\u00e5\u00eb\u00ef\u00e9 \u2e00?\u00e8\u00e5\u00ef\u1fe6? \u1f10?\u00ed \u2e00?\u00f4\u1ff7? \u00ef\u1f50?\u00f1\u00e1\u00ed\u1ff7? \u00e5\u1f30?\u00f3\u00e9\u00ed\u0387? </p><p style='margin-left:3.6em'> <strong> Textual note in apparatus </p><p style='margin-left:3.6em'> </strong> 30 \u00e3\u00e1\u00ec\u00df\u00e6\u00ef\u00ed\u00f4\u00e1\u00e9 WH Treg NIV ] \u1f10?\u00ea\u00e3\u00e1\u00ec\u00df\u00e6\u00ef \u00ed\u00f4\u00e1\u00e9 RP \u00e8\u00e5\u00ef\u1fe6? Holmes ] \u00f4\u00ef\u1fe6? \u00e8\u00e5\u00ef\u1fe6? RP; WH Treg NIV \u00f4\u1ff7? WH Treg NIV ] RP </p><p style='margin-left:3.6em'> Variant readings can be one of three types: addition, omission, or substitution. An addition is signaled by the plus sign (+), which indicates that the following word or words are added to the reading of the text by the supporting edition(s) listed after the additional words. In Matt 10:28 above, for example, taking the third and fourth variants together, the SBL text reads \u00ea\u00e1\u1f76? \u00f8\u00f5\u00f7\u1f74?\u00ed \u00ea\u00e1\u1f76? \u00f3\u1ff6?\u00ec\u00e1 (with WH Treg NIV), while the RP text adding \u00f4\u1f74?\u00ed after \u2e00?\u00ea\u00e1\u1f76? and \u00f4\u1f78? after \u2e01?\u00ea\u00e1\u1f76? reads \u00ea\u00e1\u1f76? \u00f4\u1f74?\u00ed \u00f8\u00f5\u00f7\u1f74?\u00ed \u00ea\u00e1\u1f76? \u00f4\u1f78? \u00f3\u1ff6?\u00ec\u00e1. </p><p style='margin-left:3.6em'> An omission is signaled by the minus sign ( ) or dash, which indicates that the word(s) marked in the text are omitted by the supporting edition(s) listed after the minus sign. In the second variant in Matt 22:30 above, where the SBL text reads \u1f61?\u00f2 \u1f04?\u00e3\u00e3\u00e5\u00eb\u00ef\u00e9 \u00e8\u00e5\u00ef\u1fe6?, WH Treg NIV omit the word \u00e8 \u00e5\u00ef\u1fe6? , and thus read only \u1f61?\u00f2 \u1f04?\u00e3\u00e3\u00e5 \u00eb\u00ef\u00e9 (see also the last variant in 22:30). </p><p style='margin-left:3.6em'> If there is neither a plus nor a minus sign, the variant reading is a substitution: the word(s) marked in the text are replaced by the word(s) in the variant reading by the supporting edition(s) listed after the variant reading. In the first variant in Matt 10:28, for example, the SBL text reads \u00f6\u00ef\u00e2\u00e5\u1fd6?\u00f3\u00e8\u00e5 (with Treg NIV RP), while the WH text reads \u00f6\u00ef\u00e2\u00e7\u00e8\u1fc6?\u00f4\u00e5 (see also the second variant in this verse, both variants in John 18:39, and the first variant in 22:30). </p>";
			this.description2 += "<p style='margin-left:3.6em'> <strong> 1 Cor 12:10 </p><p> </strong> <strong> Text </p><p style='margin-left:3.6em'> </strong> 10 \u2e00?\u1f04?\u00eb\u00eb\u1ff3? \u1f10?\u00ed\u00e5\u00f1\u00e3\u00de\u00ec\u00e1\u00f4\u00e1 \u00e4\u00f5\u00ed\u00dc\u00ec\u00e5\u00f9\u00ed , \u2e01?\u1f04?\u00eb\u00eb\u1ff3? \u00f0\u00f1\u00ef\u00f6\u00e7\u00f4\u00e5\u00df\u00e1 , \u2e00? 1 \u1f04?\u00eb\u00eb\u1ff3? \u00e4\u00e9\u00e1\u00ea\u00f1\u00df\u00f3\u00e5\u00e9\u00f2 \u00f0\u00ed\u00e5\u00f5\u00ec\u00dc\u00f4\u00f9\u00ed , \u2e00?\u1f11?\u00f4\u00dd\u00f1\u1ff3? \u00e3\u00dd\u00ed\u00e7 \u00e3\u00eb\u00f9\u00f3\u1ff6?\u00ed , \u2e00? 2 \u1f04?\u00eb\u00eb\u1ff3? \u1f11?\u00f1\u00ec\u00e7\u00ed\u00e5\u00df\u00e1 \u00e3\u00eb\u00f9\u00f3\u1ff6?\u00ed\u0387? </p><p style='margin-left:3.6em'> <strong> Textual note in apparatus </p><p style='margin-left:3.6em'> </strong> 10 \u2e00?\u1f04?\u00eb\u00eb\u1ff3? Holmes ] + \u00e4\u1f72? WH Treg NIV RP \u2e01?\u1f04?\u00eb\u00eb\u1ff3? Treg ] + \u00e4\u1f72? WH NIV RP \u2e00? 1 \u1f04?\u00eb\u00eb\u1ff3? Treg ] + \u00e4\u1f72? WH NIV RP \u1f11?\u00f4\u00dd\u00f1\u1ff3? WH Treg NIV ] + \u00e4 \u1f72? RP \u2e00? 2 \u1f04?\u00eb\u00eb\u1ff3? Holmes ] + \u00e4\u1f72? WH Treg NIV RP </p><p style='margin-left:3.6em'> <strong> Luke 22:43-44 </p><p> </strong> <strong> Text </p><p style='margin-left:3.6em'> </strong> 43 \u1f64?\u00f6\u00e8\u00e7 \u00e4\u1f72? \u00e1\u1f50?\u00f4\u1ff7? \u1f04?\u00e3\u00e3\u00e5\u00eb\u00ef\u00f2 \u2e00?\u1f00?\u00f0&rsquo; \u00ef\u1f50?\u00f1\u00e1\u00ed\u00ef\u1fe6? \u1f10?\u00ed\u00e9\u00f3\u00f7\u00fd\u00f9\u00ed \u00e1\u1f50?\u00f4\u00fc\u00ed . 44 \u00ea\u00e1\u1f76? \u00e3\u00e5\u00ed\u00fc\u00ec\u00e5\u00ed\u00ef\u00f2 \u1f10?\u00ed \u1f00?\u00e3\u00f9\u00ed\u00df\u1fb3? \u1f10?\u00ea\u00f4\u00e5\u00ed\u00dd\u00f3\u00f4\u00e5\u00f1\u00ef\u00ed \u00f0\u00f1\u00ef\u00f3\u00e7\u00fd\u00f7\u00e5\u00f4\u00ef\u0387? \u2e04?\u00ea\u00e1\u1f76? \u1f10?\u00e3\u00dd\u00ed\u00e5\u00f4\u00ef \u2e05? \u1f41? \u1f31?\u00e4\u00f1\u1f7c?\u00f2 \u00e1\u1f50?\u00f4\u00ef\u1fe6? \u1f61?\u00f3\u00e5\u1f76? \u00e8\u00f1\u00fc\u00ec\u00e2\u00ef\u00e9 \u00e1\u1f35?\u00ec\u00e1\u00f4\u00ef\u00f2 \u00ea\u00e1\u00f4\u00e1\u00e2\u00e1\u00df\u00ed\u00ef\u00ed\u00f4\u00e5\u00f2 \u1f10?\u00f0\u1f76? \u00f4\u1f74?\u00ed \u00e3\u1fc6?\u00ed . </p><p style='margin-left:3.6em'> <strong> Textual note in apparatus </p><p style='margin-left:3.6em'> </strong> 43 44 \u1f64?\u00f6\u00e8\u00e7 \u00e4\u1f72? \u2026 \u1f10?\u00f0\u1f76? \u00f4\u1f74? \u00ed \u00e3\u1fc6?\u00ed. Treg NIV RP ] \u27e6? WH \u27e7? \u1f00?\u00f0\u1fbd? NIV RP ] \u1f00?\u00f0\u1f78? \u00f4\u00ef\u1fe6? \u27e6? WH \u27e7? Treg \u00ea\u00e1\u1f76? \u1f10?\u00e3\u00dd\u00ed\u00e5\u00f4\u00ef \u27e6? WH \u27e7? NIV ] \u1f10?\u00e3\u1f73?\u00ed\u00e5\u00f4\u00ef \u00e4\u1f72? Treg RP </p><p style='margin-left:3.6em'> Here the symbols mark off a variant involving the inclusion (by Treg NIV RP) or omission (by WH) of verses 43 44. Within that larger variant, a smaller multiword variant involves a word-order difference. Since the \u201copening\u201d symbol always is matched by a \u201cclosing\u201d symbol, and the other symbol always corresponds with its&rsquo; counterpart , it is possible to \u201cnest\u201d the two variants without confusion as to where each begins and ends. </p><p style='margin-left:3.6em'> This variant offers an opportunity to comment on the use of another symbol, \u27e6? WH \u27e7? . There are some verses that Westcott and Hort did not think belonged to the genuine text but that they did not feel free to remove completely from their printed text due to its antiquity or intrinsic interest. In the first entry in the apparatus ( \u1f64?\u00f6\u00e8\u00e7 \u00e4\u1f72? \u2026 \u1f10?\u00f0\u1f76? \u00f4\u1f74?\u00ed \u00e3\u1fc6?\u00ed. Treg NIV RP ] \u27e6? WH \u27e7? ), the symbol \u27e6? WH \u27e7? signals that Westcott and Hort placed verses 43 44 inside double brackets, whereas Treg NIV RP included them in their texts. In the third variant ( \u00ea\u00e1\u1f76? \u1f10?\u00e3\u00dd\u00ed\u00e5\u00f4\u00ef \u27e6? WH \u27e7? NIV ] \u1f10?\u00e3\u1f73?\u00ed\u00e5\u00f4\u00ef \u00e4\u1f72? Treg RP ), involving a difference in word order, the presence of \u27e6? WH \u27e7? signals that Westcott and Hort support the same word order as NIV and reminds us that they did not view the phrase (or the verse of which it is a part) as part of the original text. </p><p style='margin-left:3.6em'> <strong> John 13:2 </p><p> </strong> <strong> Text </p><p style='margin-left:3.6em'> </strong> 2 \u00ea\u00e1\u1f76? \u00e4\u00e5\u00df\u00f0\u00ed\u00ef\u00f5 \u2e00?\u00e3\u00e9\u00ed\u00ef\u00ec\u00dd\u00ed\u00ef\u00f5 , \u00f4\u00ef\u1fe6? \u00e4\u00e9\u00e1\u00e2\u00fc\u00eb\u00ef\u00f5 \u1f24?\u00e4\u00e7 \u00e2\u00e5\u00e2\u00eb\u00e7\u00ea\u00fc\u00f4\u00ef\u00f2 \u00e5\u1f30?\u00f2 \u00f4\u1f74?\u00ed \u00ea\u00e1\u00f1\u00e4\u00df\u00e1\u00ed \u1f35?\u00ed\u00e1 \u00f0\u00e1\u00f1\u00e1\u00e4\u00ef\u1fd6? \u00e1\u1f50?\u00f4\u1f78?\u00ed \u1f38? \u00ef\u00fd\u00e4\u00e1\u00f2 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 \u2e00?\u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 , </p><p style='margin-left:3.6em'> <strong> Textual note in apparatus </p><p style='margin-left:3.6em'> </strong> 2 \u00e3\u00e9\u00ed\u00ef\u00ec\u00dd\u00ed\u00ef\u00f5 WH Treg NIV ] \u00e3\u00e5\u00ed\u00ef\u00ec\u00dd\u00ed\u00ef\u00f5 RP \u1f35?\u00ed\u00e1 \u00f0\u00e1\u00f1\u00e1\u00e4\u00ef\u1fd6? \u00e1\u1f50?\u00f4\u1f78?\u00ed \u1f38?\u00ef\u00fd\u00e4\u00e1\u00f2 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 \u1f38?\u00f3\u00ea. WH Treg NIV ] \u1f38?\u00ef\u00fd\u00e4\u00e1 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 \u1f38?\u00f3\u00ea. \u1f35?\u00ed\u00e1 \u00e1\u1f50?\u00f4\u1f78?\u00ed \u00f0\u00e1\u00f1\u00e1\u00e4\u1ff7? RP \u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 NIV RP ] \u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00e7\u00f2 WH Treg </p><p style='margin-left:3.6em'> In this instance, the word-order variation ( \u1f35?\u00ed\u00e1 \u00f0\u00e1\u00f1\u00e1\u00e4\u00ef\u1fd6? \u00e1\u1f50?\u00f4\u1f78?\u00ed \u1f38?\u00ef\u00fd\u00e4\u00e1\u00f2 \u00d3\u00df\u00ec\u00f9\u00ed\u00ef\u00f2 \u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 ) is unrelated to the separate variant involving the spelling of \u1f38?\u00f3\u00ea\u00e1\u00f1\u00e9\u00fe\u00f4\u00ef\u00f5 , so they have been set up as separate variants, the smaller one \u201cnested\u201d inside the larger. The larger variant deals with the word-order variation, while the other variant deals with the spelling variation. </p>";
			this.description2 += "<p style='margin-left:3.6em'> Two other matters call for comment. One is punct uation, which in general is not taken into account in the textual notes. Occasionally, however, a variant may carry with it consequences for how the verse is punctuated. In these cases, punctuation is included in the textual note, as in the second variant in Rev 21:4: </p><p style='margin-left:3.6em'> 4 \u1f10?\u00ea WH Treg NIV ] \u1f00?\u00f0\u1f78? RP \u1f14?\u00f4\u00e9. WH ] \u1f14?\u00f4\u00e9, \u1f45?\u00f4\u00e9 Treg NIV RP </p><p style='margin-left:3.6em'> Here the inclusion of \u1f45?\u00f4\u00e9 (supported by Treg NIV RP) alters the syntax of the sentence and so requires a change in punctuation, from the full stop of WH to a comma. The textual note, therefore, indicates both the textual variants and the punctuation that corresponds with them. </p><p style='margin-left:3.6em'> 37 \u00f4\u1f78? \u00f0\u00e5\u00f1\u00e9\u00f3\u00e5\u1fe6?\u00ef\u00ed \u00f4\u1ff6?\u00ed \u00ea\u00eb\u00e1 \u00f3\u00ec\u00dc\u00f4\u00f9\u00ed \u1f26?\u00f1\u00e1\u00ed WH Treg NIV ] \u1f26?\u00f1\u00e1\u00ed \u00f4\u1f78? \u00f0\u00e5\u00f1\u00e9\u00f3\u00e5\u1fe6?\u00ef\u00ed \u00f4\u1ff6?\u00ed \u00ea\u00eb\u00e1\u00f3\u00ec\u00dc\u00f4\u00f9\u00ed RP </p><p style='margin-left:3.6em'> The use of ellipses to replace exactly the same words in each variant result in a shorter note: </p><p style='margin-left:3.6em'> 37 \u00f4\u1f78? \u2026 \u00ea\u00eb\u00e1\u00f3\u00ec\u00dc\u00f4\u00f9\u00ed \u1f26?\u00f1\u00e1\u00ed WH Treg NIV ] \u1f26?\u00f1\u00e1\u00ed \u00f4\u1f78? \u2026 \u00ea\u00eb\u00e1\u00f3\u00ec\u00dc\u00f4\u00f9\u00ed RP. </p><p style='margin-left:3.6em'> In other cases the use of ellipses helps to make clear the places where two or more textual variants actually differ. In Acts 9:31, for example, the entire verse is enclosed by a pair of multiword variant markers ( 31 \u1f29? \u00ec\u1f72?\u00ed \u00ef\u1f56?\u00ed \u1f10?\u00ea\u00ea\u00eb\u00e7\u00f3\u00df\u00e1 \u00ea\u00e1\u00e8&rsquo; \u1f45?\u00eb\u00e7\u00f2 \u00f4\u1fc6?\u00f2 \u1f38?\u00ef\u00f5\u00e4\u00e1\u00df\u00e1\u00f2 \u00ea\u00e1\u1f76? \u00c3\u00e1\u00eb\u00e9\u00eb\u00e1\u00df\u00e1\u00f2 \u00ea\u00e1\u1f76? \u00d3\u00e1\u00ec\u00e1\u00f1\u00e5\u00df\u00e1\u00f2 \u00e5\u1f36?\u00f7\u00e5\u00ed \u00e5\u1f30?\u00f1\u00de\u00ed\u00e7\u00ed \u00ef\u1f30?\u00ea\u00ef\u00e4\u00ef\u00ec\u00ef\u00f5\u00ec\u00dd\u00ed\u00e7 , \u00ea\u00e1\u1f76? \u00f0\u00ef\u00f1\u00e5\u00f5\u00ef\u00ec\u00dd\u00ed\u00e7 \u00f4\u1ff7? \u00f6\u00fc\u00e2\u1ff3? \u00f4\u00ef\u1fe6? \u00ea\u00f5\u00f1\u00df\u00ef\u00f5 \u00ea \u00e1\u1f76? \u00f4\u1fc7? \u00f0\u00e1\u00f1\u00e1\u00ea\u00eb\u00de\u00f3\u00e5\u00e9 \u00f4\u00ef\u1fe6? \u1f01?\u00e3\u00df\u00ef\u00f5 \u00f0\u00ed\u00e5\u00fd\u00ec\u00e1\u00f4\u00ef\u00f2 \u1f10?\u00f0\u00eb\u00e7\u00e8\u00fd \u00ed\u00e5\u00f4\u00ef ). The apparatus, however, looks like this: </p><p style='margin-left:3.6em'> 31 \u1f29? ... \u1f10?\u00ea\u00ea\u00eb\u00e7\u00f3\u00df\u00e1 ... \u00e5\u1f36?\u00f7\u00e5\u00ed ... \u00ef \u1f30?\u00ea\u00ef\u00e4\u00ef\u00ec\u00ef\u00f5\u00ec\u00dd\u00ed\u00e7 ... \u00f0\u00ef\u00f1\u00e5\u00f5\u00ef\u00ec\u00dd\u00ed\u00e7 ... \u1f10?\u00f0\u00eb\u00e7\u00e8\u00fd\u00ed\u00e5\u00f4\u00ef WH Treg NIV ] \u00c1\u1f31? ... \u1f10?\u00ea\u00ea\u00eb\u00e7\u00f3\u00df\u00e1\u00e9 ... \u00e5\u1f36?\u00f7\u00ef \u00ed ... \u00ef\u1f30?\u00ea\u00ef\u00e4\u00ef\u00ec\u00ef\u00fd\u00ec\u00e5\u00ed\u00e1\u00e9 ... \u00f0\u00ef\u00f1\u00e5\u00f5\u00fc\u00ec\u00e5\u00ed\u00e1\u00e9 ... \u1f10?\u00f0\u00eb\u00e7\u00e8\u00fd\u00ed\u00ef\u00ed\u00f4\u00ef RP </p><p style='margin-left:3.6em'> Here the ellipses not only save space but also reveal clearly the places where the variant readings differ and the nature of the variation (singular versus plural). </p><p style='margin-left:3.6em'> <em> finis </p><br>";
			this.language = "grc";
			this.author2 = "";
		} else if (name.equals("ArmWestern")) {
			this.title = "Western Armenian New Testament of 1853";
			this.description2 += "The Western Armenian New Testament of 1853<br>";
			this.language = "hy";
			this.downloadSize = "0.9 MB";
			this.author2 = "";
		} else if (name.equals("IndBaru")) {
			this.title = "Indonesian Terjemahan Baru";
			// This branch assigns no author2, cover or icon. All three keep the values the
			// instance already held.
			this.description2 += "<b>Indonesian Terjemahan Baru</b><p> Copyright Lembaga Alkitab Indonesia (Indonesian Bible Society), 1994. <p> Released for non-profit scholarly and personal use. <p> Not to be sold for profit. <p> When making formal public reference to the materials, please acknowlege The Indonesian Bible Society (Lembaga Alkitab Indonesia) as the copyright holder.<br>";
			this.language = "id";
			this.downloadSize = "3.4 MB";
		} else if (name.equals("IndLama")) {
			this.title = "Indonesian Terjemahan Lama";
			this.description2 += "<b>Indonesian Terjemahan Lama</b><br>";
			this.language = "id";
			this.downloadSize = "3.5 MB";
			this.author2 = "";
		} else if (name.equals("IndSeha")) {
			this.title = "Indonesian Bahasa Seharihari";
			this.description2 += "<b>Indonesian Terjemahan Baru</b><p> Copyright Lembaga Alkitab Indonesia (Indonesian Bible Society), 1994. <p> Released for non-profit scholarly and personal use. <p> Not to be sold for profit. <p> When making formal public reference to the materials, please acknowlege The Indonesian Bible Society (Lembaga Alkitab Indonesia) as the copyright holder.<br>";
			this.language = "id";
			this.downloadSize = "3.3 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Lembaga Alkitab Indonesia";
		} else if (name.equals("PolNBG")) {
			this.title = "NBG Polish Bible";
			// The paragraphs are assembled from small fragments. Several of them open <p> or
			// <span> and close it only in a later append, so the fragments must stay together and
			// in this order.
			this.description2 += "<p>Cale Pismo natchnione jest przez Boga oraz pomocne do nauki, do dowodu , do rewizji, do wychowania dzieci w sprawiedliwosci;";
			this.description2 += "<br />";
			this.description2 += "aby czlowiek Boga byl przygotowany i wyposazony do kazdego szlachetnego dzialania.</p>";
			this.description2 += "<p>Zas zaswiadczam kazdemu, kto slucha sl\u00f3w proroctwa tego zwoju: Jesli ktos doda do tego - B\u00f3g doda na niego cios\u00f3w opisanych w tym zwoju. A jesli ktos ujmie ze sl\u00f3w proroctwa tego zwoju - B\u00f3g ujmie jego czesc  ze Zwoju Zycia i ze swietego miasta; tych, co sa opisane w tym zwoju.</p>";

			this.description2 += "<hr/>";
			this.description2 += "";
			this.description2 += "<p align=\"center\">";
			this.description2 += "<b><span>INFORMACJE O NOWEJ BIBLII GDANSKIEJ</span></b></p>";
			this.description2 += "<p>";
			this.description2 += "<span>Slaskie Towarzystwo Biblijne przedstawia nowe tlumaczenie Pisma Swietego (Biblii); przede wszystkim dziekujac Panu Jezusowi, ze pozwolil nam wykonac to zadanie. </span></p>";
			this.description2 += "<p>";

			this.description2 += "<span>Przeklad ten nie jest jednak oderwany od tlumaczen dokonanych w przeszlosci. Jako punkt wyjscia przyjelismy tak zwana Biblie <i>Gdanska,</i> wydana przed 360 laty. Stad nazwa niniejszego przekladu - <i>Nowa</i> Biblia <i> Gdanska</i>.";
			this.description2 += "</span>";
			this.description2 += "</p>";
			this.description2 += "";
			this.description2 += "<p>";
			this.description2 += "<span>Stary Testament opracowalismy na bazie hebrajsko - polskiego przekladu <i> Tanach</i> - dokonanego przez Izaaka Cylkowa, greckiego tekstu Septuaginty oraz Biblii Gdanskiej; zas Nowy Testament tlumaczylismy ze zbioru greckich manuskrypt\u00f3w, znanych jako &quot;Textus Receptus&quot;. </span></p>";
			this.description2 += "<p>";
			this.description2 += "<span>R\u00f3znice, badz odniesienia, oznaczono symbolami: <b><s><sup>TR</sup></s></b> <s>Textus Receptus</s>, <b><sup>C</sup> C</b>ylkow, <b><sup>S </sup>S</b>eptuaginta, <b><sup>BG </sup>B</b>iblia <b>G</b>danska.<br /><br /> Czerwonym drukiem napisano numeracje wierszy, gwiazdki *, symbole odnosnik\u00f3w oraz slowa dodane; niebieskim \u2013 odniesienia do innych Ksiag.  </span> </p>";
			this.description2 += "<p>";
			this.description2 += "<span>W przypisach najczesciej podajemy rozszerzone znaczenie hebrajskich, lub greckich sl\u00f3w. Poniewaz nie zawsze jeden polski wyraz przekazuje istotne elementy semantycznej struktury slowa oryginalu i niekiedy, aby go glebiej zrozumiec, trzeba sie posilkowac kilkoma wyrazami.  </span> </p>";
			this.description2 += "<p>";
			this.description2 += "<span>Prawa autorskie nie zastrzezone. Powielanie, kopiowanie i propagowanie tekstu NBG jak najbardziej wskazane (bez zadnych dodatk\u00f3w w tekscie, czy uzupelnien Pisma). <br /><br /> Zainteresowanych drukiem calosci Pisma prosimy o kontakt ze STB. </span> </p>";
			this.description2 += "";
			this.description2 += "<p align=\"center\">";
			this.description2 += "<b><span>Slaskie Towarzystwo Biblijne w Katowicach </span></b><br/> <a href=\"http://www.biblest.com.pl\">http://www.biblest.com.pl</a></p><br>";
			this.language = "pl";
			this.downloadSize = "3.5 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("PolPUBG")) {
			this.title = "Uwsp\u00f3\u0142cze\u015bniona Biblia Gda\u0144ska (NT)";
			this.description2 += "<p>   Uwsp\u00f3\u00b3cze\u009cniona Biblia Gda\u00f1ska (NT)</p><p> This project is being undertaken by the Gate of Hope Foundation. Its founders are Brent Riggs and Joe West. Brent and Joe have both been pastors and gospel preachers for more than 25 years. They are working closely with Polish nationals to update the old  grammar and vocabulary of the 1632 Polish Gda\u00f1sk Bible. As of August 2009, the New Testament is finished and is being printed. It should be available by October 15. For more information, visit the website at  www.wrotanadziei.org .</p><p> Ten projekt jest realizowany przez Fundacj\u00ea Wrota Nadziei. Fundatorami s\u00b9 Brent Riggs i Joe West. Brent and Joe s\u00b9 pastorami i kaznodziejami ewangelii od ponad 25-ciu lat. Pracuj\u00b9 \tcci\tcle z Polakami, \u00bfeby uwsp\u00f3\u00b3cze\u009cni'e6 archaiczn'b9 gramatyk'ea i s'b3ownictwo Biblii Gda'f1skiej z roku 1632. Od sierpnia 2009, Nowy Testament ju'bf jest gotowy i w trakcie wydruku. Powinien by'e6 w sprzeda'bfy od drugiej po'b3owy pa'9fdziernika. Wi'eacej informacja mo'bfna uzyska'e6 na stronie  www.wrotanadziei.org .</p><p> Copyright Information</p><p>'a9 2009 Gate of Hope Foundation</p><p> The publisher authorizes all copying and distribution of this work both in part and in its entirety, under the condition that it is done completely free of charge and that the content remains completely unchanged. Distribution for commercial purposes requires written permission from the Foundation.</p><p> Gate of Hope Foundation</p><p> ul. Armii Ludowej 71b lok. 26</p><p> 87-100 Toru'f1, Polska</p><p> www.wrotanadziei.org</p><p>'a9 2009 Fundacja Wrota Nadziei</p><p> Wydawca wyra'bfa zgod'ea na kopiowanie i rozpowszechnianie</p><p> ca'b3o'9cci lub cz'ea'9cci publikacji, jednak bez czerpania z tego korzy'9cci finansowych </p><p> i bez wprowadzania jakichkolwiek zmian. Powielanie do cel'f3w komercyjnych </p><p> wymaga pisemnej zgody Fundacji.</p><p> Fundacja Wrota Nadziei</p><p> ul. Armii Ludowej 71b lok. 26</p><p> 87-100 Toru\u00f1, Polska</p><p> www.wrotanadziei.org</p><p>  </p><br>";
			this.language = "pl";
			this.downloadSize = "1.1 MB";
			this.author2 = "";
		} else if (name.equals("PorJFA-RA(Br)")) {
			this.title = "Tradução de João Ferreira de Almeida (Versão Revista e Atualizada, grafia brasileira)";
			this.description2 += "Tradução: - João Ferreira de Almeida: (Versão Revista e Atualizada) <p>O Antigo Testamento foi copiado do seguinte «site» Judaico: <p>http://www.judaismo-iberico.org/interlinear/tanakh/indexpt.htm <p>Também consta nos seguintes «sites» que tem a mesma versão da Bíblia <p>http://www.jesus.org.uk/bible/Portuguese <p>http://unbound.biola.edu/index.cfm?method=downloads.showDownloadMain <p>donde também copiei o antigo e o Novo Testamento, que comparei. <p>Obs.: Tinham vários erros e alguns versos corrompidos, mas eu corrigi <p>a maioria dos erros e das corrupções com a ajuda de um dicionário de <p>português que construí para o efeito, no editor de texto «PSPad». <p>Consultei várias traduções da Bíblia em paralelo neste programa. <p>«In the beginning was the word» <p>Também consultei várias traduções em papel da Bíblia. <p>Consultei ainda a tradução em MP3 no site: <p>http://worldwide.familyradio.org/pt/mp3/bible/frame <p>A ortografia continua na forma usada no Brasil, mas corrigidos os erros <p>ortográficos e os versos corrompidos e os que estavam em falta.<br>";
			this.language = "pt";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "João Ferreira";
		} else if (name.equals("PorJFA-RA")) {
			this.title = "Tradução de João Ferreira de Almeida (Versão Revista e Atualizada, grafia usada na Europa)";
			this.description2 += "Tradução: - João Ferreira de Almeida: (Versão Revista e Actualizada) <p>O texto desta tradução foi copiado duma antiga versão da <p>Bíblia Sagrada Gratuita por Eliseu F. A. JR. <p>Faltava Miqueias 1:12-14; Lucas 9:61; Lucas 22:56; etc.... <p>Entre outros Juízes 9:4 estava incompleto. <P>Além de outros que não anotei. <p>Também a copiei dos seguintes «sites» que tem a mesma versão da Bíblia <p>http://www.jesus.org.uk/bible/Portuguese <p>http://unbound.biola.edu/index.cfm?method=downloads.showDownloadMain <p>Também copiei o Antigo Testamento, do seguinte site judaico. <p>http://www.judaismo-iberico.org/interlinear/tanakh/indexpt.htm <p>Obs.: Tinham vários erros e alguns versos corrompidos, mas eu corrigi <p>a maioria dos erros e das corrupções com a ajuda de um dicionário de <p>português que construí para o efeito, no editor de texto «PSPad». <p>Consultei várias traduções da Bíblia em paralelo neste programa. <p>«In the beginning was the word» <p>Também consultei várias traduções em papel da Bíblia. <p>Consultei ainda a tradução em MP3 no site: <p>http://worldwide.familyradio.org/pt/mp3/bible/frame <p>Corrigi a ortografia para a usada em Portugal. <p>Também corrigi vários versos corrompidos e adicionei os que <p>estavam em falta.<br>";
			this.language = "pt";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "João Ferreira";
		} else if (name.equals("PorJFA-RC")) {
			this.title = "Tradução de João Ferreira de Almeida Revista e Corrigida.";
			this.description2 += "Tradução de João Ferreira de Almeida Revista e Corrigida. <BR> Translation of João Ferreira de Almeida (corrected). <p> Text received from the js@wordproject.org (www.wordproject.org), <p> and corrected to the portuguese orthography, <BR> used in Portugal (Europe) by the churches. <p> Texto recebido do «WordProject» com uma ortografia antiga <BR>e corrigido para a mais usada na Europa (Portugal). Número de linhas (versos do Antigo Testamento): 23145 Número total de linhas (versos do Antigo e NOvo Testamento): 31103 (Salmos 1-79):<br>";
			this.language = "pt";
			this.downloadSize = "3.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "João Ferreira";
		} else if (name.equals("SerDK")) {
			this.title = "Serbian Bible translated by Danicic (OT) and Karadzic (NT) in ekavian dialect, Latin script";
			this.description2 += "<p>Serbian Bible translated by Danicic (OT) and Karadzic (NT) in ekavian dialect</p>";
			this.description2 += "<p>Translation of the New Testament by Vuk Karadzic was published in Vienna in 1847, and completed by the Old Testament translation by Djuro Danicic in Belgrade in 1865. Danicic translated the Old Testament himself, mostly from German sources (which possessed Old Slavonic and old Serbian texts), and also assisted Karadzic in his translation of the New Testament into Serbian in 1847. Vuks translation is made mostly from Slavonic translation from 1820. with many consultants with Luters and russian translation. After undergoing a revision, both translations were accepted and are still in current use today.</p><br>";
			this.language = "sr";
			this.downloadSize = "3.1 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Danicic, Karadzic";
		} else if (name.equals("SerDS")) {
			this.title = "Serbian NT translated by D. Stefanovic, Latin script";
			this.description2 += "<p>Serbian NT Bible translated by Dimitrije Stefanovic</p>";
			this.description2 += "<p>Translated from Greek and published 1934. by British and Foreign Bible Society. Also printed in Belgrade in printing office \"Mlada Srbija\".</p><br>";
			this.language = "sr";
			this.downloadSize = "0.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Dimitrije Stefanovic";
		} else if (name.equals("CzeB21")) {
			this.title = "Czech Bible 21";
			// The info table opens and closes inside this single literal, and the licence line is
			// appended after it.
			this.description2 += "<p><br><b><font color=blue>Info:</font></b> <table border=0> <tr><td valign=top><b>Title</b></td><td>Bible 21</td></tr> <tr><td valign=top><b>Creator</b></td><td>Jens Grabner, Peter Michalík</td></tr> <tr><td valign=top><b>Source</b></td><td>http://www.bible21.cz</td></tr> <tr><td valign=top><b>Right</b></td><td>© Bible 21</td></tr> <tr><td valign=top><b>Publisher</b></td><td>Bible 21 - překlad 21. století</td></tr> </table><br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.language = "cs";
			this.downloadSize = "3.3 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "Jens Grabner, Peter Michalík";
		} else if (name.equals("SpaRV1909")) {
			this.title = "Reina-Valera 1909 con números de Strong";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			// The notice appears twice, first in Spanish and then in English. A change to one half
			// should be mirrored in the other.
			this.description2 += "Spanish Reina-Valera 1909 with Strong's numbers<br>";
			this.description2 += "Biblia Reina-Valera 1909 con números de Strong v 1.0<br><br>";
			this.description2 += " La Santa Biblia<br>";
			this.description2 += " Antiguo y Nuevo Testamento<br><br>";
			this.description2 += " Antigua versión de Casiodoro de Reina (1569), revisada por Cipriano de Valera (1602) y cotejada posteriormente con diversas traducciones, y con los textos hebreo y griego.<br><br>";
			this.description2 += " Sociedad Bíblica Americana<br>";
			this.description2 += " Sociedad Bíblica Británica y Extranjera<br><br>";
			this.description2 += " El texto de la Reina-Valera 1909 es de dominio público.<br>";
			this.description2 += " Las etiquetas con los números de Strong han sido editadas por Rubén Gómez.<br><br>";
			this.description2 += " Los números de Strong se actualizarán periódicamente. Por favor, informe de cualquier error u omisión al editor de la obra:<br>";
			this.description2 += " rv1909.editor{at}mail{dot}example<br><br><br>";
			this.description2 += "Spanish Reina-Valera 1909 Bible with Strong's numbers v 1.0<br><br>";
			this.description2 += " La Santa Biblia<br>";
			this.description2 += " Antiguo y Nuevo Testamento<br><br>";
			this.description2 += " Antigua versión de Casiodoro de Reina (1569), revisada por Cipriano de Valera (1602) y cotejada posteriormente con diversas traducciones, y con los textos hebreo y griego.<br><br>";
			this.description2 += " Sociedad Bíblica Americana<br>";
			this.description2 += " Sociedad Bíblica Británica y Extranjera<br><br>";
			this.description2 += " The text of Reina-Valera 1909 is in the public domain.<br>";
			this.description2 += " Strong's numbers tagging developed by Rubén Gómez.<br><br>";
			this.description2 += " Periodic updates will be made to the Strong's numbers tagging. Please report any typos or omissions to the editor:<br><br>";
			this.description2 += " rv1909.editor{at}mail{dot}example<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "Text source: http://www.BSReview.org<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "es";
			this.downloadSize = "5.4 MB";
			this.author2 = "";
			this.hasMorphology = true;
		} else if (name.equals("EMTV")) {
			this.title = "English Majority Text Version, 2011 Edition with Greek Explanatory Notes";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "English Majority Text Translation of the Holy Bible (EMTV)<br>";
			this.description2 += " Copyright \u00A9 2002 By Paul W. Esposito<br>";
			this.description2 += " Used by permission of the copyright holder<br>";
			this.description2 += " Courtesy of Stauros Ministries.<br><br>";
			this.description2 += " The Byzantine Majority New Testament draws from the work of both Dr.’s Hodges and Farstad, and their text, “The Greek New Testament According to the Majority Text,” as well as from Dr. Wilbur Pickering, ThM. PhD., and this edition has incorporated his hard work in the field of producing evidence of just what does constitute a majority reading, and, as a result of his work, and the work of others, John 7:53-8:11, the book of Revelation reflect these variant readings.<br><br>";
			this.description2 += " Also, I'm Sam Keller and I assembled this electronic version, if you find any mistakes compared to the latest printed EMTV please let me know at sam.keller@mail.example so that I can correct it. Thank you and Grace to you<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "Text source: http://majoritytext.com/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "1.1 MB";
			this.author2 = "Paul W. Esposito";
		} else if (name.equals("TS1998")) {
			this.title = "The Scriptures 1998 by Institute for Scripture Research";
			this.releaseDate = AppUtils.date(2013, 4, 15);
			this.description2 += "Institute for Scripture Research - The Scriptures 1998<br><br>";
			this.description2 += " Please note that The Scriptures 1998 is not in the public domain.<br><br>";
			this.description2 += " Portions from The Scriptures may be quoted freely in any format, provided that:<br><br>";
			this.description2 += " The text of The Scriptures may be quoted at any one time up to and inclusive of one hundred (100) verses without express written permission from the Institute for Scripture Research, providing the verses do not amount to a complete book of The Scriptures nor do the verses quoted account for more than 10% of the total work in which they are quoted.<br><br>";
			this.description2 += " Notice of copyright must appear on the title or copyright page of the work as follows:<br><br>";
			this.description2 += " \"Scripture taken from The Scriptures, Copyright by Institute for Scripture Research. Used by permission\".<br><br>";
			this.description2 += " When quotations from The Scriptures are used in media, such as bulletins, orders of service, posters, transparencies or similar media, the abbreviation The Scriptures (ISR) may be used at the end of the quotation.<br><br>";
			this.description2 += " The following conditions apply when quoting from The Scriptures:<br><br>";
			this.description2 += " * No change whatsoever is made to the text.<br>";
			this.description2 += " * The quotation from The Scriptures is quoted in context.<br><br>";
			this.description2 += " Quotations in excess of the above limitations, or other permission requests, must be directed to and approved in writing by<br>";
			this.description2 += " Institute for Scripture Research<br>";
			this.description2 += " P. O. Box 1830<br>";
			this.description2 += " Northriding 2162<br>";
			this.description2 += " Republic of South Africa<br><br>";
			this.description2 += "<br>";
			this.description2 += "Copyright: Please refer to the copyright notice in the Preface of The Scriptures, 1998-2010, by Institute for Scripture Research.<br>";
			this.description2 += "Copyright Contact Name: Institute for Scripture Research http://www.messianic.co.za<br>";
			this.description2 += "Copyright Contact Address: P.O. Box 1830, Northriding, 2162. Republic of South Africa<br>";
			this.description2 += "Copyright Contact Email: isr@messianic.co.za<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "Text source: http://www.messianic.co.za<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "en";
			this.downloadSize = "3.4 MB";
			this.author2 = "";
		} else if (name.equals("ThaiKJV")) {
			this.title = "Thai King James Version";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "Thai translation of the King James Version<br>";
			this.description2 += " from http://thaipope.org/webbible/index.html<br>";
			this.description2 += " Permission granted to the CrossWire Bible Society to use and distribute the Thai KJV with the SWORD Project by Philip Pope.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "Text source: http://thaipope.org/webbible/<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "th";
			this.downloadSize = "4.5 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("SomKQA")) {
			this.title = "Kitaabka Quduuska Ah (Somali Bible)";
			this.releaseDate = AppUtils.date(2013, 5, 13);
			this.description2 += "Kitaabka Quduuska<br><br><br>";
			this.description2 += "Somali Bible<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "so";
			this.downloadSize = "3.6 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "";
		} else if (name.equals("Lithuanian")) {
			this.title = "Lithuanian Bible";
			this.description2 += "Lithuanian Bible<br>";
			this.description2 += " This translation is copyrighted by the Church \"Tikejimo Zodis\"<br>";
			this.description2 += " All Rights Reserved.<br>";
			this.description2 += "<br>";
			this.description2 += "CopyrightHolder: The Church 'Tikejimo Zodis'<br>";
			this.description2 += "CopyrightContactName: Jonas Petrauskas<br>";
			this.description2 += "CopyrightContactAddress: Giluzio g. 15, Vilnius LT-06202, Lithuania<br>";
			this.description2 += "CopyrightContactEmail: contact@church.example<br>";
			this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
			this.description2 += "Source: http://www.crosswire.org/sword/<br>";
			this.language = "lt";
			this.downloadSize = "3.0 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.author2 = "The Church 'Tikejimo Zodis'";
		}

		// Names not handled above are looked up by the next part of the chain.
		loadMoreBibleInfo(name);
	}

}

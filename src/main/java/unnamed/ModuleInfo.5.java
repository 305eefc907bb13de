package unnamed;

/**
 * Catalog data for one downloadable module. Fields are package-private, so other classes in this
 * package read and write them directly. A field that populateModule does not assign for a given
 * name keeps whatever value it already held.
 */
public final class ModuleInfo implements Cloneable
{

	// internal module name
	String moduleName;
	/**
	 * Only the Strong_HU and Strong_HU_HEB branches set this. Every other module keeps the value
	 * it had before populateModule ran, which is null unless other code set it.
	 */
	String fullName;
	String title;
	String description;
	String description3;
	// HTML about text of the module
	String description2;
	// language code of the module's text
	String language;
	/**
	 * Every branch of populateModule sets isBible to false and isDictionary to true together, so a
	 * module filled in there is never flagged as both.
	 */
	boolean isBible;
	boolean isDictionary;
	// download path of the module's zip file
	String downloadPath;
	// formatted size, e.g. "1.9 MB"
	String downloadSize;
	/**
	 * Starts as true. Only the Strong_HU, Strong_HU_HEB and SZPA_LABJ branches set it to false.
	 * Every other module, and any name that matches no branch, stays restricted unless other code
	 * clears it.
	 */
	boolean restricted = true;
	/**
	 * Set only in the three Hungarian branches. Every other module keeps its earlier value, which
	 * is null by default.
	 */
	String bibleCode;
	/**
	 * Copied from title in the Hungarian branches, so it holds whatever title held at the moment
	 * of the copy.
	 */
	String displayName;
	/**
	 * Both shorts default to 0. Only the Strong_HU and Strong_HU_HEB branches set them, to 10 and
	 * 3.
	 */
	short sortOrder;
	short featureLevel;
	String author2;
	/**
	 * Some branches assign coverImage, and every such branch also sets iconName to the same file
	 * name, e.g. "Torrey.jpg". Branches that skip both leave the earlier values in place.
	 */
	String coverImage;
	String iconName;

	// Fills in the title, about text, language, download data and images of a
	// dictionary module by its name, then passes the name on to configureModule.
	private void populateModule(String moduleName) {
		// Names are compared with equals, so matching is exact and case-sensitive: "strong" or
		// "Vine NT " with a trailing space matches no branch. A null name throws
		// NullPointerException here, before any field changes. A name that matches no branch
		// leaves every field untouched and still reaches configureModule. Because fields a branch
		// does not assign keep their old values, running this twice on one instance with different
		// names can mix data from both.
		if (moduleName.equals("Strong")
		 || moduleName.equals("Strong_EN"))
		{
			// Both "Strong" and "Strong_EN" land here and get identical data, including the fixed
			// image name "Strong_EN.jpg" rather than one built from the module name.
			title = "Strong's Bible Dictionary";
			
			// This appends to description2 instead of replacing it, so any earlier text stays in
			// front. Running populateModule twice for the same module repeats the whole about
			// text. If the field is still null, Java string concatenation makes the result start
			// with the text "null", so description2 needs a value before this runs.
			description2 += "               Dictionaries of Hebrew and Greek Words<br>";
			description2 += "                             taken from<br>";
			description2 += "                  Strong's Exhaustive Concordance<br>";
			description2 += "                                 by<br>";
			description2 += "                    James Strong, S.T.D., LL.D.<br>";
			description2 += "                                1890<br>";
			description2 += "<br>";
			description2 += "                   Public Domain -- Copy Freely<br>";
			description2 += "<br>";
			description2 += "For a hundred years Strong's Dictionaries have been popular with Bible students.<br>";
			description2 += "By assigning numbers to each unique word in the Old and New Testaments and listing each word with its number, Strong produced a standard, still used today, for referencing definitions. Bible students, with little or no knowledge of Greek and Hebrew, are able to use Strong's numbers to learn about the Greek and Hebrew of the Bible.<br>";
			description2 += "<br>";
			description2 += "ASCII e-text version:<br>";
			description2 += "=====================<br>";
			description2 += "<br>";
			description2 += "The files for this e-text were produced by Daniel Ashford, dashford@mail.example, in 1996, and download from  http://pages.example/~etexts, in February 1998. The files have been setup for importing into the Online Bible for DOS. But to make these files into generic text files, all that is needed is to replace the terms \"GREEK\" and \"HEBREW\" with \"Greek\" and \"Hebrew\" or the names of the appropriate files.<br>";
			description2 += "<br>";
			description2 += "The e-text has been changed from the printed version in three ways.<br>";
			description2 += "<br>";
			description2 += "1) A five digit Strong's word number with leading zeros has been placed before each entry.<br>";
			description2 += "2) Where Strong provides the number of another word for etymology, a line with \"see GREEK for\" or \"see HEBREW for\" and the number, has been added after Strong's entry for the word. (This is for use after importing into the DOS version of Online Bible, but also provides a good way to programmatically add links.)<br>";
			description2 += "3) The abbreviations used by Strong in the Greek dictionary, (not Hebrew) have been replaced by the abbreviated words.<br>";
			description2 += "<br>";
			description2 += "Daniel Ashford did a check of the e-text against a printed Strong's dictionary.<br>";
			description2 += "The work seems clean but more proofreading is needed to certify it clean from errors.<br>";
			description2 += "<br>";
			description2 += "Further info:<br>";
			description2 += "=============<br>";
			description2 += "<br>";
			description2 += "If you are looking for Strong's that will self install into the Online Bible see:<br>";
			description2 += "           Daniel Ashford<br>";
			description2 += "           dashford@mail.example<br>";
			description2 += "           http://pages.example/~etexts<br>";
			description2 += "<br>";
			description2 += "If any errors are located, please ensure you have the latest files, and if so, we would appreciate being informed of the error.<br>";
			description2 += "<br>";
			description2 += "           Bible Foundation<br>";
			description2 += "           bf@bf.org<br>";
			description2 += "           http://www.bf.org/<br>";
			description2 += "           or the e-text Library<br>";
			description2 += "           http://www.bf.org/bfetexts.htm<br>";
			description2 += "<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			// These two flags are set the same way in every branch below.
			isBible = false;
			isDictionary = true;
			language = "en";
			downloadPath = "download/Dict-Strong-EN.zip";
			// This is display text with a unit, not a number. Comparing or summing sizes means
			// parsing it first.
			downloadSize = "1.9 MB";
			coverImage = "Strong_EN.jpg";
			iconName = "Strong_EN.jpg";
			author2 = "James Strong";
			
		} else if (moduleName.equals("Strong_HU")) {
			// In this branch, displayName is copied from title further down. That copy has to stay
			// after this assignment, or it picks up the previous title.
			title = "Újszövetségi Ógörög-Magyar Szótár";
			
			fullName = "Ógörög";
			
			description2 += "Az ógörög-magyar szótár jól használható az Ige mélyebb tanulmányozásához, elemzéséhez. Az újszövetségi szavaknak eredeti görög jelentésárnyalatait és a személynevek jelentéseit tartalmazza.<br>";
			description2 += "<br>";
			description2 += "A Strong számok és a szótár segítségével pedig meg lehet tudni, hogy a Biblia fordítások magyar újszövetségi szavait mely görög szavakról fordították le.<br>";
			description2 += "<br>";
			description2 += "Egy példa a használatára:<br>";
			description2 += "A szótárban megkereshetjük pl. hogy milyen fajta örömről beszél a Biblia (kitörő öröm, újjongó öröm, nevetés, stb.) A megtalált szótár bejegyzéseket pedig továbbkereshetjük a Biblia versei között. Így attól függetlenül, hogy az adott görög szavakat hogyan ill. melyik magyar szóval fordították le, vagy milyen ragozású, meg tudjuk találni a Biblia verseiben.<br>";
			description2 += "<br>";
			description2 += "A modul a következőt tartalmazza:<br>";
			description2 += "<br>";
			// The &nbsp; entities keep the indent when the text is shown as HTML, where a run of
			// plain spaces collapses to one.
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Ógörög-magyar szótár<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Károli Biblia Újszövetségéhez Strong párosítás<br>";
			description2 += "<br>";
			description2 += "<br>";
			description2 += "A szótár első változatát dr. Teszt Gábor és dr. Próba Katalin fordította a Strong és a Thayer bibliai szótárak alapján. A végleges változatát dr. Minta Jánosné Anna munkája eredményeképp nyerte el, aki nem csak lektorálta, de jelentősen módosította is, felhasználva a legmodernebb angol és magyar szótárakat. Külön köszönet dr. Teszt Gábornak a szótár alapjainak lerakásáért.<br>";
			description2 += "<br>";
			description2 += "SZERZŐI JOG<br>";
			description2 += "A teljes szótár dr. Minta Jánosné Anna és Példa Péter tulajdona. A Strong párosítás Példa Péter tulajdona. Minden jog fenntartva. A Műveket szerzői jog, nemzetközi szerzői jogi egyezmények, valamint egyéb, szellemi termékekről szóló jogszabályok és egyezmények védik. A Mű – beleértve minden másolatot – dr. Minta Jánosné Anna és Példa Péter tulajdonát képezi. A Műre csupán licensz jogot biztosítunk, azt nem értékesítjük. A Mű a számítógép számára olvasható látványelemekből és egyéb kapcsolódó licensz anyagból áll.<br>";
			description2 += "<br>";
			description2 += "Tilos a Művet vagy annak médiaelemeit forgalmazni, bérbe-, illetve lízingbe adni, módosítani, allicenszbe adni, továbbá szétbontani illetve visszafejteni.<br>";
			description2 += "<br>";
			description2 += "Dr. Minta Jánosné Anna és Példa Péter nem kizárólagos licensz jogot biztosít Önnek arra, hogy a Művet kereskedelmi vagy nem kereskedelmi célokra használja.<br>";
			description2 += "Tilos bármely, a Műhöz kapcsolódó, szerzői jogi védelemre utaló-, illetve márkajelzés eltávolítása vagy elfedése.<br>";
			description2 += "<br>";
			description2 += "A Műnek a Biblia-Felfedező programon kívüli terjesztésével kapcsolatban érdeklődés és az észrevételek megtétele a következő címen keresztül lehetséges.<br>";
			description2 += "Köszönettel:<br>";
			description2 += "<br>";
			description2 += "&nbsp;&nbsp;&nbsp;Példa Péter<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;info@app-home.example<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.app-home.example/<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.app-site.example/<br>";
			description2 += "<br>";
			description2 += "<br>";
			description2 += "<br>";

			isBible = false;
			isDictionary = true;
			language = "hu";
			downloadPath = "download/Dict-Strong-HU.zip";
			downloadSize = "0.6 MB";
			author2 = "dr. Minta Jánosné Anna, Példa Péter";
			// This is one of only three branches that clear the restricted default of true.
			restricted = false;
			bibleCode = "STRONG";
			// This copies the title assigned at the top of this branch. Moving the line above that
			// assignment would copy whatever title the instance held before.
			displayName = title;
			// Only this branch and Strong_HU_HEB set sortOrder and featureLevel. All other modules
			// keep 0 unless other code sets them.
			sortOrder = 10;
			featureLevel = 3;
			// this.moduleName is the field, not the parameter of the same name, so the file name
			// is built from the field. A field holding "Strong_HU" gives "Strong_HU.jpg". If the
			// field still holds another name, that name is used instead, and if it is null, Java
			// concatenation yields "null.jpg".
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";

		} else if (moduleName.equals("Strong_HU_HEB")) {
			title = "Ószövetségi Óhéber-Magyar Szótár";
			
			fullName = "Óhéber";
			
			description2 += "A héber-magyar szótár jól használható az Ige mélyebb tanulmányozásához, elemzéséhez. Az ószövetségi szavaknak eredeti héber jelentésárnyalatait és a személynevek jelentéseit tartalmazza.<br>";
			description2 += "<br>";
			description2 += "A Strong számok és a szótár segítségével pedig meg lehet tudni, hogy a Biblia fordítások magyar ószövetségi szavait mely héber szavakról fordították le.<br>";
			description2 += "<br>";
			description2 += "A modul a következőt tartalmazza:<br>";
			description2 += "<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Óhéber-magyar szótár<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Károli Biblia Ószövetségéhez Strong párosítás<br>";
			description2 += "<br>";
			description2 += "A szótár rész és a Károli Biblia Ószövetségéhez tartozó Strong párosítás még lektorálatlan kiadás. A vásárlással Önnek biztosítjuk a lektorált szótárat és a kész párosítást is, amikor az elkészül. A hírlevél olvasóknak az újításokról rendszeresen küldünk információkat.<br>";
			description2 += "<br>";
			description2 += "<br>";
			description2 += "SZERZŐI JOG<br>";
			description2 += "A teljes szótár dr. Minta Jánosné Anna és Példa Péter tulajdona. A Strong párosítás Példa Péter tulajdona. Minden jog fenntartva. A Művet szerzői jog, nemzetközi szerzői jogi egyezmények, valamint egyéb, szellemi termékekről szóló jogszabályok és egyezmények védik. A Mű – beleértve minden másolatot – dr. Minta Jánosné Anna és Példa Péter tulajdonát képezi. A Műre csupán licensz jogot biztosítunk, azt nem értékesítjük. A Mű a számítógép számára olvasható látványelemekből és egyéb kapcsolódó licensz anyagból áll.<br>";
			description2 += "<br>";
			description2 += "Tilos a Művet vagy annak médiaelemeit forgalmazni, bérbe-, illetve lízingbe adni, módosítani, allicenszbe adni, továbbá szétbontani illetve visszafejteni.<br>";
			description2 += "<br>";
			description2 += "Dr. Minta Jánosné Anna és Példa Péter nem kizárólagos licensz jogot biztosít Önnek arra, hogy a Művet kereskedelmi vagy nem kereskedelmi célokra használja.<br>";
			description2 += "Tilos bármely, a Műhöz kapcsolódó, szerzői jogi védelemre utaló-, illetve márkajelzés eltávolítása vagy elfedése.<br>";
			description2 += "<br>";
			description2 += "A Műnek a Biblia-Felfedező programon kívüli terjesztésével kapcsolatban érdeklődés és az észrevételek megtétele a következő címen keresztül lehetséges.<br>";
			description2 += "Köszönettel:<br>";
			description2 += "<br>";
			description2 += "&nbsp;&nbsp;&nbsp;Példa Péter<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;info@app-home.example<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.app-home.example/<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.app-site.example/<br>";
			description2 += "<br>";
			description2 += "<br>";
			description2 += "<br>";
			
			isBible = false;
			isDictionary = true;
			language = "hu";
			downloadPath = "download/Dict-Strong-HU-HEB.zip";
			downloadSize = "1.1 MB";
			author2 = "dr. Minta Jánosné Anna, Példa Péter";
			restricted = false;
			bibleCode = "HEBREW";
			displayName = title;
			sortOrder = 10;
			featureLevel = 3;
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";

		} else if (moduleName.equals("SZPA_LABJ")) {
			// This branch sets no downloadPath, downloadSize, coverImage or iconName, so those
			// keep their earlier values.
			title = "Lábjegyzet a Szent Pál Akadémia Biblia fordításához";
			
			description2 += "A Mű a Szent Pál Akadémia tulajdona. Minden jog fenntartva.<br>";
			description2 += "<br>";
			description2 += "&nbsp;&nbsp;&nbsp;Szent Pál Akadémia<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;titkarsag@szpa.hu<br>";
			description2 += "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;http://www.szpa.hu/<br>";

			isBible = false;
			isDictionary = true;
			language = "hu";
			author2 = "Szent Pál Akadémia";
			restricted = false;
			bibleCode = "SZPA";
			displayName = title;
			
		} else if (moduleName.equals("Nave")) {
			// Like most English branches from here on, this sets downloadSize but not
			// downloadPath, so the path keeps whatever value it held before the call.
			title = "Nave's Topical Bible";
			
			description2 += "Public Domain -- Copy Freely<br>";
			description2 += "<br>";
			description2 += "Nave's Topics were originaly produced by Orville J. Nave, A.M., D.D., LL.D. while serving as a Chaplin in the United States Army.  He referred to this work as \"the result of fourteen years of delightful and untiring study of the Word of God.\"  Nave's topics were originally published in the early 1900's, and a photo-offset reproduction is currently published by Hendrickson, ISBN 0-917006-02-X.  The title page states that this work consists of 20,000+ topics and subtopics, and 100,000 references to the Scriptures.<br>";
			description2 += "<br>";
			description2 += "These topics were created from an existing electronic copy which was being sold commercially and contained so many errors as to render it nearly useless.  After contacting the business in question, and discussing the copyrightability of Public Domain material, they concurred that the actual data, seperate from the program and format they created, is Public Domain.  The text has since been passed through a series of programs searching for a variety of error patterns, as well as visual spot checking.  It is believed the present material is greater than 99% clean, although a printed copy should be consulted if questions arise. Great care was taken to remove any non-original material, resulting in completely Public Domain data original to Dr. Nave.<br>";
			description2 += "<br>";
			description2 += "The current format has been designed for programatic reference, placing 50 topics in a file, preceeding each topic with $$topic_number, surrounding the topic name with back-slashes, beginning each list of verse references with a # pound character, and terminating with a | vertical bar. References to other topics are prefixed with a » (ascii 175) double arrow followed by the topic number. It should be noted that it is possible to have the topic prefix followed by \"(n/a)\".  This is due to a very small number of topic references which were unable to be resolved. These topics are:<br>";
			description2 += "<br>";
			description2 += "   flail, forsaking God, gifts, gnat, implements, mathematics, messianic psalms, purse, proselytes, rhetoric, saffron, schism.<br>";
			description2 += "   <br>";
			description2 += "These topics are not listed in the printed edition and it is not apparent what Dr. Nave intended.  It should also be noted that a fair number of verse reference lists have the word \"with\" imbedded in order to tie one verse to the following verse(s).<br>";
			description2 += "<br>";
			description2 += "The most current and correct copies of these files can be obtained from the following.  If any errors are located, please ensure you have the latest files, and if so, we would appreciate being informed of the error.<br>";
			description2 += "<br>";
			description2 += "   Bible Foundation, http://www.bf.org<br>";
			description2 += "           <br>";
			description2 += "Or by contacting:<br>";
			description2 += "   <br>";
			description2 += "   Thomas Brenner<br>";
			description2 += "   100 Example Street<br>";
			description2 += "   Anytown, Arizona, 00000<br>";
			description2 += "   555-0100 (voice)<br>";
			description2 += "<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "1.5 MB";
			// This is the field again, not the parameter. Each branch from here on that sets an
			// image builds the name the same way.
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "Orville J. Nave";
			
		} else if (moduleName.equals("Easton")) {
			title = "Easton's 1897 Bible Dictionary";
			
			description2 += "Public Domain -- Copy Freely<br>";
			description2 += "<br>";
			description2 += "These Dictionary topics are from M.G. Easton M.A., D.D., Illustrated Bible Dictionary, Third Edition, published by Thomas Nelson, 1897. Due to the nature of etext, the illustrated portions of the Dictionary have not been included.<br>";
			description2 += "<br>";
			description2 += "The current format has been designed for programatic reference, placing 50 topics in a file, preceeding each topic with $$topic_number, surrounding the topic name with back-slashes, References to other topics are prefixed with a » (ascii 175) double arrow followed by the 8 byte topic number. It should be noted that it is possible to have the topic prefix followed by \"(n/a)\". This is due to a very small number of topic references which were unable to be resolved. These topics are:<br>";
			description2 += "<br>";
			description2 += "   Laadan, Land Laws, Vashni.<br>";
			description2 += "<br>";
			description2 += "These topics are not listed in the printed edition and it is not apparent what Mr. Easton intended.  The verse references have not been marked up or tagged for program usage.  It is hoped someone will do this work and make the resulting files available to the person(s) below.<br>";
			description2 += "<br>";
			description2 += "The most current and correct copies of these files can be obtained from the following.  If any errors are located, please ensure you have the latest files, and if so, we would appreciate being informed of the error.<br>";
			description2 += "<br>";
			description2 += "   The Bible Foundation BBS<br>";
			description2 += "   602-789-7040 (14.4 kbs)<br>";
			description2 += "<br>";
			description2 += "Or by contacting:<br>";
			description2 += "<br>";
			description2 += "   Thomas Brenner<br>";
			description2 += "   100 Example Street<br>";
			description2 += "   Anytown, Arizona, 00000<br>";
			description2 += "   555-0100 (voice)<br>";
			description2 += "<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "2.1 MB";
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "Matthew George Easton";
			
		} else if (moduleName.equals("Thayer")) {
			title = "Thayer's Greek Lexicon";
			
			description2 += "This is a lexicon of Greek words keyed off of Strong's numbers.<br>";
			description2 += "<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "1.2 MB";
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "Joseph Henry Thayer";
			
		} else if (moduleName.equals("BDB")) {
			// This branch sets no coverImage or iconName, so both keep their earlier values. The
			// same holds for GreekHebrew, HebrewGreek, KJVD, Robinson, Packard, TCR, Morrish and
			// Topical Bible.
			title = "Brown-Driver-Briggs Hebrew Lexicon";
			
			description2 += "This is a lexicon of Hebrew words keyed off of Strong's numbers.<br>";
			description2 += "<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "1.8 MB";
			author2 = "Brown, Driver, Briggs";
			
		} else if (moduleName.equals("GreekHebrew")) {
			title = "Greek to Hebrew Dictionary of Septuagint Words";
			
			description2 += "This lexicon contains Greek words found in the Septuagint and also found in the NT. These are coded to Strong's. The lexicon also contains the equivalent Hebrew words which the Septuagint has translated. The Hebrew words are also coded to Strong's. The benefit is that one can find the in depth meaning of all these OT Hebrew words thus providing a link between the NT greek and OT Hebrew. (Due acknowledgment is given to Manual Greek Lexicon of the New Testament by Abbot-Smith and Hatch and Redpath Concordance to the Septuagint).<br>";
			description2 += "By Henri Dumont<br>";
			description2 += "Copyrighted; Free non-commercial distribution<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.4 MB";
			author2 = "Henri Dumont";
			
		} else if (moduleName.equals("HebrewGreek")) {
			title = "Hebrew to Greek Dictionary of Septuagint Words";
			
			description2 += "This lexicon contains Hebrew words found in the OT which are coded to Strong's and also contains equivalent Greek words which have translated these Hebrew words in the Septuagint. These greek words are also found in the NT and are coded to Strong's. The benefit is that by double clicking on the Strong's numbers while having the Online Bible Greek lexicon as a default, one can find the in depth meaning of all these Septuagint greek words thus providing a link between the OT Hebrew and NT Greek. (Due acknowledgment is given to Manual Greek Lexicon of the New Testament by Abbot-Smith and Hatch and Redpath Concordance to the Septuagint)<br>";
			description2 += "By Henri Dumont<br>";
			description2 += "Copyrighted; Free non-commercial distribution<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.4 MB";
			author2 = "Henri Dumont";
			
		} else if (moduleName.equals("Torrey")) {
			title = "R. A. Torrey's New Topical Textbook";
			
			description2 += "These topical references are from R. A. Torrey's New Topical Textbook<br>";
			description2 += "published by Sword of the Lord Publishers, P.O. Box 1099, <br>";
			description2 += "Murfreesboro, TN, 37133.  No copyright notice appears on the book, and<br>";
			description2 += "it is a reprint of the original edition which is out of copyright.<br>";
			description2 += "<br>";
			description2 += "The most current and correct copies of these files can be obtained<br>";
			description2 += "from the following.  If any errors are located, please ensure you have<br>";
			description2 += "the latest files, and if so, we would appreciate being informed of the<br>";
			description2 += "error.<br>";
			description2 += "<br>";
			description2 += "   Bible Foundation, http://www.bf.org<br>";
			description2 += "           <br>";
			description2 += "Or by contacting: <br>";
			description2 += "   <br>";
			description2 += "   Thomas Brenner<br>";
			description2 += "   100 Example Street<br>";
			description2 += "   Anytown, Arizona, 00000<br>";
			description2 += "   555-0100 (voice)<br>";
			description2 += "   <br>";
			description2 += "www.bf.org/<br>";
			description2 += "Distribution license: Public Domain<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.8 MB";
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "R. A. Torrey";
			
		} else if (moduleName.equals("Smith")) {
			title = "Smith's Bible Dictionary";
			
			description2 += "Smith's Bible Dictionary by Dr. William Smith. (1884) Public domain.<br>";
			description2 += "<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "2.1 MB";
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "William Smith";
			
		} else if (moduleName.equals("ISBE")) {
			title = "International Standard Bible Encyclopedia";
			
			description2 += "THE INTERNATIONAL STANDARD BIBLE ENCYCLOPEDIA <br>";
			description2 += "James Orr, M.A., D.D. General Editor  <br>";
			description2 += "John L. Nuelsen, D.D., LL.D. Edgar Y. Mullins, D.D., LL.D. Assistant Editors  <br>";
			description2 += "Morris O. Evans, D.D., PhD. Managing Editor  <br>";
			description2 += "Melvin Grove Kyle, D.D., JJ.D. Revising Editor  <br>";
			description2 += "Copyright, 1939, by Wm. B. Eerdmans Publishing Co. (now in public domain)<br>";
			description2 += "<br>";
			description2 += "Distribution license: Public Domain<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "16.9 MB";
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "Wm. B. Eerdmans Publishing Co.";
			
		} else if (moduleName.equals("KJVD")) {
			title = "King James Dictionary";
			
			description2 += "King James Dictionary<br>";
			description2 += "The King James Bible has stood it's ground for nearly 400 years. However, during that time the English language has changed. With it has changed the meaning of some words used in the KJV. Here are over 800 words whose definitions have changed since 1611. <br>";
			description2 += "<br>";
			description2 += "Source: http://bible.crosswalk.com/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.2 MB";
			// This assigns an empty author rather than leaving the previous author2 in place.
			author2 = "";
			
		} else if (moduleName.equals("Robinson")) {
			title = "Robinson's Morphological Analysis Codes";
			
			description2 += "Produced in accordance with the key at http://www.byztxt.com/download/PARSINGS.TXT, on the basis of numerous Greek texts, and with significant editorial and corrective emendation.<br>";
			description2 += "This text was first created by the CrossWire Bible Society in 2002, and recreated in 2009 using the more recent coding system and numerous additional Greek texts.<br>";
			description2 += "<br>";
			description2 += "Distribution license: Distribution is permitted only in accordance with the terms of the Creative Commons Attribution-Share Alike 3.0 license (http://creativecommons.org/licenses/by-sa/3.0/). Modification and format shifting are permitted, but you must credit the CrossWire Bible Society and you may not prevent others from making use of your modifications (either by legal threat or by encrypting the text that you distribute) under the same terms.<br>";
			description2 += "Creative Commons: by-sa<br>";
			description2 += "TextSource: CrossWire Bible Society<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.1 MB";
			author2 = "";
			
		} else if (moduleName.equals("Hitchcock")) {
			title = "Hitchcock's Bible Names";
			
			description2 += "HITCHCOCK'S BIBLE NAMES DICTIONARY<br>";
			description2 += "<br>";
			description2 += "This dictionary is from \"Hitchcock's New and Complete Analysis of the Holy Bible,\" published in the late 1800s.  It contains well over 2,500 Bible and Bible-related proper names and their meanings which you can search using a word processor. Some Hebrew words of uncertain meaning have been left out.  It is out of copyright, so feel free to copy and distribute it. I pray it will help in your study of God's Word.<br>";
			description2 += "<br>";
			description2 += "-- JQP <br>";
			description2 += "<br>";
			description2 += "Distribution license: Public Domain<br>";
			description2 += "TextSource: CCEL<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.1 MB";
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "Roswell Dwight Hitchcock";
			
		} else if (moduleName.equals("Packard")) {
			title = "Packard's Morphological Analysis Codes";
			
			description2 += "Generated in accordance with the key included with CCAT and CATSS morphologically tagged works.<br>";
			description2 += "Created by the CrossWire Bible Society in 2001. Use and distribute freely in any manner you wish, but please include this notice.<br>";
			description2 += "<br>";
			description2 += "Distribution license: Creative Commons: by-sa<br>";
			description2 += "TextSource: CrossWire Bible Society<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.1 MB";
			author2 = "";
			
		} else if (moduleName.equals("SAOA")) {
			title = "Scripture Alphabet Of Animals";
			
			description2 += "The Scripture Alphabet Of Animals. By Mrs. Harriet N. Cook<br>";
			description2 += "Published by The American Tract Society, 150 Nassau-street,<br>";
			description2 += "New York, D. Fanshaw, Printer.<br>";
			description2 += "<br>";
			description2 += "Entered according to Act of Congress, in the year 1842, by R.S. Cook, in the Clerk's Office of the District Court of the Southern District of New<br>";
			description2 += "<br>";
			description2 += "Distribution license: Public Domain<br>";
			description2 += "TextSource: http://www.ccel.org/<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.1 MB";
			coverImage = this.moduleName + ".jpg";
			iconName = this.moduleName + ".jpg";
			author2 = "Mrs. Harriet N. Cook";
			
		} else if (moduleName.equals("TCR")) {
			title = "Thompson Chain Topics";
			
			description2 += "Frank Thompson's 1934 \"The New Chain-Reference Bible\". Copyright May 24 1934, US. registration number A72501; not renewed; became public domain material in 1962. Spellings Anglicisied. Errors in cross-references corrected. Material keyed and proofed by Simon Ketter. This material contains information that is a proper subset of the material distributed by B.B. Kirkbride under the trademark of \"Thompson Chain-References\". The errors in the cross-references that Kirkbide have been published in all their editions of the Thompson's Bibles have been corrected.<br>";
			description2 += "<br>";
			description2 += "Distribution license: Public Domain<br>";
			description2 += "Source: http://www.crosswire.org/sword/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "0.6 MB";
			author2 = "Frank Thompson";
			
		} else if (moduleName.equals("Morrish")) {
			title = "Morrish Bible dictionary, A New and Concise Bible Dictionary";
			
			description2 += "Originally published with the title 'A New and Concise Bible Dictionary by George Morrish (London)', the Morrish Bible Dictionary is more than a dictionary of Bible words.<br>";
			description2 += "Features of the Morrish Bible Dictionary include:<br>";
			description2 += "- Definitions and explanations of almost 5,000 Bible terms, words, doctrines, places, and people.<br>";
			description2 += "- A list of New Testament Synonyms and how they are used by the writers of the New Testament.<br>";
			description2 += "- Introductions and overviews of each book of the Bible.<br>";
			description2 += "- Thousands of Scripture references.<br>";
			description2 += "- Many of the images found in the original version are also included<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "16.1 MB";
			author2 = "George Morrish";
			
		} else if (moduleName.equals("Vine NT")) {
			// This module name contains a space, so the image and download names are fixed strings
			// here instead of being built from the module name.
			title = "Vine's Dictionary of New Testament Words";
			
			description2 += "These Dictionary topics are from W.E. Vine's M.A., Expository Dictionary of New Testament Words published in 1940 and without copyright.<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "3.3 MB";
			downloadPath = "download/Dict-Vine.zip";
			coverImage = "VineNT.jpg";
			iconName = "VineNT.jpg";
			author2 = "W.E. Vine";
			
		} else if (moduleName.equals("Vine OT")) {
			// This is the same pattern as "Vine NT": a fixed download path and fixed image names,
			// because the module name contains a space.
			title = "VINE'S COMPLETE Old Testament EXPOSITORY DICTIONARY";
			
			description2 += "<p>VINE'S COMPLETE EXPOSITORY DICTIONARY Old Testament by W. E. Vine</p><p></p><br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "1.3 MB";
			downloadPath = "download/Dict-Vineot.zip";
			coverImage = "VineOT.jpg";
			iconName = "VineOT.jpg";
			author2 = "W.E. Vine";
			
		} else if (moduleName.equals("Topical Bible")) {
			// Like the Vine branches, this sets downloadPath explicitly, but it sets no images.
			title = "Today's Topical Bible - Bible Verses by Topic";
			
			description2 += "This Bible is a mashup of the Yahoo! and ESV Bible web services. It searches the Internet for the topics that interest people, many of which you’d never find in a traditional topical Bible. Then it shows relevant verses.<br>";
			description2 += "<br>";
			description2 += "Vote for or suggest verses that you think are especially relevant for a topic. Help improve it.<br>";
			description2 += "<br>";
			description2 += "Searching for a word will automatically add it.<br>";
			description2 += "<br>";
			description2 += "Please note that I didn’t come up with the list of topics or suggest the verses; people’s actual behavior has shaped them. I will moderate some of the more offensive topics, however.<br>";
			description2 += "<br>";
			description2 += "A Note of Caution<br>";
			description2 += "<br>";
			description2 += "Always check the context of a verse; that’s why the links are there. The context of a verse might put a very different slant on what the verse seems to say. The Bible isn’t a Magic 8-Ball or a fortune cookie, so don’t treat it like one, OK?<br>";
			description2 += "<br>";
			description2 += "Source: http://www.openbible.info/topics/<br>";

			isBible = false;
			isDictionary = true;
			language = "en";
			downloadSize = "9.2 MB";
			downloadPath = "download/Dict-OpenBibleTopicalBible.zip";
			author2 = "openbible.info";
			
		}
		
		// This passes the parameter, not the field, and runs after whichever branch matched, or
		// after none. So configureModule always sees the fields as this method left them.
		configureModule(moduleName);
	}

}

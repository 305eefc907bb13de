package unnamed;

public final class ModuleInfo implements Cloneable {
	String moduleName;
	String fullName;
	String title;
	String author;
	String description;
	String appVersion;
	String aboutExtra;
	String description2;
	boolean restricted = true;
	String bibleCode;
	String displayName;
	short sortOrder;
	short featureLevel;
	String author2;
	String coverImage;
	String iconName;
	String language;
	String downloadSize;

	// Fills in the metadata of the module with the given key.
	private void configure(final String key) {
		// key must be non-null, since equals is called on it. Matching is exact and
		// case-sensitive. A key that matches no branch leaves every field unchanged, and only
		// populateModule runs.
		if (key.equals("NET")) {
			this.title = "New English Translation - NET Bible with full notes";

			// Each branch appends to description2 rather than assigning it, so whatever
			// description2 held before the call stays at the front of the new text. The pieces are
			// HTML fragments separated by <br> tags.
			this.description2 += "The NET Bible is a modern English " +
					"version, " +
					"with 60,932 footnotes that help explain the " +
					"translation. " +
					"It's an entirely new way of looking at translation, " +
					"that the translators themselves justify the words they " +
					"choose and provide bibliographic, linguistic and textual " +
					"support for " +
					"those words.<br>";
			this.description2 += "<br>";
			this.description2 += "NET Bible" +
					"\u00ae copyright " +
					"\u00a91996-2006 by " +
					"Biblical Studies Press, " +
					"L.L.C. http://netbible.com All rights reserved.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; " +
					"Permission to distribute granted to Lumen-Reader<br>";

			this.language = "en";
			this.author2 = "Bible.org";
			this.restricted = false;
			this.bibleCode = "NET";
			this.downloadSize = "16.3 MB";
			// The image names are built from moduleName, so moduleName has to be set before
			// configure runs. A moduleName of "NET" gives "NET.jpg" for both the cover and the
			// icon.
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			// displayName copies title, so it must come after the title assignment. Changing the
			// title above also changes the displayed name.
			this.displayName = this.title;
			this.sortOrder = 0;
			this.featureLevel = 0;
			this.appVersion = "3.6.0";
			this.aboutExtra = "2.2.0";
		} else if (key.equals("NETFree")) {
			this.title = "New English Translation - NET Bible without notes";

			this.description2 +=
					" The NET Bible is a modern English version. " +
							"It's an entirely " +
							"new way of looking at translation, " +
							"that the " +
							"translators themselves justify the words they " +
							"choose and provide bibliographic, " +
							"linguistic and textual support for those words" +
							".<br>";
			this.description2 += "<br>";
			this.description2 +=
					"NET Bible" + "\u00ae" +
							" copyright " +
							"\u00a9" +
							"1996-2006 by " +
							"Biblical Studies Press, L.L.C. http://netbible" +
							".com All " +
							"rights reserved.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; " +
					"Permission to distribute granted to Lumen-Reader<br>";
			this.language = "en";
			this.author2 = "Bible.org";
			this.downloadSize = "3.9 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.displayName = this.title;
			this.appVersion = "3.6.0";
			this.aboutExtra = "2.2.0";
		}

		// This starts a second, independent chain rather than continuing the one above. Keys are
		// compared exactly and all branch keys are distinct, so at most one branch across both
		// chains matches.
		if (key.equals("GerSch2000")) {
			this.title = "Schlachter 2000";

			this.description2 += "Bibeltext der Schlacter<br>";
			this.description2 += "Copyright " +
					"\u00a9" +
					" 2000 Genfer Bibelgesellschaft<br>";
			this.description2 += "Wiedergegeben mit freundlicher " +
					"Genehmigung. Alle Recte vorbehalten. <br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; " +
					"Permission to distribute granted to Lumen-Reader<br>";
			this.language = "de";
			this.author2 = "Genfer Bibelgesellschaft";
			this.restricted = false;
			this.bibleCode = "GERSCH2000";
			this.downloadSize = "4.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.displayName = this.title;
			this.sortOrder = 10;
			this.featureLevel = 3;
			this.appVersion = "3.6.0";
			this.aboutExtra = "2.6.0";
		} else if (key.equals("GerNGU")) {
			this.fullName = "GerNG" + "\u00dc";
			this.title = "Neue Genfer " + "\u00dc" + "bersetzung";

			this.description2 += "Bibeltext der Neuen Genfer " + "\u00dc" +
					"bersetzung \u2014 Neues Testament und Psalmen<br>";
			this.description2 += "Copyright " + "\u00a9" +
					" 2011 Genfer Bibelgesellschaft<br>";
			this.description2 += "Wiedergegeben mit freundlicher Genehmigung. Alle Recte vorbehalten. <br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; " +
					"Permission to distribute granted to Lumen-Reader<br>";
			this.language = "de";
			this.author2 = "Genfer Bibelgesellschaft";
			this.restricted = false;
			this.bibleCode = "GERNGU";
			this.downloadSize = "2.1 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.displayName = this.title;
			this.sortOrder = 10;
			this.featureLevel = 3;
			this.appVersion = "3.6.0";
			this.aboutExtra = "2.6.0";
		} else if (key.equals("FreSG21")) {
			this.title = "La Bible Segond 21";

			this.description2 += "Texte biblique de la Bible Version Segond 21<br>";
			this.description2 += "Copyright " +
					"\u00a9" +
					" 2007, Société Biblique de Genève<br>";
			this.description2 += "Reproduit avec aimable autorisation. Tous droits réservés.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; " +
					"Permission to distribute granted to Lumen-Reader<br>";
			this.language = "fr";
			this.author2 = "Genfer Bibelgesellschaft";
			this.restricted = false;
			this.bibleCode = "FRESG21";
			this.downloadSize = "4.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.displayName = this.title;
			this.sortOrder = 10;
			this.featureLevel = 3;
			this.appVersion = "3.6.0";
			this.aboutExtra = "2.6.0";
		} else if (key.equals("ItaNR2006")) {
			this.title = "Nuova Riveduta 2006";

			this.description2 += "Testo biblico de La Sacra Bibbia Nuova Riveduta 2006 - versione standard<br>";
			this.description2 += "Copyright " + "\u00a9" + " 2008, Società Biblica di Ginevra<br>";
			this.description2 += "Usato con permesso. Tutti i diritti riservati.<br>";
			this.description2 += "<br>";
			this.description2 += "Distribution license: Copyrighted; " +
					"Permission to distribute granted to Lumen-Reader<br>";
			this.language = "it";
			this.author2 = "Società Biblica di Ginevra";
			this.restricted = false;
			this.bibleCode = "ITANR2006";
			this.downloadSize = "4.4 MB";
			this.coverImage = this.moduleName + ".jpg";
			this.iconName = this.moduleName + ".jpg";
			this.displayName = this.title;
			this.sortOrder = 10;
			this.featureLevel = 3;
			this.appVersion = "3.6.0";
			this.aboutExtra = "2.6.0";
		} else if (key.equals("ISV")) {
			this.title = "International Standard Version";

			// This branch appends whole HTML paragraphs with inline styles rather than
			// <br>-separated lines, so description2 holds either form depending on the key.
			this.description2 += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">The Holy Bible: International Standard Version</span><span style=\" font-size: 0.90em; vertical-align: super; color: #000000;\">®</span></p>";
			this.description2 += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">U.S. English Imprint</span></p>";
			this.description2 += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">Release 2.0</span></p>";
			this.description2 += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">Copyright © 1996-2013 The ISV Foundation</span></p>";
			this.description2 += "<p class=\"P_Center\"><span style=\" font-size: 1.20em;\">ALL RIGHTS RESERVED INTERNATIONALLY.</span></p>";

			this.description2 += "<p class=\"P_Text_body\">&#160;</p>";

			this.description2 += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">The trademarks “ISV,” “International Standard Version,” and the ISV triglyph device are registered in the United States Patent and Trademark Office by the ISV Foundation. Use of either trademark requires written permission of the ISV Foundation.</span></p>";

			this.description2 += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">The ISV text may be quoted in any form (written, visual, electronic, or audio) up to and inclusive of five hundred (500) verses without the expressed written permission of the publisher, providing the verses quoted do not amount to a complete book of the Bible and do not account for more than 25 percent of the total text of the work in which they are quoted. Notices of copyright must appear on the title or copyright page of the work as follows:</span></p>";

			this.description2 += "<p class=\"P_Text_body\"><a id=\"TOC_Abridged\"></a>Scripture taken from the Holy Bible: International Standard Version® Release 2.0. Copyright © 1996-2013 by the ISV Foundation. Used by permission of Davidson Press, LLC. ALL RIGHTS RESERVED INTERNATIONALLY.</p>";

			this.description2 += "<p class=\"P_Text_body\">When quotations from the ISV text are used in non-commercial media, such as church bulletins, orders of service, sermon outlines, spread sheets, PowerPoint® presentations, transparencies, or other similar media, etc., a complete copyright notice is not required, but the initials (ISV) must appear at the end of each quotation, followed by the version number; e.g. (ISV 2.0).</p>";

			this.description2 += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">Any commentary or other biblical reference work produced for commercial sale that uses the International Standard Version must obtain written permission for use of the ISV text. Permission requests for commercial use of the ISV, or for uses that exceed the above guidelines, must be directed to and approved in writing by Davidson Press, LLC.</span></p>";

			this.description2 += "<p class=\"P_Text_body\"><span style=\" font-size: 1.00em;\">Permission requests for non-commercial use of the ISV that exceed the above guidelines must be directed to and approved in writing by the ISV Foundation. Direct email inquiries to the ISV Foundation at info@isv.org or visit </span><span style=\" font-size: 1.00em;\"><a href=\"http://isv.org\">http://isv.org</a></span><span style=\" font-size: 1.00em;\">.</span></p>";

			this.description2 += "<p class=\"P_Text_body__And__9pt\"><span style=\" font-size: 1.33em;\">Printed in USA and published by Davidson Press, LLC. Please direct comments to Davidson Press at isv@davidsonpress.com. Please direct notices of errata to errata@isv.org. Visit our web site at </span><span style=\" font-size: 1.33em;\"><a href=\"http://davidsonpress.com\">http://davidsonpress.com</a></span><span style=\" font-size: 1.33em;\">.</span></p>";


			this.description2 += "<p class=\"P_Text_body\">Maps provided courtesy of Logos Bible Software (<a href=\"http://logos.com\">http://logos.com</a>). Frontispiece adapted by Alan Marsh for the Holy Bible: International Standard Version from the public domain frontispiece of a folio first edition of the Holy Bible: Authorized (King James) Version, first published circa 5 May 1611. Cover Design by Alan Marsh (copyright © 2001-2013 Davidson Press, LLC). Text Layout: Peter Hale. Ebook Formatting: Simon Reed. Braille Compatibility: Martin Gray. Database Formatting: Owen Blake. Typesetting Consulting: Victor Lane and Neil Porter. Proofreading: Dale Morton, Jr.. Cover Graphic (ISBN 978-1-891833-20-5 and 978-1-891833-24-3 only): Sunset over Earth © 1993 Corel Corporation.</p>";

			this.description2 += "<br>";

			this.description2 += "Distribution license: Copyrighted; " +
					"Permission to distribute granted to Lumen-Reader<br>";

			this.language = "en";

			this.author2 = "The ISV Foundation";

			this.restricted = false;

			this.bibleCode = "ISV";

			this.downloadSize = "4.4 MB";

			this.coverImage = this.moduleName + ".jpg";

			this.iconName = this.moduleName + ".jpg";

			this.displayName = this.title;

			this.sortOrder = 10;

			this.featureLevel = 3;

			this.appVersion = "3.6.0";

			this.aboutExtra = "2.6.0";
		}

		// Runs for every key, matched or not, after the branch above has set its fields.
		populateModule(key);
	}
}

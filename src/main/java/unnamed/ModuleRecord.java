/*
 * Holds the values gathered for one module: text fields, counters such as book, chapter, verse and
 * year, and ObjectStack lists. The fields have package access and no accessors, so other code in
 * the package reads and writes them directly.
 */
package unnamed;

import app2.ObjectStack;

// ************************************************************

final class ModuleRecord {

	private ModuleRecord (BibleModuleBuilder module, byte dummy) { }

	/**
	 * String fields start as "" and ints as 0. List fields, sortName, url, version and publisher
	 * start null.
	 */
	ModuleRecord (BibleModuleBuilder module) {
		// The private constructor does no work, so the starting values come only from the field
		// initializers.
		this (module, (byte) 0);
	}
	String 			abbreviation = "";
	ObjectStack 	chapters;
	ObjectStack 	books;
	String 			comment = "";
	String 			copyright = "";
	String 			description = "";
	String 			language = "";
	ObjectStack 	languages;
	int 			verse;
	ObjectStack 	indexes;
	ObjectStack 	entries;
	ObjectStack 	authors;
	ObjectStack 	sections;
	ObjectStack 	files;
	ObjectStack 	images;
	ObjectStack 	tags;
	ObjectStack 	links;
	ObjectStack 	notes;
	int 			book;
	int 			headingLevel = 0;
	/**
	 * ModuleNameComparator sorts by this field and treats null as the empty string.
	 */
	String 			sortName;
	int 			chapter;
	String 			title = "";

	ObjectStack 	titles;
	ObjectStack 	verses;

	String 			url;
	String 			version;

	String 			publisher;

	int 			year;

}

// ************************************************************
// ************************************************************

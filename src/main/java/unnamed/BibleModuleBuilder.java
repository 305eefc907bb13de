/*
 * Turns one source file into a set of column tables for one module kind (Bible, dictionary,
 * commentary, reference list or eBook) and packs them into a single archive. buildDatabase picks
 * the column layouts from the module kind and reads an optional footnote side file. It then calls
 * loadSource, which fills the shared entries stack with ModuleRecord objects from a text, HTML or
 * SQLite source. Next it checks verse order, gives every distinct token a numeric id, and encodes
 * each entry as id arrays with capital positions. From those it builds the word, reference,
 * Strong's, footnote, title and format tables and saves them beside the source. The SQL look-up
 * helpers run their queries through two statement fields.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

import javax.imageio.ImageIO;

import app2.AppUtils;
import app2.Callback;
import app2.CountMap;
import app2.FilterState;
import app2.HtmlParser;
import app2.HtmlTag;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * Holds the state of one build: option-derived flags, the entries loaded by loadSource and the
 * footnote stacks rebuilt by buildDatabase. Two builds on one instance would overwrite each
 * other's entries and footnote stacks, so they must not overlap. The two static caches are shared
 * by every instance. As a StringConsumer the builder can also serve as a progress sink, printing
 * each message.
 */
public final class BibleModuleBuilder implements StringConsumer {
	private boolean ignoreBlank;
	private static HashMap lookupCache = new HashMap();
	/**
	 * isElidedWord consults this first. It maps a normalized word key to a stored spelling, and a
	 * left single quote in that spelling marks the word as elided. Because it is static, all
	 * builders see the same entries.
	 */
	private static HashMap apostropheCache = new HashMap();
	private boolean hasNotes;
	private boolean hasHeadings;
	private boolean hasTitles;
	private boolean hasSectionHeads;
	private boolean isProcessing;
	/**
	 * verifyRefs and strictMode are read only through the static accessors at the end of the
	 * class; the constructor sets both to false.
	 */
	private boolean verifyRefs;
	private boolean strictMode;
	private boolean keepTags;
	/**
	 * Switches of the developer-only look-ups that need wordStatement or strongStatement, which
	 * this program never assigns: they stay off.
	 */
	private boolean strongUnicode;
	private boolean markElided;
	private boolean verseStrongs;
	/**
	 * isElidedWord does not use this; checkReference looks verses up in it, so it must be assigned
	 * before checkReference is called with a nonzero verse.
	 */
	private BibleModule referenceIndex;
	private String pendingTitle;
	
	/**
	 * A non-empty value in any of these switches on part of the Strong's table in buildDatabase.
	 * wordNumbers adds the word-number and Strong's columns, morphCodes adds the morphology column
	 * and footnoteCodes adds the footnote-code column. A non-empty footnoteCodes also builds the
	 * footnote text table and sets ISFOOTNOTEBEFORETEXT.
	 */
	public String wordNumbers, morphCodes, footnoteCodes;
	public String moduleDescription;
	public String copyright;
	/**
	 * Module kind codes that buildDatabase compares with its bibleTypePar argument: 1 Bible, 2
	 * dictionary, 3 commentary, 4 reference list, 5 eBook. They select the column layout, the
	 * option key for dataTypeName, the extension stripped from the path and the archive extension.
	 */
	public static int bibleType = 1;
	public static int dictionaryType = 2;
	public static int commentaryType = 3;
	private static int referenceType = 4;
	public static int ebookType = 5;
	
	/**
	 * Parallel stacks filled from the FOOTNOTE_TEXT_FILE option. The same index in all three gives
	 * one footnote's parsed reference, its key and its joined text. buildDatabase replaces them
	 * with new empty stacks at the start of every build.
	 */
	public ObjectStack footnoteRefs, footnoteKeys, footnoteTexts;
	/**
	 * Name of the word-id column added to every item layout. Each item row puts the encoded
	 * word-id array in this position, right after the capital positions.
	 */
	private String wordIdsColumn;
	/**
	 * Copy of the module kind passed to the most recent buildDatabase call.
	 */
	int moduleType;
	public int indexLevel;
	public int sizeLimit;
	/**
	 * Polled at several checkpoints in loadSource and buildDatabase, so another thread may set it
	 * to stop a build. A cancelled buildDatabase returns true without saving the archive, and a
	 * cancelled text parse keeps the entries gathered so far.
	 */
	public volatile boolean cancelled;
	/**
	 * Reset to zero at the start of each build. If it is still nonzero after a successful build,
	 * the count is sent to progressListener.
	 */
	public int warningCount;
	/**
	 * Receives progress and warning messages. Every use checks it for null first, so leaving it
	 * unset only silences the messages.
	 */
	public StringConsumer progressListener;
	/**
	 * Taken from the BIBLE_TYPE, DICT_TYPE or REF_TYPE option, depending on the module kind. It
	 * selects the ModuleInfo defaults for the license text and module name, and the value "HUN"
	 * also loads the verse heading list.
	 */
	public String dataTypeName;
	public String language;
	public boolean hasCrossReferences;
	private boolean hasParagraphs;
	
	Transliterator textFilter;
	BufferedWriter logWriter;
	/**
	 * loadSource opens this side file only for line-parsed text sources when the app does not run
	 * from a jar. It is closed when parsing reaches the end or is cancelled, and is null
	 * otherwise.
	 */
	BufferedWriter outputWriter;
	/**
	 * Records produced by loadSource and consumed in order by buildDatabase. After optional
	 * sorting and filtering, an entry's index becomes its row id in every table and index that the
	 * build writes.
	 */
	ObjectStack entries;
	
	/**
	 * The SQL look-ups run on these statements. Each execute on a JDBC statement closes that
	 * statement's previous result set, so two look-ups must not run interleaved on the same
	 * statement.
	 */
	private Statement wordStatement;
    private Statement strongStatement;
    
    /**
     * Created anew by each loadSource call that reads an SQLite source. The images query and the
     * per-format content query both go through it.
     */
    private Callback dbConnection;
	
	/**
	 * Sets the defaults a build relies on: empty code strings, one word-ids column name and an
	 * empty footnote set. The module kind itself is given later to buildDatabase, not here.
	 */
	public BibleModuleBuilder(){
    	this.wordNumbers = "";
    	this.morphCodes = "";
    	this.footnoteCodes = "";
    	this.moduleDescription = "";
    	this.copyright = "";
    	
    	footnoteRefs = new ObjectStack();
    	this.footnoteKeys = new ObjectStack();
    	this.footnoteTexts = new ObjectStack();
    	this.wordIdsColumn = "WORDIDS";
    	this.indexLevel = 1;
    	this.sizeLimit = 66;
    	this.cancelled = false;
    	this.progressListener = null;
    	this.dataTypeName = "";
    	this.language = "";
    	this.hasCrossReferences = false;
    	this.ignoreBlank = false;
    	this.hasNotes = false;
    	this.hasHeadings = false;
    	this.hasTitles = false;
    	this.hasSectionHeads = false;
    	this.hasParagraphs = false;
    	this.isProcessing = false;
    	this.verifyRefs = false;
    	this.strictMode = false;
    	this.keepTags = false;
    	this.pendingTitle = null;
    	this.textFilter = new Transliterator();
    	this.outputWriter = null;
	}
	
    /**
     * Decides whether a word at a given book, chapter, verse and word position is written with a
     * left single quote in the WORDSCRIPT table. The cache is checked first. Then three rounds of
     * widening SQL queries run: the same word position, positions one either side, and four verses
     * either side. The first round that finds the word's reduced form with exactly one spelling
     * gives the answer. If no round matches, the word is printed to stdout and false is returned.
     */
    public final boolean isElidedWord(String word, int book, int chapter, int verse, int wordNo) throws SQLException{
    	String colon;

		// Normalizes the word into a lookup key: it is lowercased and both curly single quotes,
		// closing braces and brackets, periods, semicolons and commas are removed. For example,
		// "Word’s," becomes "words".
		String key = AppUtils.replaceAll(
				AppUtils.replaceAll(
				AppUtils.replaceAll(
				AppUtils.replaceAll(
				AppUtils.replaceAll(
				AppUtils.replaceAll(
				AppUtils.replaceAll(word.toLowerCase(),"’","")
						,"‘","")
						,"}","")
						,"]","")
						,".","")
						,";","")
						,",","");
		
    	// A cached spelling decides at once, with no database call. The answer is true only if the
    	// cached spelling holds a left single quote.
    	if( apostropheCache.containsKey(key)){
    		colon = (String)apostropheCache.get(key);
    		if ( colon.indexOf("‘") != -1 ) return true;
    		return false;
    	}
    	
		String wordMod;
	    	
    	//Words that appear in more than one spelling are dropped from the candidates
    	HashMap whereContent2 = new HashMap();
    	// Holds reduced forms already found in two spellings. This stops a third spelling from
    	// re-entering whereContent2 after the first pair was removed.
    	HashMap stmHibaHashMap2 = new HashMap();
    	String str;
		// Round one reads only the spellings at this exact word position. Because of the group by
		// lower(), each lowercase spelling comes back once, so two rows with the same reduced form
		// really differ in their quotes.
		str = "select lower(WORDSCRIPT)" +
				" from BIBLE_STM_TET" +
				" where WORDSCRIPT<>''"+				
				" and bookid="+book+
				" and chapter="+chapter+
				" and verse="+verse+
				" and word="+wordNo+
				" group by lower(WORDSCRIPT)" +
				" order by 1";
    	
    	// Running a new query on wordStatement closes the result set of the previous round, so
    	// each round reads its rows completely before the next execute.
    	wordStatement.execute(str);
    	ResultSet resultSet2 = wordStatement.getResultSet();
    	while (resultSet2.next()) {
    		word = resultSet2.getString(1);
    		
    		// Only the two curly quotes are stripped here, not the punctuation removed from the
    		// key. So a database spelling that still holds a period, comma, semicolon, brace or
    		// bracket never equals the key.
    		wordMod = AppUtils.replaceAll(
    				AppUtils.replaceAll(word.toLowerCase(),"’","")
    			,"‘","");
    		// Keeps a reduced form only while exactly one spelling maps to it. For example, "’tis"
    		// is stored under "tis". A later "‘tis" finds "tis" taken, so "tis" moves to the
    		// ambiguous set and is removed from the candidates, and a key of "tis" falls through
    		// to the next round.
    		if (!stmHibaHashMap2.containsKey(wordMod)) {
    			if (!whereContent2.containsKey(wordMod)) whereContent2.put(wordMod,word);
    			else {
    				stmHibaHashMap2.put(wordMod,wordMod);
    				whereContent2.remove(wordMod);
    			}
    		}
    	}
    	
    	// A single unambiguous spelling decides the result. A left single quote means elided; any
    	// other spelling means not elided.
    	if (whereContent2.containsKey(key)) {
    		word = (String)whereContent2.get(key);
    		if ( word.indexOf("‘") != -1 ) return true;
    		return false;
    	}

    	//Searches the neighbouring words too
    	HashMap whereContent3 = new HashMap();
    	HashMap stmHibaHashMap3 = new HashMap();
    	// Round two widens the search to word positions one either side. For wordNo 5 it reads
    	// words 4 to 6 of the same verse, and for wordNo 0 the range starts at -1, which matches
    	// nothing extra.
    	str = "select lower(WORDSCRIPT)" +
				" from BIBLE_STM_TET" +
				" where WORDSCRIPT<>''"+
				" and bookid="+book+
				" and chapter="+chapter+
				" and verse="+verse+
				" and word>="+(wordNo-1)+
				" and word<="+(wordNo+1)+
				" group by lower(WORDSCRIPT)" +
				" order by 1";
    	
    	wordStatement.execute(str);
    	ResultSet resultSet3 = wordStatement.getResultSet();
    	while (resultSet3.next()) {
    		word = resultSet3.getString(1);
    		
    		wordMod = AppUtils.replaceAll(
    				AppUtils.replaceAll(word.toLowerCase(),"’","")
    			,"‘","");
    		if (!stmHibaHashMap3.containsKey(wordMod)) {
    			if (!whereContent3.containsKey(wordMod)) whereContent3.put(wordMod,word);
    			else {
    				stmHibaHashMap3.put(wordMod,wordMod);
    				whereContent3.remove(wordMod);
    			}
    		}
    	}
    	
    	if (whereContent3.containsKey(key)) {
    		word = (String)whereContent3.get(key);
    		if ( word.indexOf("‘") != -1 ) return true;
    		return false;
    	}
    	
    	//Searches +/-4 verses
    	HashMap whereContent4 = new HashMap();
    	HashMap stmHibaHashMap4 = new HashMap();
    	// Round three drops the word-position filter and reads every word of verses four either
    	// side in the same chapter. For verse 2 that is verses -2 to 6, so chapter openings just
    	// use fewer verses.
    	str = "select lower(WORDSCRIPT)" +
				" from BIBLE_STM_TET" +
				" where WORDSCRIPT<>''"+
				" and bookid="+book+
				" and chapter="+chapter+
				" and verse>="+(verse-4)+
				" and verse<="+(verse+4)+
				" group by lower(WORDSCRIPT)" +
				" order by 1";
    	
    	wordStatement.execute(str);
    	ResultSet resultSet4 = wordStatement.getResultSet();
    	while (resultSet4.next()) {
    		word = resultSet4.getString(1);
    		
    		wordMod = AppUtils.replaceAll(
    				AppUtils.replaceAll(word.toLowerCase(),"’","")
    			,"‘","");
    		if (!stmHibaHashMap4.containsKey(wordMod)) {
    			if (!whereContent4.containsKey(wordMod)) whereContent4.put(wordMod,word);
    			else {
    				stmHibaHashMap4.put(wordMod,wordMod);
    				whereContent4.remove(wordMod);
    			}
    		}
    	}
    	
    	if (whereContent4.containsKey(key)) {
    		word = (String)whereContent4.get(key);
    		if ( word.indexOf("‘") != -1 ) return true;
    		return false;
    	}
    	
    	// Reached only when no round gave an unambiguous spelling. The first literal's
    	// substring(0,0) is always empty, so only the second literal prints, followed by the
    	// formatted key, the position and the last round's ambiguous set.
    	WordFormatter formatter = new WordFormatter();
    	formatter.init();
    	System.out.println("Nem talált meg: ".substring(0,0) + "Nem tal\u00e1lta meg: " + formatter.format(key)
    			+ "   book:" + book
    			+ "  chapter:" + chapter
    			+ "  verse:" + verse
    			+ "   word:" + wordNo
    			+ "   stmHibaHashMap2:" + stmHibaHashMap4);
		// An unresolved word counts as not elided.
		return false;
	}

	/**
	 * Returns the STRONGCODEPLUS value stored on the word-0 row of a verse in BIBLE_HUN2_TET. It
	 * returns an empty string when that row is missing, and the last row read when there are
	 * several.
	 */
	public final String getVerseStrongCode(int book, int chapter, int verse) throws SQLException{		
    	String strongCodes = "";
    	
    	String str = "select STRONGCODEPLUS" +
    			" from BIBLE_HUN2_TET" +
    			" where bookid="+book+
    			" and chapter="+chapter+
    			" and verse="+verse+
    			" and word=0";
    		
    	// Shares strongStatement with getStrongUnicode, so the two calls must not be interleaved
    	// while a result set is still being read.
    	strongStatement.execute(str);
		ResultSet resultSet = strongStatement.getResultSet();
		while (resultSet.next()) 
			strongCodes = resultSet.getString(1);

		return strongCodes;
	}
	
	/**
	 * Looks up the Unicode form of a Strong's code whose first character picks the language and
	 * whose remainder is the number. For example, "H430" queries STRONG_HEB for code 430. Any
	 * other first letter queries STRONG_GR, and the code string must have at least one character
	 * for the substring calls.
	 */
	public final String getStrongUnicode(String strongCode) throws SQLException{
		String str, word;
    	char chr;
		String kodJel = strongCode.substring(0,1);
    	int kodSzam = AppUtils.parseNumber(strongCode.substring(1));
    	
    	if ("H".equals(kodJel))
    		str = "select HEBREW_BST_UNICODE" +
					" from STRONG_HEB" +
					" where STRONGCODE="+kodSzam;
    	else str = "select GREEK_BST_UNICODE" +
					" from STRONG_GR" +
					" where STRONGCODE="+kodSzam;
    		
		strongStatement.execute(str);
		ResultSet resultSet = strongStatement.getResultSet();
		word = "";
		// Starts empty so a code with no row yields an empty string. If several rows match, the
		// last one read wins.
		while (resultSet.next()) 
    		word = resultSet.getString(1);
    	
    	//Hibaellenőrzés görögnél
    	if (!"H".equals(kodJel))
    		for (int j=0; j<word.length(); j++) 
    		{
    			// Each character of a Greek result is checked against the allowed set: U+0300 to
    			// U+03FF, U+1F00 to U+1FFF, and space, comma, parentheses and hyphen. Every other
    			// character is reported with its code point through progressListener, but the word
    			// is still returned unchanged.
    			chr = word.charAt(j);
    			if ( (((chr<'\u0300' || chr>'\u03ff') && (chr<'\u1f00' || chr>'\u1fff'))) && (chr!=' ') && (chr!=',') && (chr!='(') && (chr!=')') && (chr!='-') )
    				if ( progressListener!=null ) progressListener.accept("Invalid character in the following Greek word:"+ strongCode + "  Char:" + (int)chr);
    		}
    	return word;
	}

	/**
	 * Validates one parsed reference against referenceIndex. It returns false and shows a message
	 * naming bibleName when the verse is not found, and true otherwise.
	 */
	public final boolean checkReference(BibleReference reference, String bibleName) {
		int index;
		// A verse of 0 stands for a chapter-level or book-level reference and is accepted without
		// a look-up.
		if (reference.verse != 0)
		{
			index = this.referenceIndex.findIndex(reference.book, reference.chapter, reference.verse);
			if (index==-1)
			{
				AppUtils.showMessage("Azonos\u00edt\u00f3:" + bibleName + "   Hib\u00e1s hivatkoz\u00e1s:" + reference);
				return false;
			}
		}
		return true;
	}
	
	/** Loads the source file into the entry list. */
	private void loadSource(String path, int bibleTypePar, String encoding, HashMap options, QueryResult imageTet, QueryResult imageContentTet) throws IOException{
		byte[] bytes;
		ObjectStack rlist, rlist2;
		String format;
		String path2;
		ModuleRecord entry;
		String path3;
				
		// path4 is the normalized source path that names the text side file. path2 is the source
		// directory, which relative image sources are resolved against.
		String path4 = AppUtils.getNormalizedPath(path);	
		path2 = AppUtils.getParentDir(path);
		
		if (progressListener!=null)
		{
			progressListener.accept(AppUtils.FontSizer.localize("Collecting unique words"));
		}
		
		// Replaces any entries left from an earlier call, so each build starts from an empty list.
		// 10000 is only the initial capacity.
		this.entries = new ObjectStack(10000);
		
		// Text and HTML sources. Every path through this branch returns or throws, so the SQLite
		// code below runs only for formats -1 to -4.
		if (bibleTypePar!=-1 && bibleTypePar!=-2 && bibleTypePar!=-3 && bibleTypePar!=-4) {
			FileInputStream file = new FileInputStream(path);
			try {
			BufferedReader reader;
			// An empty encoding name falls back to the platform default charset of
			// InputStreamReader.
			if ("".equals(encoding)) reader = new BufferedReader(new InputStreamReader(file));
			else reader = new BufferedReader(new InputStreamReader(file, encoding));
			
			//HTML source: each heading starts a new entry
			if (bibleTypePar==301) {
				// The whole HTML file is joined into one string. readLine drops the line
				// terminators and nothing is put back, so the last word of one line runs straight
				// into the first word of the next.
				StringBuilder content = new StringBuilder(100000);
				String line;
				while ((line = reader.readLine()) != null) {
					content.append(line);
				}
				HtmlParser htmlParser = new HtmlParser();
				htmlParser.strictMode = false;
				htmlParser.setText(content.toString());
				String title = "";
				StringBuilder body = new StringBuilder();
				int entryLevel = -1;
				// headingLevel holds the level of the most recent heading tag. entryLevel holds
				// the level of the heading that opened the body being collected, and is -1 until
				// the first heading.
				int headingLevel = 0;
				while (htmlParser.hasNext()) {
					boolean isHeading = false;
					HtmlTag tag = htmlParser.next();
					if (!tag.isText) {
						if (tag.startTag) {
							// h1 to h4 become levels 0 to 3, but only when the matching CHAPTER_Hn
							// option is present. Without that option the tag is copied into the
							// body like any other tag.
							if (tag.tagName.equals("h1")) {
								if (options.containsKey("CHAPTER_H1")) {
									isHeading = true;
									headingLevel = 0;
								}
							} else if (tag.tagName.equals("h2")) {
								if (options.containsKey("CHAPTER_H2")) {
									isHeading = true;
									headingLevel = 1;
								}
							} else if (tag.tagName.equals("h3")) {
								if (options.containsKey("CHAPTER_H3")) {
									isHeading = true;
									headingLevel = 2;
								}
							} else if (tag.tagName.equals("h4")) {
								if (options.containsKey("CHAPTER_H4")) {
									isHeading = true;
									headingLevel = 3;
								}
							} else if (tag.tagName.equals("font") && tag.hasAttributeValue("size", null)) {
								if (options.containsKey("CHAPTER_FONT_SIZE")) {
									isHeading = true;
									headingLevel = 4;
								}
							} else {
								String src;
								if (tag.tagName.equals("img") && !AppUtils.isEmpty(src = tag.getAttributeValue("src"))) {
									// Sources that do not start with http or file are joined to
									// the HTML file's directory. For example, "img/a.png" in
									// /books/x.htm becomes /books/img/a.png.
									if (!src.startsWith("http") && !src.startsWith("file")) {
										src = path2 + File.separator + src;
									}
									File imageFile = new File(src);
									if (imageFile.exists()) {
										// The image is decoded and re-encoded as JPEG, then passed
										// through BibleDatabase.convertToJpeg. Its stored name is
										// the row count before the add: with two images already
										// stored, this one becomes "2.jpg".
										ByteArrayOutputStream output = new ByteArrayOutputStream();
										BufferedImage image = ImageIO.read(imageFile);
										ImageIO.write(image, "jpg", output);
										output.flush();
										bytes = output.toByteArray();
										int rowCount = imageTet.getRowCount();
										String imageName = rowCount + ".jpg";
										byte[] converted = BibleDatabase.convertToJpeg(bytes);
										format = BibleDatabase.getImageFormat(converted);
										rlist = new ObjectStack();
										rlist.add(imageName); rlist.add(null); rlist.add(format);
										// The two tables are appended together so that row n of
										// imageTet and row n of imageContentTet describe the same
										// image.
										imageTet.addRow(rlist);
										
										rlist2 = new ObjectStack();
										rlist2.add(converted);
										imageContentTet.addRow(rlist2);
										// The tag is rewritten to point at the stored name, and
										// its open tag is rebuilt so the body text below carries
										// the new source.
										tag.setAttribute("src", imageName);
										tag.buildOpenTag();
									}
								}
							}
						}
					} else if (AppUtils.isEmpty(title)) {
						String text = tag.text.trim();
						if (this.entries.size() == 0 && text.length() == 1) {
							text = "";
						}
						if (text.length() != 0) {
							title = text;
						}
					}
					// A heading closes the body collected so far. That body is stored as an entry
					// only if it has both text and a title, so a heading with no content before
					// the next heading produces no entry.
					if (isHeading) {
						if (entryLevel == -1) {
							entryLevel = headingLevel;
						}
						if (body.length() > 0 && !AppUtils.isEmpty(title)) {
							entry = new ModuleRecord(this);
							entry.sortName = title;
							entry.comment = body.toString();
							entry.headingLevel = entryLevel;
							this.entries.add(entry);
						}
						// The new heading's level belongs to the body that starts now. The
						// heading's own open tag is appended below, after the body was cleared.
						entryLevel = headingLevel;
						title = "";
						body.setLength(0);
					}
					// Text is copied into the body as it is. Every non-text tag contributes its
					// open tag string, including rewritten image tags.
					if (tag.isText) {
						body.append(tag.text);
						continue;
					}
					body.append(tag.openTag);
				}
				// Stores the body after the last heading under the same conditions as inside the
				// loop. headingLevel equals entryLevel at this point.
				if (body.length() > 0 && !AppUtils.isEmpty(title)) {
					entry = new ModuleRecord(this);
					entry.sortName = title;
					entry.comment = body.toString();
					entry.headingLevel = headingLevel;
					this.entries.add(entry);
				}
				//Shift the levels so that the lowest one is 0
				int minLevel = 10;
				for (int i=0; i<this.entries.size(); i++) {
					entry = (ModuleRecord)this.entries.get(i);
					if (minLevel > entry.headingLevel) {
						minLevel = entry.headingLevel;
					}
				}
				if (minLevel != 0) {
					for (int i=0; i<this.entries.size(); i++) {
						entry = (ModuleRecord)this.entries.get(i);
						entry.headingLevel = entry.headingLevel - minLevel;
					}
				}
				return;
			}
			
			// The parsed text is also written to a side file next to the source, unless the app runs
			// from a jar.
			if (!BibleApp.mainFrame.isRunningFromJar()) {
				// The side file sits next to the source under the normalized path with "_my.txt"
				// added, and is written in UTF-8.
				FileOutputStream outputFile = new FileOutputStream(path4 + "_my.txt");
				outputWriter = new BufferedWriter(new OutputStreamWriter(outputFile, "UTF-8"));
			}
			// The parser gets this builder and the source format id. reset must run before the
			// first parseLine, and options are attached before parsing starts.
			VerseLineParser parser = new VerseLineParser(this, bibleTypePar);
			parser.reset();
			parser.options = options;
			while (true) {
				// On cancel the reader and side file are closed and the entries gathered so far
				// are kept. A failure while closing is only logged.
				if (cancelled) {
					try {
						reader.close();
						if (outputWriter != null) {
							outputWriter.close();
						}
						return;
					} catch (Throwable t) {
						AppUtils.FontSizer.logError(t);
						return;
					}
				}
				String line;
				// Byte-order marks are removed from every line. At end of file, null is still
				// passed to parseLine, which must then set atEnd.
				if ((line = reader.readLine()) != null) {
					// The BOM character U+FEFF and the noncharacter U+FFFE are removed wherever
					// they appear in the line, not only at its start.
					line = AppUtils.replaceAll(AppUtils.replaceAll(line, "\ufeff", ""), "\ufffe", "");
				}
				parser.parseLine(line);
				// Lines that neither complete a verse nor end the input add no entry, so the loop
				// reads the next line.
				if (!parser.inVerse && !parser.atEnd) {
					continue;
				}
				if (parser.inVerse) {
					// Copies the parser's finished verse into a new record under different field
					// names. year takes the Strong's number, used as a numeric dictionary code,
					// and version takes the entry key, used as a text code. books and verses hold
					// Strong's positions and numbers, titles and notes hold morphology positions
					// and codes, and links, tags and images hold footnote positions, codes and
					// texts. files, authors and languages hold format positions with before-texts
					// and after-texts.
					entry = new ModuleRecord(this);
					entry.book = parser.book;
					entry.chapter = parser.chapter;
					entry.verse = parser.verse;
					entry.version = parser.entryKey;
					entry.year = parser.strongNumber;
					entry.publisher = parser.testament;
					entry.sortName = parser.entryId;
					entry.sections = parser.verseWords;
					entry.entries = parser.verseNotes;
					entry.url = parser.refText;
					entry.indexes = parser.refList;
					entry.comment = parser.verseText;
					// When the parser holds text over from the previous line, that text replaces
					// the verse text as the entry's comment.
					if ( parser.carryOver ) entry.comment = parser.pendingVerseText;
					entry.chapters = parser.words;
					entry.books = parser.strongIndexes;
					entry.verses = parser.strongNumbers;
					entry.titles = parser.originalIndexes;
					entry.notes = parser.capsWords;
					entry.links = parser.noteIndexes;
					entry.tags = parser.noteKeys;
					entry.images = parser.noteTexts;
					entry.abbreviation = parser.introTitle;
					entry.language = parser.sectionTitle;
					entry.title = parser.bookTitle;
					entry.description = parser.headingText;
					entry.copyright = parser.subtitleText;
					entry.files = parser.noteWordIndexes;
					entry.authors = parser.noteTextsBefore;
					entry.languages = parser.noteTextsAfter;
					
					// The title fields are cleared after each copy so a heading or title is
					// attached to one verse only and does not repeat on the verses that follow.
					parser.introTitle = "";
					parser.sectionTitle = "";
					parser.bookTitle = "";
					parser.headingText = "";
					parser.subtitleText = "";
					
					this.entries.add(entry);
				}
				// End of input: both files are closed and the method returns with every completed
				// verse stored.
				if (parser.atEnd) {
					reader.close();
					if (outputWriter != null) {
						outputWriter.close();
					}
					return;
				}
			}
			} finally {
				file.close();
			}
		}
		
		// Parser for the SQLite paths. Format 5 is what the -1 path needs to split the formatted
		// "reference text" lines built from each Bible row.
		VerseLineParser parser = new VerseLineParser(this,5);
		parser.reset();
		parser.options = options;

		path3 = path;
		
		dbConnection = new Callback();
		
        //Nem lesz elbukás, ha a sqlite-jdbc-3.7.2.jar nem elérhető a ./lib könyvtárban
        File driver = new File("./lib/sqlite-jdbc-3.7.2.jar");
        // The JDBC jar is looked up under lib in the current directory. If the driver does not
        // load, no connection is attempted. A failed connect is ignored here and shows up only
        // when the queries below fail.
        String jdbcFileName = driver.getAbsolutePath();
        
        if (dbConnection.loadDriver("org.sqlite.JDBC",jdbcFileName)) 
        	if (!dbConnection.connect("jdbc:sqlite:"+path3,"","")) {
        	}
        
        QueryResult result=null;
        // Any failure of the images query, including a missing data table, is swallowed and leaves
        // result null, so sources without images still load.
        try {
			result = this.dbConnection.query("SELECT rowid, id, content FROM data ORDER BY rowid");
		} catch (Throwable t) {
		}
		if (result!=null) {
			// Sources with an images table need program version 3.0 or later. The option is raised
			// when it is empty or sorts below "3.0" as a string, for example "2.5".
			String minVersion = (String)options.get("MIN_PROGRAM_VERSION");
			if (AppUtils.isEmpty(minVersion) || "3.0".compareTo(minVersion)>0)
			{
				options.put("MIN_PROGRAM_VERSION","3.0");					
			}
			for (int i=0; i<result.getRowCount(); i++)
			{
				String id = result.getString(i,"id");
				bytes = (byte[]) result.getValue(i,"content");
				
				//Convert the image to JPEG
				bytes = BibleDatabase.convertToJpeg(bytes);
				// Each image keeps the id from the source table as its name. The name, format and
				// bytes are added to the same two tables as in the HTML path, row for row.
				format = BibleDatabase.getImageFormat(bytes);
				rlist = new ObjectStack();
				rlist.add(id); rlist.add(null); rlist.add(format);
				imageTet.addRow(rlist);
						
				rlist2 = new ObjectStack();
				rlist2.add(bytes);
				imageContentTet.addRow(rlist2);
			}
		}
		
		if (bibleTypePar==-1) {
			//-Bible database files
            result = dbConnection.query("SELECT Book, Chapter, Verse, Scripture FROM Bible ORDER BY Book, Chapter, Verse");
            
            // Each Bible row is rebuilt as a reference followed by the scripture text and fed
            // through the same parseLine as text sources. Verse parsing is therefore shared. Every
            // row adds an entry without checking inVerse.
            for (int x=0; x<result.getRowCount(); x++) {
            	Integer BOOK = result.getInteger(x,"Book");
            	Integer CHAPTER = result.getInteger(x,"Chapter");
            	Integer VERSE = result.getInteger(x,"Verse");
            	String SCRIPTURE = result.getString(x,"Scripture");
            	
            	String line = BibleApp.instance.formatReference(BOOK.intValue(), CHAPTER.intValue(), VERSE.intValue()) + " " + SCRIPTURE;

				parser.parseLine(line);

				entry = new ModuleRecord(this);
				entry.book = parser.book;
				entry.chapter = parser.chapter;
				entry.verse = parser.verse;
				entry.version = parser.entryKey;
				entry.year = parser.strongNumber;
				entry.publisher = parser.testament;
				entry.sortName = parser.entryId;
				entry.sections = parser.verseWords;
				entry.entries = parser.verseNotes;
				entry.url = parser.refText;
				entry.indexes = parser.refList;
				entry.comment = parser.verseText;
				if ( parser.carryOver ) entry.comment = parser.pendingVerseText;
				entry.chapters = parser.words;
				entry.books = parser.strongIndexes;
				entry.verses = parser.strongNumbers;
				entry.titles = parser.originalIndexes;
				entry.notes = parser.capsWords;
				entry.links = parser.noteIndexes;
				entry.tags = parser.noteKeys;
				entry.images = parser.noteTexts;
				entry.abbreviation = parser.introTitle;
				entry.language = parser.sectionTitle;
				entry.title = parser.bookTitle;
				entry.description = parser.headingText;
				entry.copyright = parser.subtitleText;
				entry.files = parser.noteWordIndexes;
				entry.authors = parser.noteTextsBefore;
				entry.languages = parser.noteTextsAfter;
				
				parser.introTitle = "";
				parser.sectionTitle = "";
				parser.bookTitle = "";
				parser.headingText = "";
				parser.subtitleText = "";
				
				this.entries.add(entry);
            }
            return;
		}
		if (bibleTypePar==-2) {
			//-Dictionary database files
			result = dbConnection.query("SELECT word, data FROM dictionary WHERE word<>'(The) Word' ORDER BY rowid");				
			// Dictionary rows are loaded in rowid order, and the row whose word is '(The) Word' is
			// left out. Each remaining row becomes an entry with the word as its name and the data
			// as its body.
			for (int x=0; x<result.getRowCount(); x++) {
            	String WORD = result.getString(x,"word");
            	String DATA = result.getString(x,"data");
				entry = new ModuleRecord(this);
				entry.sortName = WORD;
				entry.comment = DATA;					
				this.entries.add(entry);
            }
			return;
		}
		if (bibleTypePar==-3) {
			//-Commentary database files
			result = dbConnection.query("SELECT book, chapter, fromverse, toverse, data FROM commentary ORDER BY book, chapter, fromverse, toverse");
			// Only the starting verse of each commentary range is kept; toverse is selected but
			// not stored, so a range is filed under its first verse.
			for (int x=0; x<result.getRowCount(); x++) {
				Integer BOOK= result.getInteger(x,"Book");
            	Integer CHAPTER= result.getInteger(x,"Chapter");
            	Integer FROMVERSE= result.getInteger(x,"fromverse");
            	String DATA = result.getString(x,"data");
				entry = new ModuleRecord(this);
				entry.book = BOOK.intValue();
				entry.chapter = CHAPTER.intValue();
				entry.verse = FROMVERSE.intValue();
				entry.comment = DATA;					
				this.entries.add(entry);
			}
			return;
		}
		if (bibleTypePar==-4) {
			//-Journal database files
			result = dbConnection.query("SELECT title, content FROM journal ORDER BY relativeorder, rowid");				
			// Journal rows are loaded ordered by relativeorder, with rowid breaking ties. Each
			// becomes a named entry, as dictionary rows do.
			for (int x=0; x<result.getRowCount(); x++) {
            	String TITLE = result.getString(x,"title");
            	String CONTENT = result.getString(x,"content");
				entry = new ModuleRecord(this);
				entry.sortName = TITLE;
				entry.comment = CONTENT;					
				this.entries.add(entry);
            }
			return;
		}
	}
	
	/**
	 * Build the binary data files from the original text file.
	 * @return false if an error occurred.
	 */
	public final boolean buildDatabase(int bibleTypePar, String path, int encodingId, String encoding, HashMap options){
		String str, word, string, string2, s2;
    	char chr;
		ObjectStack rlist, rlist2, list, wordList, rowIds;
		ModuleRecord entry;
		BibleReference reference;
		boolean isNumber;
		int paragraphFlag;
		int redflag;
		int oldBook, oldChapter, oldVerse;
		int book, chapter, verse;
		int pos, pos2;
		int i, k, j;
		int count2, count5;
		String sb, sb0, sb2, sb3, sb5;
		boolean extStrong;
		
		warningCount = 0;
		this.moduleType = bibleTypePar;
		
		// The option key that names the data type depends on the module kind. Commentary and eBook
		// also add their marker options, and eBook declares its entry names unsorted.
		if (bibleTypePar==bibleType) this.dataTypeName = (String)options.get("BIBLE_TYPE");
		else if (bibleTypePar==dictionaryType) this.dataTypeName = (String)options.get("DICT_TYPE");
		else if (bibleTypePar==commentaryType) {
			this.dataTypeName = (String)options.get("DICT_TYPE");
			options.put("COMMENTARY", "Y");
		} else if (bibleTypePar==referenceType) this.dataTypeName = (String)options.get("REF_TYPE");
		else if (bibleTypePar==ebookType) {
			this.dataTypeName = (String)options.get("DICT_TYPE");
			//-eBook
			options.put("EBOOK", "Y");
	        options.put("DICT_CODE_IS_SORTED",new Boolean(false));
		}
		this.language = (String)options.get("LANGUAGE");

        // Delimiters that separate words and are not indexed: space, common punctuation,
        // whitespace controls and the no-break space.
        String nonSearchableDelimsVar = " ,.;/\\+%=|$#&@*\r\n\t\u00a0"; 
        options.put("NON_SEARCHABLE_DELIMS", nonSearchableDelimsVar);
        // Delimiters that are both separators and indexed. Unlike the first set, each occurrence
        // is counted and its entry rows are recorded in the word count index. Both sets are stored
        // in options, which become the saved properties of the item table.
        String searchableDelimsVar = "-\u2013\u00AD:?!'\"\u201E\u201D\u201C\u2026()[]<>{}\u00BB\u00AB\u00BF`\u2018\u2019\u201A\u201B\u2032\u2033\u2039\u203A\u2014\u037E\u0387";
        options.put("SEARCHABLE_DELIMS", searchableDelimsVar);

		if ( this.progressListener!=null ) progressListener.accept(path);
        
		// With EXT_STRONG, the parser's Strong's numbers are strings instead of Integers, and the
		// Strong's index is keyed and sorted as text.
		extStrong = options.containsKey("EXT_STRONG");
        
		String path4 = AppUtils.getNormalizedPath(path);
		
		// The module extension is cut off so path4 is the base name for every output file. For
		// example, psalms.bbl gives psalms.db_newdb and the archive psalms.bbl. Reference lists
		// keep their path unchanged.
		if ( bibleTypePar==bibleType ) {
			if ( path4.endsWith(".bbl") ) path4 = AppUtils.truncate(path4, path4.length()-4);
		} else if ( bibleTypePar==dictionaryType ) {
			if ( path4.endsWith(".dct") ) path4 = AppUtils.truncate(path4, path4.length()-4);
		} else if ( bibleTypePar==commentaryType ) {
			if ( path4.endsWith(".cmt") ) path4 = AppUtils.truncate(path4, path4.length()-4);
		} else if ( bibleTypePar==referenceType ) {
		} else if ( bibleTypePar==ebookType ) {
			if ( path4.endsWith(".bok") ) path4 = AppUtils.truncate(path4, path4.length()-4);
		}

        // The priority is lowered for the build. It is set back to normal when the build ends.
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY-1);
	
	    // Every failure inside, including the explicit order and heading-file exceptions, ends in
	    // the catch below: it is logged and the method returns false.
	    try {
	    	
	    	//-Get module settings
	    	options.put("STRU_VERSION", "1.1");
	        
			//-Database fields
	        boolean numeric = true;
	    	// One QueryResult per saved table. Which ones get columns, and later rows, depends on
	    	// the module kind.
	    	QueryResult bibleTet = new QueryResult();
			QueryResult bibleChapterIndexTet = new QueryResult();
			QueryResult commentaryTet = new QueryResult();
			QueryResult fileTet = new QueryResult();
			QueryResult fileContentTet = new QueryResult();
	        
			// Maps each reference key to the item row ids that cite it. It is filled only for
			// reference lists.
			HashMap refIndexHashMap = new HashMap();
			
			// Bible item rows are ROWID, BOOK, CHAPTER, VERSE, CAPITALS and then word ids. The row
			// built in the encoding loop must add its values in this same order. The chapter index
			// maps each book and chapter to the row id where it starts.
			if ( bibleTypePar==bibleType ) {
				bibleTet.addColumn("ROWID", "ROWID", Integer.class, new Integer(2), new Integer(12));
                bibleTet.addColumn("BOOK", "BOOK", Integer.class, new Integer(2), new Integer(12));
                bibleTet.addColumn("CHAPTER", "CHAPTER", Integer.class, new Integer(2), new Integer(12));
                bibleTet.addColumn("VERSE", "VERSE", Integer.class, new Integer(2), new Integer(12));
                bibleTet.addColumn("CAPITALS", "CAPITALS", String.class, new Integer(12), new Integer(12));
                bibleTet.addColumn(wordIdsColumn, wordIdsColumn, String.class, new Integer(12), new Integer(12));
				bibleTet.addProperty("DATASTORE_TYPE", "ITEM");
			    
				bibleChapterIndexTet.addColumn("BOOK", "BOOK", Integer.class, new Integer(2), new Integer(12));
                bibleChapterIndexTet.addColumn("CHAPTER", "CHAPTER", Integer.class, new Integer(2), new Integer(12));
                bibleChapterIndexTet.addColumn("STARTROWID", "STARTROWID", Integer.class, new Integer(2), new Integer(12));
				bibleChapterIndexTet.addProperty("DATASTORE_TYPE", "BIBLE_CHAPTER_INDEX");
			} else if ( bibleTypePar==dictionaryType ) {
				// Dictionary rows start with a CODE, which is numeric unless DICT_CODE_DATA_TYPE
				// is "C", followed by the entry name in WORDSCRIPT.
				bibleTet.addColumn("CODE", "CODE", Integer.class, new Integer(2), new Integer(12));
                bibleTet.addColumn("WORDSCRIPT", "WORDSCRIPT", String.class, new Integer(12), new Integer(12));
                bibleTet.addColumn("CAPITALS", "CAPITALS", String.class, new Integer(12), new Integer(12));
                bibleTet.addColumn(wordIdsColumn, wordIdsColumn, String.class, new Integer(12), new Integer(12));
				bibleTet.addProperty("DATASTORE_TYPE", "ITEM");
					
				if ("C".equals((String)options.get("DICT_CODE_DATA_TYPE"))) {
					numeric = false;
				}
					
				fileTet.addColumn("NAME", "NAME", String.class, new Integer(12), new Integer(12));
                fileTet.addColumn("MODIFY_DATE", "MODIFY_DATE", String.class, new Integer(12), new Integer(12));
                fileTet.addColumn("TYPE", "TYPE", String.class, new Integer(12), new Integer(12));
				fileTet.addProperty("DATASTORE_TYPE", "FILE");
				
				fileContentTet.addColumn("CONTENT", "CONTENT", String.class, new Integer(12), new Integer(12));
				fileContentTet.addProperty("DATASTORE_TYPE", "FILECONTENT");
			} else if ( bibleTypePar==commentaryType ) {
				// Commentary item rows hold only the encoded text. The verse each one belongs to
				// goes into commentaryTet at the same row index.
				bibleTet.addColumn("CAPITALS", "CAPITALS", String.class, new Integer(12), new Integer(12));
                bibleTet.addColumn(wordIdsColumn, wordIdsColumn, String.class, new Integer(12), new Integer(12));
				bibleTet.addProperty("DATASTORE_TYPE", "ITEM");
				
				commentaryTet.addColumn("BOOK", "BOOK", Integer.class, new Integer(2), new Integer(12));
                commentaryTet.addColumn("CHAPTER", "CHAPTER", Integer.class, new Integer(2), new Integer(12));
                commentaryTet.addColumn("VERSE", "VERSE", Integer.class, new Integer(2), new Integer(12));
                commentaryTet.addColumn("WORD_NUM", "WORD_NUM", Integer.class, new Integer(2), new Integer(12));
				commentaryTet.addProperty("DATASTORE_TYPE", "ITEM_VERSE_PARENT");
				
				fileTet.addColumn("NAME", "NAME", String.class, new Integer(12), new Integer(12));
                fileTet.addColumn("MODIFY_DATE", "MODIFY_DATE", String.class, new Integer(12), new Integer(12));
                fileTet.addColumn("TYPE", "TYPE", String.class, new Integer(12), new Integer(12));
				fileTet.addProperty("DATASTORE_TYPE", "FILE");
				
				fileContentTet.addColumn("CONTENT", "CONTENT", String.class, new Integer(12), new Integer(12));
				fileContentTet.addProperty("DATASTORE_TYPE", "FILECONTENT");
			} else if ( bibleTypePar==referenceType ) {
				bibleTet.addColumn("WORDSCRIPT", "WORDSCRIPT", String.class, new Integer(12), new Integer(12));
                bibleTet.addColumn("CAPITALS", "CAPITALS", String.class, new Integer(12), new Integer(12));
                bibleTet.addColumn(wordIdsColumn, wordIdsColumn, String.class, new Integer(12), new Integer(12));
                // Reference list rows end with VERSEREFS, which holds the raw reference text of
                // the entry.
                bibleTet.addColumn("VERSEREFS", "VERSEREFS", String.class, new Integer(12), new Integer(12));
				bibleTet.addProperty("DATASTORE_TYPE", "ITEM");
			} else if ( bibleTypePar==ebookType ) {
				// eBook rows start with the heading LEVEL. Their codes are always text, since
				// entry names are titles.
				bibleTet.addColumn("LEVEL", "LEVEL", Integer.class, new Integer(2), new Integer(12));
				bibleTet.addColumn("WORDSCRIPT", "WORDSCRIPT", String.class, new Integer(12), new Integer(12));
                bibleTet.addColumn("CAPITALS", "CAPITALS", String.class, new Integer(12), new Integer(12));
                bibleTet.addColumn(wordIdsColumn, wordIdsColumn, String.class, new Integer(12), new Integer(12));
				bibleTet.addProperty("DATASTORE_TYPE", "ITEM");
                	
				options.put("DICT_CODE_DATA_TYPE", "C");
				numeric = false;
				
				fileTet.addColumn("NAME", "NAME", String.class, new Integer(12), new Integer(12));
                fileTet.addColumn("MODIFY_DATE", "MODIFY_DATE", String.class, new Integer(12), new Integer(12));
                fileTet.addColumn("TYPE", "TYPE", String.class, new Integer(12), new Integer(12));
				fileTet.addProperty("DATASTORE_TYPE", "FILE");
				
				fileContentTet.addColumn("CONTENT", "CONTENT", String.class, new Integer(12), new Integer(12));
				fileContentTet.addProperty("DATASTORE_TYPE", "FILECONTENT");				
			}
			
			//-Process footnotes
			if ( !this.footnoteCodes.equals("")) {
				// Set only when a footnote code string was given before the build.
				options.put("ISFOOTNOTEBEFORETEXT", new Boolean(true));
			}
			// The side file is read in UTF-8. A line starting with "$$$" opens a footnote as
			// "$$$<reference>/<key>", and the lines after it, up to the next "$$$", are trimmed
			// and joined with newlines as its text. Lines before the first header are ignored. A
			// header without a slash makes substring throw, which fails the build.
			String footnoteTextFile = (String)options.get("FOOTNOTE_TEXT_FILE");

			footnoteRefs = new ObjectStack();
			this.footnoteKeys = new ObjectStack();
			this.footnoteTexts = new ObjectStack();
			if ( !AppUtils.isEmpty(footnoteTextFile) )
			{
            	list = AppUtils.readFile(footnoteTextFile,"UTF-8", 0);
            	String key, verseRef, line, word2;
            	for (i=0; i<list.size(); i++)
            	{
            		line = (String)list.get(i);
            		string = line.trim();
            		if (string.startsWith("$$$"))
            		{
            			// Everything before the first slash is parsed as the verse reference, and
            			// the rest is the footnote key.
            			verseRef = string.substring(3);
            			pos = verseRef.indexOf("/");
            			word = verseRef.substring(0,pos);
            			key = verseRef.substring(pos+1);
            			reference = new BibleReference();
            			reference.parseKey(word);
            			
            			word2 = "";
            			for (k=i+1; k<list.size(); k++)
            			{
            				line = (String)list.get(k);
            				string = line.trim();
            				if (string.startsWith("$$$")) break;
            				// Moving i to the last consumed line makes the outer loop resume at
            				// the next header instead of rereading the text lines.
            				i = k;
            				if (!"".equals(word2)) word2 += "\n";
            				word2 += string;
            			}
            			this.footnoteRefs.add(reference);
            			this.footnoteKeys.add(key);
            			this.footnoteTexts.add(word2);
            		}
            	}
            }
				
			// Every table is written in chunks of 100 rows.
			bibleChapterIndexTet.setChunkSize(100);
			commentaryTet.setChunkSize(100);
			fileTet.setChunkSize(100);
			fileContentTet.setChunkSize(100);
			bibleTet.setChunkSize(100);
            // Passes encodingId as the source format. The file tables collect the images that
            // loadSource finds in HTML or SQLite sources.
            loadSource(path, encodingId, encoding, options, fileTet, fileContentTet);

            //-Detect paragraph and red letter marks
            String content;
            // One pass over all entries does two jobs. It sets a flag if any format text holds
            // paragraph or line-group tags, and another if any holds red-letter tags. For Bibles
            // it also checks that verses come in order.
            paragraphFlag = 0;
            redflag = 0;
			oldBook = 0;
			oldChapter = 0;
			oldVerse = 0;
            for (i=0; i<this.entries.size(); i++) {
            	entry = (ModuleRecord)this.entries.get(i);
            	if (entry.files != null)
	            	for (k=0; k<entry.files.size(); k++) {
	            		// authors and languages are parallel to files: for format position k they
	            		// hold the text before and after the word.
	            		content = (String)entry.authors.get(k);
	            		if (content.indexOf("<p>") != -1 || content.indexOf("<lg>") != -1) {
	            			paragraphFlag = 1;
	            		}
	            		if (content.indexOf("<redl>") != -1) {
	            			redflag = 1;
	            		}
	            		
	            		content = (String)entry.languages.get(k);
	            		if (content.indexOf("<p>") != -1 || content.indexOf("<lg>") != -1) {
	            			paragraphFlag = 1;
	            		}
	            		if (content.indexOf("<redl>") != -1) {
	            			redflag = 1;
	            		}
	            	}
            	// Once both flags are set, the loop stops, except for Bibles, where the ordering
            	// check below still applies to the remaining entries.
            	if (paragraphFlag==1 && redflag==1 && bibleTypePar!=bibleType) break;
            	

        		// Bible verses must have nonzero book, chapter and verse, and must never go
        		// backwards. For example, 1:3:1 followed by 1:2:5 fails on the chapter. An equal
        		// triple repeated is accepted, because only a smaller verse fails.
        		if ( bibleTypePar==bibleType ) {
        			book = entry.book;
    				chapter = entry.chapter;
    				verse = entry.verse;
    				isNumber=true;
    				if ( book==0 || chapter==0 || verse==0 ) isNumber=false; 
    				if ( book<oldBook ) isNumber=false; 
    				else if ( book==oldBook ) {
    					if ( chapter<oldChapter ) isNumber=false;
    					else if ( chapter==oldChapter )
    	    				if ( verse<oldVerse ) isNumber=false;
    				}
    				        					
    				// The message shows both references and the offending text. The exception
    				// makes the whole build return false.
    				if ( !isNumber ) {
    					throw new Exception("Invalid book/chapter/verse number at the following line:"
    								+ "\nbook:" + book + "  " + BibleApp.instance.getBookName(book)
    								+ "  chapter:" + chapter
    								+ "  verse:" + verse
    								+ "\noldBook:" + oldBook + "  " + BibleApp.instance.getBookName(oldBook)
    								+ "  oldChapter:" + oldChapter + "  oldVerse:" + oldVerse + "  \n" 
    								+ "  " + entry.comment)
    							;
    				}
    				oldBook=book;
    				oldChapter=chapter;
    				oldVerse=verse;
        		}
            }
            // These flags are saved with the options so the module records whether paragraph and
            // red-letter markup occur.
            if (paragraphFlag==1) options.put("WITH_PARAGRAPHS","YES");
            if (redflag==1) options.put("WITH_REDLETTERS","YES");
            
            // Line breaks become single "\n" characters before tokenizing. Since "\r" is itself a
            // delimiter, a CRLF pair would otherwise encode as two tokens instead of one.
            for (i=0; i<this.entries.size(); i++)
            {
            	entry = (ModuleRecord)this.entries.get(i);
            	entry.comment = AppUtils.replaceAll(entry.comment, "\r\n", "\n");
            	entry.comment = AppUtils.replaceAll(entry.comment, "\n\r", "\n");
            }

			if ( bibleTypePar==dictionaryType ) {
            	// Dictionaries are sorted by name unless DICT_CODE_IS_SORTED is false; a missing
            	// option counts as true. Sorting happens before row ids are assigned, so every
            	// index follows the sorted order.
            	Boolean option = (Boolean)options.get("DICT_CODE_IS_SORTED");
            	if (option==null) option = new Boolean(true);
    			if (option.booleanValue()) {
                    ModuleNameComparator comparer = new ModuleNameComparator(nonSearchableDelimsVar, 
                    		searchableDelimsVar, 
                    		nonSearchableDelimsVar+searchableDelimsVar);
                    AppUtils.sort(this.entries, -1, true, comparer);
		        }
			}
            
            //-Remove obscene words
            int deletedCount = 0;
            // The word filter runs only with a WORDLANGUAGE option and only when the text language
            // or the word language is "en". The whole entry is dropped on the first match.
            if ( options.containsKey("WORDLANGUAGE") ) {
            	String textLanguage = (String)options.get("LANGUAGE");
            	String wordLanguage = (String)options.get("WORDLANGUAGE");
            	if ( "en".equals(textLanguage) || "en".equals(wordLanguage) ) {
                    ObjectStack suffixes = new ObjectStack();
                    suffixes.add("less");
                    suffixes.add("ness");
                    suffixes.add("es");
                    suffixes.add("ers");
                    suffixes.add("s");
                    suffixes.add("ing");
                    suffixes.add("ed");
                    suffixes.add("d");
                    suffixes.add("fully");
                    suffixes.add("ful");
                    suffixes.add("ly");
                    suffixes.add("y");
                    suffixes.add("est");
                    suffixes.add("er");
                    suffixes.add("al");
                    suffixes.add("ance");
                    suffixes.add("able");
                    suffixes.add("tion");
                    
                    String badWordsFile = "d:/Munka/www.module-site.example/sz\u00f3t\u00e1r translation/badwords/badwordsmin.txt";
                	// The filter list is read only if that file exists; otherwise no entry is
                	// removed.
                	if ( new File(badWordsFile).exists() ) {
                       	list = AppUtils.readLines(badWordsFile);
                    	// Walks backwards so removing entry i does not shift the entries still to
                    	// be checked.
                    	for (i=this.entries.size()-1; i>=0; i--) {
                    		entry = (ModuleRecord)this.entries.get(i);
                    		string = null;
		            		// English text is checked in the body. If only the word language is
		            		// English, the entry name is checked instead.
		            		if ( "en".equals(textLanguage) ) string = entry.comment;
		            		else if ( "en".equals(wordLanguage) ) string = entry.sortName;
		            		if ( string != null ) {
		            			ObjectStack list2 = AppUtils.split(string, nonSearchableDelimsVar+searchableDelimsVar, true);
			                    boolean flag = false;
		            			for (k=0; k<list2.size(); k++)
		                    	{
			            			string2 = ((String)list2.get(k)).toLowerCase();
		                    		for (j=0; j<list.size(); j++)
		                    		{
		    	                		word = ((String)list.get(j)).toLowerCase();
		    	                		// List patterns: a word with stars at both ends, or only
		    	                		// at the end, matches tokens that start with it. A word
		    	                		// with a star only at the front matches tokens that end
		    	                		// with it. Both comparisons use the lowercased token.
		    	                		if ( word.startsWith("*") && word.endsWith("*") ) {
		    	                			if ( string2.startsWith(AppUtils.replaceAll(word,"*","")) )
		    		                			flag = true;
		    	                		}
		    	                		else if ( word.startsWith("*") ) {
		    	                			if ( string2.endsWith(AppUtils.replaceAll(word,"*","")) )
		    		                			flag = true;
		    	                		}		        	                			
		    	                		else if ( word.endsWith("*") ) {
		    	                			if ( string2.startsWith(AppUtils.replaceAll(word,"*","")) )
		    		                			flag = true;
		    	                		}
		    	                		else {
		    	                			// A plain list word matches the token exactly,
		    	                			// ignoring case, or with one suffix from the list
		    	                			// added. For example, list word "abc" matches
		    	                			// "abcness" and "abcing" but not "abcnessly".
		    	                			if ( string2.equalsIgnoreCase(word) )
		    	                    			flag = true;
			    							if (flag == false)
			    							{
			    				            	for (int is=0; is<suffixes.size(); is++)
			    				            	{
			    				            		if (string2.equalsIgnoreCase(word+suffixes.get(is)))
			    				            		{
			    				            			flag = true;
			    				            			break;
			    				            		}
			    				            	}
			    							}
		    	                		}
		    	                		// The first matching list word ends the search for this
		    	                		// token, and the first matching token ends the search for
		    	                		// the entry.
		    	                		if ( flag == true ) break;
		                    		}
		                    		if ( flag == true ) break;
		                    	}
		                    	if ( flag == true ) 
		                    	{
			                		this.entries.remove(i);
		                			deletedCount++;
		                		}
		            		}
                    	}
                	}
            	}
            }
            if (deletedCount != 0)
            {
    			if ( progressListener!=null ) progressListener.accept("Count of bad words: " + deletedCount);
            }
            
            // Collects every distinct token once, keyed by the token with only its first character
            // lowercased. The value is the spelling to store, and a lowercase-initial spelling
            // replaces a capitalized one seen earlier. "Light" followed by "light" keeps "light",
            // and "light" followed by "Light" also keeps "light", so capitals are recorded per
            // occurrence instead.
            HashMap keyHashMap = new HashMap(65000);
			for (i=0; i<this.entries.size(); i++) {
				entry = (ModuleRecord)this.entries.get(i);
				wordList = AppUtils.split(entry.comment, nonSearchableDelimsVar+searchableDelimsVar);
				for (k=0; k<wordList.size(); k++) {
					word = (String)wordList.get(k);
					string = word.substring(0,1).toLowerCase() + word.substring(1);
					chr = word.charAt(0);
					if (!keyHashMap.containsKey(string)) {
						keyHashMap.put(string,word);
					} else {
						char capVal = ((String)keyHashMap.get(string)).charAt(0);
			    		if ( Character.isLowerCase(chr) && Character.isUpperCase(capVal) ) {
							keyHashMap.put(string,word);
						}			    	
					}
				}
		    }
            
            // Every delimiter character gets its own id even when it never appears in the text.
            for (str=nonSearchableDelimsVar + searchableDelimsVar, i=0; i<str.length(); i++) 
            {
            	keyHashMap.put(str.charAt(i)+"",str.charAt(i)+""); 
            }
            
    		if (cancelled) return true; 
    		
    		//-Create WORDSCRIPT table with ID->word mapping
    		int count0 = keyHashMap.size();
    		// Ids follow the StringCollator order of the stored spellings and start at 1. Row 0 of
    		// the word table is an empty string, so word id n is row n. For example, the first
    		// word in sorted order gets id 1 and sits in row 1.
    		Collection collection = keyHashMap.values();
    		Object[] array = collection.toArray();
	        Arrays.sort(array, new StringCollator(nonSearchableDelimsVar,
	                searchableDelimsVar,
	                nonSearchableDelimsVar+searchableDelimsVar));
			
			AppUtils.pause(5);
				
			// Three maps share the lowercase-initial key: the word id, the number of indexed
			// occurrences and the entry rows that contain the word.
			HashMap wordIDHashMap = new HashMap(20000);
			HashMap wordCountHashMap = new HashMap(20000);
			HashMap wordTetHashMap = new HashMap(20000);
			
			count2 = 0;
			for (i=0; i<array.length; i++) {
				word = (String)array[i];
				string = word.substring(0,1).toLowerCase() + word.substring(1);
				count2++;
				wordIDHashMap.put(string,new Integer(count2));
				wordCountHashMap.put(string,new Integer(0));
				wordTetHashMap.put(string,new ObjectStack());
			}
			
			if (this.progressListener != null)
			{
				// The reported count includes the delimiter characters added above.
				this.progressListener.accept(AppUtils.FontSizer.localize("Count of unique words:") + " " + count0);
			}
			
			QueryResult wordScriptTet = new QueryResult();
			wordScriptTet.addColumn("WORDSCRIPT", "WORDSCRIPT", String.class, new Integer(12), new Integer(12));
			wordScriptTet.addProperty("DATASTORE_TYPE", "WORD");
			wordScriptTet.setChunkSize(100);
			// Writes the empty row 0 first, then each word in id order, which keeps ids and row
			// numbers aligned.
			for (i=-1; i<array.length; i++) {
				if (i==-1) word = "";
				else word = (String)array[i];
				
				rlist = new ObjectStack();
				rlist.add(word);
				wordScriptTet.addRow(rlist);					
			}
			
			//-Process words
			if ( progressListener!=null ) progressListener.accept(AppUtils.FontSizer.localize("Creating Bible database"));

			// The space id, used for runs of spaces and for spaces before punctuation. It defaults
			// to 1 if the space has no id.
			Integer spaceInteger = (Integer)wordIDHashMap.get(" ");
			if (spaceInteger==null) spaceInteger = new Integer(1);
			// lastBook and lastChapter track the book and chapter of the last chapter index row,
			// so one index row is written per change.
			int lastBook = -1;
			int lastChapter = -1;
			for (i=0; i<this.entries.size(); i++) {
				if (cancelled) return true;

				entry = (ModuleRecord)this.entries.get(i);
				
				// Splits the text again, this time keeping delimiter characters as tokens, so
				// spacing and punctuation can be encoded between the word ids.
				wordList = AppUtils.tokenize(entry.comment, nonSearchableDelimsVar+searchableDelimsVar, false);
				
				// wordIDList0 collects the entry's id sequence as strings. wordCapList0 collects
				// the positions in that sequence whose token starts with a capital.
				ObjectStack wordIDList0 = new ObjectStack();
				ObjectStack wordCapList0 = new ObjectStack();
	            for (k=0; k<wordList.size(); k++)
	    		{
	            	word = (String)wordList.get(k);
				
	        		string = word.substring(0,1).toLowerCase() + word.substring(1);
	        		chr = word.charAt(0);
					Integer keyInteger = (Integer)wordIDHashMap.get(string);
					if (keyInteger==null) System.out.println("token kimaradt:" + word);

					boolean added = false;
	        		// A single space between tokens is implied and not stored. Only the second and
	        		// later spaces of a run add the space id, so "a␣␣b" stores a, space, b.
	        		if ( (word.length()==1) && ((nonSearchableDelimsVar+searchableDelimsVar).indexOf(word) != -1) ) {
	        			if (word.equals(" ")) {
							if ( k-1>=0 ) {
								string2 = (String)wordList.get(k-1);
								if ( string2.equals(" ") ) {
									wordIDList0.add(spaceInteger + "");
									added = true;
								}
							}  
	        			} else {
							// A punctuation mark preceded by a space stores the space id first,
							// then its own id. Only searchable delimiters are counted and indexed
							// by row.
							if ( k-1>=0 ) {
								string2 = (String)wordList.get(k-1);
								if ( string2.equals(" ") )
									wordIDList0.add(spaceInteger + "");
							}
							
							wordIDList0.add(keyInteger + "");
							added = true;
		        			if ( (searchableDelimsVar).indexOf(word) != -1 ) {
		    					Integer countValue = (Integer)wordCountHashMap.get(string);
		    		   		 	wordCountHashMap.put(string,new Integer(countValue.intValue() + 1));
		    		    		list = (ObjectStack)wordTetHashMap.get(string);
		    		    		Integer rowIdObject = new Integer(i);
		    		    		if ( !list.contains(rowIdObject) )
		    		    			list.add(rowIdObject);
		        			}
	        			}
	        		} else {
	        			// A word that directly follows a non-space token gets a "0" marker,
	        			// meaning no space before it. For example, "(God" encodes as "(", 0, god,
	        			// while "In the" encodes as in, the with no separator stored.
	        			if ( k-1>=0 ) {
	    					string2 = (String)wordList.get(k-1);
							if ( !string2.equals(" ") )
								wordIDList0.add("0");
						}
	
						wordIDList0.add(keyInteger + "");
						added = true;
						
	    		   		// Word occurrences are counted every time. The row list holds each entry
	    		   		// index once, however often the word appears in it.
	    		   		Integer countValue = (Integer)wordCountHashMap.get(string);
	    		   		wordCountHashMap.put(string,new Integer(countValue.intValue() + 1));
    		    		list = (ObjectStack)wordTetHashMap.get(string);
    		    		Integer rowIdObject = new Integer(i);
    		    		if ( !list.contains(rowIdObject) )
    		    			list.add(rowIdObject);
	        		}
	        		// Records the index in the id sequence of the token just added, counting the
	        		// markers and space ids before it. For "In the" that is [0]; the stored
	        		// spelling is lowercase, so the capital is restored from this position.
	        		if (added && Character.isUpperCase(chr)) wordCapList0.add(new Integer(wordIDList0.size()-1));
	    		}

	            // The capital positions are stored as a short array.
	            short[] wordIDs0 = new short[wordCapList0.size()];
	            for (k=0; k<wordIDs0.length; k++)
	            {
	        		wordIDs0[k]=((Integer)wordCapList0.get(k)).shortValue();	            	
	            }

	            //Word ids are stored as shorts when all of them fit
	            boolean fitsShort = true;
	            // One id above 65500 switches the whole entry to an int array. Otherwise ids are
	            // cast to short, and ids above 32767 are kept as negative values; for example,
	            // 40000 becomes -25536.
	            for (k=0; k<wordIDList0.size(); k++) {
	            	if ( AppUtils.parseNumber((String)wordIDList0.get(k)) > 65500 ) {
	            		fitsShort = false;
	            		break;
	            	}
	            }
				Object strXX;
				if ( fitsShort ) {
					short[] strArrayXX = new short[wordIDList0.size()];
					for (k=0; k<strArrayXX.length; k++)
			    		strArrayXX[k] = (short)AppUtils.parseNumber((String)wordIDList0.get(k));
					strXX = strArrayXX;
			    } else {
					int[] strArrayXX = new int[wordIDList0.size()];
					for (k=0; k<strArrayXX.length; k++)
			    		strArrayXX[k] = AppUtils.parseNumber((String)wordIDList0.get(k));
					strXX = strArrayXX;
			    }
				
				if ( bibleTypePar==bibleType ) {
                    rlist = new ObjectStack();

                    // ROWID is the entry index. Book, chapter and verse are stored as shorts in
                    // the column order declared for Bible items.
                    Short nr1 = new Short((short)i);
                    Short nr2 = new Short((short)entry.book);
                    Short nr3 = new Short((short)entry.chapter);
                    Short nr4 = new Short((short)entry.verse);

                    rlist.add(nr1);
                    rlist.add(nr2);
                    rlist.add(nr3);
                    rlist.add(nr4);
                    rlist.add(wordIDs0);
                    rlist.add(strXX);
					bibleTet.addRow(rlist);
       
					// A book progress message is sent when an entry's book differs from the last
					// chapter index row's book and its verse is nonzero.
					if ( lastBook != entry.book && entry.verse!=0 )
	    			{
	            		if (progressListener != null) progressListener.accept(AppUtils.FontSizer.localize("Book") + ": " + entry.book + "  " + BibleApp.instance.getBookName(entry.book));
	            	}
					
				    // Since the order check forbids going backwards, each chapter starts exactly
				    // once. The index row records its book, chapter and first row id.
				    if (nr2.intValue() != lastBook || nr3.intValue() != lastChapter)
				    {
				    	rlist = new ObjectStack();
				        rlist.add(nr2);
				        rlist.add(nr3);
				        rlist.add(nr1);
				        
				        bibleChapterIndexTet.addRow(rlist);
				        lastBook = nr2.intValue();
				        lastChapter = nr3.intValue();
				    }
				} else if ( bibleTypePar==dictionaryType ) {
                    rlist = new ObjectStack();
                    // A numeric dictionary code comes from entry.year. It is stored as a Short
                    // below 32767 and as an Integer otherwise: 500 stays a Short, and 40000
                    // becomes an Integer. A text code comes from entry.version.
                    if (numeric) {
	                	int code = entry.year;
						Short j0 = new Short((short)code);
                    	Integer nr2 = new Integer(code);
                    	if (code>=32767) rlist.add(nr2);
                    	else rlist.add(j0);
					} else rlist.add(entry.version);
                    rlist.add(entry.sortName);
                    rlist.add(wordIDs0);
                    rlist.add(strXX);
					bibleTet.addRow(rlist);              
					
					// Progress for dictionaries is reported every 100th entry.
					if ( i % 100 == 0 ) 
					{
	            		if (progressListener != null) progressListener.accept((entry.version==null?"":entry.version) + "   (" + entry.sortName + ")");
					}
				} else if ( bibleTypePar==commentaryType ) {
                    rlist = new ObjectStack();
                    rlist.add(wordIDs0);
                    rlist.add(strXX);
					bibleTet.addRow(rlist);     
					
					// The commentary row at the same index files the item under its book, chapter
					// and starting verse. WORD_NUM is always 0.
					Short nr1 = new Short((short)entry.book);
					Short nr2 = new Short((short)entry.chapter);
					Short nr3 = new Short((short)entry.verse);
					rlist2 = new ObjectStack();
					rlist2.add(nr1);
					rlist2.add(nr2);
					rlist2.add(nr3);
					rlist2.add(new Short((short)0));
					commentaryTet.addRow(rlist2);
					
					if ( i % 100 == 0 ) 
				    	if (progressListener!=null) progressListener.accept(entry.book + " " + entry.chapter + ":" + entry.verse);
				} else if ( bibleTypePar==referenceType ) {
                    rlist = new ObjectStack();
                    rlist.add(entry.sortName);
                    rlist.add(wordIDs0);
                    rlist.add(strXX);
                    // The raw reference text is stored with the row, and each parsed reference in
                    // entry.indexes is also added to the reference index.
                    rlist.add(entry.url);
					bibleTet.addRow(rlist);     
					
					for (k=0; k<entry.indexes.size(); k++) {
						string = (String)entry.indexes.get(k); 
						reference = new BibleReference();
						reference.parse(string);
						string2 = reference.toKey();
						
						// The row just added. Each entry adds one item row here, so this equals i.
						Integer rowInteger = new Integer(bibleTet.getRowCount()-1);
						rowIds = (ObjectStack)refIndexHashMap.get(string2);
						if ( rowIds==null ) rowIds = new ObjectStack();
						if ( !rowIds.contains(rowInteger) )	
        					rowIds.add(rowInteger);	
        				refIndexHashMap.put(string2,rowIds);
					}
				} else if ( bibleTypePar==ebookType ) {
					rlist = new ObjectStack();
					
                    string = entry.sortName;
					rlist.add(Integer.valueOf(entry.headingLevel));
                    rlist.add(string);
                    rlist.add(wordIDs0);
                    rlist.add(strXX);
					bibleTet.addRow(rlist);              
					
				    if (progressListener!=null) progressListener.accept(entry.sortName);
				}
			}
				
			//-Sort reference keys
			Set keySet = refIndexHashMap.keySet();
		    // Reference keys are sorted with ReferenceKeyComparator, giving one index row per
		    // referenced verse in that order. The index is built for every module kind but saved
		    // only for reference lists.
		    Object[] refKeys = keySet.toArray();
		    Arrays.sort(refKeys, new ReferenceKeyComparator());
					
			QueryResult refIndexTet = new QueryResult();
			refIndexTet.addColumn("BOOK", "BOOK", Integer.class, new Integer(2), new Integer(12));
			refIndexTet.addColumn("CHAPTER", "CHAPTER", Integer.class, new Integer(2), new Integer(12));
			refIndexTet.addColumn("VERSE", "VERSE", Integer.class, new Integer(2), new Integer(12));
			refIndexTet.addColumn("ROWIDS", "ROWIDS", Integer.class, new Integer(2), new Integer(12));
			refIndexTet.addProperty("DATASTORE_TYPE", "REF_INDEX");
			refIndexTet.setChunkSize(100);
			
			for (i=0; i<refKeys.length; i++) {
				if (cancelled) return true;
				string = (String)refKeys[i];
				
				reference = new BibleReference();
				reference.parse(string);
				
				rowIds = (ObjectStack)refIndexHashMap.get(string);
				// A key always has a list here, since keys come from the map. The empty fallback
				// only guards the array build.
				if (rowIds==null) rowIds = new ObjectStack(0);
				int[] rowIds2 = new int[rowIds.size()];
				int k0;
				for (k0=0; k0<rowIds2.length; k0++)
					rowIds2[k0] = ((Integer)rowIds.get(k0)).intValue();
				
				rlist = new ObjectStack();
				rlist.add(new Short((short)reference.book));
				rlist.add(new Short((short)reference.chapter));
				rlist.add(new Short((short)reference.verse));
				rlist.add(rowIds2);
				refIndexTet.addRow(rlist);					
			}
			
			QueryResult wordListIndexTet = new QueryResult();
			wordListIndexTet.addColumn("COUNT", "COUNT", Integer.class, new Integer(2), new Integer(12));
			wordListIndexTet.addColumn("ROWIDS", "ROWIDS", String.class, new Integer(12), new Integer(12));
			wordListIndexTet.addProperty("DATASTORE_TYPE", "WORD_COUNT_INDEX");
			wordListIndexTet.setChunkSize(100);
			
			// The word count index mirrors the word table: row 0 for the empty word, with count 0
			// and no rows, and then one row per id in id order. Entry rows are stored as shorts.
			for (i=-1; i<array.length; i++) {
				if (cancelled) return true;
				if (i==-1) string = "";
				else {
					string = (String)array[i];
					string = string.substring(0,1).toLowerCase() + string.substring(1);
				}
				
				Integer countInteger = (Integer)wordCountHashMap.get(string);
				if ( countInteger==null ) countInteger = new Integer(0);
				
				rowIds = (ObjectStack)wordTetHashMap.get(string);
				if (rowIds==null) rowIds = new ObjectStack(0);
				short[] rowIds2 = new short[rowIds.size()];
				int k0;
				for (k0=0; k0<rowIds2.length; k0++)
					rowIds2[k0] = ((Integer)rowIds.get(k0)).shortValue();
				
				rlist = new ObjectStack();
				rlist.add(countInteger);
				rlist.add(rowIds2);
				wordListIndexTet.addRow(rlist);					
			}
			
		    // ModuleInfo supplies defaults for the data type. An explicit LICENSE_TEXT or
		    // MODULE_NAME option wins when it is not empty.
		    ModuleInfo moduleInfo = new ModuleInfo(this.dataTypeName);
			
			if ((string = (String)options.get("LICENSE_TEXT")) == null
				|| "".equals(string)) 
				string = moduleInfo.description2;
			// With no license text from either source, the build stops before anything is saved
			// and returns false. A missing module name does the same below.
			if (string == null || "".equals(string)) {
				AppUtils.showMessage("Nincs licensz sz\u00f6veg!");
				return false;
			}
			options.put("LICENSE_TEXT", string);

			if ((string = (String)options.get("MODULE_NAME")) == null
					|| "".equals(string)) {
				string = moduleInfo.moduleName;
				options.put("MODULE_NAME", string);
			}			
				
			if (string == null || "".equals(string)) {
				AppUtils.showMessage("Nincs modul n\u00e9v!");
				return false; 
			}
			
			// The options, now carrying every flag gathered during the build, are saved as the
			// item table's properties, together with its own DATASTORE_TYPE.
			options.put("DATASTORE_TYPE", bibleTet.getProperty("DATASTORE_TYPE"));
			bibleTet.properties = options;
				
			// All tables are written beside the source as the base path plus a ".db_" suffix.
			// Which tables are written depends on the module kind; eBooks write the file tables
			// even when they hold no rows.
			bibleTet.save(path4+".db_newdb");			
			wordScriptTet.save(path4+".db_wordScript");
			wordListIndexTet.save(path4+".db_wordCountIndex");
			
			if ( bibleTypePar==bibleType ) 
				bibleChapterIndexTet.save(path4+".db_bibleChapterIndex");
			else if ( bibleTypePar==dictionaryType ) {
				if ( fileTet.getRowCount() != 0 ) {
					fileTet.save(path4+".db_file");
					fileContentTet.save(path4+".db_fileContent");
				}
			} else if ( bibleTypePar==commentaryType ) {
				commentaryTet.save(path4+".db_commentary");
				
				if ( fileTet.getRowCount() != 0 ) {
					fileTet.save(path4+".db_file");
					fileContentTet.save(path4+".db_fileContent");
				}
			} else if ( bibleTypePar==referenceType ) 
				refIndexTet.save(path4+".db_refIndex");
			else if ( bibleTypePar==ebookType ) {
				fileTet.save(path4+".db_file");
				fileContentTet.save(path4+".db_fileContent");
			}
			
			QueryResult strongTet = null;
			if ( bibleTypePar == bibleType ) {
				// The Strong's tables are built only for Bibles, and only when at least one of the
				// three code strings is set. s2 serves only as that on/off flag.
				if ("".equals(this.wordNumbers) && "".equals(this.morphCodes) && "".equals(this.footnoteCodes)) {
					s2 = "";
				} else {
					s2 = path;
				}
				if ( !"".equals(s2) ) {
					strongTet = new QueryResult();
					// The columns added here decide what each row below must contain, in the same
					// order: word positions and numbers, then morphology, then footnote codes.
					if (!wordNumbers.equals("")) {
						strongTet.addColumn("WORDNUMBERS", "WORDNUMBERS", Integer.class, new Integer(2), new Integer(12));
						strongTet.addColumn("STRONGCODES", "STRONGCODES", Integer.class, new Integer(2), new Integer(12));
					}
					if (!morphCodes.equals("")) strongTet.addColumn("MORPHCODES", "MORPHCODES", String.class, new Integer(12), new Integer(12));
					if (!footnoteCodes.equals("")) strongTet.addColumn("FOOTNOTECODES", "FOOTNOTECODES", String.class, new Integer(12), new Integer(12));
					strongTet.addProperty("DATASTORE_TYPE", "STRONG");
					strongTet.setChunkSize(100);
						
					// Counts occurrences and collects entry rows per Strong's number, keyed by
					// Integer or, with EXT_STRONG, by String.
					HashMap strongRowIdHashMap = new HashMap(8000);
					HashMap wordCountHashMap0 = new HashMap(8000);
					
					int lastStrongBook = -1;
					if ( progressListener!=null ) progressListener.accept(AppUtils.FontSizer.localize("Creating Strong's number database"));
					for (i=0; i<this.entries.size(); i++) {
	            		entry = (ModuleRecord)this.entries.get(i);
						
						sb = "";
						count2 = 0;
						sb5 = "";
						count5 = 0;
						for (k=0; k<entry.books.size(); k++) {
							// Each stored word position is raised by one in the entry itself, so
							// position 0 becomes 1. Running this loop twice on the same entries
							// would shift them twice.
							entry.books.set(k, new Integer(((Integer)(entry.books.get(k))).intValue()+1));
						}
						ObjectStack chars = entry.books;
						ObjectStack nums = entry.verses;
						
						if (!extStrong)
						{
							for (k=0; k<nums.size(); k++) {
								Integer keyInteger = new Integer(((Integer)(nums.get(k))).intValue());
								if ( !strongRowIdHashMap.containsKey(keyInteger) ) {
									wordCountHashMap0.put(keyInteger,new Integer(0));
									strongRowIdHashMap.put(keyInteger,new ObjectStack());
								}
		
								Integer countValue = (Integer)wordCountHashMap0.get(keyInteger);
								wordCountHashMap0.put(keyInteger,new Integer(countValue.intValue()+1));
								rowIds = (ObjectStack)strongRowIdHashMap.get(keyInteger);
								
								Integer rowIdObject = new Integer(i);
								if ( !rowIds.contains(rowIdObject) )
									rowIds.add(rowIdObject);
							}
						} else
							for (k=0; k<nums.size(); k++) {
								String keyString = (String)nums.get(k);
								if (!strongRowIdHashMap.containsKey(keyString)) {
									wordCountHashMap0.put(keyString,new Integer(0));
									strongRowIdHashMap.put(keyString,new ObjectStack());
								}

								Integer countValue = (Integer)wordCountHashMap0.get(keyString);
								wordCountHashMap0.put(keyString,new Integer(countValue.intValue()+1));
								rowIds = (ObjectStack)strongRowIdHashMap.get(keyString);
								
								Integer rowIdObject = new Integer(i);
								if ( !rowIds.contains(rowIdObject) )
									rowIds.add(rowIdObject);
							}
						
						// Builds one tab-separated field per word, each holding that word's
						// morphology codes joined with "|". For example, 3 words with "N" at word
						// 0 and "V", "A" at word 2 give "N\t\tV|A".
						for (k=0; k<entry.chapters.size(); k++) {
							sb2 = "";
							for (j=0; j<entry.titles.size(); j++) {
								if (k==((Integer)entry.titles.get(j)).intValue()) {
									if ( !"".equals(sb2) ) sb2 += "|";
									sb2 = sb2 + (String)entry.notes.get(j);
									count2++;
								}
							}
							if (k != 0) sb = sb + "\t";
							sb = sb + sb2;
						}
						
						// Footnote codes get one field before the first word (k = -1) plus one per
						// word, so n words give n+1 tab-separated fields. Only the first code at a
						// position is kept.
						for (k=-1; k<entry.chapters.size(); k++) {
							sb2 = "";
							for (j=0; j<entry.links.size(); j++) {
								if (k==((Integer)entry.links.get(j)).intValue()) {
									sb2 = (String)entry.tags.get(j);
									count5++;
									break;
								}
							}
							if (k != -1) sb5 = sb5 + "\t";
							sb5 = sb5 + sb2;
						}
						
						// Word positions are stored as bytes through byteValue, which keeps only
						// the low 8 bits, so 200 is stored as -56.
						byte[] wordIDs0 = new byte[chars.size()];
						for (k=0; k<wordIDs0.length; k++) {
							wordIDs0[k]=((Integer)chars.get(k)).byteValue();
						}
						
						Object strXX;
						if (!extStrong)
						{
							short[] strArrayXX = new short[nums.size()];
							for (j=0; j<strArrayXX.length; j++)
					    		strArrayXX[j] = ((Integer)nums.get(j)).shortValue();
							strXX = strArrayXX;
						}
						else
						{
							String[] strArrayXX = new String[nums.size()];
							for (j=0; j<strArrayXX.length; j++)
								strArrayXX[j] = (String)nums.get(j);
							strXX = strArrayXX;
						}
						
						// Entries with no codes store null instead of a string of empty fields.
						if (count2==0) sb = null;
						if (count5==0) sb5 = null;
						// Values are added in the order of the columns created for this table.
						rlist = new ObjectStack();
						if (!wordNumbers.equals("")) {
							rlist.add(wordIDs0);
							rlist.add(strXX);
						}
						if (!morphCodes.equals("")) rlist.add(sb);
						if (!footnoteCodes.equals("")) rlist.add(sb5);
						strongTet.addRow(rlist);
						
						if ( lastStrongBook != entry.book && entry.verse!=0 )
		    			{
		            		if ( progressListener != null ) progressListener.accept(AppUtils.FontSizer.localize("Book") + ": " + entry.book + "  " + BibleApp.instance.getBookName(entry.book));
		            	}
						lastStrongBook = entry.book;
					}

					// Saved even if every field is empty. It joins the archive only if it has at
					// least one row.
					strongTet.save(path4+".db_strong");				

					Set strongKeySet = wordCountHashMap0.keySet();
					Object[] strongKeys = strongKeySet.toArray();
					// Keys sort in natural order: numerically for Integer keys and as text under
					// EXT_STRONG. Under EXT_STRONG, "10" sorts before "9".
					Arrays.sort(strongKeys);

					QueryResult strongCountTet = new QueryResult();
					strongCountTet.addColumn("STRONGCODE", "STRONGCODE", Integer.class, new Integer(2), new Integer(12));
					strongCountTet.addColumn("COUNT", "COUNT", Integer.class, new Integer(2), new Integer(12));
					strongCountTet.addColumn("ROWIDS", "ROWIDS", String.class, new Integer(12), new Integer(12));
					strongCountTet.addProperty("DATASTORE_TYPE", "STRONG_COUNT");
					strongCountTet.setChunkSize(100);

					if (!extStrong)
						for (i=-1; i<strongKeys.length; i++) {
							Integer keyInteger;
							// Row 0 is written for code 0 before the sorted codes. A key present
							// in the map gets its count; any other key gets 0 and no rows.
							if (i==-1) keyInteger = new Integer(0);
							else {
								keyInteger = (Integer)strongKeys[i];
							}
							
							Integer countInteger = (Integer)wordCountHashMap0.get(keyInteger);
							if ( countInteger==null ) countInteger = new Integer(0);
							rowIds = (ObjectStack)strongRowIdHashMap.get(keyInteger);
							if ( rowIds==null ) rowIds = new ObjectStack(0);
							short[] rowIds2 = new short[rowIds.size()];
							int k0;
							for (k0=0; k0<rowIds2.length; k0++)
								rowIds2[k0] = ((Integer)rowIds.get(k0)).shortValue();
							
							rlist = new ObjectStack();
							rlist.add(keyInteger);
							rlist.add(countInteger);							
							rlist.add(rowIds2);
							strongCountTet.addRow(rlist);
						}
					else
						for (i=-1; i<strongKeys.length; i++) {
							// The EXT_STRONG version of the same layout, with "0" as the first key
							// and string codes after it.
							if (i==-1) string = "0";
							else {
								string = (String)strongKeys[i];
							}
							
							Integer countInteger = (Integer)wordCountHashMap0.get(string);
							if ( countInteger==null ) countInteger = new Integer(0);
							rowIds = (ObjectStack)strongRowIdHashMap.get(string);
							if (rowIds==null) rowIds = new ObjectStack(0);
							short[] rowIds2 = new short[rowIds.size()];
							int k0;
							for (k0=0; k0<rowIds2.length; k0++)
								rowIds2[k0] = ((Integer)rowIds.get(k0)).shortValue();
							
							rlist = new ObjectStack();
							rlist.add(string);
							rlist.add(countInteger);							
							rlist.add(rowIds2);
							strongCountTet.addRow(rlist);
						}
					
					strongCountTet.save(path4+".db_strongCount");
				}
			}
			
			//-Footnotes
			QueryResult footnoteTet = null;
			// Built only for Bibles that have footnote codes. It holds one row per entry, aligned
			// with the item rows.
			if ( bibleTypePar == bibleType ) {
				if (!footnoteCodes.equals("")) {
					s2 = path;
				} else {
					s2 = "";
				}
					
				if ( !"".equals(s2) ) {
					footnoteTet = new QueryResult();
					footnoteTet.addColumn("FOOTNOTETEXTS", "FOOTNOTETEXTS", String.class, new Integer(12), new Integer(12));
					footnoteTet.addProperty("DATASTORE_TYPE", "FOOTNOTE_TEXT");

				    footnoteTet.setChunkSize(100);

					for (i=0; i<this.entries.size(); i++) {
	            		entry = (ModuleRecord)this.entries.get(i);
						
						sb = "";
						count2 = 0;
						// Same field layout as the footnote codes: a field before the first word
						// plus one per word. Tabs inside a text become the two characters
						// backslash and t so they cannot split fields.
						for (k=-1; k<entry.chapters.size(); k++) {
							sb2 = "";
							for (j=0; j<entry.links.size(); j++) {
								if (k==((Integer)entry.links.get(j)).intValue()) {
									sb2 = (String)entry.images.get(j);
									sb2 = AppUtils.replaceAll(sb2,"\t", "\\t");
									count2++;
									break;
								}
							}
							if (k != -1) sb = sb + "\t";
							sb = sb + sb2;
						}
						
						if (count2==0) sb = null;
						
						rlist = new ObjectStack();
						rlist.add(sb);
						footnoteTet.addRow(rlist);
					}

				    footnoteTet.save(path4+".db_footnote");
				}
			}

			// Only for the "HUN" data type outside a jar: a list of verse headings is read from a
			// fixed file. They are keyed "book.chapter.verse" and later override the entries'
			// section titles.
			CountMap verseHeadingHashMap = null;
			if ( "HUN".equals(this.dataTypeName) && !BibleApp.mainFrame.isRunningFromJar()) {
				verseHeadingHashMap = new CountMap();
				list = AppUtils.readLines("/Users/administrator/Documents/workspace-java/BibleDiscoveryJava/input/Ka\u0301roli szakaszci\u0301mek.txt");
					
				// Lines without a colon set the current book from the number before the period.
				// For example, "1." sets book 1, and "2:4. Heading" then stores "Heading" under
				// "1.2.4". k starts at -1, so a verse line before any book line throws.
				k = -1;
				for (i=0; i<list.size(); i++) {
					string = (String)list.get(i);
					string2 = string.trim();
					pos = string2.indexOf(":");
					pos2 = string2.indexOf(".");
					
					if ( !AppUtils.isEmpty(string2) ) {
						if (pos!=-1) {
							chapter = AppUtils.parseNumber(string2.substring(0,pos));
							verse = AppUtils.parseNumber(string2.substring(pos+1,pos2));
							// A zero or missing book, chapter or verse throws, which fails the
							// build.
							if ( k<=0 || chapter<=0 || verse<=0 )
								throw new Exception("HUNVERSE: 0  " + string2);
                            word = string2.substring(pos2+1);
                            word = word.trim();
						    // The key has the form book.chapter.verse and must match the form
						    // built from entry.book, chapter and verse below.
						    String id = k + "." + chapter + "." + verse;
						    verseHeadingHashMap.put(id,word);
						}
						else {
							k = AppUtils.parseNumber(string2.substring(0,pos2));
							if ( k<=0 ) 
								throw new Exception("HUNBOOK: 0  " + string2);
						}
					}
				}
			}
			
			QueryResult titleTet = null;
			if ( bibleTypePar == bibleType ) {
			    // The title table is written if any entry has any title field or if the heading
			    // list was loaded.
			    pos = 0;
			    for (i=0; i<this.entries.size(); i++) {
            		entry = (ModuleRecord)this.entries.get(i);
			    	if  (!AppUtils.isEmpty(entry.abbreviation) || !AppUtils.isEmpty(entry.language)
			    			|| !AppUtils.isEmpty(entry.title) || !AppUtils.isEmpty(entry.description)
			    			|| !AppUtils.isEmpty(entry.copyright)) {
			    		pos = 1;
			    		break;
			    	}
			    }

				if ( pos != 0 || verseHeadingHashMap!=null ) {
					s2 = path;
				} else {
					s2 = "";
				}
					
				if ( !"".equals(s2) ) {
					titleTet = new QueryResult();
					titleTet.addColumn("SECTIONTITLE", "SECTIONTITLE", String.class, new Integer(12), new Integer(12));
					titleTet.addColumn("CHAPTERTITLE", "CHAPTERTITLE", String.class, new Integer(12), new Integer(12));
					titleTet.addColumn("BOOKTITLE", "BOOKTITLE", String.class, new Integer(12), new Integer(12));
					titleTet.addColumn("BOOKTITLETEXT", "BOOKTITLETEXT", String.class, new Integer(12), new Integer(12));
					titleTet.addColumn("COLOPHONTEXT", "COLOPHONTEXT", String.class, new Integer(12), new Integer(12));
					titleTet.addProperty("DATASTORE_TYPE", "TITLE");
				    titleTet.setChunkSize(100);
				
					for (i=0; i<this.entries.size(); i++) {
	            		entry = (ModuleRecord)this.entries.get(i);
						 
	            		// A heading from the list replaces the entry's section title for that
	            		// verse. Entries with no heading keep their own title.
	            		if ( verseHeadingHashMap!=null ) {
							string = "" + entry.book + "." + entry.chapter + "." + entry.verse;
							string2 = (String)verseHeadingHashMap.get(string);
							
							if ( !AppUtils.isEmpty(string2) ) {
								entry.abbreviation = string2;
							}
	            		}
						
						rlist = new ObjectStack();
						rlist.add(entry.abbreviation);
						rlist.add(entry.language);
						rlist.add(entry.title);
						rlist.add(entry.description);
						rlist.add(entry.copyright);
						titleTet.addRow(rlist);
					}

				    titleTet.save(path4+".db_title");
				}
			}
			
			QueryResult formatTet = null;
			if ( bibleTypePar == bibleType ) {
			    pos = 0;
			    // The format table is written if any entry has format positions or if the heading
			    // list was loaded.
			    for (i=0; i<this.entries.size(); i++) {
            		entry = (ModuleRecord)this.entries.get(i);
			    	if  (entry.files != null)
			    		if ( entry.files.size() > 0 ) {
				    		pos = 1;
				    		break;
			    		}
			    }

				if ( pos != 0 || verseHeadingHashMap!=null ) {
					s2 = path;
				} else {
					s2 = "";
				}
					
				if ( !"".equals(s2) ) {
					formatTet = new QueryResult();
					formatTet.addColumn("BEFOREWORD", "BEFOREWORD", String.class, new Integer(12), new Integer(12));
					formatTet.addColumn("AFTERWORD", "AFTERWORD", String.class, new Integer(12), new Integer(12));
					formatTet.addProperty("DATASTORE_TYPE", "FORMATTEXT");
				    formatTet.setChunkSize(100);
				
					for (i=0; i<this.entries.size(); i++) {
	            		entry = (ModuleRecord)this.entries.get(i);						
	            		if (entry.book==22 && entry.chapter==1) {
	            			book = entry.book;
	            		}
						sb = "";
						sb0 = "";
						count2 = 0;
						// Each entry gives two parallel tab-separated strings, before-texts and
						// after-texts. Like the footnote fields, they have one field before the
						// first word plus one per word, with tabs escaped.
						for (k=-1; k<entry.chapters.size(); k++) {
							sb2 = "";
							sb3 = "";
							for (j=0; j<entry.files.size(); j++) {
								if (k==((Integer)entry.files.get(j)).intValue()) {
									sb2 = (String)entry.authors.get(j);
									sb2 = AppUtils.replaceAll(sb2,"\t", "\\t");
									sb3 = (String)entry.languages.get(j);
									sb3 = AppUtils.replaceAll(sb3,"\t", "\\t");
									count2++;
									break;
								}
							}
							if (k != -1) sb += "\t";
							if (k != -1) sb0 += "\t";
							sb += sb2;
							sb0 += sb3;
						}
						
						// Entries without any format text store null in both columns.
						if (count2==0) {sb = null; sb0 = null;}
						
				       rlist = new ObjectStack();
				       rlist.add(sb);
				       rlist.add(sb0);
				       formatTet.addRow(rlist);
					}

				    formatTet.save(path4+".db_formatText");
				}
			}
			
			// The word table and the item table always go into the archive. The rest depends on
			// the module kind, and optional Bible tables are added only when they hold rows.
			list = new ObjectStack();
			String archiveFileName;
			archiveFileName = "";
			list.add(path4+".db_wordScript");
			list.add(path4+".db_newdb");
			// The archive takes the module's extension: .bbl, .dic, .cmt, .ref or .ebook.
			if ( bibleTypePar==bibleType ) {
				archiveFileName = path4+".bbl";
				list.add(path4+".db_wordCountIndex");
				list.add(path4+".db_bibleChapterIndex");
				if (strongTet!=null)
					if ( strongTet.getRowCount() != 0 ) {
						list.add(path4+".db_strong");
						list.add(path4+".db_strongCount");
					}
				if (footnoteTet!=null)
					if ( footnoteTet.getRowCount() != 0 ) {
						list.add(path4+".db_footnote");
					}
				if (titleTet!=null)
					if ( titleTet.getRowCount() != 0 ) {
						list.add(path4+".db_title");
					}
				if (formatTet!=null)
					if ( formatTet.getRowCount() != 0 ) {
						list.add(path4+".db_formatText");
					}
			}
			else if ( bibleTypePar==dictionaryType ) {
				archiveFileName = path4+".dic";
				list.add(path4+".db_wordCountIndex");
				
				if ( fileTet.getRowCount() != 0 ) {
					list.add(path4+".db_file");
					list.add(path4+".db_fileContent");
				}
			}
			else if ( bibleTypePar==commentaryType ) {
				archiveFileName = path4+".cmt";
				list.add(path4+".db_wordCountIndex");
				list.add(path4+".db_commentary");

				if ( fileTet.getRowCount() != 0 ) {
					list.add(path4+".db_file");
					list.add(path4+".db_fileContent");
				}
			}
			else if ( bibleTypePar==referenceType ) {
				archiveFileName = path4+".ref";
				list.add(path4+".db_wordCountIndex");
				list.add(path4+".db_refIndex");
			}
			else if ( bibleTypePar==ebookType ) {
				archiveFileName = path4+".ebook";
				list.add(path4+".db_wordCountIndex");
				list.add(path4+".db_file");
				list.add(path4+".db_fileContent");
			}
			
			FilterState.createArchive(list, archiveFileName, true);

			// Releasing the tables after the archive is written. Any failure here is only logged
			// and does not fail the build.
			try {
				wordScriptTet.finalize();
				bibleTet.finalize();
				bibleChapterIndexTet.finalize();
				refIndexTet.finalize();
				wordListIndexTet.finalize();
				if (strongTet!=null) {
					strongTet.finalize();
			    }
				if (titleTet!=null) {
					titleTet.finalize();
				}
				if (formatTet!=null) {
					formatTet.finalize();
				}
			} catch(Throwable t) {
				AppUtils.FontSizer.logError(t);
			}

	    } catch(Throwable t) {
	    	// Catches every failure of the build, including the order and heading-file exceptions,
	    	// logs it and returns false.
	    	AppUtils.FontSizer.logError(t);
	    	return false;
	    } finally {
	    	// Restores normal priority whether the build succeeded, failed or was cancelled.
	    	Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
	    }

		// Warnings are reported only when the build reaches its end, not after a cancel or a
		// failure.
		if ( warningCount!=0 && progressListener!=null ) progressListener.accept("*** Warning count:"+warningCount);
			
		return true;
	}

	/**
	 * Whether Strong's numbers are mapped to their Unicode entry ids through strongStatement.
	 */
	static boolean hasStrongUnicode(BibleModuleBuilder builder) {
		return builder.strongUnicode;
	}

	/**
	 * Whether references in footnote markers are resolved into links.
	 */
	static boolean hasFootnoteLinks(BibleModuleBuilder builder) {
		return builder.hasNotes;
	}

	/**
	 * Static accessor for verifyRefs, taking the builder as its argument.
	 */
	static boolean isVerifyReferences(BibleModuleBuilder builder) {
		return builder.verifyRefs;
	}

	/**
	 * Static accessor for strictMode, taking the builder as its argument.
	 */
	static boolean isStrictMode(BibleModuleBuilder builder) {
		return builder.strictMode;
	}

	/**
	 * Whether elided words are marked, looked up through wordStatement.
	 */
	static boolean isMarkElided(BibleModuleBuilder builder) {
		return builder.markElided;
	}

	/**
	 * Whether verses short of Strong's numbers take them from strongStatement.
	 */
	static boolean hasVerseStrongs(BibleModuleBuilder builder) {
		return builder.verseStrongs;
	}

	/**
	 * Prints each received message with a "str:" prefix to stdout, so this builder can serve as a
	 * progress listener.
	 */
	@Override
	public final void accept(String str)
	{
		System.out.println("str:" + str);
	}
	
}

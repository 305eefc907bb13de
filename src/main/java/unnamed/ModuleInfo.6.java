package unnamed;

/**
 * Every field is a String, boolean or short, so a field-by-field copy made through Cloneable
 * shares no mutable object between the copy and the original.
 */
public final class ModuleInfo implements Cloneable
// Describes a downloadable module
{
  /**
   * The image file names are built from this field, not from the argument passed to
   * configureModule, so they follow the stored name even when the two differ.
   */
  String moduleName;
  String title;
  String description;
  String aboutExtra;
  String description2;
  String aboutLocal;
  String language;
  /**
   * Each branch sets isBible and exactly one of isCommentary or isReference to true; the flag a
   * branch does not touch keeps whatever value it had before the call.
   */
  boolean isBible;
  boolean isCommentary;
  boolean isReference;
  /**
   * This is display text such as "0.7 MB", not a number, so it cannot be compared or summed.
   */
  String downloadSize;
  /**
   * The default is true, and only the two cross-reference branches clear it, so every other module
   * stays restricted unless something else changes it.
   */
  boolean restricted = true;
  String bibleCode;
  String displayName;
  /**
   * These stay 0 unless a branch sets them; only the cross-reference branches set them, to 10 and
   * 3.
   */
  short sortOrder;
  short featureLevel;
  String author2;
  String coverImage;
  String iconName;


  // Fills in the descriptive fields of a known commentary or cross-reference module, then hands over to applyPreset.
  private void configureModule(String moduleName )
  {
    // Matching is exact and case-sensitive, and a null argument throws NullPointerException here.
    // An unmatched name leaves every field untouched, and only applyPreset runs.
    if (moduleName.equals("Scofield"))
    {
      this.title = "Scofield Reference Notes, 1917 Edition";
      // This must come after the title is set, because the title is copied into the text.
      // Appending with += keeps any text already in description2, so it must be initialised before
      // this call or the text will begin with "null".
      this.description2 += this.title + "<br>";
      this.description2 += "Based on the version at http://bible.crosswalk.com/ with formatting changes and corrections.<br>";
      this.description2 += "<br>";
      this.description2 += "TextSource: http://bible.crosswalk.com/<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "0.7 MB";
      // A name such as "TSK" gives "TSK.jpg" for both the cover and the icon.
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Cyrus I. Scofield";
    }
    else if (moduleName.equals("Wesley"))
    {
      this.title = "John Wesley's Notes on the Bible";
      this.description2 += "John Wesley's Notes on the Bible<br>";
      this.description2 += "Based on the electronic edition by Anna Reed and Tom Hill, but with markup added in-house. Please share this work with a friend.<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "3.6 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "John Wesley";
    }
    else if (moduleName.equals("Barnes"))
    {
      this.title = "Barnes' New Testament Notes";
      this.description2 += this.title + "<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "9.2 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Albert Barnes";
    }
    else if (moduleName.equals("Clarke"))
    {
      this.title = "Adam Clarke's Commentary on the Bible";
      this.description2 += "Adam Clarke's 1810/1825 commentary and critical notes on the Bible<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "18.1 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Adam Clarke";
    }
    else if (moduleName.equals("MHC"))
    {
      this.title = "Matthew Henry's Complete Commentary on the Whole Bible";
      this.description2 += this.title + "<br>";
      this.description2 += "Public Domain--Copy Freely.<br>";
      this.description2 += "This text was prepared from the Christian Classics Ethereal Library located at www.ccel.org.<br>";
      this.description2 += "Thanks also to Logos Research, Inc. for providing CCEL with their text of Matthew Henrey's Complete Commentary, from which this edition has been prepared.<br>";
      this.description2 += "<br>";
      this.description2 += "TextSource: http://www.ccel.org/<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "22.3 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Matthew Henry";
    }
    else if (moduleName.equals("MHCC"))
    {
      // equals compares whole strings, so "MHC" and "MHCC" reach separate branches whichever is
      // tested first.
      this.title = "Matthew Henry's Concise Commentary on the Whole Bible";
      this.description2 += this.title + "<br>";
      this.description2 += "Public Domain--Copy Freely.<br>";
      this.description2 += "This text matches the printed edition as published by Moody Press, 28th printing, no Copyright displayed. ISBN: 0-8024-5190-X. This text was created from an existing electronic copy, with roughly 1200 errors corrected. The current files can be found at:<br>";
      this.description2 += "<br>";
      this.description2 += "     The Bible Foundation,<br>";
      this.description2 += "       http://www.bf.org<br>";
      this.description2 += "<br>";
      this.description2 += "<br>";
      this.description2 += "       If any errors are located, please notify me at the above BBS, or at:<br>";
      this.description2 += "<br>";
      this.description2 += "<br>";
      this.description2 += "    Peter Hansen<br>";
      this.description2 += "         100 Example St.<br>";
      this.description2 += "  Anytown, Az. 00000<br>";
      this.description2 += "    (555) 010-0000<br>";
      this.description2 += "<br>";
      this.description2 += "TextSource: http://www.ccel.org/<br>";
      this.description2 += "Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "2.4 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Matthew Henry";
    }
    else if (moduleName.equals("TSK"))
    {
      this.title = "Treasury of Scripture Knowledge";
      this.description2 += "Treasury of Scripture Knowledge: five-hundred thousand scripture references and parallel passages by Canne, Browne, Blayney, Scott, and others about 1880<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "6.6 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Canne, Browne, Blayney, Scott, and others";
    }
    else if (moduleName.equals("MAK"))
    {
      // This branch sets no coverImage or iconName, so they keep their previous values; the same
      // holds for the DTN, DutKant, Geneva, Rieger and FreCJE branches.
      this.title = "Jonas Kellers Kommentar";
      this.description2 += "Jonas Kellers Kommentar zur Bibel<br>";
      this.description2 += "Der Kommentar wurde von Jonas Keller geschrieben.<br>";
      this.description2 += "Kontakt: jonas.keller@mail.example<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "TextSource: Jonas Keller, jonas.keller@mail.example<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "de";
      this.downloadSize = "0.7 MB";
      this.author2 = "Jonas Keller";
    }
    else if (moduleName.equals("Rieger"))
    {
      this.title = "Carl Heinrich Riegers Kommentar";
      this.description2 += "Carl Heinrich Riegers<br>";
      this.description2 += "Betrachtungen über das Neue Testament, die Psalmen und die zwölf kleinen Propheten<br>";
      this.description2 += "<br>";
      this.description2 += "License: Public Domain -- copy freely<br>";
      this.description2 += "<br>";
      this.description2 += "Book Sources:<br>";
      this.description2 += "\"Betrachtungen über das Neue Testament zum Wachstum in der Gnade und Erkenntnis unseres HErrn und Heilandes JEsu Christi\". Stuttgart 1833 in Commission J: B. Müller. Zweyte unveränderte Auflage.<br>";
      this.description2 += "\"Kurze Betrachtungen über die Psalmen und über die zwölf kleinen Propheten zur Beförderung des richtigen Verständnisses und der erbaulichen Anwendung des Bibelworts\". Stuttgart 1835.<br>";
      this.description2 += "Made available in electronic format by Thomas Brandt (thomas.brandt@mail.example) at http://www.bible-texts.example (HTML format; see here for the most recent versions). It was converted to SWORD format by Jonas Keller (jonas.keller@mail.example)<br>";
      this.description2 += "Please report any errors to the following address:<br>";
      this.description2 += "<br>";
      this.description2 += "Jonas Keller<br>";
      this.description2 += "Musterweg 1<br>";
      this.description2 += "D-00000 Musterstadt<br>";
      this.description2 += "Tel. +49 (01234) 5678<br>";
      this.description2 += "e-mail jonas.keller@mail.example <br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "TextSource: Jonas Keller<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "de";
      this.downloadSize = "1.7 MB";
      this.author2 = "Carl Heinrich Riegers";
    }
    else if (moduleName.equals("DTN"))
    {
      this.title = "Darby Translation Notes";
      this.description2 += "Notes to J.N. Darby's Translation of the Bible <br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "0.8 MB";
      this.author2 = "J.N. Darby";
    }
    else if (moduleName.equals("DutKant"))
    {
      this.title = "Kanttekeningen Statenvertaling";
      this.description2 += "Kanttekeningen Statenvertaling<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "nl";
      this.downloadSize = "8.0 MB";
      // An empty author is stored as "" rather than null, so string use of author2 after this
      // branch does not meet a null.
      this.author2 = "";
    }
    else if (moduleName.equals("Geneva"))
    {
      this.title = "Geneva Bible Translation Notes";
      this.description2 += "Geneva Bible Translation Notes<br>";
      this.description2 += "<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "3.6 MB";
      this.author2 = "";
    }
    else if (moduleName.equals("JFB"))
    {
      this.title = "Jamieson Fausset Brown Bible Commentary";
      this.description2 += "Robert Jamieson, A. R. Fausset and David Brown<br>";
      this.description2 += "Commentary Critical and Explanatory on the Whole Bible (1871) <br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "TextSource: CCEL<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "9.5 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Robert Jamieson, A. R. Fausset and David Brown";
    }
    else if (moduleName.equals("Lightfoot"))
    {
      this.title = "John Lightfoot Commentary";
      this.description2 += "A Commentary on the New Testament from the Talmud and Hebraica<br>";
      this.description2 += "by John Lightfoot<br>";
      this.description2 += "(1602-1675)<br>";
      this.description2 += "from http://philologos.org <br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "TextSource: http://philologos.org<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "1.1 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "John Lightfoot";
    }
    else if (moduleName.equals("TFG"))
    {
      this.title = "The Fourfold Gospel and Commentary on Acts of Apostles";
      this.description2 += "The Fourfold Gospel or A Harmony of the Four Gospels, by J. W. McGarvey, LL.D. and Philip Y. Pendleton, A.B..<br>";
      this.description2 += "And, Commentary on Acts of Apostles, with Revised Edition of the Text, by J. W. McGarvey. (1863, 1882)<br>";
      this.description2 += "Resulting in a complete chronological life of Christ, divided into titled sections and subdivisions, with comments injected in the text; especially designed for the use of Sunday-school teachers and advanced pupils.<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Public Domain<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "2.0 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "J. W. McGarvey, LL.D. and Philip Y. Pendleton, A.B.";
    }
    else if (moduleName.equals("VWS"))
    {
      this.title = "Word Studies in the New Testament";
      // This text is one block of <p> markup with a trailing <br>, and unlike the other branches
      // it has no license or source lines.
      this.description2 += "<p>Marvin R. Vincent's Word Studies in the New Testament</p><p></p><p> Marvin Vincent's Word Studies has been treasured by generations of pastors and laypeople. Commenting on the meaning, derivation, and uses of significant Greek words and idioms, Vincent helps you incorporate the riches of the New Testament in your sermons or personal study without spending hours on tedious language work!</p><p></p><br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "en";
      this.downloadSize = "3.5 MB";
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
      this.author2 = "Marvin R. Vincent";
    }
    else if (moduleName.equals("FreCJE"))
    {
      this.title = "Chaque jour les Écritures";
      this.description2 += "Ce petit guide écrit par J. Koechlin a pour but d'accompagner la lecture quotidienne de la Bible seul ou en famille. Il est publié en cinq livres qui couvrent toute la Bible, et qui permettent de lire la Parole de Dieu en cinq années (un livre par année) :<br> * 1ère année : Genèse à Josué<br> * 2ème année : Juges à Esther<br> * 3ème année : Job - Psaumes Livre I - Proverbes 1 à 15 - Ésaïe - Matthieu - Jérémie - Marc<br> * 4ème année : Psaumes 42 à 89 - Ézéchiel - Luc à 2 Corinthiens<br> * 5ème année : Psaumes 90 à 150 - Proverbes 16 à Cantique - Daniel à Malachie - Galates à Apocalypse<br><br> Vous pouvez commander une version papier sur www.labonnesemence.com<br><br> © Bibles et Publications Chrétiennes<br> 30 rue Châteauvert<br> 26000 VALENCE<br>";
      this.description2 += "<br>";
      this.description2 += "Copyright: Bibles et Publications Chrétiennes - 26000 VALENCE FRANCE - www.labonnesemence.com<br>";
      this.description2 += "<br>";
      this.description2 += "Distribution notes: Report errors to <luc.moreau(a)mail.example>; 1) No content changes 2) Costless distribution 3) The name of the author of the book, the name and the address of the publisher <br>";
      this.description2 += "<br>";
      this.description2 += "Distribution license: Copyrighted; Permission to distribute granted to Bible-Discovery<br>";
      this.description2 += "TextSource: http://bibliquest.org/Lecture_Journaliere-02.htm<br>";
      this.description2 += "Source: http://www.crosswire.org/sword/<br>";
      this.isBible = false;
      this.isCommentary = true;
      this.language = "fr";
      this.downloadSize = "1.9 MB";
      this.author2 = "";
    }

    else if (moduleName.equals("RefNave"))
    {
      this.title = "Cross reference (Nave's)";
      this.description2 += "Cross reference system (Based on Nave's Topical Bible references)<br>";
      this.description2 += "<br>";
      this.description2 += "The cross references point at the coherences of the Bible verses. <br>";
      this.description2 += "It can be used to study the Word very well. The plug-in will show the other verses related to a specific Word that could be found as a result of a larger and/or smaller research work.<br>";
      this.description2 += "<br>";
      this.description2 += "Source: Nave's Topical Bible<br>";
      this.description2 += "<br>";
      // aboutLocal is reset before the appends, so repeated calls do not stack text here the way
      // they do in description2.
      this.aboutLocal  = "";
      // Written without "this." but it refers to the same field, because the method parameter is
      // only moduleName.
      aboutLocal += "Kereszthivatkozási rendszer a Nave's lexikon hivatkozásai alapján<br>";
      aboutLocal += "<br>";
      aboutLocal += "A kereszthivatkozások rámutatnak a Biblia versei közötti összefüggésekre.<br>";
      aboutLocal += "Jól használható az Ige tanulmányozásához. Kényelmesen és gyorsan mutatják meg az adott igehellyel kapcsolatos egyéb verseket is, amelyeket csak kisebb-nagyobb kutatómunka eredményeként tudnánk megtalálni. Nagyon sok olyan igehely hivatkozást is tartalmaz, amely hivatkozások a Károli Bibliából hiányoztak.<br>";
      aboutLocal += "<br>";
      aboutLocal += "Forrás: Nave's Topical Bible<br>";
      aboutLocal += "<br>";
      this.isBible = false;
      // isCommentary is not assigned here, so a reference module keeps whatever commentary flag it
      // already had.
      this.isReference = true;
      this.language = "en";
      this.downloadSize = "1.1 MB";
      this.author2 = "Andras Kovacs";
      this.restricted = false;
      // Both cross-reference modules share this code.
      this.bibleCode = "CROSSREF";
      // This must follow the title assignment, or displayName would keep the earlier title.
      this.displayName = this.title;
      this.sortOrder = 10;
      this.featureLevel = 3;
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
    }
    else if (moduleName.equals("RefKG"))
    {
      // This title is in Hungarian, and displayName is copied from it below.
      this.title = "Kereszthivatkozás rendszer (Károli Gáspár Biblia alpján)";
      this.description2 += "Cross reference system (Based on Gaspar Karoli's references)<br>";
      this.description2 += "<br>";
      this.description2 += "The cross references point at the coherences of the Bible verses. <br>";
      this.description2 += "It can be used to study the Word very well. The plug-in will show the other verses related to a specific Word that could be found as a result of a larger and/or smaller research work.<br>";
      this.description2 += "<br>";
      this.description2 += "Source: Karoli Gaspar Bible<br>";
      this.description2 += "<br>";
      // This repeats the reset of the other reference branch so that the localised text starts
      // empty.
      this.aboutLocal  = "";
      this.aboutLocal += "Kereszthivatkozási rendszer a Károli Gáspár fordítású Biblia hivatkozásai alapján<br>";
      this.aboutLocal += "<br>";
      this.aboutLocal += "A kereszthivatkozások rámutatnak a Biblia versei közötti összefüggésekre.<br>";
      this.aboutLocal += "Jól használható az Ige tanulmányozásához. Kényelmesen és gyorsan mutatják meg az adott igehellyel kapcsolatos egyéb verseket is, amelyeket csak kisebb-nagyobb kutatómunka eredményeként tudnánk megtalálni.<br>";
      this.aboutLocal += "<br>";
      this.aboutLocal += "Forrás: Károli Gáspár Biblia<br>";
      this.aboutLocal += "<br>";
      this.description2 += "<br>";
      this.description2 += "";
      this.description2 += "<br>";
      this.isBible = false;
      this.isReference = true;
      this.language = "hu";
      this.downloadSize = "0.8 MB";
      this.author2 = "Andras Kovacs";
      this.restricted = false;
      this.bibleCode = "CROSSREF";
      this.displayName = this.title;
      this.sortOrder = 10;
      this.featureLevel = 3;
      this.coverImage = this.moduleName + ".jpg";
      this.iconName = this.moduleName + ".jpg";
    }
    // This runs for every name, matched or not, and always after the branch above, so it sees the
    // fields as they were set there.
    this.applyPreset( moduleName );
  }
}

package unnamed;
import java.util.Date;
import app2.AppUtils;

/**
 * Holds the descriptive and download data for one module. Presets are applied by module code, and
 * the download path and image links are then derived from the type flags.
 */
public final class ModuleInfo implements Cloneable {
	
	/**
	 * Starts true. In the shown code only the "BibleMaps" preset clears it.
	 */
	boolean restricted = true;

	String moduleName;
	String bibleCode;
	String displayName;
	int downloadOrder;
	short sortOrder;
	
	short recommendedPc;
	short featureLevel;
	
	String title; // Full name for detail info display
	
	String language; // ISO 2-letter code

	boolean isBible;
	boolean isDictionary;
	boolean isCommentary;
	boolean isReference;
	boolean isEbook;
	boolean isAudio;
	boolean isTranslation; // word to word translations, like German to Swedish
	boolean isMap; 
	
	String coverImage; // image name or http link, completed with the 55x80 folder
	String iconName; // image name or http link, completed with the 170x250 folder
	String downloadPath; // like download/Bible-[moduleName].zip
	String downloadSize; // Eg. 3.0 MB - used in download dialog
	String author; // title in the local language
	Date releaseDate;
	
	String author2;
	
	String aboutExtra;
	String description2;
	String aboutLocal;
	
	/*
	 * Fills in the preset descriptive data for the given module code,
	 * then completes the download path and image links.
	 */
	private void applyPreset(String aboutCode) {
		
		if (aboutCode.equals("Finney")) {
			
            title = "Sermons on Gospel Themes by Charles G. Finney (1792-1875)";
		
            description2 += "Date: 2002-07-11<br> Published by Christian Classics Ethereal Library<br> Original source by<br> Converted to Sword module format by Sample Converter (converter@mail.example)<br>";
            description2 += "<br>";
            description2 += "Distribution license: Public Domain<br>";
            description2 += "Source: http://www.crosswire.org/sword/<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";

            downloadSize = "0.4 MB";
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";

            author2 = "Charles G. Finney";
		
		} else if (aboutCode.equals("Josephus")) {
			
            title = "Josephus: The Complete Works";
		
            description2 += "Josephus: The Complete Works, translated by William Whiston<br>";
            description2 += "<br>";
            description2 += "Distribution license: Public Domain<br>";
            description2 += "TextSource: CCEL<br>";
            description2 += "Source: http://www.crosswire.org/sword/<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";

            downloadSize = "2.3 MB";
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";

            author2 = "";
		
		} else if (aboutCode.equals("Pilgrim")) {
			
            title = "The Pilgrim's Progress by John Bunyan (1628-1688)";
		
            description2 += "The Pilgrim's Progress by John Bunyan (1628-1688)<br> Published by Grand Rapids, MI: Christian Classics Ethereal Library ccel@www.ccel.org<br> Original source by Logos Research Systems, Inc. http://www.logos.com<br> Converted to Sword module format by Sample Converter (converter@mail.example)<br>";
            description2 += "<br>";
            description2 += "Distribution license: Public Domain<br>";
            description2 += "TextSource: CCEL<br>";
            description2 += "Source: http://www.crosswire.org/sword/<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";

            downloadSize = "0.3 MB";
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";

            author2 = "John Bunyan";
		
		} else if (aboutCode.equals("Westminster")) {
			
            title = "Westminster Confession & Catechisms";
		
            description2 += "This module contains the Westminster Confession of Faith (1646), the Westminster Shorter Catechism (1647), and the Westminster Larger Catechism (1647).<br> Each was obtained from www.reformed.org on January 6, 2011. We thank Sam Example of the Center for Reformed Theology and Apologetics for providing these editions and Pat Example for typing and formatting the WCF.<br>";
            description2 += "<br>";
            description2 += "Distribution license: Public Domain<br>";
            description2 += "TextSource: http://www.reformed.org/<br>";
            description2 += "Source: http://www.crosswire.org/sword/<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";

            downloadSize = "0.8 MB";
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";

            author2 = "";
		
		} else if (aboutCode.equals("American Bible Society Maps")) {
			
            title = "Bible Maps From the American Bible Society";
		
            description2 += "The following maps are in the public domain. They were published in 1888 by the American Bible Society.<br>";
            description2 += "<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";

            downloadSize = "2.4 MB";
            // This preset sets its own path and fixed image names, so neither depends on
            // moduleName. It is flagged as an ebook, so its images go to the ebook folders.
            downloadPath = "download/Ebook-AmericanBibleSocietyMaps.zip";
            coverImage = "AmericanBibleSocietyMaps.jpg";
            iconName = "AmericanBibleSocietyMaps.jpg";

            author2 = "American Bible Society";
		
		} else if (aboutCode.equals("Smith Bible Atlas")) {
			
            title = "Smith Bible Atlas";
		
            description2 += "Probably the best, high resultion maps illustrating the Bible now in the public domain.<br>";
            description2 += "<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";

            downloadSize = "3.0 MB";
            // The path is fixed here, but no coverImage is set, so no image links are built for
            // this module.
            downloadPath = "download/Ebook-SmithBibleAtlas.zip";
            
            author2 = "";
            
        } else if (aboutCode.equals("Jewish History Maps")) {
            
            title = "Jewish History Maps Illustrations";
            
            description2 += "These are a series of maps illustrating different aspects of Jewish cultural and political history ranging from the Old Testament Era to the modern Israel. Images include topographic maps, boundaries for ancient kingdoms, locations of Jewish populations, medieval maps and maps showing the changing boundaries of the modern Israeli state and Palestine.<br>";
            description2 += "<br>";
            description2 += "Source: http://tlt.its.psu.edu/mto/jewishmap/images.html<br>";
			description2 += "<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";
            
            downloadSize = "0.7 MB";
            downloadPath = "download/Ebook-JewishHistoryMaps.zip";
            
            author2 = "";
            
        } else if (aboutCode.equals("CSSA")) { // The Complete Sunday School Atlas
            
            title = "The Complete Sunday School Atlas";
            
            description2 += "<p> THE COMPLETE</p>" +
            		    "<p><strong> </p></strong>" +
            		    "<p> Sunday School Atlas</p>" +
            		    "<p> </p>" +
            		    "<p> </p>" +
            		    "<p> Bible History Pictured in Geographic Form</p>" +
            		    "<p> Thirty-Two Maps in Color</p>" +
            		    "<p> </p>" +

            		    "<p> </p>" +

            		    "<p> Prepared by</p>" +
            		    "<p><strong> Rev. Milton S. Littlefield</p></strong>" +
            		    "<p> and Edited by</p>" +
            		    "<p><strong> Rev. Wm. Walter Smith, M.D.</p></strong>" +
            		    "<p> </p>" +
            		    "<p> </p>" +
            		    "<p> PUBLISHED FOR</p>" +
            		    "<p> </p>" +
            		    "<p><strong><em> The New York Sunday School Commission, Inc.</p></em></strong>" +
            		    "<p><strong> </p></strong>" +
            		    "<p> BY THE YOUNG CHURCHMAN CO.</p>" +
            		    "<p> </p>" +
            		    "<p> MILWAUKEE, WIS.</p>" +
            		    "<p> </p>" +
            		    "<p> </p>" +
            		    "<p> </p>" +
            		    "<p> MAPS COPYRIGHT BY</p>" +
            		    "<p> </p>" +
            		    "<p> WM. WALTER SMITH</p>" +
            		    "<p> </p>" +
            		    "<p> 1910</p>" +
            		    "<p></p><br>";
            
            description2 += "<br>";
            
            isBible = false;
            isEbook = true;
            language = "en";
            
            downloadSize = "7.5 MB";
            
            // Image names come from moduleName. When moduleName is null, they become "null.jpg"
            // and are still prefixed with the folder URL.
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";
            
            author2 = ""; 
            
        }
		
        if (aboutCode.equals("AudioBiblia.hu")) {
            
            title = "AudioBiblia.hu internetes verzió importálásához segéd fájl";
            // Only the two audio presets set releaseDate. For other codes it keeps its earlier
            // value.
            releaseDate = AppUtils.makeDate(2012, 3, 31);
            
            description2 += "Ez a fájl leíró az mp3 fájlokban található fejezetek és versek kezdő pozícióit határozza meg.<br>";
            description2 += "<br>";
            description2 += "Forrás: www.AudioBiblia.hu<br>";
            
            isBible = false;
            isAudio = true;
            language = "hu";
            
            downloadSize = "0.2 MB";
            
            author2 = "Példa Péter";
            
        } else if (aboutCode.equals("AudioBiblia CD")) {
            
            title = "AudioBiblia CD verzió importálásához segéd fájl";
            releaseDate = AppUtils.makeDate(2012, 5, 31);
            
            description2 += "Ez a fájl leíró az mp3 fájlokban található fejezetek és versek kezdő pozícióit határozza meg.<br>";
            description2 += "<br>";
            description2 += "Forrás: www.AudioBiblia.hu<br>";
            
            isBible = false;
            isAudio = true;
            language = "hu";
            
            downloadSize = "0.1 MB";
            // Set explicitly, so the derived "Audio-" path below does not apply to this code.
            downloadPath = "download/Audio-AudioBibliaCD.zip";
            
            author2 = "Példa Péter";
            
        } else if (aboutCode.equals("ER_af_en") 
        		|| aboutCode.equals("ER_da_en")
        		|| aboutCode.equals("ER_de_en")
        		|| aboutCode.equals("ER_en_af")
        		|| aboutCode.equals("ER_en_da")
        		|| aboutCode.equals("ER_en_de")
        		|| aboutCode.equals("ER_en_el")
        		|| aboutCode.equals("ER_en_es")
        		|| aboutCode.equals("ER_en_fi")
        		|| aboutCode.equals("ER_en_fr")
        		|| aboutCode.equals("ER_en_fy")
        		|| aboutCode.equals("ER_en_is")
        		|| aboutCode.equals("ER_en_it")
        		|| aboutCode.equals("ER_en_la")
        		|| aboutCode.equals("ER_en_nl")
        		|| aboutCode.equals("ER_en_no")
        		|| aboutCode.equals("ER_en_pap")
        		|| aboutCode.equals("ER_en_pl")
        		|| aboutCode.equals("ER_en_pt")
        		|| aboutCode.equals("ER_en_ro")
        		|| aboutCode.equals("ER_en_ru")
        		|| aboutCode.equals("ER_en_sv")
        		|| aboutCode.equals("ER_en_xesrn")
        		|| aboutCode.equals("ER_eo_en")
        		|| aboutCode.equals("ER_es_en")
        		|| aboutCode.equals("ER_fi_en")
        		|| aboutCode.equals("ER_fr_en")
        		|| aboutCode.equals("ER_fy_en")
        		|| aboutCode.equals("ER_hu_en")
        		|| aboutCode.equals("ER_is_en")
        		|| aboutCode.equals("ER_it_en")
        		|| aboutCode.equals("ER_la_en")
        		|| aboutCode.equals("ER_nl_en")
        		|| aboutCode.equals("ER_no_en")
        		|| aboutCode.equals("ER_pap_en")
        		|| aboutCode.equals("ER_pl_en")
        		|| aboutCode.equals("ER_pt_en")
        		|| aboutCode.equals("ER_sv_en")
        		) {
            
            // Characters 3 to 5 with underscores removed give the first language: "ER_en_pap"
            // gives "en", and "ER_pap_en" gives "pap". The text after the last underscore gives
            // the second language, so three- and five-letter codes like "pap" or "xesrn" come out
            // whole.
            String l1 = AppUtils.replace(aboutCode.substring(3,6), "_", "");
            String l2 = AppUtils.replace(aboutCode.substring(aboutCode.lastIndexOf('_') + 1), "_", "");
            
            // the non-English side of the pair gives the language
            language = l1;
            // With a pair like "ER_en_xesrn", language becomes "xesrn", which is longer than the
            // two letters noted on the field.
            if ("en".equals(language))
            	language = l2; 
            
            // The title shows the pair direction, for example "af -> en".
            title = l1 + " -> " + l2;
            
            description2 += "Freeware data from Ergane. From Wordgumbo (http://www.wordgumbo.com/) - Without bad words";
            
            isBible = false;
            isTranslation = true;
            
            author2 = "Ergane";
            
        } else if (aboutCode.equals("FD_af_en")
        		|| aboutCode.equals("FD_da_en")
        		|| aboutCode.equals("FD_en_af")
        		|| aboutCode.equals("FD_en_da")
        		|| aboutCode.equals("FD_en_fi")
        		|| aboutCode.equals("FD_de_en")
        		|| aboutCode.equals("FD_en_de")
        		|| aboutCode.equals("FD_en_es")
        		|| aboutCode.equals("FD_en_fr")
        		|| aboutCode.equals("FD_en_hu")
        		|| aboutCode.equals("FD_en_it")
        		|| aboutCode.equals("FD_en_la")
        		|| aboutCode.equals("FD_en_nl")
        		|| aboutCode.equals("FD_en_no")
        		|| aboutCode.equals("FD_en_pt")
        		|| aboutCode.equals("FD_en_sv")
        		|| aboutCode.equals("FD_es_en")
        		|| aboutCode.equals("FD_fr_en")
        		|| aboutCode.equals("FD_hu_en")
        		|| aboutCode.equals("FD_it_en")
        		|| aboutCode.equals("FD_la_en")
        		|| aboutCode.equals("FD_nl_en")
        		|| aboutCode.equals("FD_no_en")
        		|| aboutCode.equals("FD_pt_en")
        		|| aboutCode.equals("FD_sv_en")
        		) {
            
            // Same split as the "ER_" codes, but the second language is everything from index 5
            // with underscores removed. "FD_hu_en" gives "_en", then "en". This matches only
            // because every listed "FD_" code has a two-letter first language.
            String l1 = AppUtils.replace(aboutCode.substring(3,6), "_", "");
            String l2 = AppUtils.replace(aboutCode.substring(5), "_", "");
            
            // the non-English side of the pair gives the language
            language = l1;
            if ("en".equals(language))
            	language = l2; 
            
            title = l1 + " -> " + l2;
            description2 += "Freeware data from freedict.com. From Wordgumbo (http://www.wordgumbo.com/) - Without bad words";
            
            isBible = false;
            isTranslation = true;
            
            author2 = "freedict.com";
            
        }
		
		// This chain runs after the audio and translation chain, so none of these codes can be
		// overwritten by a later preset.
		if (aboutCode.equals("BibleMaps")) {
			
            title = "Bible Maps";
            // author holds the title in the local language, as the field comment says, while
            // author2 holds the credited source.
            author = "Bibliai Térképek";
            
            description2 += "A collection of Biblical places and historical boundary lines.<br>";
            description2 += "<br>";
            description2 += "Mainly used source materials:<br>";
            description2 += "- Bible Geocoding - http://www.openbible.info/ <br>";
            description2 += "<br>"; 
            description2 += "<br>"; 
            description2 += "Other sources of information:<br>"; 
            description2 += "- Morrish Bible Dictionary - http://stempublishing.com/dictionary/<br>";
            description2 += "- International Standard Bible Encyclopedia<br>";
            description2 += "- Easton's 1897 Bible Dictionary<br>"; 
            description2 += "- American Bible Society Maps<br>"; 
            description2 += "- The Complete Sunday School Atlas<br>"; 
            description2 += "- Smith Bible Atlas<br>"; 
            description2 += "- The Macmillan Bible Atlas - Johanan Aharoni, Michael Avi-Yonah, Anson F.Rainey, Ze'ev Safrai<br>";
            description2 += "<br>";
            description2 += "<br>";
            description2 += "<br>";         
            description2 += "<br>"; 
            
        	// aboutLocal is reset before appending, unlike description2, so applying this preset
        	// again does not duplicate the local text.
        	aboutLocal = "";
        	aboutLocal += "Bibliai helyek és történelmi határvonalak gyűjteménye. Ez a modul a legfontosabb összetevője a Biblia-Felfedező program térkép megjelenítő rendszerének. A program az itt szereplő adatok alapján tudja megjeleníteni a fejezetekben előforduló Bibliai helyeket, hozzájuk tartozó történelmi határvonalakat, eseményeket.<br>";
            aboutLocal += "<br>";
            aboutLocal += "<br>";
            aboutLocal += "Felhasznált fő forrásanyag:<br>";
            aboutLocal += "<br>";
            aboutLocal += "- Bible Geocoding - http://www.openbible.info/ <br>";
            aboutLocal += "<br>";
            aboutLocal += "Egyéb információs források:<br>"; 
            aboutLocal += "- Morrish Bible Dictionary - http://stempublishing.com/dictionary/<br>";
            aboutLocal += "- International Standard Bible Encyclopedia<br>";
            aboutLocal += "- Easton's 1897 Bible Dictionary<br>"; 
            aboutLocal += "- American Bible Society Maps<br>"; 
            aboutLocal += "- The Complete Sunday School Atlas<br>"; 
            aboutLocal += "- Smith Bible Atlas<br>"; 
            aboutLocal += "- The Macmillan Bible Atlas - Johanan Aharoni, Michael Avi-Yonah, Anson F.Rainey, Ze'ev Safrai<br>";
            
            
            isBible = false;
            isMap = true;
            language = "en";
            
            downloadSize = "0.2 MB";
            
            author2 = "Alex Sample";
            
            // The only preset here that lifts the default restriction.
            restricted = false;
            
            bibleCode = "BibleMaps";
            // Copied after title is assigned, so displayName always matches this preset's title.
            displayName = title;
            sortOrder = 10;
            
            featureLevel = 3;
            
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";
            
        } else if (aboutCode.equals("Countries")) {
			
            title = "Countries 2012";
			author = "Országok 2012";
		
            description2 += "Countries, boundary lines, coastlines, rivers, lakes, populated places in year 2012.<br>";
            description2 += "<br>";
			description2 += "<br>";
			description2 += "Source: http://www.naturalearthdata.com<br>";
			description2 += "<br>";
			description2 += "License: http://www.naturalearthdata.com/about/terms-of-use/<br>";
			description2 += "<br>";
			description2 += "All versions of Natural Earth raster + vector map data found on this website are in the public domain. You may use the maps in any manner, including modifying the content and design, electronic dissemination, and offset printing. The primary authors, Tom Patterson and Nathaniel Vaughn Kelso, and all other contributors renounce all financial claim to the maps and invites you to use them for personal, educational, and commercial purposes.<br>";
			description2 += "<br>";
			description2 += "No permission is needed to use Natural Earth. Crediting the authors is unnecessary.<br>";
			description2 += "<br>";
			description2 += "However, if you wish to cite the map data, simply use one of the following.<br>";
			description2 += "<br>";
			description2 += "Short text: Made with Natural Earth.<br>";
			description2 += "<br>";
			description2 += "Long text: Made with Natural Earth. Free vector and raster map data @ naturalearthdata.com.<br>";
			description2 += "<br>";
      
            isBible = false;
            isMap = true;
            language = "en";
            
            downloadSize = "4.0 MB";
			
            author2 = "naturalearthdata.com";
            
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";
            
        } else if (aboutCode.equals("NASABlueMarble")) {
			
            title = "Satellite - NASA Blue Marble";
            author = "Műhold - NASA Blue Marble";
		
			description2 += "Background map images for Bible-Discovery map viewer.<br>";
            description2 += "NASA satellite images of our home planet<br>";
		    description2 += "<br>";
            description2 += "Source: http://visibleearth.nasa.gov<br>";
			description2 += "<br>";
            description2 += "License: http: //visibleearth.nasa.gov/useterms.php<br>";
			description2 += "<br>";
		    description2 += "NASA Terms of Use<br>";
			description2 += "<br>";
            description2 += "For all non-private uses, NASA's Terms Of Use are as follows:<br>";
			description2 += "<br>";
			description2 += "1. The imagery is free of licensing fees<br>";
            description2 += "2. NASA requires that they be provided a credit as the owners of the imagery<br>";
            description2 += "<br>";
			description2 += "Visible Earth Addendum<br>";
			description2 += "<br>";
            description2 += "Beyond the NASA Terms, the Visible Earth team requests, but does not require:<br>";
            description2 += "<br>";
			description2 += "1. The Visible Earth be provided a credit as the location that the imagery was found at<br>";
			description2 += "2. A URL be provided, either to the Visible Earth (http://visibleearth.nasa.gov/) or to the page providing the link to the used image.<br>";
            description2 += "<br>";
		    description2 += "<br>";
					
            
            isBible = false;
            isMap = true;
            language = "en";
            
            downloadSize = "18.2 MB";
			
            author2 = "NASA";
            
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";
            
        } else if (aboutCode.equals("MapQuestOpenAerial")) {
			
            title = "Satellite - Map Quest Open Aerial";
            author = "Műhold -  Map Quest Open Aerial";
		
			description2 += "Background map images for Bible-Discovery map viewer.<br>";
            description2 += "MapQuest, Inc. offers online, mobile, business and developer solutions that help people discover and explore where they would like to go, how to get there and what to do along the way and  at your destination.<br>";
            description2 += "<br>";
			description2 += "Source: http://mapquest.com/<br>";
			description2 += "<br>";
            description2 += "License: http://info.mapquest.com/attributions/ <br>";
			description2 += "<br>";
		    
            isBible = false;
            isMap = true;
            language = "en";
            
            downloadSize = "22.9 MB";
			
            author2 = "mapquest.com";
            
            coverImage = moduleName + ".jpg";
            iconName = moduleName + ".jpg";
            
        }
		
			// Only fills downloadPath when a preset or caller has not set one. That is why the
			// explicit paths, such as "AudioBiblia CD", survive. It also needs a non-empty
			// moduleName. For "AudioBiblia.hu" with moduleName "X", the result is
			// "download/Audio-X.zip". Any code whose flags are all false keeps a null path.
			if (!AppUtils.isEmpty(moduleName) && downloadPath == null) {
			
			// The first true flag wins, in the order Bible, dictionary, commentary, ebook,
			// reference, audio, translation, map. A module flagged both ebook and map would
			// therefore get an "Ebook-" path.
			if (isBible) {
				downloadPath = "download/Bible-" + moduleName + ".zip";
			} else if (isDictionary) {
				downloadPath = "download/Dict-" + moduleName + ".zip";
			} else if (isCommentary) {
				downloadPath = "download/Commentary-" + moduleName + ".zip";
			} else if (isEbook) {
				downloadPath = "download/Ebook-" + moduleName + ".zip";
    		} else if (isReference) {
				downloadPath = "download/Reference-" + moduleName + ".zip";
            } else if (isAudio) {
                downloadPath = "download/Audio-" + moduleName + ".zip";
			} else if (isTranslation) {
				downloadPath = "download/Transl-" + moduleName + ".zip";
            } else if (isMap) {
                downloadPath = "download/Map-" + moduleName + ".zip";
			}
		}
		
		/* Update for internet download */
		if (!AppUtils.isEmpty(coverImage) && coverImage.indexOf("http:") == -1) {
			// The cover goes to the 55x80 folder and the icon to the 170x250 folder of the
			// module's type. Only Bible, dictionary, commentary and ebook have their own folders.
			if (isBible) {
				coverImage = "http://www.modules.example/download/module/bible_55x80/" + coverImage;
				iconName = "http://www.modules.example/download/module/bible_170x250/" + iconName;
			} else if (isDictionary) {
				coverImage = "http://www.modules.example/download/module/dict_55x80/" + coverImage;
				iconName = "http://www.modules.example/download/module/dict_170x250/" + iconName;
			} else if (isCommentary) {
				coverImage = "http://www.modules.example/download/module/cmt_55x80/" + coverImage;
				iconName = "http://www.modules.example/download/module/cmt_170x250/" + iconName;
			} else if (isEbook) {
				coverImage = "http://www.modules.example/download/module/ebook_55x80/" + coverImage;
				iconName = "http://www.modules.example/download/module/ebook_170x250/" + iconName;
			} else {
				coverImage = "http://www.modules.example/download/module/other_55x80/" + coverImage;
				iconName = "http://www.modules.example/download/module/other_170x250/" + iconName;
			}
		}
	}

	/**
	 * Picks the code for the platform the program runs on.
	 */
	public static String getProgramCode() {
		return getProgramCode(Platform.isAndroid());
	}

	/**
	 * Android gives "ANDPRG2" and every other platform gives "PCPRG3". Callers can pass the flag
	 * to get the other platform's code.
	 */
	public static String getProgramCode(boolean isAndroid) {
		if (isAndroid) {
			return "ANDPRG2";
		}
		return "PCPRG3";
	}

	/**
	 * Gives 2 on Android and 3 elsewhere. It must return the same values as the overload that
	 * takes a flag.
	 */
	public static int getPlatformLevel() {
		if (Platform.isAndroid()) {
			return 2;
		}
		return 3;
	}

	/**
	 * Same mapping as the overload without arguments, but for an explicitly given platform.
	 */
	public static int getPlatformLevel(boolean isAndroid) {
		if (isAndroid) {
			return 2;
		}
		return 3;
	}

	/**
	 * Passes the current platform flag and its level, so the created info matches the running
	 * platform.
	 */
	public static ModuleInfo createForPlatform() {
		int platformLevel = getPlatformLevel();
		return createInfo(Platform.isAndroid(), platformLevel);
	}

}

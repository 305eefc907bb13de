/*
 * Holds a map file as a set of in-memory tables, one per data block, and keeps verse references
 * tied to map elements. The constructor walks the file's chained blocks and files each one under a
 * table field by its DATASTORE_TYPE property; createSchema builds the same tables empty for
 * writing. Both paths then resolve column positions by name, and every later lookup reads through
 * those cached indexes, so resolveColumns must run whenever the tables are replaced. Verse rows
 * live in the place verse table, kept sorted by svg id and element id. The place verse index table
 * is a full copy of those rows, re-sorted by svg id and verse position for lookup from the text
 * side.
 */
package unnamed;

import app2.AppUtils;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * Extends DatabaseBase: itemTable and filePath are inherited, and close and resolveColumns call
 * the base versions before handling the map tables.
 */
public final class MapDatabase extends DatabaseBase {

	/**
	 * Each table field stays null when the file has no block of that type, or for a null path
	 * until createSchema fills it; close and resolveColumns skip null tables.
	 */
	QueryResult reliefTable;
	QueryResult reliefElemTable;
	QueryResult reliefImageTable;
	QueryResult svgTable;
	QueryResult svgGroupTable;
	QueryResult svgElemTable;
	QueryResult svgElemOtherTable;
	QueryResult svgElemPathTable;
	QueryResult placeVerseTable;
	QueryResult placeVerseIndexTable;

	/**
	 * Cached MAP_TYPE item property, filled by getMapType.
	 */
	private String mapType;

	// indexes into svg table
	protected int svgNameHuCol = -1;

	// indexes into svg elem table
	protected int elemIdCol = -1;
	protected int elemSvgIdCol = -1;
	protected int elemNameCol = -1;
	protected int elemNameHuCol = -1;
	protected int elemTypeCol = -1;

	// indexes into svg elem other table
	protected int otherStrongCol = -1;
	protected int otherFillColorCol = -1;
	protected int otherFillAlphaCol = -1;
	protected int otherLineColorCol = -1;
	protected int otherLineAlphaCol = -1;
	protected int otherLineWidthCol = -1;
	protected int otherMaxLineWidthCol = -1;
	protected int otherLineTypeCol = -1;
	protected int otherLineOutlineColorCol = -1;
	protected int otherLineOutlineWidthCol = -1;
	/**
	 * The two zoom range columns belong to the svg elem table despite sitting in this group;
	 * resolveColumns reads them from svgElemTable.
	 */
	protected int elemMinZoomCol = -1;
	protected int elemMaxZoomCol = -1;
	protected int otherLabelMinZoomCol = -1;
	protected int otherLabelFontNameCol = -1;
	protected int otherLabelFontSizeCol = -1;
	protected int otherLabelColorCol = -1;
	protected int otherLabelAlphaCol = -1;
	protected int otherLabelOutlineColorCol = -1;
	protected int otherLabelRotationCol = -1;
	protected int otherWidthZoomCol = -1;
	protected int otherPathTypeCol = -1;
	protected int otherPathArrowRotCol = -1;

	// indexes into svg elem table
	protected int elemLonxCol = -1;
	protected int elemLatyCol = -1;
	protected int elemMaxLonxCol = -1;
	protected int elemMaxLatyCol = -1;

	// indexes into svg elem path table
	protected int pathDataCol = -1;

	// indexes into place verse index table
	protected int indexBookCol = -1;
	protected int indexChapterCol = -1;
	protected int indexVerseCol = -1;
	protected int indexElemIdCol = -1;

	// indexes into place verse table
	private int verseSvgIdCol = -1;
	private int verseElemIdCol = -1;
	private int verseBookCol = -1;
	private int verseChapterCol = -1;
	private int verseVerseCol = -1;
	private int verseEndCol = -1;
	/**
	 * indexSvgIdCol and indexVerseEndCol point into the place verse index table despite sitting in
	 * this group.
	 */
	private int indexSvgIdCol = -1;
	private int indexVerseEndCol = -1;

	/**
	 * With a null path nothing is read, every table stays null and every column index stays -1, so
	 * such an instance needs createSchema before its tables can be used.
	 */
	public MapDatabase(final String path) {
		if (path != null) {
			filePath = path;
			QueryResult result = null;
			do {
				// The first block starts at offset 0 and each later one at the nextBlockPos in the
				// header of the block just read; a value of -1 ends the chain. A file of three
				// blocks is read at 0, then at the first header's nextBlockPos, then at the
				// second's, and stops because the third header holds -1.
				long blockPos = 0;
				if (result != null) {
					blockPos = result.storage.header.nextBlockPos;
				}
				result = new QueryResult();
				result.load(this.filePath, blockPos);
				// Each block names its own kind in this property, which decides the field that
				// keeps it.
				final String dataStoreType = (String) result.getProperty("DATASTORE_TYPE");

				// A block of an unlisted type is closed and not kept. If a type appears twice, the
				// later block replaces the earlier one.
				if ("ITEM".equals(dataStoreType)) {
					itemTable = result;
				} else if ("RELIEF".equals(dataStoreType)) {
					reliefTable = result;
				} else if ("RELIEFELEM".equals(dataStoreType)) {
					reliefElemTable = result;
				} else if ("RELIEFIMAGE".equals(dataStoreType)) {
					reliefImageTable = result;
				} else if ("SVG".equals(dataStoreType)) {
					svgTable = result;
				} else if ("SVGGROUP".equals(dataStoreType)) {
					svgGroupTable = result;
				} else if ("SVGELEM".equals(dataStoreType)) {
					svgElemTable = result;
				} else if ("SVGELEMOTHER".equals(dataStoreType)) {
					svgElemOtherTable = result;
				} else if ("SVGELEMPATHDATA".equals(dataStoreType)) {
					svgElemPathTable = result;
				} else if ("PLACEVERSE".equals(dataStoreType)) {
					placeVerseTable = result;
				} else if ("PLACEVERSEINDEX".equals(dataStoreType)) {
					placeVerseIndexTable = result;
				} else {
					result.storage.close();
				}
			} while (result.storage.header.nextBlockPos != -1);
			// Column positions are resolved once, after the loop, when every block has been
			// assigned to its field.
			resolveColumns();
		}
	}

	@Override
	public final void close() {
		// The base close runs first, then the storage of each non-null table is closed in turn.
		super.close();
		if (itemTable != null) {
			itemTable.storage.close();
		}
		if (reliefTable != null) {
			reliefTable.storage.close();
		}
		if (reliefElemTable != null) {
			reliefElemTable.storage.close();
		}
		if (reliefImageTable != null) {
			reliefImageTable.storage.close();
		}
		if (svgTable != null) {
			svgTable.storage.close();
		}
		if (svgGroupTable != null) {
			svgGroupTable.storage.close();
		}
		if (svgElemTable != null) {
			svgElemTable.storage.close();
		}
		if (svgElemOtherTable != null) {
			svgElemOtherTable.storage.close();
		}
		if (svgElemPathTable != null) {
			svgElemPathTable.storage.close();
		}
		if (placeVerseTable != null) {
			placeVerseTable.storage.close();
		}
		if (placeVerseIndexTable != null) {
			placeVerseIndexTable.storage.close();
		}
	}

	@Override
	public final void resolveColumns() {
		// A getColumnIndex result of -1 marks a missing column, so each alternate name is tried
		// only while the index is still -1 and the first name found wins. For example, a file
		// whose elem table has SCALERANK but no MIN_ZOOM ends with elemMinZoomCol pointing at
		// SCALERANK.
		super.resolveColumns();
		if (svgTable != null) {
			svgNameHuCol = svgTable.getColumnIndex("NAME_HU");
		}
		if (svgElemTable != null) {
			elemIdCol = svgElemTable.getColumnIndex("SVG_ELEM_ID");
			elemSvgIdCol = svgElemTable.getColumnIndex("SVG_ID");
			elemNameCol = svgElemTable.getColumnIndex("NAME");
			elemNameHuCol = svgElemTable.getColumnIndex("NAME_HU");
			elemTypeCol = svgElemTable.getColumnIndex("TYPE");
			// there are 2 different name: min_zoom | scalerank
			elemMinZoomCol = svgElemTable.getColumnIndex("MIN_ZOOM");
			if (elemMinZoomCol == -1) {
				elemMinZoomCol = svgElemTable.getColumnIndex("SCALERANK");
			}
			elemMaxZoomCol = svgElemTable.getColumnIndex("MAX_ZOOM");
			elemLatyCol = svgElemTable.getColumnIndex("LATY");
			elemLonxCol = svgElemTable.getColumnIndex("LONX");
			elemMaxLatyCol = svgElemTable.getColumnIndex("MAX_LATY");
			elemMaxLonxCol = svgElemTable.getColumnIndex("MAX_LONX");
		}
		if (svgElemOtherTable != null) {

			// there are more names: width_zoom | widthzoom | label_fontsizezoom
			otherWidthZoomCol = svgElemOtherTable.getColumnIndex("WIDTH_ZOOM");
			// If WIDTH_ZOOM is missing, WIDTHZOOM is tried, then LABEL_FONTSIZEZOOM; if none of
			// the three exists the index stays -1.
			if (otherWidthZoomCol == -1) {
				otherWidthZoomCol = svgElemOtherTable.getColumnIndex("WIDTHZOOM");
			}
			if (otherWidthZoomCol == -1) {
				otherWidthZoomCol = svgElemOtherTable.getColumnIndex("LABEL_FONTSIZEZOOM");
			}

			// there can be no other names
			otherStrongCol = svgElemOtherTable.getColumnIndex("STRONG");

			// there are more names: fill_color | fillcolor
			otherFillColorCol = svgElemOtherTable.getColumnIndex("FILL_COLOR");
			if (otherFillColorCol == -1) {
				otherFillColorCol = svgElemOtherTable.getColumnIndex("FILLCOLOR");
			}

			// there can be no other names
			otherFillAlphaCol = svgElemOtherTable.getColumnIndex("FILL_COLOR_ALPHA");

			// there are more names: line_color | linecolor | strokecolor
			otherLineColorCol = svgElemOtherTable.getColumnIndex("LINE_COLOR");
			if (otherLineColorCol == -1) {
				otherLineColorCol = svgElemOtherTable.getColumnIndex("LINECOLOR");
			}
			if (otherLineColorCol == -1) {
				otherLineColorCol = svgElemOtherTable.getColumnIndex("STROKECOLOR");
			}

			// there can be no other names
			otherLineAlphaCol = svgElemOtherTable.getColumnIndex("LINE_COLOR_ALPHA");

			// there are more names: line_width | linewidth | strokewidth
			otherLineWidthCol = svgElemOtherTable.getColumnIndex("LINE_WIDTH");
			if (otherLineWidthCol == -1) {
				otherLineWidthCol = svgElemOtherTable.getColumnIndex("LINEWIDTH");
			}
			if (otherLineWidthCol == -1) {
				otherLineWidthCol = svgElemOtherTable.getColumnIndex("STROKEWIDTH");
			}

			// there can be no other names
			otherMaxLineWidthCol = svgElemOtherTable.getColumnIndex("MAX_LINE_WIDTH");

			// there are more names: line_type | linetype | linestyle
			otherLineTypeCol = svgElemOtherTable.getColumnIndex("LINE_TYPE");
			if (otherLineTypeCol == -1) {
				otherLineTypeCol = svgElemOtherTable.getColumnIndex("LINETYPE");
			}
			if (otherLineTypeCol == -1) {
				otherLineTypeCol = svgElemOtherTable.getColumnIndex("LINESTYLE");
			}

			// there can be no other names
			otherLineOutlineColorCol = svgElemOtherTable.getColumnIndex("LINE_OUTLINE_COLOR");
			otherLineOutlineWidthCol = svgElemOtherTable.getColumnIndex("LINE_OUTLINE_WIDTH");

			// there are more names: label_min_zoom | labelrank
			otherLabelMinZoomCol = svgElemOtherTable.getColumnIndex("LABEL_MIN_ZOOM");
			if (otherLabelMinZoomCol == -1) {
				otherLabelMinZoomCol = svgElemOtherTable.getColumnIndex("LABELRANK");
			}

			// there can be no other names
			otherLabelFontNameCol = svgElemOtherTable.getColumnIndex("LABEL_FONTNAME");
			otherLabelFontSizeCol = svgElemOtherTable.getColumnIndex("LABEL_FONTSIZE");
			otherLabelColorCol = svgElemOtherTable.getColumnIndex("LABEL_COLOR");
			otherLabelAlphaCol = svgElemOtherTable.getColumnIndex("LABEL_COLOR_ALPHA");
			otherLabelOutlineColorCol = svgElemOtherTable.getColumnIndex("LABEL_OUTLINE_COLOR");
			otherLabelRotationCol = svgElemOtherTable.getColumnIndex("LABEL_ROTATION");
			otherPathTypeCol = svgElemOtherTable.getColumnIndex("PATH_TYPE");
			otherPathArrowRotCol = svgElemOtherTable.getColumnIndex("PATH_ARROW_ROTATION");
		}
		if (svgElemPathTable != null) {
			pathDataCol = svgElemPathTable.getColumnIndex("PATHDATA");
			// Path data is read from PATHDATA, or from DATA when PATHDATA is absent.
			if (pathDataCol == -1) {
				pathDataCol = svgElemPathTable.getColumnIndex("DATA");
			}
		}
		// These indexes are read without checks by findVerseRow, formatVerseNames,
		// replaceVerseEntries and rebuildVerseIndex; a missing column leaves its index at -1.
		if (placeVerseTable != null) {
			verseSvgIdCol = placeVerseTable.getColumnIndex("SVG_ID");
			verseElemIdCol = placeVerseTable.getColumnIndex("SVG_ELEM_ID");
			verseBookCol = placeVerseTable.getColumnIndex("BOOK");
			verseChapterCol = placeVerseTable.getColumnIndex("CHAPTER");
			verseVerseCol = placeVerseTable.getColumnIndex("VERSE");
			verseEndCol = placeVerseTable.getColumnIndex("VERSE_END");
		}
		// Both verse tables carry the same six columns but in a different order, so each keeps its
		// own set of indexes.
		if (placeVerseIndexTable != null) {
			indexSvgIdCol = placeVerseIndexTable.getColumnIndex("SVG_ID");
			indexBookCol = placeVerseIndexTable.getColumnIndex("BOOK");
			indexChapterCol = placeVerseIndexTable.getColumnIndex("CHAPTER");
			indexVerseCol = placeVerseIndexTable.getColumnIndex("VERSE");
			indexVerseEndCol = placeVerseIndexTable.getColumnIndex("VERSE_END");
			indexElemIdCol = placeVerseIndexTable.getColumnIndex("SVG_ELEM_ID");
		}
	}

	/**
	 * Initializes database for creating a map table
	 */
	public final void createSchema(final String p_mapType, final String moduleName, final String moduleNameHu,
			final String licenseText) {
		// Builds every table empty in memory; only the item table carries module metadata, with
		// MODULE_NAME_HU set only when moduleNameHu is non-empty and language, version and minimum
		// program version fixed.
		itemTable = new QueryResult();
		itemTable.addColumn("CAPITALS", String.class);
		itemTable.addColumn("WORDIDS", String.class);
		itemTable.setProperty("DATASTORE_TYPE", "ITEM");
		itemTable.setProperty("STRU_VERSION", "1.2");
		itemTable.setProperty("LICENSE_TEXT", licenseText);
		// Stored as MAP_TYPE, which getMapType later returns.
		itemTable.setProperty("MAP_TYPE", p_mapType);
		itemTable.setProperty("MODULE_NAME", moduleName);
		if (!AppUtils.isEmpty(moduleNameHu)) {
			itemTable.setProperty("MODULE_NAME_HU", moduleNameHu);
		}
		itemTable.setProperty("LANGUAGE", "en");
		itemTable.setProperty("VERSION", "1.0");
		itemTable.setProperty("MIN_PROGRAM_VERSION", "3.2.1");

		reliefTable = new QueryResult();
		reliefTable.addColumn("RELIEF_ID", Integer.class);
		reliefTable.addColumn("NAME", String.class);
		reliefTable.addColumn("NAME_HU", String.class);
		reliefTable.setProperty("DATASTORE_TYPE", "RELIEF");

		reliefElemTable = new QueryResult();
		reliefElemTable.addColumn("RELIEF_ELEM_ID", Integer.class);
		reliefElemTable.addColumn("RELIEF_ID", Integer.class);
		reliefElemTable.addColumn("ZOOM", Integer.class);
		reliefElemTable.addColumn("X", Integer.class);
		reliefElemTable.addColumn("Y", Integer.class);
		reliefElemTable.setProperty("DATASTORE_TYPE", "RELIEFELEM");

		reliefImageTable = new QueryResult();
		reliefImageTable.addColumn("RELIEF_IMAGE_ID", Integer.class);
		reliefImageTable.addColumn("RELIEF_ELEM_ID", Integer.class);
		reliefImageTable.addColumn("IMAGE", Integer.class);
		reliefImageTable.addColumn("TYPE", String.class);
		reliefImageTable.setProperty("DATASTORE_TYPE", "RELIEFIMAGE");

		svgTable = new QueryResult();
		svgTable.addColumn("SVG_ID", Integer.class);
		svgTable.addColumn("NAME", String.class);
		svgTable.addColumn("NAME_HU", String.class);
		svgTable.addColumn("DEF_VISIBLE", Boolean.class);
		svgTable.addColumn("AUTO_SELECT", Boolean.class);
		svgTable.addColumn("SORT_ORDER", Integer.class);
		svgTable.addColumn("SVG_GROUP_ID", Integer.class);
		svgTable.addColumn("VIEWBOXX", Integer.class);
		svgTable.addColumn("VIEWBOXY", Integer.class);
		svgTable.addColumn("VIEWBOXW", Integer.class);
		svgTable.addColumn("VIEWBOXH", Integer.class);
		svgTable.setProperty("DATASTORE_TYPE", "SVG");

		svgGroupTable = new QueryResult();
		svgGroupTable.addColumn("SVG_GROUP_ID", Integer.class);
		svgGroupTable.addColumn("NAME", String.class);
		svgGroupTable.addColumn("NAME_HU", String.class);
		svgGroupTable.setProperty("DATASTORE_TYPE", "SVGGROUP");

		svgElemTable = new QueryResult();
		svgElemTable.addColumn("SVG_ELEM_ID", Integer.class);
		svgElemTable.addColumn("SVG_ID", Integer.class);
		svgElemTable.addColumn("NAME", String.class);
		svgElemTable.addColumn("NAME_HU", String.class);
		svgElemTable.addColumn("TYPE", Integer.class);
		svgElemTable.addColumn("MIN_ZOOM", Integer.class);
		svgElemTable.addColumn("MAX_ZOOM", Integer.class);
		svgElemTable.addColumn("LONX", Double.class);
		svgElemTable.addColumn("LATY", Double.class);
		svgElemTable.addColumn("MAX_LONX", Double.class);
		svgElemTable.addColumn("MAX_LATY", Double.class);
		svgElemTable.setProperty("DATASTORE_TYPE", "SVGELEM");

		svgElemOtherTable = new QueryResult();
		// The column names given here are the first ones resolveColumns tries, so a schema built
		// here resolves without falling back to an alternate name.
		svgElemOtherTable.addColumn("WIDTH_ZOOM", Integer.class);
		svgElemOtherTable.addColumn("STRONG", String.class);
		svgElemOtherTable.addColumn("FILL_COLOR", Integer.class);
		svgElemOtherTable.addColumn("FILL_COLOR_ALPHA", Integer.class);
		svgElemOtherTable.addColumn("LINE_COLOR", Integer.class);
		svgElemOtherTable.addColumn("LINE_COLOR_ALPHA", Integer.class);
		svgElemOtherTable.addColumn("LINE_WIDTH", Float.class);
		svgElemOtherTable.addColumn("MAX_LINE_WIDTH", Float.class);
		svgElemOtherTable.addColumn("LINE_TYPE", Integer.class);
		svgElemOtherTable.addColumn("LINE_OUTLINE_COLOR", Integer.class);
		svgElemOtherTable.addColumn("LINE_OUTLINE_WIDTH", Float.class);
		svgElemOtherTable.addColumn("LABEL_MIN_ZOOM", Integer.class);
		svgElemOtherTable.addColumn("LABEL_FONTNAME", String.class);
		svgElemOtherTable.addColumn("LABEL_FONTSIZE", Integer.class);
		svgElemOtherTable.addColumn("LABEL_COLOR", Integer.class);
		svgElemOtherTable.addColumn("LABEL_COLOR_ALPHA", Integer.class);
		svgElemOtherTable.addColumn("LABEL_OUTLINE_COLOR", Integer.class);
		svgElemOtherTable.addColumn("LABEL_ROTATION", Integer.class);
		svgElemOtherTable.addColumn("PATH_TYPE", Integer.class);
		svgElemOtherTable.addColumn("PATH_ARROW_ROTATION", Integer.class);
		svgElemOtherTable.setProperty("DATASTORE_TYPE", "SVGELEMOTHER");

		svgElemPathTable = new QueryResult();
		svgElemPathTable.addColumn("PATHDATA", String.class);
		svgElemPathTable.setProperty("DATASTORE_TYPE", "SVGELEMPATHDATA");

		placeVerseTable = new QueryResult();
		placeVerseTable.addColumn("SVG_ID", Integer.class);
		placeVerseTable.addColumn("SVG_ELEM_ID", Integer.class);
		placeVerseTable.addColumn("BOOK", Integer.class);
		placeVerseTable.addColumn("CHAPTER", Integer.class);
		placeVerseTable.addColumn("VERSE", Integer.class);
		placeVerseTable.addColumn("VERSE_END", Integer.class);
		placeVerseTable.setProperty("DATASTORE_TYPE", "PLACEVERSE");

		placeVerseIndexTable = new QueryResult();
		placeVerseIndexTable.addColumn("SVG_ID", Integer.class);
		placeVerseIndexTable.addColumn("BOOK", Integer.class);
		placeVerseIndexTable.addColumn("CHAPTER", Integer.class);
		placeVerseIndexTable.addColumn("VERSE", Integer.class);
		placeVerseIndexTable.addColumn("VERSE_END", Integer.class);
		placeVerseIndexTable.addColumn("SVG_ELEM_ID", Integer.class);
		placeVerseIndexTable.setProperty("DATASTORE_TYPE", "PLACEVERSEINDEX");

		// call after creating table
		resolveColumns();
	}

	/**
	 * Discards all index rows and copies every place verse row into a fresh one, then sorts, so
	 * the index stays a full mirror of the verse table ordered for findPlaceIndexRow. The index is
	 * never patched row by row, so each change to the verse table must be followed by a call here.
	 */
	private void rebuildVerseIndex() {
		placeVerseIndexTable.clearRows();
		for (int n = 0; n < placeVerseTable.getRowCount(); n++) {
			final int svgId = placeVerseTable.getInteger(n, verseSvgIdCol);
			final int svgElemId = placeVerseTable.getInteger(n, verseElemIdCol);
			final int book = placeVerseTable.getInteger(n, verseBookCol);
			final int chapter = placeVerseTable.getInteger(n, verseChapterCol);
			final int verse = placeVerseTable.getInteger(n, verseVerseCol);
			final int verseEnd = placeVerseTable.getInteger(n, verseEndCol);
			// appendRow returns the new row's position, which each setValue below targets.
			final int target = placeVerseIndexTable.appendRow();
			placeVerseIndexTable.setValue(Integer.valueOf(svgId), target, indexSvgIdCol);
			placeVerseIndexTable.setValue(Integer.valueOf(svgElemId), target, indexElemIdCol);
			placeVerseIndexTable.setValue(Integer.valueOf(book), target, indexBookCol);
			placeVerseIndexTable.setValue(Integer.valueOf(chapter), target, indexChapterCol);
			placeVerseIndexTable.setValue(Integer.valueOf(verse), target, indexVerseCol);
			placeVerseIndexTable.setValue(Integer.valueOf(verseEnd), target, indexVerseEndCol);
		}
		// Sorting by svg id first, then book, chapter, verse, verse end and element id, puts all
		// rows for one svg and one passage next to each other, matching the filter order used by
		// findPlaceIndexRow.
		final ObjectStack sortColumns = new ObjectStack();
		sortColumns.add(Integer.valueOf(indexSvgIdCol));
		sortColumns.add(Integer.valueOf(indexBookCol));
		sortColumns.add(Integer.valueOf(indexChapterCol));
		sortColumns.add(Integer.valueOf(indexVerseCol));
		sortColumns.add(Integer.valueOf(indexVerseEndCol));
		sortColumns.add(Integer.valueOf(indexElemIdCol));
		placeVerseIndexTable.sort(sortColumns, -1, false, null);
	}

	/**
	 * Builds a display string of every verse reference linked to one element of one svg, joined by
	 * "; ". It finds a matching row and reads forward until the svg id or element id changes,
	 * which relies on replaceVerseEntries keeping the table sorted by svg id and then element id.
	 * With no matching row an empty string is returned; two rows giving references A and B yield
	 * "A; B".
	 */
	public final String formatVerseNames(final int p_svgId, final int p_elemId) {

		final int svgId = p_svgId;
		final int elemId = p_elemId;

		final ObjectStack verseRefs = new ObjectStack();

		final int row = findVerseRow(svgId, elemId);
		if (row >= 0) {
			for (int n = row; n < placeVerseTable.getRowCount(); n++) {
				final int rowElemId = placeVerseTable.getInteger(n, verseElemIdCol);
				if (svgId != placeVerseTable.getInteger(n, verseSvgIdCol).intValue() || elemId != rowElemId) {
					break;
				}
				final int book = placeVerseTable.getInteger(n, verseBookCol);
				final int chapter = placeVerseTable.getInteger(n, verseChapterCol);
				final int verse = placeVerseTable.getInteger(n, verseVerseCol);
				final int verseEnd = placeVerseTable.getInteger(n, verseEndCol);
				// The constructor takes no end verse, so the range end from VERSE_END is set on
				// the field afterwards.
				final BibleReference ref = new BibleReference(book, chapter, verse, null);
				ref.endVerse = verseEnd;
				verseRefs.add(ref);
			}
		}

		final int num = verseRefs.size();
		// num * 10 is only a starting capacity; the builder grows as needed.
		final StringBuilder retval = new StringBuilder(num * 10);

		for (int n = 0; n < num; n++) {
			final BibleReference ref = (BibleReference) verseRefs.get(n);
			if (n != 0) {
				retval.append("; ");
			}
			retval.append(ref.toDisplayString());
		}
		return retval.toString();
	}

	/**
	 * Replaces all verse rows of one svg element with the references parsed from text. Items from
	 * splitVerseText that are not BibleReference instances are dropped, existing rows for the pair
	 * are deleted, new rows are appended, the table is re-sorted, and the index is rebuilt. Text
	 * with no references only removes the element's rows.
	 */
	public final void replaceVerseEntries(final int p_svgId, final int p_elemId, final String text) {
		final ObjectStack textItems = BibleApp.instance.splitVerseText(text);
		final ObjectStack newRefs = new ObjectStack();
		for (int n = 0; n < textItems.size(); n++) {
			if (textItems.get(n) instanceof BibleReference) {
				newRefs.add(textItems.get(n));
			}
		}

		final int svgId = p_svgId;
		final int elemId = p_elemId;

		// delete existing refs
		int n;
		// Deletion walks forward from the found row, so it reaches all rows for the pair only
		// while they sit together, which the sort at the end of each call maintains.
		int row = findVerseRow(svgId, elemId);
		if (row >= 0) {
			for (n = row; n < placeVerseTable.getRowCount(); n++) {
				final int rowSvgId = placeVerseTable.getInteger(n, verseSvgIdCol);
				final int rowElemId = placeVerseTable.getInteger(n, verseElemIdCol);
				if (svgId != rowSvgId || elemId != rowElemId) {
					break;
				}
				placeVerseTable.deleteRow(n);
				// Deleting shifts later rows up by one, so n steps back to read the row that now
				// occupies the same position. With matches at rows 5 and 6, deleting row 5 moves
				// the second match to 5, and the next pass reads row 5 again.
				n--;
			}
		}
		rebuildVerseIndex();

		// add new refs
		for (n = 0; n < newRefs.size(); n++) {
			final BibleReference newRef = (BibleReference) newRefs.get(n);
			// New rows go in unsorted; the sort below moves them into place next to any other rows
			// of the same svg and element.
			row = placeVerseTable.addRow();
			placeVerseTable.setValue(Integer.valueOf(svgId), row, verseSvgIdCol);
			placeVerseTable.setValue(Integer.valueOf(elemId), row, verseElemIdCol);
			placeVerseTable.setValue(Integer.valueOf(newRef.book), row, verseBookCol);
			placeVerseTable.setValue(Integer.valueOf(newRef.chapter), row, verseChapterCol);
			placeVerseTable.setValue(Integer.valueOf(newRef.verse), row, verseVerseCol);
			placeVerseTable.setValue(Integer.valueOf(newRef.endVerse), row, verseEndCol);
		}
		final ObjectStack sortColumns = new ObjectStack();
		sortColumns.add(Integer.valueOf(verseSvgIdCol));
		sortColumns.add(Integer.valueOf(verseElemIdCol));
		sortColumns.add(Integer.valueOf(verseBookCol));
		sortColumns.add(Integer.valueOf(verseChapterCol));
		sortColumns.add(Integer.valueOf(verseVerseCol));
		sortColumns.add(Integer.valueOf(verseEndCol));
		placeVerseTable.sort(sortColumns, -1, false, null);
		// update index
		rebuildVerseIndex();
	}

	/**
	 * Looks up a row of svgElemTable by its SVG_ID column alone, through AppUtils.findRow.
	 */
	public final int findElemIndex(final int svgId) {
		return AppUtils.findRow(svgElemTable, elemSvgIdCol, Integer.valueOf(svgId), false, false, null, -1, -1);
	}

	/**
	 * Searches the place verse table on svg id and element id together; callers treat a negative
	 * result as no match.
	 */
	private int findVerseRow(final int svgId, final int elemId) {
		final ObjectStack filterCols = new ObjectStack(2);
		final ObjectStack filterVals = new ObjectStack(2);
		filterCols.add(Integer.valueOf(verseSvgIdCol));
		filterVals.add(Integer.valueOf(svgId));
		filterCols.add(Integer.valueOf(verseElemIdCol));
		filterVals.add(Integer.valueOf(elemId));
		return AppUtils.findRowByColumns(placeVerseTable, filterCols, filterVals, false, false, null, -1, -1);
	}

	/**
	 * Delegates with verse -1 and exact matching, so svg id, book and chapter are the filters. For
	 * (3, 40, 0, x) the search covers svg 3 and book 40 in any chapter.
	 */
	public final int findPlaceIndex(final int svgId, final int book, final int chapter, final int elemId) {
		return findPlaceIndexRow(svgId, book, chapter, -1, false);
	}

	/**
	 * Only positive arguments become filters, so 0 or -1 for book, chapter or verse matches any
	 * value. Filters are added in the same order as the index sort.
	 */
	public final int findPlaceIndexRow(final int svgId, final int book, final int chapter, final int verse,
			final boolean nearestMatch) {
		final ObjectStack filterCols = new ObjectStack(5);
		final ObjectStack filterVals = new ObjectStack(5);
		// svgId is always a filter, even when zero or negative, unlike the other arguments.
		filterCols.add(Integer.valueOf(indexSvgIdCol));
		filterVals.add(Integer.valueOf(svgId));
		if (book > 0) {
			filterCols.add(Integer.valueOf(indexBookCol));
			filterVals.add(Integer.valueOf(book));
		}
		if (chapter > 0) {
			filterCols.add(Integer.valueOf(indexChapterCol));
			filterVals.add(Integer.valueOf(chapter));
		}
		if (verse > 0) {
			filterCols.add(Integer.valueOf(indexVerseCol));
			filterVals.add(Integer.valueOf(verse));
		}
		// For (2, 40, 5, -1, true) the filters are svg 2, book 40 and chapter 5; nearestMatch is
		// passed straight to AppUtils.findRowByColumns.
		return AppUtils.findRowByColumns(placeVerseIndexTable, filterCols, filterVals, false, nearestMatch, null, -1, -1);
	}

	/**
	 * @return the map type stored in the map database
	 */
	public final String getMapType() {
		// Cached after the first non-null read; while the item property is absent the lookup
		// repeats on each call.
		if (mapType == null) {
			mapType = (String) getItemProperty("MAP_TYPE");
		}
		return mapType;
	}
	@Override
	public final String getName() {
		// The database's name is its map type.
		return getMapType();
	}
}

package unnamed;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import app2.AppUtils;
import app2.DocumentKit;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * Builds a Bible panel's passage: up to four versions, each written by its own BibleVerseWriter.
 * Rows are written either into the panel's styled document (primary version only) or as HTML:
 * layoutMode 0 writes the versions' verses one after another, 1 one table row per version and
 * verse, 2 one table row per verse with a column per version.
 */
public final class TextExporter {
	BiblePanel frame;
	ResultTable bookmark;

	BibleModule primaryModule;
	BibleModule secondModule;
	BibleModule thirdModule;
	BibleModule fourthModule;

	BibleVerseWriter primaryWriter;
	BibleVerseWriter secondWriter;
	BibleVerseWriter thirdWriter;
	BibleVerseWriter fourthWriter;

	int layoutMode = 0;
	int tableBorder = 0;
	int columnWidth = 100;

	int currentBook;
	int currentChapter;
	int currentVerse;

	/**
	 * Takes the panel and the search result whose hits are marked; a parallel tab (type 1) lays
	 * the versions side by side.
	 */
	public final void configure(BiblePanel frame, ResultTable bookmark) {
		this.frame = frame;
		this.bookmark = bookmark;
		if (frame != null && frame.getSelectedTabType() == 1)
			layoutMode = 2;
		else
			layoutMode = 0;
	}

	/**
	 * Finds the named versions and makes a writer for each one found; unknown or null names leave
	 * their column empty.
	 */
	public final void setModuleNames(String primary, String second, String third, String fourth) {
		primaryModule = find(primary);
		secondModule = find(second);
		thirdModule = find(third);
		fourthModule = find(fourth);
		primaryWriter = writerFor(primaryModule);
		secondWriter = writerFor(secondModule);
		thirdWriter = writerFor(thirdModule);
		fourthWriter = writerFor(fourthModule);
		int count = columnCount();
		columnWidth = count > 0 ? 100 / count : 100;
	}

	private static BibleModule find(String name) {
		if (AppUtils.isBlank(name))
			return null;
		return BibleApp.instance.findBible(name);
	}

	private BibleVerseWriter writerFor(BibleModule module) {
		if (module == null)
			return null;
		BibleVerseWriter writer = new BibleVerseWriter(frame, module, bookmark);
		writer.strongInParens = frame.showStrongNumbers;
		writer.morphAttached = frame.showMorph;
		writer.colorRedWords = frame.showRedLetters;
		writer.showLinks = frame.verseOnNewLine;
		return writer;
	}

	public final int columnCount() {
		int count = 0;
		if (primaryModule != null)
			count++;
		if (secondModule != null)
			count++;
		if (thirdModule != null)
			count++;
		if (fourthModule != null)
			count++;
		return count;
	}

	public final void setCurrentVerse(int book, int chapter, int verse) {
		currentBook = book;
		currentChapter = chapter;
		currentVerse = verse;
	}

	/**
	 * The rows of the passage in the primary version: the whole chapter, or in verse display only
	 * the verse. ROWID is the row of the verse in the primary version.
	 */
	public final QueryResult buildResult(int book, int chapter, int verse) {
		QueryResult result = new QueryResult();
		result.addColumn("BOOK", "BOOK", Integer.class, new Integer(2), new Integer(12));
		result.addColumn("CHAPTER", "CHAPTER", Integer.class, new Integer(2), new Integer(12));
		result.addColumn("VERSE", "VERSE", Integer.class, new Integer(2), new Integer(12));
		result.addColumn("ROWID", "ROWID", Integer.class, new Integer(2), new Integer(12));
		if (primaryModule == null)
			return result;
		int start = primaryModule.findVerseIndex(book, chapter);
		int count = primaryModule.getVerseCount(book, chapter);
		if (start == -1 || count <= 0)
			return result;
		boolean wholeChapter = frame == null || frame.chapterDisplay;
		for (int i = start; i < start + count; i++) {
			BibleReference ref = primaryModule.getVerseKey(i);
			if (ref.book != book || ref.chapter != chapter)
				break;
			if (!wholeChapter && ref.verse != verse)
				continue;
			ObjectStack data = new ObjectStack(4);
			data.add(new Integer(ref.book));
			data.add(new Integer(ref.chapter));
			data.add(new Integer(ref.verse));
			data.add(new Integer(i));
			result.addRow(data);
		}
		return result;
	}

	/**
	 * Writes one verse of every version. In the styled document only the primary version is
	 * written and "" returned; otherwise the HTML of the row is returned. verseIndex is the row in
	 * the primary version, -1 to look it up. atEnd closes the open paragraphs after the last row.
	 */
	public final String renderRow(boolean styled, int verseIndex, int book, int chapter, int verse,
			boolean marked, boolean atEnd) {
		if (styled) {
			if (primaryWriter == null)
				return "";
			int row = verseIndex != -1 ? verseIndex : primaryModule.findIndex(book, chapter, verse);
			if (row != -1)
				primaryWriter.renderVerse(true, row, marked);
			return "";
		}

		BibleVerseWriter[] writers = { primaryWriter, secondWriter, thirdWriter, fourthWriter };
		// Several versions in one flow close each verse's paragraph, so their paragraphs do not
		// nest.
		boolean closeEach = layoutMode != 0 || columnCount() > 1;
		StringBuilder html = new StringBuilder();
		if (layoutMode == 2)
			html.append("<tr>");
		for (int i = 0; i < writers.length; i++) {
			BibleVerseWriter writer = writers[i];
			if (writer == null)
				continue;
			int row;
			if (i == 0 && verseIndex != -1)
				row = verseIndex;
			else
				row = writer.module.findIndex(book, chapter, verse);
			writer.renderVerse(false, row, marked);
			if (closeEach || atEnd)
				writer.finish();
			if (layoutMode == 2) {
				html.append("<td width=" + columnWidth + "% valign=\"top\">");
				html.append(writer.output);
				html.append("</td>");
			}
			else if (layoutMode == 1) {
				html.append("<tr><td valign=\"top\">");
				html.append(writer.output);
				html.append("</td></tr>");
			}
			else
				html.append(writer.output);
		}
		if (layoutMode == 2)
			html.append("</tr>\n");
		return html.toString();
	}

	/**
	 * Ends a page of search results: closes the table or flushes the document and adds the links to the
	 * previous and the next page. The links carry PREVIOUS or NEXT = "Y", which the click
	 * handler turns into loadPreviousRange and loadNextRange. In the styled document they are
	 * written into doc and "" is returned; otherwise the HTML is returned.
	 */
	public final String finishRows(boolean styled, DocumentKit doc, int size, int extentBefore,
			int extentAfter) throws BadLocationException {
		StringBuilder html = new StringBuilder();
		// The last row was written with atEnd, so the HTML paragraphs are closed already.
		if (styled && primaryWriter != null)
			primaryWriter.finish();
		if (!styled && (layoutMode == 1 || layoutMode == 2))
			html.append("</table>");

		boolean previous = extentAfter > 0;
		boolean next = extentAfter + extentBefore < size;
		if (!previous && !next)
			return styled ? "" : html.toString();

		SimpleAttributeSet link = new SimpleAttributeSet();
		if (frame != null && frame.plainStyle != null)
			link = (SimpleAttributeSet) frame.plainStyle.copyAttributes();
		StyleConstants.setForeground(link, Color.blue);
		StyleConstants.setUnderline(link, true);
		SimpleAttributeSet previousLink = (SimpleAttributeSet) link.copyAttributes();
		previousLink.addAttribute("PREVIOUS", "Y");
		SimpleAttributeSet nextLink = (SimpleAttributeSet) link.copyAttributes();
		nextLink.addAttribute("NEXT", "Y");
		String previousText = "<< " + AppUtils.FontSizer.translate("Previous");
		String nextText = AppUtils.FontSizer.translate("Next") + " >>";
		int first = extentAfter + 1;
		int last = Math.min(extentAfter + extentBefore, size);
		String info = "   " + first + "-" + last + " / " + size + "   ";

		if (styled) {
			SimpleAttributeSet center = new SimpleAttributeSet();
			StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
			doc.setParagraphAttributes(center);
			if (previous)
				doc.appendText(previousText, previousLink);
			doc.appendText(info, null);
			if (next)
				doc.appendText(nextText, nextLink);
			return "";
		}
		html.append("<br><p align=\"center\">");
		if (previous)
			DocumentWriter.appendFormatted(html, previousText, previousLink, null, true, true, true, true);
		html.append(info);
		if (next)
			DocumentWriter.appendFormatted(html, nextText, nextLink, null, true, true, true, true);
		html.append("</p>");
		return html.toString();
	}
}

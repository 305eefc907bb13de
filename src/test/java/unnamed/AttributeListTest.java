package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.Test;

/**
 * The HTML the Bible and dictionary text is written as: the program's own markers travel in an
 * anchor name as KEY;value pairs, the form the click handler reads back, and styles the
 * surrounding text already has are not written again.
 */
public class AttributeListTest {

	@Test
	public void markersTravelInTheAnchorName() {
		SimpleAttributeSet set = new SimpleAttributeSet();
		set.addAttribute("NEXTCHAPTER", "Y");
		AttributeList list = new AttributeList();
		list.apply(set);
		assertEquals("<a name=\"NEXTCHAPTER;Y\">", list.opening);
		assertEquals("</a>", list.closing);
	}

	@Test
	public void stylesOpenAndCloseInNestingOrder() {
		SimpleAttributeSet set = new SimpleAttributeSet();
		StyleConstants.setForeground(set, Color.blue);
		StyleConstants.setBold(set, true);
		StyleConstants.setUnderline(set, true);
		AttributeList list = new AttributeList();
		list.apply(set);
		assertEquals("<span style=\"color: #0000ff;\"><b><u>", list.opening);
		assertEquals("</u></b></span>", list.closing);
	}

	@Test
	public void whatTheParentHasIsNotRepeated() {
		SimpleAttributeSet parent = new SimpleAttributeSet();
		StyleConstants.setBold(parent, true);
		SimpleAttributeSet set = new SimpleAttributeSet(parent);
		StyleConstants.setBold(set, true);
		StyleConstants.setItalic(set, true);
		AttributeList list = new AttributeList();
		list.parent = parent;
		list.apply(set);
		assertEquals("<i>", list.opening);
	}

	@Test
	public void paragraphAttributesMakeTheParagraphTag() {
		SimpleAttributeSet set = new SimpleAttributeSet();
		StyleConstants.setAlignment(set, StyleConstants.ALIGN_CENTER);
		AttributeList list = new AttributeList();
		list.apply(set);
		assertEquals("<p align=\"center\">", list.paragraph);
		assertTrue(list.opening.isEmpty());
	}
}

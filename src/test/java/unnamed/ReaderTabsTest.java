package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.Test;

/**
 * The tab rules the Bible and dictionary panels rest on when Bibles or dictionaries are hidden:
 * a tab keeps its position while hidden, comes back in its place, and the selection is found
 * again by position.
 */
public class ReaderTabsTest {

	private static ReaderTabs threeTabs() {
		ReaderTabs tabs = new ReaderTabs(new JPanel(), JTabbedPane.TOP);
		for (String name : new String[] { "KJV", "RST", "HUN" }) {
			CategoryPath path = new CategoryPath();
			path.primary = name;
			tabs.addTab(name, null, path);
		}
		return tabs;
	}

	/** A parallel tab saved with a blank first Bible reads back with each Bible in its place. */
	@Test
	public void aSavedTabPathKeepsEachBibleInItsPlace() {
		CategoryPath saved = new CategoryPath();
		saved.level = 2;
		saved.secondary = "RST";
		saved.quaternary = "HUN";
		CategoryPath read = new CategoryPath();
		read.parse(saved.toPath());
		assertEquals(2, read.level);
		assertEquals("", read.primary);
		assertEquals("RST", read.secondary);
		assertEquals("", read.tertiary);
		assertEquals("HUN", read.quaternary);
	}

	@Test
	public void aHiddenTabComesBackInItsPlace() {
		ReaderTabs tabs = threeTabs();
		tabs.setTabVisible(1, false);
		assertEquals(2, tabs.getTabCount());
		assertEquals("HUN", tabs.getTitleAt(1));
		assertEquals(-1, tabs.findTabIndex(1));
		tabs.setTabVisible(1, true);
		assertEquals(3, tabs.getTabCount());
		assertEquals("RST", tabs.getTitleAt(1));
		assertEquals("RST", ((CategoryPath) tabs.getTabComponent(1)).primary);
	}

	@Test
	public void theSelectionIsFoundAgainByPosition() {
		ReaderTabs tabs = threeTabs();
		tabs.setSelectedIndex(2);
		int position = tabs.getTabPosition(tabs.getSelectedIndex());
		tabs.setTabVisible(0, false);
		int index = tabs.findTabIndex(position);
		assertEquals(1, index);
		assertEquals("HUN", tabs.getTitleAt(index));
	}

	@Test
	public void aRemovedTabIsForgotten() {
		ReaderTabs tabs = threeTabs();
		CategoryPath added = new CategoryPath();
		tabs.addTab("+", null, added);
		tabs.registerTab(tabs.getTabCount() - 1);
		assertEquals(3, tabs.getTabPosition(3));
		tabs.remove(3);
		tabs.forgetTab(3);
		CategoryPath next = new CategoryPath();
		tabs.addTab("+", null, next);
		assertEquals(3, tabs.getTabPosition(3));
		assertSame(next, tabs.getTabPanel(3));
	}
}

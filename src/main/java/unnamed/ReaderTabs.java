package unnamed;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import app2.ObjectStack;

/**
 * Tab pane of the Bible and dictionary panels. Every tab keeps a stable position, its place in the
 * order tabs were added, so tabs can be hidden and shown again in place and a selection can be
 * found again after tabs were hidden. Each tab holds a zero-size CategoryPath.
 */
public final class ReaderTabs extends JTabbedPane {
	/** The panel the tabs belong to. */
	JComponent owner;

	/** All tabs by position, shown or hidden. */
	private ObjectStack records = new ObjectStack();

	private static final class TabRecord {
		String title;
		Icon icon;
		Component component;
		String tip;
		boolean shown = true;
	}

	public ReaderTabs(JComponent owner, int placement) {
		super(placement);
		this.owner = owner;
	}

	private int positionOf(Component component) {
		for (int i = 0; i < records.size(); i++) {
			if (((TabRecord) records.get(i)).component == component)
				return i;
		}
		return -1;
	}

	private TabRecord record(int index) {
		TabRecord rec = new TabRecord();
		rec.title = getTitleAt(index);
		rec.icon = getIconAt(index);
		rec.component = getComponentAt(index);
		rec.tip = getToolTipTextAt(index);
		return rec;
	}

	/**
	 * A tab whose component is new gets the next position.
	 */
	@Override
	public void insertTab(String title, Icon icon, Component component, String tip, int index) {
		super.insertTab(title, icon, component, tip, index);
		if (positionOf(component) == -1)
			records.add(record(indexOfComponent(component)));
	}

	/**
	 * Makes sure the tab at this index has a position.
	 */
	public final void registerTab(int index) {
		if (index < 0 || index >= getTabCount())
			return;
		if (positionOf(getComponentAt(index)) == -1)
			records.add(record(index));
	}

	/**
	 * Drops the record of a tab removed at this index: every shown tab that is no longer in the
	 * pane loses its position.
	 */
	public final void forgetTab(int index) {
		for (int i = records.size() - 1; i >= 0; i--) {
			TabRecord rec = (TabRecord) records.get(i);
			if (rec.shown && indexOfComponent(rec.component) == -1)
				records.remove(i);
		}
	}

	/**
	 * The stable position of the tab at this index, -1 when there is none.
	 */
	public final int getTabPosition(int index) {
		if (index < 0 || index >= getTabCount())
			return -1;
		return positionOf(getComponentAt(index));
	}

	public final int getTabIndexAt(int index) {
		return getTabPosition(index);
	}

	/**
	 * The index of the tab at this position, -1 when it is hidden or unknown.
	 */
	public final int findTabIndex(int position) {
		if (position < 0 || position >= records.size())
			return -1;
		TabRecord rec = (TabRecord) records.get(position);
		if (!rec.shown)
			return -1;
		return indexOfComponent(rec.component);
	}

	/**
	 * Hides or shows the tab at this position; a shown tab goes back after the shown tabs before
	 * it.
	 */
	public final void setTabVisible(int position, boolean visible) {
		if (position < 0 || position >= records.size())
			return;
		TabRecord rec = (TabRecord) records.get(position);
		if (rec.shown == visible)
			return;
		if (!visible) {
			int index = indexOfComponent(rec.component);
			if (index != -1) {
				TabRecord now = record(index);
				rec.title = now.title;
				rec.icon = now.icon;
				rec.tip = now.tip;
				rec.shown = false;
				removeTabAt(index);
			}
			else
				rec.shown = false;
		}
		else {
			int index = 0;
			for (int i = 0; i < position; i++) {
				if (((TabRecord) records.get(i)).shown)
					index++;
			}
			rec.shown = true;
			insertTab(rec.title, rec.icon, rec.component, rec.tip, Math.min(index, getTabCount()));
		}
	}

	public final void setTabEnabled(int position, boolean enabled) {
		setTabVisible(position, enabled);
	}

	/**
	 * The component the tab at this index holds (its CategoryPath), null for a bad index.
	 */
	public final Component getTabComponent(int index) {
		if (index < 0 || index >= getTabCount())
			return null;
		return getComponentAt(index);
	}

	public final Component getTabPanel(int index) {
		return getTabComponent(index);
	}

	/**
	 * The height the tab rows need, as the look and feel lays them out.
	 */
	public final int getTabHeight() {
		if (getTabCount() == 0 || getLayout() == null)
			return 0;
		return getLayout().preferredLayoutSize(this).height;
	}
}

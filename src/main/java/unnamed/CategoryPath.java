/*
 * Holds a category path as a numeric level plus up to four named parts. It turns the path into
 * display text with describe, into a slash-separated string with toPath, and back again with
 * parse. The panel itself is kept at zero size, so it takes no room in a layout.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app2.AppUtils;
import app2.ObjectStack;

public final class CategoryPath extends JPanel {
	public int level = 0;
	public String primary, secondary, tertiary, quaternary;
	
	/**
	 * A zero-size label and zero preferred, minimum, maximum and current sizes keep the panel from
	 * taking any layout space.
	 */
	public CategoryPath() {
		JLabel dummyLabel = new JLabel();
		dummyLabel.setPreferredSize(new Dimension(0,0));
		dummyLabel.setMaximumSize  (new Dimension(0,0));
		dummyLabel.setMinimumSize  (new Dimension(0,0));
		add(dummyLabel);
		
		setPreferredSize(new Dimension(0,0));
		setMaximumSize  (new Dimension(0,0));
		setMinimumSize  (new Dimension(0,0));
		setSize         (new Dimension(0,0));
	}
	
	/**
	 * Appends each non-blank part in order. When level is not zero, each part gets a leading "/",
	 * with a space before it if text is already present. Example: level 1, primary "a", tertiary
	 * "c" gives "/a /c", while level 0 gives "ac".
	 */
	public final String describe() {
		String text = "";
		
		if (!AppUtils.isBlank(primary)) {
			if (level != 0) {
				if (!AppUtils.isBlank(text)) text += " ";
				text += "/";
			}
			text += primary;
		}
		
		if (!AppUtils.isBlank(secondary)) {
			if (level != 0) {
				if (!AppUtils.isBlank(text)) text += " ";
				text += "/";
			}
			text += secondary;
		}
		
		if (!AppUtils.isBlank(tertiary)) {
			if (level != 0) {
				if (!AppUtils.isBlank(text)) text += " ";
				text += "/";
			}
			text += tertiary;
		}
		
		if (!AppUtils.isBlank(quaternary)) {
			if (level != 0) {
				if (!AppUtils.isBlank(text)) text += " ";
				text += "/";
			}
			text += quaternary;
		}
		
		if (AppUtils.isBlank(text)) {
			// Nothing set, use a placeholder
			text = "+";
		}
		
		return text;
	}
	
	/**
	 * Level is not considered; only the four parts decide whether the path is empty.
	 */
	public final boolean isEmpty() {
		if (AppUtils.isBlank(primary) && AppUtils.isBlank(secondary) && AppUtils.isBlank(tertiary) && AppUtils.isBlank(quaternary)) return true;
		return false;
	}
	
	/**
	 * Level always comes first and blank parts stay empty, so each part keeps its place. Example:
	 * level 2, primary "x", tertiary "z" gives "2/x//z/".
	 */
	public final String toPath() {
		String path = "";
		
		path += level;
		
		path += "/" + (AppUtils.isBlank(primary)    ? "" : primary);
		path += "/" + (AppUtils.isBlank(secondary)  ? "" : secondary);
		path += "/" + (AppUtils.isBlank(tertiary)   ? "" : tertiary);
		path += "/" + (AppUtils.isBlank(quaternary) ? "" : quaternary);
		
		return path;
	}
	
	/**
	 * Fields with no matching part in the split keep their earlier values, so parsing a shorter
	 * path does not clear them.
	 */
	public final void parse(String path) {
		ObjectStack parts = AppUtils.split(path, "/");
		
		if (parts.size() > 0) level      = AppUtils.parseInt((String)parts.get(0));
		if (parts.size() >= 2) primary    = (String)parts.get(1);
		if (parts.size() >= 3) secondary  = (String)parts.get(2);
		if (parts.size() >= 4) tertiary   = (String)parts.get(3);
		if (parts.size() >= 5) quaternary = (String)parts.get(4);
	}
}

package app2;

import javax.swing.JMenuItem;

/**
 * Menu item that carries the arguments of its command: data is the main payload and extra the
 * second one; the other fields are what single menus attach.
 */
public class CommandMenuItem extends JMenuItem {
	public Object data;
	public Object extra;
	/**
	 * The operator a filter command puts between the column and the value.
	 */
	public Object operator;
	public Object feature;
	public Object payload;
	public Object target;
	public Object value;

	public CommandMenuItem() {
		super();
	}
}

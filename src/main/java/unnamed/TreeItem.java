package unnamed;

import javax.swing.Icon;

import app2.ObjectStack;

/**
 * Node user object; toString gives the text the tree shows.
 */
public final class TreeItem {
	Icon icon=null;
	Icon selectedIcon=null;
	private String label;
	ObjectStack verses;
	private int count;

	/**
	 * Constructor. The icons are not used.
	 * 
	 * @param icon
	 * @param selectedIcon
	 * @param label
	 * @param verses
	 * @param count
	 */
	public TreeItem(final Icon icon,final Icon selectedIcon,final String label,final ObjectStack verses,final int count){
		this.label=label;
		this.verses=verses;
		this.count=count;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString(){
		String hitStr="";

		// -1 hides the count; label "Gen" with count 3 gives "Gen", four spaces and "(3)".
		if(count!=-1){
			hitStr="    ("+count+")";
		}
		return label+hitStr;
	}

}

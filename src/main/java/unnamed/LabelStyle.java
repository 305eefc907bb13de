/*
 * Plain holder of one label's style values, filled by PlaceLabel.loadStyle from the map database.
 * Colors are nullable ARGB integers, and clone makes a field-by-field copy.
 */
package unnamed;

public final class LabelStyle implements Cloneable {
	
	public int minZoom = 0;
	public int maxZoom = 0;
	public String fontName = null;
	public int fontSize = 0;
	public Integer fillColor;
	public Integer fillAlpha;
	public Integer haloColor;
	public int rotation = 0;
	public Integer textColor;
	public Integer textAlpha;
	
	public LabelStyle(PlaceLabel label_) {
		// nothing here for now
	}
	
	@Override
	public final Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException ce) {
			throw new InternalError();
		}
	}	

} // class LabelStyle

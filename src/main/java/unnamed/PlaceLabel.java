/*
 * A map label at a longitude/latitude, with its text and visibility flags. Its style is loaded
 * lazily from the owning layer's map database row the first time any style accessor runs.
 * LabelLayer reads these accessors while drawing, and may write default colors into the loaded
 * style.
 */
package unnamed;

import app2.AppUtils;

public final class PlaceLabel implements Cloneable {

	// position of the label, in lon/lat
	public double longitude;
	public double latitude;
	public int minZoom = 0;
	/**
	 * The maxZoom() accessor reads the style, not this field.
	 */
	public int maxZoom = 99;
	
	// optional fields loaded later, as needed
	LabelStyle style;

	public String text;
	public boolean visible = true;
	public boolean clickable = true;
	
	// layer and row index the style properties are loaded from
	public LabelLayer layer;
	public int index;
	
	public PlaceLabel(LabelLayer layer_, int index_, String text_) {
		this.layer = layer_;
		this.index = index_;
		this.text = text_;
	}
	
	@Override
	public final Object clone() {
		try {
			PlaceLabel copy = (PlaceLabel)super.clone();
			if (this.style != null)
				this.style = (LabelStyle)this.style.clone();
			return copy;
		} catch (CloneNotSupportedException ce) {
			throw new InternalError();
		}
	}
	
	///////////////////// STYLE properties ///////////////////////////////
		
	public final int minZoom() {
		loadStyle();
		return this.style.minZoom;
	}	
	public final int maxZoom() {
		loadStyle();
		return this.style.maxZoom;		
	}			
	/**
	 * Null when the row has no font name; LabelLayer then uses the default font.
	 */
	public final String fontName() {
		loadStyle();
		return this.style.fontName;
	}
	public final int fontSize() {
		loadStyle();
		return this.style.fontSize;
	}
	public final Integer fillColor() {
		loadStyle();
		return this.style.fillColor;
	}
	public final Integer haloColor() {
		loadStyle();
		return this.style.haloColor;
	}
	public final int rotation() {
		loadStyle();
		return this.style.rotation;
	}
	public final Integer textColor() {
		loadStyle();
		return this.style.textColor;		
	}
	
	// populate all in-memory copies of all the styling properties	
	public final void loadStyle() {
		// Loads at most once. Without a layer, data source or non-negative index, the style keeps
		// its defaults: zooms 0, no font and null colors.
		if (this.style == null) {
			this.style = new LabelStyle(this);
			if (this.layer != null && this.layer.dataSource != null && this.index >= 0) { 
				MapDatabase mapDb = this.layer.dataSource;
				int elemIndex = this.index;
				// The label's minZoom comes from the width-zoom column. minZoom, fontSize and
				// rotation go through AppUtils.valueOrDefault with 0.
				this.style.minZoom = AppUtils.valueOrDefault(mapDb.svgElemOtherTable.getInt(elemIndex, mapDb.otherWidthZoomCol), 0);
				this.style.textColor = mapDb.svgElemOtherTable.getInt(elemIndex, mapDb.otherFillColorCol);
				this.style.textAlpha = mapDb.svgElemOtherTable.getInt(elemIndex, mapDb.otherFillAlphaCol);
				// A non-negative alpha replaces the top byte: color 0x336699 with alpha 128
				// becomes 0x80336699. A missing or negative alpha leaves the color as stored.
				if (this.style.textColor != null && this.style.textAlpha != null && this.style.textAlpha >= 0)
					this.style.textColor = (this.style.textColor & 0x00FFFFFF) | ((int)this.style.textAlpha << 24); 
				this.style.fontName = mapDb.svgElemOtherTable.getString(elemIndex, mapDb.otherLabelFontNameCol);				
				this.style.fontSize = AppUtils.valueOrDefault(mapDb.svgElemOtherTable.getInt(elemIndex, mapDb.otherLabelFontSizeCol), 0);
				this.style.fillColor = mapDb.svgElemOtherTable.getInt(elemIndex, mapDb.otherLabelColorCol);
				this.style.fillAlpha = mapDb.svgElemOtherTable.getInt(elemIndex, mapDb.otherLabelAlphaCol);
				if (this.style.fillColor != null && this.style.fillAlpha != null && this.style.fillAlpha >= 0)										
					this.style.fillColor = (this.style.fillColor & 0x00FFFFFF) | ((int)this.style.fillAlpha << 24);
				this.style.haloColor = mapDb.svgElemOtherTable.getInt(elemIndex, mapDb.otherLabelOutlineColorCol);
				// The halo takes the fill alpha, but a halo of -1 is left unchanged because
				// drawLabels reads -1 as no outline.
				if (this.style.haloColor != null && this.style.haloColor != -1 && this.style.fillAlpha != null && this.style.fillAlpha >= 0)										
					this.style.haloColor = (this.style.haloColor & 0x00FFFFFF) | ((int)this.style.fillAlpha << 24);
				this.style.rotation = AppUtils.valueOrDefault(mapDb.svgElemOtherTable.getInt(elemIndex, mapDb.otherLabelRotationCol), 0);
			}
		}	
	}	
	
} // class PlaceLabel

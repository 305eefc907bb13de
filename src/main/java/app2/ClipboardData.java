/*
 * Offers one piece of text to the clipboard in up to three forms: HTML and RTF when they were
 * given, and plain text always. getTransferDataFlavors builds the list of offered flavors,
 * isDataFlavorSupported checks against that list, and getTransferData returns the form that
 * matches.
 */
package app2;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Clipboard content offered as plain text and, when given, as RTF and as HTML.
 */
public class ClipboardData implements Transferable {
	private static final DataFlavor RTF_FLAVOR = flavor("text/rtf;class=java.io.InputStream");
	private static final DataFlavor HTML_FLAVOR = flavor("text/html;class=java.lang.String");
	private final String plain;
	private final String rtf;
	private final String html;

	/**
	 * rtf and html may be null; the plain text is always offered.
	 */
	public ClipboardData(String plain, String rtf, String html) {
		this.plain = plain == null ? "" : plain;
		this.rtf = rtf;
		this.html = html;
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked one, so the static flavor fields
	 * can be built in their initializers.
	 */
	private static DataFlavor flavor(String mimeType) {
		try {
			return new DataFlavor(mimeType);
		}
		catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The returned order is HTML, then RTF, then plain text, so plain text is always last.
	 */
	public DataFlavor[] getTransferDataFlavors() {
		ObjectStack flavors = new ObjectStack();
		if (html != null)
			flavors.add(HTML_FLAVOR);
		if (rtf != null)
			flavors.add(RTF_FLAVOR);
		flavors.add(DataFlavor.stringFlavor);
		return (DataFlavor[]) flavors.toArray(new DataFlavor[flavors.size()]);
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		DataFlavor[] flavors = getTransferDataFlavors();
		for (int i = 0; i < flavors.length; i++) {
			if (flavors[i].equals(flavor))
				return true;
		}
		return false;
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (html != null && HTML_FLAVOR.equals(flavor))
			return html;
		// RTF goes out as a byte stream, because its flavor declares java.io.InputStream;
		// ISO-8859-1 gives one byte per character, and characters it cannot encode become '?'.
		if (rtf != null && RTF_FLAVOR.equals(flavor))
			return new ByteArrayInputStream(rtf.getBytes(StandardCharsets.ISO_8859_1));
		if (DataFlavor.stringFlavor.equals(flavor))
			return plain;
		// A flavor whose text is null, or one never offered, ends here.
		throw new UnsupportedFlavorException(flavor);
	}
}

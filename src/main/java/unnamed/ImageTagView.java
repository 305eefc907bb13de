package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.ImageView;

import app2.AppUtils;
import app2.QueryResult;

/**
 * View of an IMG tag whose source is not a file: or http: URL. A myfile://id source is a picture
 * stored in the file table of the shown note database; other sources resolve against the document
 * as usual.
 */
public final class ImageTagView extends ImageView {
	private VerseTextPane context;

	public ImageTagView(VerseTextPane context, Element elem) {
		super(elem);
		this.context = context;
	}

	@Override
	public URL getImageURL() {
		String src = (String) getElement().getAttributes().getAttribute(HTML.Attribute.SRC);
		if (src == null || !src.startsWith("myfile://"))
			return super.getImageURL();
		final byte[] data = loadFile(AppUtils.parseInt(src.substring("myfile://".length()).trim()));
		if (data == null)
			return null;
		try {
			return new URL(null, src, new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) {
					return new URLConnection(url) {
						@Override
						public void connect() {
						}

						@Override
						public InputStream getInputStream() {
							return new ByteArrayInputStream(data);
						}
					};
				}
			});
		}
		catch (MalformedURLException e) {
			return null;
		}
	}

	/**
	 * The stored picture of the database the pane shows, or null.
	 */
	private byte[] loadFile(int id) {
		try {
			Object module = BibleApp.instance.findBook(context.cursorPosition.key);
			if (!(module instanceof BibleDatabase))
				return null;
			QueryResult rows = ((BibleDatabase) module).query("SELECT content FROM file WHERE id = ?", new Integer(id));
			if (rows == null || rows.getRowCount() == 0)
				return null;
			Object value = rows.getValueAt(0, 0);
			return value instanceof byte[] ? (byte[]) value : null;
		}
		catch (Throwable t) {
			AppUtils.logError(t);
			return null;
		}
	}
}

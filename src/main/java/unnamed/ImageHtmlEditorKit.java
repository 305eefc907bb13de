package unnamed;

import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLEditorKit;

/**
 * <p>Title: Customized HTML editor kit that creates its views with ImageHtmlViewFactory.</p>
 */
public final class ImageHtmlEditorKit extends HTMLEditorKit
{
	private ImageHtmlViewFactory factory = null;

	public ImageHtmlEditorKit (VerseTextPane verseView)
	{
		super();

		factory = new ImageHtmlViewFactory (verseView);
	}

	/**
	 * Every view this kit builds comes from ImageHtmlViewFactory, so relative image sources get an
	 * ImageTagView.
	 */
	public final ViewFactory getViewFactory()
	{
		return factory;
	}
}

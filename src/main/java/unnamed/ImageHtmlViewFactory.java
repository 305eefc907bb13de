package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;

/**
 * <p>Title: Customized ViewFactory class that creates special views for images with relative sources.</p>
 */
public final class ImageHtmlViewFactory extends HTMLEditorKit.HTMLFactory
{
	// Editor object that owns this view.
	private VerseTextPane context;

	public ImageHtmlViewFactory (VerseTextPane context)
	{
		super();
		this.context = context;
	}

	/**
	 * Only IMG elements are customised; every other element gets the standard HTML view.
	 */
	public final View create (Element elem)
	{
		// Extract element descriptor.
		Object o = elem.getAttributes().getAttribute(StyleConstants.NameAttribute);
		AttributeSet attrs;

		if (o instanceof HTML.Tag)
		{
			HTML.Tag kind = (HTML.Tag)o;

			// This is ImageTag.
			if (kind == HTML.Tag.IMG)
			{
				boolean bookmarked = false;
				String ref = null;
				attrs = elem.getAttributes();
				// An IMG without attributes or without SRC falls back to the standard ImageView.
				if (attrs != null)
				{
					ref = (String)attrs.getAttribute(HTML.Attribute.SRC);
					// The prefix check is case-sensitive; any other source, including https:, is
					// drawn by ImageTagView with the editor as context.
					if (ref != null && !ref.startsWith("file:") && !ref.startsWith("http:"))
						bookmarked = true;
				}

				// Create appropriate image view.
				if (bookmarked)
					return new ImageTagView(context, elem);
				else
					return new ImageView(elem);
			}
			else // Everything else.
			{
				return super.create(elem);
			}
		}

		// Else hand over to default implementation.
		return super.create(elem);
	}
}

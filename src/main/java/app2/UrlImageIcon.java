/*
 * An ImageIcon that also keeps the URL it was loaded from. The file-name constructor builds that
 * URL from the path through File.toURI, which makes a relative path absolute.
 */
package app2;

import java.awt.Image;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

public final class UrlImageIcon extends ImageIcon
{
	public URL url;

	public UrlImageIcon(Image image, URL url)
	{
		super(image);
		this.url = url;
	}
	public UrlImageIcon(URL url)
	{
		super(url);
		this.url = url;
	}
	public UrlImageIcon(String filename, String description) throws MalformedURLException
	{
		super(filename, description);
		this.url = new File(filename).toURI().toURL();
	}
}

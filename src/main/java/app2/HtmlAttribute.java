package app2;

/**
 * toString gives name=value without quotes, e.g. id=x.
 */
public final class HtmlAttribute
{
	public String name = "";
	public String value = "";

	public final String toString()
	{
		return name + "=" + value;
	}
}

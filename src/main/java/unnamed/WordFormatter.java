package unnamed;

/**
 * Shows a word for the builder's diagnostic output: characters outside printable ASCII are
 * written as their \\uXXXX code, so that look-alike letters can be told apart.
 */
public final class WordFormatter
{
    private StringBuilder buffer;

    public WordFormatter()
    {
        buffer = null;
    }

    public final void init()
    {
        buffer = new StringBuilder(64);
    }

    public final String format(String s)
    {
        if (buffer == null)
            init();
        buffer.setLength(0);
        if (s == null)
            return "null";
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c >= 32 && c < 127)
                buffer.append(c);
            else
                buffer.append(String.format("\\u%04x", (int) c));
        }
        return buffer.toString();
    }
}

package unnamed;

/**
 * One key-search hit of a dictionary or Bible word list: the entry (row) id and its key text.
 */
public final class ResultItem
{
    public int entryId;
    public String text;

    public ResultItem(int entryId, String text)
    {
        this.entryId = entryId;
        this.text = text;
    }
}

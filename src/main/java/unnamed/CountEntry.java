package unnamed;

/**
 * The count of one key in a CountMap of the search analyzer: count is the number of verses the
 * key occurs in, words the number of its words; lastVerse and lastWord are the last verse and word
 * counted, so a verse or a word met again is not counted twice.
 */
public final class CountEntry
{
    int count;
    int words;
    int lastVerse = -1;
    int lastWord = -1;

    public CountEntry()
    {
    }
}

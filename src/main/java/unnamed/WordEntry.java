package unnamed;

import app2.ObjectStack;

/**
 * One word of an item as WordIndexBuilder collects it: the word, its number in the item, and the
 * Strong's numbers that belong to it.
 */
public final class WordEntry
{
    public final DatabaseBase module;
    public String word;
    public int wordNumber;
    public ObjectStack positions;

    public WordEntry(DatabaseBase module)
    {
        this.module = module;
        this.word = null;
        this.wordNumber = 0;
        this.positions = new ObjectStack();
    }
}

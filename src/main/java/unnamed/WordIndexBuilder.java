/*
 * Collects the words of one row of a DatabaseBase into three parallel stacks of positions, words
 * and WordEntry objects. The module's indexWords fills them by calling back addWord. For a Bible
 * with Strong's codes, each WordEntry also receives the Strong's numbers whose word number matches
 * the word it started. The remove and lowercase methods then edit the stacks in place, and the
 * remove methods take the same index out of every stack.
 */
package unnamed;

import app2.ObjectStack;
import app2.StringSet;

public class WordIndexBuilder {
    final DatabaseBase source;
    /**
     * positions, words and wordEntries are index-aligned: entry i of each describes the same word.
     */
    public ObjectStack positions;
    public ObjectStack words;
    public ObjectStack wordEntries;
    /**
     * wordNumbers[i] gives the word number, counted from 1, that strongCodes[i] belongs to; both
     * stay null unless the module is a Bible with Strong's codes.
     */
    public byte[] wordNumbers;
    public String[] strongCodes;
    int book;
    /**
     * pendingIndex holds the start position of the last word that is not a single delimiter, or -1
     * once its numbers are attached; wordNumber counts words from 1 and advances at each space.
     */
    private int pendingIndex;
    private int wordNumber;

    /**
     * An endPosition of -1 adds no word and runs only the space handling. A single delimiter
     * character leaves pendingIndex alone, so a word followed by a comma still gets its numbers.
     */
    public void addWord(int startPosition, int endPosition, String word, StringBuilder paragraphBuffer) {
        if (endPosition != -1) {
            positions.add(new Integer(endPosition));
            words.add(word);
            WordEntry wordItem = new WordEntry(source);
            wordEntries.add(wordItem);
            wordItem.wordNumber = wordNumber;
            wordItem.word = word;
            boolean starting = word.length() == 1 && source.getAllDelims().indexOf(word) != -1;
            if (!starting) {
                pendingIndex = startPosition;
            }
        }
        // a space closes the current word: attach the Strong's numbers that belong to it
        if (" ".equals(word)) {
            if (pendingIndex != -1) {
                if (wordNumbers != null) {
                    // pendingIndex is used as an index into wordEntries, so startPosition must be
                    // a stack index for this lookup to find the word's entry.
                    WordEntry wordItem = (WordEntry) wordEntries.get(pendingIndex);
                    for (int i = 0; i < strongCodes.length; ++i) {
                        byte t = wordNumbers[i];
                        int n2 = (t & 0xFF);
                        // The loop stops at the first larger word number, which relies on
                        // wordNumbers rising; with numbers {1,2,2,3} at wordNumber 2, the codes at
                        // i=1 and i=2 are attached and the loop stops at i=3.
                        if (n2 > wordNumber) {
                            break;
                        }
                        if (n2 != wordNumber) {
                            continue;
                        }
                        String strongWord = strongCodes[i];
                        int strongNumber = BibleApp.parseStrongsNumber(strongWord);
                        wordItem.positions.add(new Integer(strongNumber));
                    }
                }
                pendingIndex = -1;
            }
            ++wordNumber;
        }
    }

    /**
     * Reads the row's book for the Strong's prefix, builds the code list, and then runs
     * indexWords, so the stacks must exist before that call.
     */
    public WordIndexBuilder(DatabaseBase module, int bu) {
        source = module;
        positions = null;
        words = null;
        wordEntries = null;
        wordNumbers = null;
        strongCodes = null;
        pendingIndex = -1;
        wordNumber = 1;
        if (module.result.hasColumn("BOOK")) {
            book = module.result.getInteger(bu, module.bookColumn);
            module.result.getInteger(bu, module.chapterColumn).intValue();
            module.result.getInteger(bu, module.verseColumn).intValue();
        }
        positions = new ObjectStack();
        words = new ObjectStack();
        wordEntries = new ObjectStack();
        if (module instanceof BibleModule) {
            BibleModule bible = (BibleModule) module;
            if (bible.hasStrongCodes()) {
                wordNumbers = (byte[]) bible.strongStore.getValue(bu, "WORDNUMBERS");
                Object strongRefs = bible.strongStore.getValue(bu, "STRONGCODES");
                // Codes stored as shorts are read unsigned, so -1 becomes 65535 before it is
                // turned into a string.
                if (strongRefs instanceof short[]) {
                    short[] refs = (short[]) strongRefs;
                    strongCodes = new String[refs.length];
                    for (int i = 0; i < refs.length; ++i) {
                        short r = refs[i];
                        int n = (r & 0xFFFF);
                        strongCodes[i] = n + "";
                    }
                } else {
                    strongCodes = (String[]) strongRefs;
                }
                // The prefix depends on the book and is put in front of every code.
                final String prefix = bible.getStrongPrefix(book);
                for (int i = 0; i < strongCodes.length; ++i) {
                    strongCodes[i] = prefix + strongCodes[i];
                }
            }
        }
        module.indexWords(bu, -1, this);
        wordEntries.size();
    }

    /**
     * Uses the default locale's lowercase rules; positions and entries are left unchanged.
     */
    public void lowercaseWords() {
        for (int i = 0; i < words.size(); ++i) {
            final String word = (String) words.get(i);
            final String lowerWord = word.toLowerCase();
            words.set(i, lowerWord);
        }
    }

    /**
     * Keeps the first occurrence of each word; scanning j downward means a removal never shifts an
     * index that is still to be checked.
     */
    public void removeDuplicateWords() {
        for (int i = 0; i < words.size(); ++i) {
            String search = (String) words.get(i);
            for (int j = words.size() - 1; j > i; --j) {
                if (search.equals(words.get(j))) {
                    words.remove(j);
                    positions.remove(j);
                    if (wordEntries != null) {
                        wordEntries.remove(j);
                    }
                }
            }
        }
    }

    /**
     * Runs from the end so removing index i leaves earlier indices valid; single characters from
     * the built-in delimiter set and empty strings are taken out of every stack.
     */
    public void removePunctuationWords() {
        for (int i = words.size() - 1; i >= 0; --i) {
            final String word = (String) words.get(i);
            if (word.length() == 1 && " ,.;/\\+%=|$#&@*\r\n\t\u00a0-\u2013\u00ad:?!'\"\u201e\u201d\u201c\u2026()[]<>{}\u00bb\u00ab\u00bf`\u2018\u2019\u201a\u201b\u2032\u2033\u2039\u203a\u2014\u037e\u0387".indexOf(word) != -1) {
                words.remove(i);
                positions.remove(i);
                if (wordEntries != null) {
                    wordEntries.remove(i);
                }
            }
            if (word.length() == 0) {
                words.remove(i);
                positions.remove(i);
                if (wordEntries != null) {
                    wordEntries.remove(i);
                }
            }
        }
    }

    public void removeFrequentWords(StringSet stopWords, int total) {
        for (int i = words.size() - 1; i >= 0; --i) {
            final String searchTerm = (String) words.get(i);
            final int position = (Integer) positions.get(i);
            // words counted more than 1000 times, or listed as stop words, are dropped
            Integer count;
            if (stopWords == null) {
                // With no stop-word set, the count comes from the source's COUNT column at the
                // word's position; with one, a listed word gets 1001 so it fails the same > 1000
                // test.
                count = source.counts.getInt(position, "COUNT");
            } else {
                count = new Integer(0);
                if (stopWords.contains(searchTerm.toLowerCase())) {
                    count = new Integer(1001);
                }
            }
            if (count > 1000) {
                words.remove(i);
                positions.remove(i);
                if (wordEntries != null) {
                    wordEntries.remove(i);
                }
            }
        }
    }
}

package unnamed;

import java.util.Collections;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.text.BadLocationException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import app2.AppUtils;
import app2.BaseTree;
import app2.CountMap;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * One statistics tree of the search analyzer. The words of the verses a search found are counted
 * per category path: each level of the tree groups them by one category of categories ("WORD",
 * "STRONG", "BOOK" or "CHAPTER"), and each node shows in how many verses (and, when that differs,
 * in how many words) its path occurs. The children of a node are counted when it is first
 * expanded; until then it holds a "..." node. Selecting a node shows its verses in the analyzer's
 * Bible pane.
 */
public final class WordTree extends BaseTree implements TreeSelectionListener, TreeWillExpandListener
{
  /** Common words are those counted more than 1000 times in the module (WordIndexBuilder). */
  public static final int FILTER_BY_COUNT = 0;
  /** Common words are those whose Strong number is in one of the groups below. */
  public static final int FILTER_BY_CODE = 1;

  public static final int SORT_BY_COUNT = 0;
  public static final int SORT_BY_NAME = 1;

  /**
   * Strong numbers of common words (forms of "to be", articles and pronouns, negations,
   * prepositions, conjunctions; Hebrew particles), filled by ResultItem2.hasSpecialCode.
   */
  static ObjectStack strongsGroup1;
  static ObjectStack strongsGroup2;
  static ObjectStack strongsGroup3;
  static ObjectStack strongsGroup4;
  static ObjectStack strongsGroup5;
  static ObjectStack strongsGroup6;
  static ObjectStack strongsGroup7;
  static ObjectStack strongsGroup8;
  static ObjectStack hebrewGroup;

  SearchAnalyzerPanel2 owner;
  /** The grouping levels, outermost first. */
  ObjectStack categories = new ObjectStack();
  /** 0: every word of the verses found; 1: only the words the search matched. */
  int mode;
  /** 0: words as written; 1: words without their accents. */
  int variant;
  /** True: common words are left out (see filterMode). */
  boolean filter;
  /** How common words are told: FILTER_BY_CODE for a module with Strong numbers, else FILTER_BY_COUNT. */
  int filterMode;
  /** SORT_BY_COUNT: most verses first; SORT_BY_NAME: in the order of the names. */
  int sortOrder;
  /** The categories the settings dialog offers: STRONG only for a module with Strong numbers. */
  ObjectStack sourceOptions = new ObjectStack();
  /** False while the tree is refilled: expanding and selecting then do nothing. */
  boolean updating = true;

  private ResultTable bookmark;
  /** The found verses (Verse), in result order. */
  private ObjectStack verses = new ObjectStack();
  /** The counted words (Occurrence), in verse and word order. */
  private ObjectStack occurrences = new ObjectStack();

  /** One found verse. */
  private static final class Verse
  {
    int row;
    int book;
    int chapter;
    int verse;
    String bibleType;
  }

  /** One counted word (or, grouped by Strong number, one Strong number of a word). */
  private static final class Occurrence
  {
    String[] keys;
    String[] labels;
    String code;
    int verse;
    int word;
  }

  public WordTree(DefaultTreeModel model, SearchAnalyzerPanel2 owner, int level)
  {
    super(model);
    this.owner = owner;
    setRootVisible(true);
    setShowsRootHandles(true);
    setEditable(false);
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    addTreeSelectionListener(this);
    addTreeWillExpandListener(this);
    PanScrollListener listener = new PanScrollListener(this);
    addMouseListener(listener);
    addMouseMotionListener(listener);
  }

  /**
   * Counts the words of the search's verses anew and shows the first level. The first tree of
   * the analyzer also decides filterMode, which the panel then copies to the other trees.
   */
  public final void load(ResultTable bookmark, boolean first) throws BadLocationException
  {
    this.bookmark = bookmark;
    Module module = (bookmark == null) ? null : bookmark.module;
    boolean strong = (module instanceof BibleModule) && ((BibleModule) module).hasStrongCodes();
    if (first)
      this.filterMode = strong ? FILTER_BY_CODE : FILTER_BY_COUNT;
    this.sourceOptions = new ObjectStack();
    this.sourceOptions.add("WORD");
    if (strong)
      this.sourceOptions.add("STRONG");
    this.sourceOptions.add("BOOK");
    this.sourceOptions.add("CHAPTER");

    rebuild();
    this.updating = false;
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();
    populate(root);
    root.add(new DefaultMutableTreeNode("..."));
    ((DefaultTreeModel) getModel()).setRoot(root);
    this.updating = true;
    collapsePath(new TreePath(root.getPath()));
    resetNodes();
  }

  /**
   * Indexes the words of every found verse with WordIndexBuilder and makes one occurrence per
   * counted word with its key at each level of categories, as mode, variant and filter say.
   */
  public final void rebuild()
  {
    this.verses = new ObjectStack();
    this.occurrences = new ObjectStack();
    if (this.bookmark == null || this.bookmark.result == null)
      return;
    QueryResult rows = this.bookmark.result;
    boolean byStrong = this.categories.contains("STRONG");
    int wordCount = 0;
    for (int i = 0; i < rows.getRowCount(); i++)
    {
      Verse v = new Verse();
      v.book = rows.getInteger(i, "BOOK").intValue();
      v.chapter = rows.getInteger(i, "CHAPTER").intValue();
      v.verse = rows.getInteger(i, "VERSE").intValue();
      v.bibleType = rows.hasColumn("BIBLETYPE") ? rows.getString(i, "BIBLETYPE") : null;
      DatabaseBase module = moduleOf(v.bibleType);
      if (module == null)
        continue;
      Integer rowId = rows.hasColumn("ROWID") ? rows.getInteger(i, "ROWID") : null;
      if (rowId != null)
        v.row = rowId.intValue();
      else if (module instanceof BibleModule)
        v.row = ((BibleModule) module).findIndex(v.book, v.chapter, v.verse);
      else
        v.row = -1;
      if (v.row < 0)
        continue;

      WordIndexBuilder builder = new WordIndexBuilder(module, v.row);
      builder.lowercaseWords();
      builder.removePunctuationWords();
      if (this.filter && this.filterMode == FILTER_BY_COUNT && module.counts != null)
        builder.removeFrequentWords(null, 0);
      String prefix = (module instanceof BibleModule) ? ((BibleModule) module).getStrongPrefix(v.book) : "";

      int verseIndex = this.verses.size();
      this.verses.add(v);
      for (int w = 0; w < builder.words.size(); w++)
      {
        String word = (String) builder.words.get(w);
        WordEntry entry = (WordEntry) builder.wordEntries.get(w);
        ObjectStack codes = new ObjectStack();
        for (int k = 0; k < entry.positions.size(); k++)
          codes.addIfAbsent(prefix + entry.positions.get(k));
        if (this.filter && this.filterMode == FILTER_BY_CODE && codes.size() > 0)
        {
          for (int k = codes.size() - 1; k >= 0; k--)
          {
            ObjectStack one = new ObjectStack();
            one.add(codes.get(k));
            if (new ResultItem2(null, null, one, null, 0, 0, 0).hasSpecialCode())
              codes.remove(k);
          }
          // a word all of whose Strong numbers are common is a common word
          if (codes.size() == 0)
            continue;
        }
        if (this.mode == 1 && !isHit(module, word, codes))
          continue;
        wordCount++;
        if (byStrong)
        {
          for (int k = 0; k < codes.size(); k++)
            this.occurrences.add(occurrence(v, verseIndex, wordCount, word, (String) codes.get(k)));
        }
        else
          this.occurrences.add(occurrence(v, verseIndex, wordCount, word, null));
      }
    }
  }

  /**
   * The module of a result row: the Bible its BIBLETYPE names, else the one searched.
   */
  private DatabaseBase moduleOf(String bibleType)
  {
    Module module = this.bookmark.module;
    if (!AppUtils.isEmpty(bibleType) && (module == null || !bibleType.equals(module.getName())))
    {
      Module named = BibleApp.instance.findBible(bibleType);
      if (named != null)
        module = named;
    }
    return (module instanceof DatabaseBase) ? (DatabaseBase) module : null;
  }

  /**
   * True when the search matched the word: one of its Strong numbers for a search in the codes,
   * else its text.
   */
  private boolean isHit(DatabaseBase module, String word, ObjectStack codes)
  {
    SqlLikeFilter[] filters = this.bookmark.filters;
    if (filters == null)
      return false;
    SearchOptions options = (this.bookmark.options == null) ? new SearchOptions() : this.bookmark.options;
    if (options.isWhereCode())
    {
      for (int k = 0; k < codes.size(); k++)
      {
        String code = (String) codes.get(k);
        int number = BibleApp.parseStrongsNumber(code);
        for (int f = 0; f < filters.length; f++)
        {
          if (filters[f].limit == number && (AppUtils.isEmpty(filters[f].prefix) || code.startsWith(filters[f].prefix)))
            return true;
        }
      }
      return false;
    }
    boolean hebrew = (module instanceof BibleModule) && ((BibleModule) module).isHebrew();
    boolean greek = (module instanceof BibleModule) && ((BibleModule) module).isGreek();
    String normalized = SqlLikeFilter.normalize(options, word, hebrew, greek);
    for (int f = 0; f < filters.length; f++)
    {
      if (filters[f].matches(normalized))
        return true;
    }
    return false;
  }

  private Occurrence occurrence(Verse v, int verseIndex, int wordNumber, String word, String code)
  {
    Occurrence o = new Occurrence();
    o.verse = verseIndex;
    o.word = wordNumber;
    o.code = code;
    o.keys = new String[this.categories.size()];
    o.labels = new String[this.categories.size()];
    for (int i = 0; i < this.categories.size(); i++)
    {
      String category = (String) this.categories.get(i);
      if ("STRONG".equals(category))
      {
        o.keys[i] = code;
        o.labels[i] = code;
      }
      else if ("BOOK".equals(category))
      {
        o.keys[i] = pad(v.book);
        o.labels[i] = BibleApp.instance.getBookName(v.book);
      }
      else if ("CHAPTER".equals(category))
      {
        o.keys[i] = pad(v.book) + ":" + pad(v.chapter);
        o.labels[i] = BibleApp.instance.getBookName(v.book) + " " + v.chapter;
      }
      else
      {
        String form = (this.variant == 1) ? ResultTable.removeAccents(word) : word;
        o.keys[i] = form.toUpperCase();
        o.labels[i] = form;
      }
    }
    return o;
  }

  /** Book and chapter numbers as keys that sort in Bible order: 1 gives "001". */
  private static String pad(int number)
  {
    String s = "00" + number;
    return s.substring(s.length() - 3);
  }

  /** The keys of the node's path below the root. */
  private static String[] pathOf(DefaultMutableTreeNode node)
  {
    Object[] nodes = node.getPath();
    String[] path = new String[nodes.length - 1];
    for (int i = 1; i < nodes.length; i++)
      path[i - 1] = ((ResultItem2) ((DefaultMutableTreeNode) nodes[i]).getUserObject()).command;
    return path;
  }

  private static boolean isOnPath(Occurrence o, String[] path)
  {
    for (int i = 0; i < path.length; i++)
    {
      if (!path[i].equals(o.keys[i]))
        return false;
    }
    return true;
  }

  private static void count(CountEntry entry, Occurrence o)
  {
    if (entry.lastVerse != o.verse)
    {
      entry.count++;
      entry.lastVerse = o.verse;
    }
    if (entry.lastWord != o.word)
    {
      entry.words++;
      entry.lastWord = o.word;
    }
  }

  private static ResultItem2 item(String key, String label, ObjectStack codes, CountEntry entry, int depth)
  {
    ResultItem2 item = new ResultItem2(null, key, codes, null, entry.count, entry.words, depth);
    item.label = label;
    item.start = entry.count;
    item.end = entry.words;
    return item;
  }

  /** The occurrences on the path. */
  private ObjectStack occurrencesOn(String[] path)
  {
    ObjectStack found = new ObjectStack();
    for (int i = 0; i < this.occurrences.size(); i++)
    {
      Occurrence o = (Occurrence) this.occurrences.get(i);
      if (isOnPath(o, path))
        found.add(o);
    }
    return found;
  }

  /**
   * The items one level below a node at the depth, counted from the occurrences on its path and
   * sorted as sortOrder says; groups, when given, gets the occurrences of each item's key.
   */
  private ObjectStack childItems(ObjectStack found, int depth, CountMap groups)
  {
    ObjectStack items = new ObjectStack();
    if (depth >= this.categories.size())
      return items;
    CountMap map = new CountMap();
    CountMap labels = new CountMap();
    ObjectStack keys = new ObjectStack();
    for (int i = 0; i < found.size(); i++)
    {
      Occurrence o = (Occurrence) found.get(i);
      String key = o.keys[depth];
      CountEntry entry = (CountEntry) map.get(key);
      if (entry == null)
      {
        entry = new CountEntry();
        map.put(key, entry);
        labels.put(key, o.labels[depth]);
        keys.add(key);
        if (groups != null)
          groups.put(key, new ObjectStack());
      }
      count(entry, o);
      if (groups != null)
        ((ObjectStack) groups.get(key)).add(o);
    }
    if (this.sortOrder == SORT_BY_NAME)
      Collections.sort(keys, new StringCollator());
    else
      Collections.sort(keys, new CountComparator(this, map));
    boolean strong = "STRONG".equals(this.categories.get(depth));
    for (int i = 0; i < keys.size(); i++)
    {
      String key = (String) keys.get(i);
      ObjectStack codes = null;
      if (strong)
      {
        codes = new ObjectStack();
        codes.add(key);
      }
      items.add(item(key, (String) labels.get(key), codes, (CountEntry) map.get(key), depth + 1));
    }
    return items;
  }

  /**
   * Counts the node's own path anew and drops its children.
   */
  public final void populate(DefaultMutableTreeNode node)
  {
    String[] path = pathOf(node);
    CountEntry total = new CountEntry();
    for (int i = 0; i < this.occurrences.size(); i++)
    {
      Occurrence o = (Occurrence) this.occurrences.get(i);
      if (isOnPath(o, path))
        count(total, o);
    }
    ResultItem2 old = (ResultItem2) node.getUserObject();
    node.setUserObject(item(old.command, old.label, old.codes, total, path.length));
    node.removeAllChildren();
  }

  /**
   * Adds the counted children of the node; each one that has a level below it gets a "..." node
   * until it is expanded.
   */
  private void addChildren(DefaultMutableTreeNode node)
  {
    String[] path = pathOf(node);
    ObjectStack items = childItems(occurrencesOn(path), path.length, null);
    for (int i = 0; i < items.size(); i++)
    {
      DefaultMutableTreeNode child = new DefaultMutableTreeNode(items.get(i));
      if (path.length + 1 < this.categories.size())
        child.add(new DefaultMutableTreeNode("..."));
      node.add(child);
    }
  }

  /**
   * Clears the selection and expands the root, so the first level is counted and shown.
   */
  public final void resetNodes()
  {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();
    clearSelection();
    expandPath(new TreePath(root.getPath()));
  }

  /**
   * Puts the whole tree, every level counted, on the clipboard as text: one line per node,
   * indented by a tab per level.
   */
  public final void copyText()
  {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) getModel().getRoot();
    StringBuilder sb = new StringBuilder();
    sb.append(root.getUserObject().toString()).append("\n");
    appendText(sb, this.occurrences, 0);
    AppUtils.copyToClipboard(sb.toString());
  }

  private void appendText(StringBuilder sb, ObjectStack found, int depth)
  {
    CountMap groups = new CountMap();
    ObjectStack items = childItems(found, depth, groups);
    for (int i = 0; i < items.size(); i++)
    {
      ResultItem2 item = (ResultItem2) items.get(i);
      for (int t = 0; t <= depth; t++)
        sb.append('\t');
      sb.append(item.toString()).append("\n");
      appendText(sb, (ObjectStack) groups.get(item.command), depth + 1);
    }
  }

  /**
   * The grouping levels, e.g. "Word / Strong number / Book", and whether only the found words
   * are counted.
   */
  public final String getTitle()
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < this.categories.size(); i++)
    {
      if (i > 0)
        sb.append(" / ");
      sb.append(categoryName((String) this.categories.get(i)));
    }
    if (this.mode == 1)
      sb.append("  (").append(AppUtils.FontSizer.translate("Only the words found")).append(")");
    return sb.toString();
  }

  /** The shown name of a category. */
  static String categoryName(String category)
  {
    if ("STRONG".equals(category))
      return AppUtils.FontSizer.translate("Strong number");
    if ("BOOK".equals(category))
      return AppUtils.FontSizer.translate("Book");
    if ("CHAPTER".equals(category))
      return AppUtils.FontSizer.translate("Chapter");
    return AppUtils.FontSizer.translate("Word");
  }

  /**
   * Shows the verses of the selected node in the analyzer's Bible pane and makes this the
   * analyzer's active tree. Called with null when the tree is clicked while another is active.
   */
  @Override
  public final void valueChanged(TreeSelectionEvent event)
  {
    if (!this.updating)
      return;
    try
    {
      this.owner.activeTree = this;
      TreePath path = getSelectionPath();
      if (path == null)
        return;
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
      if (!(node.getUserObject() instanceof ResultItem2))
        return;
      AppUtils.showWaitCursor(this);
      String[] keys = pathOf(node);
      QueryResult rows = ResultTable.create(true);
      int last = -1;
      for (int i = 0; i < this.occurrences.size(); i++)
      {
        Occurrence o = (Occurrence) this.occurrences.get(i);
        if (o.verse == last || !isOnPath(o, keys))
          continue;
        last = o.verse;
        Verse v = (Verse) this.verses.get(o.verse);
        ObjectStack row = new ObjectStack(6);
        row.add(Integer.valueOf(v.book));
        row.add(Integer.valueOf(v.chapter));
        row.add(Integer.valueOf(v.verse));
        row.add("");
        row.add(Integer.valueOf(v.row));
        row.add(v.bibleType);
        rows.addRow(row);
      }
      this.owner.owner.biblePanel.verseTextPane.clear();
      this.owner.owner.biblePanel.showVerseRange(0, 0, 0, this.bookmark, rows, 50, 0);
    }
    catch (Throwable e)
    {
      AppUtils.reportError(e);
    }
    AppUtils.hideWaitCursor(this);
  }

  /**
   * Counts the children of a node the first time it is expanded.
   */
  @Override
  public final void treeWillExpand(TreeExpansionEvent event)
  {
    if (!this.updating)
      return;
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
    if (node.getChildCount() != 1 || !"...".equals(((DefaultMutableTreeNode) node.getChildAt(0)).getUserObject()))
      return;
    node.removeAllChildren();
    addChildren(node);
    ((DefaultTreeModel) getModel()).nodeStructureChanged(node);
  }

  @Override
  public final void treeWillCollapse(TreeExpansionEvent event)
  {
  }
}

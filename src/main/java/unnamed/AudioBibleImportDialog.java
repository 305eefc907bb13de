package unnamed;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import app2.ActionButton;
import app2.AppUtils;
import app2.BaseDialog;
import app2.ComboBox;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * Imports an audio Bible: a folder with one audio file per chapter, named with the book number
 * and then the chapter number (the last two numbers of the file name, e.g. "01_Genesis_003.mp3"
 * is book 1, chapter 3). Writes the audiobible row (name, Bible, folder, audio module) and one
 * audiobible_detail row per chapter file. An id of 0 imports a new one; another id imports the
 * folder of that audio Bible again, replacing its chapter list.
 */
public final class AudioBibleImportDialog extends BaseDialog implements ActionListener
{
  /** The extensions of the audio files taken from the folder. */
  private static final String[] AUDIO_EXTENSIONS = {".mp3", ".wav", ".au", ".aif", ".aiff"};
  private static final Pattern NUMBER = Pattern.compile("\\d+");

  private int id;
  private AppUtils messages;
  private BibleApp app;

  JTextField nameField;
  ComboBox bibleCombo;
  JTextField directoryField;
  ActionButton browseButton;
  ComboBox audioTypeCombo;
  ActionButton okButton;
  ActionButton cancelButton;

  public AudioBibleImportDialog(Component parent, int id)
  {
    super(JOptionPane.getFrameForComponent(parent), "", true);
    this.id = id;
    messages = AppUtils.FontSizer;
    app = BibleApp.instance;
    setTitle(messages.getString("Audio Bible") + ": " + messages.getString(id > 0 ? "Refresh" : "New"));

    nameField = new JTextField(30);
    directoryField = new JTextField(30);
    browseButton = new ActionButton("...");
    bibleCombo = new ComboBox();
    if (app.bibleNames != null)
    {
      for (int i = 0; i < app.bibleNames.size(); i++)
        bibleCombo.addItem(app.bibleNames.get(i), String.valueOf(app.bibleNames.get(i)));
    }
    // The blank audio module means whole chapters without verse timing.
    audioTypeCombo = new ComboBox();
    audioTypeCombo.addItem("", messages.getString("Chapter"));
    if (app.audioNames != null)
    {
      for (int i = 0; i < app.audioNames.size(); i++)
        audioTypeCombo.addItem(app.audioNames.get(i), String.valueOf(app.audioNames.get(i)));
    }

    // A re-import starts from the values stored for the audio Bible.
    if (id > 0)
    {
      QueryResult qr = app.sysDataDb.getAudioBibles(id);
      if (qr.getRowCount() > 0)
      {
        nameField.setText(qr.getString(0, "name"));
        bibleCombo.setSelectedItem(qr.getString(0, "bible_type"));
        directoryField.setText(qr.getString(0, "directory"));
        String audioType = qr.getString(0, "audio_type");
        audioTypeCombo.setSelectedItem(audioType == null ? "" : audioType);
      }
    }

    JPanel fields = new JPanel(new GridBagLayout());
    GridBagConstraints gc = new GridBagConstraints();
    AppUtils.initConstraints(gc);
    gc.insets = new Insets(5, 5, 5, 5);
    gc.anchor = GridBagConstraints.WEST;
    addRow(fields, gc, 0, messages.getString("Name"), nameField, null);
    addRow(fields, gc, 1, messages.getString("Bible"), bibleCombo, null);
    addRow(fields, gc, 2, messages.getString("Directory"), directoryField, browseButton);
    addRow(fields, gc, 3, messages.getString("By the verses"), audioTypeCombo, null);

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
    okButton = new ActionButton(messages.getString("OK"), AppUtils.getOkIcon());
    cancelButton = new ActionButton(messages.getString("Cancel"), AppUtils.getCancelIcon());
    buttons.add(okButton);
    buttons.add(cancelButton);

    browseButton.addActionListener(this);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);

    JPanel p = new JPanel(new GridBagLayout());
    AppUtils.initConstraints(gc);
    gc.gridx = 0;
    gc.gridy = 0;
    gc.weightx = 1.0;
    gc.weighty = 1.0;
    gc.fill = GridBagConstraints.BOTH;
    gc.insets = new Insets(15, 15, 0, 15);
    p.add(fields, gc);
    gc.gridy = 1;
    gc.weighty = 0.0;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.insets = new Insets(15, 20, 5, 20);
    p.add(buttons, gc);
    getContentPane().add("Center", p);

    pack();
    AppUtils.register(this);
    setLocationRelativeTo(parent);
    getRootPane().setDefaultButton(okButton);
  }

  private static void addRow(JPanel panel, GridBagConstraints gc, int row, String label, Component field, Component extra)
  {
    gc.gridy = row;
    gc.gridx = 0;
    gc.weightx = 0.0;
    gc.fill = GridBagConstraints.NONE;
    panel.add(new JLabel(label), gc);
    gc.gridx = 1;
    gc.weightx = 1.0;
    gc.fill = GridBagConstraints.HORIZONTAL;
    panel.add(field, gc);
    if (extra != null)
    {
      gc.gridx = 2;
      gc.weightx = 0.0;
      gc.fill = GridBagConstraints.NONE;
      panel.add(extra, gc);
    }
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    try
    {
      if (e.getSource() == browseButton)
      {
        JFileChooser chooser = new JFileChooser(directoryField.getText());
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
          directoryField.setText(chooser.getSelectedFile().getAbsolutePath());
      }

      if (e.getSource() == okButton)
      {
        if (importFolder())
          setVisible(false);
      }

      if (e.getSource() == cancelButton)
        setVisible(false);
    }
    catch (Throwable t)
    {
      messages.showError(t);
    }
  }

  /**
   * Writes the audio Bible and its chapter files in one transaction. Says what is missing and
   * returns false when the name is blank, the folder does not exist or holds no chapter file.
   */
  private boolean importFolder()
  {
    String name = nameField.getText().trim();
    String directory = directoryField.getText().trim();
    if (AppUtils.isBlank(name))
    {
      AppUtils.FontSizer.showMessage("", messages.getString("Name") + ": ?");
      nameField.requestFocus();
      return false;
    }
    File folder = new File(directory);
    if (!folder.isDirectory())
    {
      AppUtils.FontSizer.showMessage("", messages.getString("This path doesn't exist.") + "\n\n" + directory);
      return false;
    }
    ObjectStack files = findChapterFiles(folder);
    if (files.size() == 0)
    {
      AppUtils.FontSizer.showMessage("", messages.getString("The folder holds no audio file named by book and chapter.")
          + "\n\n" + directory);
      return false;
    }

    Object bibleType = bibleCombo.getSelectedItem();
    String audioType = (audioTypeCombo.getSelectedItem() == null) ? "" : String.valueOf(audioTypeCombo.getSelectedItem());
    // Verse by verse reading needs the verse timing of an audio module.
    int verseByVerse = AppUtils.isBlank(audioType) ? 0 : 1;

    BibleDatabase2 db = app.sysDataDb;
    db.beginTransaction();
    try
    {
      int audioBibleId = id;
      if (audioBibleId <= 0)
      {
        audioBibleId = nextId(db, "audiobible");
        db.execute("INSERT INTO audiobible (id, name, bible_type, directory, audio_type, verse_by_verse) VALUES (?, ?, ?, ?, ?, ?)",
            audioBibleId, name, bibleType, folder.getAbsolutePath(), audioType, verseByVerse);
      }
      else
      {
        db.execute("UPDATE audiobible SET name=?, bible_type=?, directory=?, audio_type=?, verse_by_verse=? WHERE id=?",
            name, bibleType, folder.getAbsolutePath(), audioType, verseByVerse, audioBibleId);
        db.deleteAudioBibleDetails(audioBibleId);
      }

      int detailId = nextId(db, "audiobible_detail");
      for (int i = 0; i < files.size(); i++)
      {
        Object[] file = (Object[]) files.get(i);
        db.execute("INSERT INTO audiobible_detail (id, audiobible_id, book, chapter, filename) VALUES (?, ?, ?, ?, ?)",
            detailId++, audioBibleId, file[0], file[1], file[2]);
      }
      db.commitTransaction();
      this.id = audioBibleId;
    }
    catch (RuntimeException t)
    {
      db.rollbackTransaction();
      throw t;
    }
    return true;
  }

  /**
   * The audio files of the folder with their book and chapter: {book, chapter, full path}, in
   * file name order; for a book and chapter named twice, the first. Files whose name has fewer
   * than two numbers are left out.
   */
  static ObjectStack findChapterFiles(File folder)
  {
    ObjectStack files = new ObjectStack();
    File[] list = folder.listFiles();
    if (list == null)
      return files;
    Arrays.sort(list);
    ObjectStack seen = new ObjectStack();
    for (int i = 0; i < list.length; i++)
    {
      int[] bookChapter = parseFileName(list[i].getName());
      if (!list[i].isFile() || bookChapter == null)
        continue;
      String key = bookChapter[0] + ":" + bookChapter[1];
      if (seen.contains(key))
        continue;
      seen.add(key);
      files.add(new Object[] {Integer.valueOf(bookChapter[0]), Integer.valueOf(bookChapter[1]), list[i].getAbsolutePath()});
    }
    return files;
  }

  /**
   * Book and chapter of an audio file's name: its last two numbers ("40_Matthew_05.mp3" gives 40
   * and 5); null for a name that is no audio file or has fewer than two numbers.
   */
  static int[] parseFileName(String fileName)
  {
    String lower = fileName.toLowerCase();
    int dot = lower.lastIndexOf('.');
    if (dot < 0 || !Arrays.asList(AUDIO_EXTENSIONS).contains(lower.substring(dot)))
      return null;
    Matcher m = NUMBER.matcher(fileName.substring(0, dot));
    ObjectStack numbers = new ObjectStack();
    while (m.find())
      numbers.add(m.group());
    if (numbers.size() < 2)
      return null;
    int book = AppUtils.parseInt((String) numbers.get(numbers.size() - 2));
    int chapter = AppUtils.parseInt((String) numbers.get(numbers.size() - 1));
    if (book <= 0 || chapter <= 0)
      return null;
    return new int[] {book, chapter};
  }

  /**
   * max(id) + 1 of the table; 1 for an empty one.
   */
  private static int nextId(BibleDatabase2 db, String table)
  {
    QueryResult qr = db.query("SELECT max(id) FROM " + table);
    if (qr.size() == 0 || qr.getValue(0, 0) == null)
      return 1;
    return ((Number) qr.getValue(0, 0)).intValue() + 1;
  }
}

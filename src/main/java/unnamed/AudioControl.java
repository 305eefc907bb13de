package unnamed;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import javazoom.jlgui.basicplayer.BasicPlayer;
import javazoom.jlgui.basicplayer.BasicPlayerEvent;

import app2.ActionButton;
import app2.AppUtils;
import app2.ObjectStack;

/**
 * The audio test window (a developer's tool): a folder of chapter files named like an audio Bible
 * import (AudioBibleImportDialog), the dictionary whose ndx table holds the verse offsets the
 * indexing writes, and a segment of a chapter's file (from and to in milliseconds) played a number
 * of times, to check an offset by ear.
 */
public final class AudioControl
{
  /** True while the window is shown. */
  public static boolean visible = false;

  private static JFrame frame;
  private static JTextField folderField;
  private static JTextField dictionaryField;
  private static JTextField bookField;
  private static JTextField chapterField;
  private static JTextField fromField;
  private static JTextField toField;
  private static JTextField countField;
  private static JLabel statusLabel;
  private static ActionButton playButton;
  private static ActionButton stopButton;

  private static BibleDictionary dictionary;
  private static String dictionaryPath;
  /** The player of the segment being played, and the thread that repeats it. */
  private static PlayerImpl player;
  private static Thread playThread;

  private AudioControl()
  {
  }

  /**
   * Shows the window, made on first use, unless it is shown already.
   */
  public static void show()
  {
    if (visible)
      return;
    if (frame == null)
      createFrame();
    frame.setLocationRelativeTo(BibleApp.mainFrame);
    frame.setVisible(true);
    visible = true;
  }

  private static void createFrame()
  {
    AppUtils messages = AppUtils.FontSizer;
    frame = new JFrame(messages.getString("Audio Bible"));
    folderField = new JTextField(30);
    dictionaryField = new JTextField(30);
    bookField = new JTextField("1", 4);
    chapterField = new JTextField("1", 4);
    fromField = new JTextField("0", 8);
    toField = new JTextField("0", 8);
    countField = new JTextField("1", 4);
    statusLabel = new JLabel(" ");
    playButton = new ActionButton(messages.getString("Start reading"), ToolbarIcons.getPlayerPlayIcon());
    stopButton = new ActionButton(messages.getString("Stop"), ToolbarIcons.getReadingStopIcon());

    JPanel p = new JPanel(new GridBagLayout());
    GridBagConstraints gc = new GridBagConstraints();
    AppUtils.initConstraints(gc);
    gc.insets = new Insets(5, 5, 5, 5);
    gc.anchor = GridBagConstraints.WEST;
    addRow(p, gc, 0, messages.getString("Directory"), folderField);
    addRow(p, gc, 1, messages.getString("Dictionary"), dictionaryField);
    addRow(p, gc, 2, messages.getString("Book"), bookField);
    addRow(p, gc, 3, messages.getString("Chapter"), chapterField);
    addRow(p, gc, 4, "ms", fromField);
    addRow(p, gc, 5, "ms", toField);
    addRow(p, gc, 6, "x", countField);

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
    buttons.add(playButton);
    buttons.add(stopButton);
    gc.gridy = 7;
    gc.gridx = 0;
    gc.gridwidth = 2;
    p.add(buttons, gc);
    gc.gridy = 8;
    p.add(statusLabel, gc);

    ActionListener listener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          if (e.getSource() == playButton)
          {
            String path = findFile(AppUtils.parseInt(bookField.getText()), AppUtils.parseInt(chapterField.getText()));
            if (path == null)
            {
              AppUtils.FontSizer.showMessage("", AppUtils.FontSizer.translate("This path doesn't exist.")
                  + "\n\n" + folderField.getText());
              return;
            }
            play(path, AppUtils.parseInt(fromField.getText()), AppUtils.parseInt(toField.getText()),
                AppUtils.parseInt(countField.getText()));
          }
          if (e.getSource() == stopButton)
            stop();
        }
        catch (Throwable t)
        {
          AppUtils.FontSizer.showError(t);
        }
      }
    };
    playButton.addActionListener(listener);
    stopButton.addActionListener(listener);
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        stop();
        visible = false;
      }
    });
    frame.getContentPane().add(p);
    frame.pack();
  }

  private static void addRow(JPanel panel, GridBagConstraints gc, int row, String label, JTextField field)
  {
    gc.gridy = row;
    gc.gridx = 0;
    gc.gridwidth = 1;
    panel.add(new JLabel(label), gc);
    gc.gridx = 1;
    panel.add(field, gc);
  }

  /**
   * The file of the book's chapter in the window's folder, or null when there is none.
   */
  public static String findFile(int book, int chapter)
  {
    if (folderField == null)
      return null;
    ObjectStack files = AudioBibleImportDialog.findChapterFiles(new File(folderField.getText().trim()));
    for (int i = 0; i < files.size(); i++)
    {
      Object[] file = (Object[]) files.get(i);
      if (((Integer) file[0]).intValue() == book && ((Integer) file[1]).intValue() == chapter)
        return (String) file[2];
    }
    return null;
  }

  /**
   * The dictionary named in the window, whose ndx table holds the verse offsets; opened again when
   * the name changes. Null when none is named.
   */
  public static BibleDictionary getDictionary()
  {
    String path = (dictionaryField == null) ? "" : dictionaryField.getText().trim();
    if (AppUtils.isBlank(path))
      return null;
    if (dictionary == null || !path.equals(dictionaryPath))
    {
      if (dictionary != null)
        dictionary.close();
      dictionary = new BibleDictionary(path);
      dictionaryPath = path;
    }
    return dictionary;
  }

  /**
   * Plays the file from the from to the to millisecond, count times, one after another; a play
   * started before is stopped first.
   */
  public static void play(final String path, final int from, final int to, final int count)
  {
    stop();
    final File file = new File(path);
    playThread = new Thread("AudioControl")
    {
      public void run()
      {
        try
        {
          for (int i = 0; i < count && playThread == this; i++)
          {
            PlayerImpl segmentPlayer = new PlayerImpl();
            synchronized (AudioControl.class)
            {
              if (playThread != this)
                break;
              player = segmentPlayer;
            }
            try
            {
              segmentPlayer.load(file);
              segmentPlayer.seek(0, 0, from);
              segmentPlayer.endMilliseconds = to;
              segmentPlayer.play();
              showStatus(BasicPlayerEvent.PLAYING, i + 1);
              while (segmentPlayer.getState() == BasicPlayer.PLAYING || segmentPlayer.getState() == BasicPlayer.PAUSED)
                Thread.sleep(100);
              showStatus(BasicPlayerEvent.STOPPED, i + 1);
            }
            finally
            {
              synchronized (AudioControl.class)
              {
                if (player == segmentPlayer)
                  player = null;
                segmentPlayer.close();
              }
            }
          }
        }
        catch (InterruptedException e)
        {
          // stop() ends the repeats.
        }
        catch (Throwable t)
        {
          AppUtils.FontSizer.logError(t);
        }
      }
    };
    playThread.start();
  }

  /**
   * Stops the segment being played and its repeats.
   */
  public static synchronized void stop()
  {
    Thread thread = playThread;
    playThread = null;
    if (thread != null)
      thread.interrupt();
    if (player != null)
    {
      try
      {
        player.close();
      }
      catch (PlayerException e)
      {
        AppUtils.FontSizer.logError(e);
      }
      player = null;
    }
  }

  /**
   * Shows a player state (the library's event code) and a count or position in the window.
   */
  static void showStatus(int code, int position)
  {
    if (statusLabel != null)
      statusLabel.setText(code + " / " + position);
  }
}

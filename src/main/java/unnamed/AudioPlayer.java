package unnamed;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;

import app2.AppUtils;
import app2.ObjectStack;
import app2.QueryResult;

/**
 * Wraps one PlayerImpl and a FIFO queue of ReadingItems that play one after another. When a file
 * runs out of data, onPlayerEvent advances to the next item. References with no audio collect in
 * failedItems and are reported together.
 */
public class AudioPlayer
{
  /**
   * Current audio player.
   */
  public PlayerImpl player;
  /**
   * Interface for basic player functions.
   */
  private PlayerControl playerControl;
  
  private boolean loaded = false;
  /**
   * Items waiting in the queue to be played.
   */
  public ObjectStack pendingItems = new ObjectStack();
  /**
   * Component that started the playback; it is refreshed when the playback changes.
   */
  public Object source;
  /**
   * References that could not be played with the selected audio Bible.
   */
  public ObjectStack failedItems = new ObjectStack();
   /**
   * Item being played, pointing to the audio Bible and to the Bible reference.
   */
  public ReadingItem currentItem;
  
  
  /**
   * Audio player handler for notification events.
   */
  public void onPlayerEvent(PlayerEvent player )
  {
    // Only type 3 with value -1 advances the queue; types 4, 5 and 2 just refresh the views.
    // playNext rethrows everything, so the catch keeps its failures out of whoever delivered the
    // event.
    if (player.getType() == 3)
    {
      // player stopped, because no more data to play in the file
      if (player.getValue() == -1)
      {
        try
        {
          playNext();
        }
        catch (Throwable t)
        {
          AppUtils.FontSizer.logError(t);
        }
      }
    }
    else if (player.getType() == 4)
    {
      refreshViews();
    }
    else if (player.getType() == 5)
    {
      refreshViews();
    }
    else if (player.getType() == 2)
    {
      refreshViews();
    }
  }
  
  /**
   * Audio player handler for notification log messages.
   * @param message Status description for the current player; it is ignored.
   */
  public void onMessage(String message) {
  }
  
  /**
   * This constructor loads the components for mp3 compatibility.
   * @throws MalformedURLException In case of an invalid url.
   */
  public AudioPlayer() throws MalformedURLException
  {
    // Paths are relative to the working directory. A missing jar does not fail here, because
    // URLClassLoader does not check its URLs; playNext checks the files before its first playback.
    File apiFile = null;
    apiFile = new File("lib/tritonus_share.jar");
    URL Tritonus = apiFile.toURL();

    apiFile = new File("lib/jl1.0.1.jar");
    URL jlayer = apiFile.toURL();

    apiFile = new File("lib/mp3spi1.9.5.jar");
    URL mp3spi = apiFile.toURL();

    URL[] urls = {Tritonus,jlayer,mp3spi};
    URLClassLoader loader = new URLClassLoader(urls);
    // Only the constructing thread gets this context class loader, so lookups through the context
    // loader on other threads will not see these jars.
    Thread.currentThread().setContextClassLoader(loader);
  }
  
  /**
   * Play the audio.
   * @param filename String path of the audio file.
   * @param bytesToSkip Bytes to skip before playing.
   * @param millisecondsToSkip Milliseconds to skip.
   * @param startMilliseconds Start milliseconds playing.
   * @param millisecondsMaximun End position in milliseconds.
   */
  public void play(String filename, long bytesToSkip, long millisecondsToSkip, long startMilliseconds, long millisecondsMaximun)
  {
    if (filename == null)
      return;
    
    // Same path with the player in state 1 resumes the existing player, and the skip and end
    // arguments are ignored. Every other case builds a fresh PlayerImpl.
    if (player != null && this.filePath.equals(filename) && player.getState() == 1)
    {
      try{
        player.resume();
      }
      catch (Throwable t)
      {
        AppUtils.FontSizer.logError(t);
      }
    }
    else
    {
      onMessage((new StringBuilder()).append("filename: ").append(filename).append("   bytesToSkip: ").append(bytesToSkip).append("   millisecondsToSkip: ").append(millisecondsToSkip).append("   startMilliseconds: ").append(startMilliseconds).toString());
      
      // filePath is what the next call compares against, so it is set before loading even if the
      // load then fails.
      this.filePath = filename;
      file = new File(filePath);
      player = new PlayerImpl();
      playerControl = (PlayerControl)player;
      player.setListener(this); // audio player handler for notification events.
      try
      {
        // loads the file and prepares for playback.
        playerControl.load(file);
        // Clamps the skip to the file size; for example, skipping 5,000,000 bytes in a
        // 3,000,000-byte file becomes 3,000,000.
        if (bytesToSkip > file.length())
          bytesToSkip = (int)file.length();
          // Seeks only when the target lies beyond the position the player reached after load.
          if (bytesToSkip - player.position > 0)
          {
            playerControl.seek(bytesToSkip, millisecondsToSkip, startMilliseconds);
            // A seek that lands elsewhere goes only to onMessage, which ignores it, and playback
            // continues from where the seek landed.
            if (player.getPosition() != bytesToSkip)
              onMessage("   SKIP ERROR: bytesToSkip:" + bytesToSkip + "  " + "current:" + player.getPosition() );
          }

          // The end position in milliseconds goes to player.endMilliseconds before play() starts.
          player.endMilliseconds = millisecondsMaximun;

          // controller now contains an audio data source ready for playback
          playerControl.play();

          // Gain and pan failures are swallowed so that playback which has already started carries
          // on.
          try{
            playerControl.setGain(0.85);
          }
          catch (Throwable t){}
          try{
            playerControl.setPan(0.0);
          }
          catch (Throwable t){}
          
    }
    catch (PlayerException ex)
    {
      AppUtils.FontSizer.logError(ex);
      
    }
    }
    
  }

  /**
   * Stops the current playing.
   */
  public void stop()
  {
    if (player != null)
    {
      try
      {
        player.stop();
      }
      catch (PlayerException ex)
      {
        AppUtils.FontSizer.logError(ex);
      }
    }
  }
  
  /**
   * Closes the current player and releases the player object completely.
   */
  public void release()
  {
    // If close() throws, player stays set and isPlaying/isPaused keep reading its state.
    if (player != null)
    {
      try
      {
        player.close();
        if (player != null)
          player.listeners = new ArrayList<>();
        player = null;
      }
      catch (PlayerException ex)
      {
        AppUtils.FontSizer.logError(ex);
      }
    }
  }
  

  // used to monitor an audio current state
  public boolean isPaused()
  {
    // A null player is neither paused nor playing; state 0 counts as paused.
    if (player == null)
      return false;
    if (player.getState() == 0)
      return true;
    else
      return false;
  }

  // used to monitor an audio current state
  public boolean isPlaying()
  {
    if (player == null)
      return false;
    if (player.getState() == 1)
      return true;
    else
      return false;
  }
  
  /**
   * Refresh interface views for a fast reaction.
   */
  public void refreshViews()
  {
    // The main panels are always refreshed; the panel that started playback is refreshed as well,
    // according to its type.
    BibleApp.mainFrame.context.views.biblePanel.updateReadingButton();
    BibleApp.mainFrame.context.views.searchPanel.updateView();
    BibleApp.mainFrame.context.views.bookmarkPanel.updateView();
    if (source instanceof SearchPanel)
    {
      SearchPanel iPanel = (SearchPanel)source;
      iPanel.owner.biblePanel.updateReadingButton();
      iPanel.updateView();
    }
    else
    if (source instanceof BiblePanel)
    {
      BiblePanel iPanel = (BiblePanel)source;
      iPanel.updateReadingButton();
      if (iPanel.readerWindow.searchPanel != null)
        iPanel.readerWindow.searchPanel.updateView();
    }
    else
    if (source instanceof BookmarkPanel)
    {
      BookmarkPanel iPanel = (BookmarkPanel)source;
      iPanel.updateView();
    }
  }
  
  
  //---------------------------------------------------------------
  // Added to play and sync with the texts
  //---------------------------------------------------------------
  
  
  /** File which has been selected for reading. */
  private File file;
  /**
   * Path and name of the file audio.
   */
  private String filePath;  
  
  

  /**
   * Insert in the end of the play queue a new item track.
   * @param item Item that points to an audiobible and a bible range.
   */
  public void enqueue(ReadingItem item)
  {
    // Any new item clears earlier failures, so the next report lists only failures from the
    // current queue.
    pendingItems.add(item);
    // reset failed for new values
    if (failedItems.size() != 0)
      failedItems = new ObjectStack();
  }
  
  /**
   * This variable avoid check dependencies always, but just one time. 
   */
  private boolean dependenciesChecked = false;
  /**
   * Play next track in the pending play queue.
   */
  public void playNext()
  {
    try {
      // dependenciesChecked is set only after all four jars exist. A missing jar throws, and the
      // check runs again on the next call. this.file is reused for the checks and replaced by the
      // next play().
      if (!dependenciesChecked)
      {
        // verifying basics player functionality dependencies.
        String file1 = "." +File.separator +"lib" +File.separator +"mp3spi1.9.5.jar";
  			this.file = new File(file1);
  			if (! this.file.exists())
  			{
  				throw new Exception(AppUtils.FontSizer.translate("This path doesn't exist.")
  						+ ": " + file1 
  						+ "\n\n" 
  						+ AppUtils.FontSizer.translate("It hasn’t been installed yet.")
  						+ " "
  						+ AppUtils.FontSizer.translate("This file is necessary to play mp3 soundfile.")
  						);
  			}

        file1 = "." +File.separator +"lib" +File.separator +"jl1.0.1.jar";
        this.file = new File(file1);
        if (! this.file.exists())
        {
          throw new Exception(AppUtils.FontSizer.translate("This path doesn't exist.")
              + ": " + file1 
              + "\n\n" 
              + AppUtils.FontSizer.translate("It hasn’t been installed yet.")
              + " "
              + AppUtils.FontSizer.translate("This file is necessary to play mp3 soundfile.")
              );
        }

  			file1 = "." +File.separator +"lib" +File.separator +"basicplayer3.0.jar";
        this.file = new File(file1);
        if (! this.file.exists())
        {
          throw new Exception(AppUtils.FontSizer.translate("This path doesn't exist.")
              + ": " + file1 
              + "\n\n" 
              + AppUtils.FontSizer.translate("It hasn’t been installed yet.")
              + " "
              + AppUtils.FontSizer.translate("This file is necessary to play mp3 soundfile.")
              );
        }

  			file1 = "." +File.separator +"lib" +File.separator +"tritonus_share.jar";
        this.file = new File(file1);
        if (! this.file.exists())
        {
          throw new Exception(AppUtils.FontSizer.translate("This path doesn't exist.")
              + ": " + file1 
              + "\n\n" 
              + AppUtils.FontSizer.translate("It hasn’t been installed yet.")
              + " "
              + AppUtils.FontSizer.translate("This file is necessary to play mp3 soundfile.")
              );
        }
  			dependenciesChecked = true;
      }	  		
      
      
      // Failures are reported at once when the source is a BiblePanel, otherwise only when the
      // queue is empty. After the report, the rest of the queue is discarded, so playback stops
      // below.
      int mustShow = 0;
      if (failedItems.size() != 0)
      {
        if (source instanceof BiblePanel)
          mustShow = 1;
        else if (pendingItems.size() == 0)
          mustShow = 1;

          if (mustShow == 1)
          {
            String verses = "";
            Integer audiobible = null;
            for (int i=0; i<failedItems.size(); i++)
            {
              BibleReference item = (BibleReference)failedItems.get(i);
              if (! "".equals(verses))
                verses += "; ";
              // The audio Bible is taken from the first failed item only, and the message names
              // just that one.
              if (audiobible == null)
                audiobible = (Integer)item.audioId;

              verses += item.toDisplayString();
              // With more than 10 failures, the loop stops after i = 9, so 15 failures list 10
              // references followed by "...".
              if (failedItems.size() > 10)
              {
                if (i > 8)
                {
                  verses += "...";
                  break;
                }
              }
            }       
            QueryResult qModule = BibleApp.instance.sysDataDb.getAudioBibles(audiobible);
            String audiobibleName = "";
            // An unknown audio Bible id leaves the name empty in the message.
            if (qModule.getRowCount() > 0)
              audiobibleName = qModule.getString(0, "name");
            AppUtils.FontSizer.showMessage("",
                AppUtils.FontSizer.translate("The following verses cannot be played:")
                + "\n\n" +
                verses
                + "\n\n"
                + AppUtils.FontSizer.translate("Audio Bible")
                + ": "
                + audiobibleName);
            pendingItems = new ObjectStack();
          }
      }
      // An empty queue releases the player and refreshes the views to show the stopped state.
      if (pendingItems.size() == 0)
      {
        release();
        refreshViews();
        return;
      }

      ReadingItem previous = currentItem; 
      currentItem = (ReadingItem)pendingItems.get(0);
      BibleReference item = currentItem.reference;
      pendingItems.remove(0);
      
      // special module: the audio file is found by book and chapter
      if (currentItem.moduleId == -1000) {
        // The player is released at once; opening the found file is queued through
        // AppUtils.invokeLater.
        String filePath = AudioControl.findFile(currentItem.reference.book, currentItem.reference.chapter);
        release();
        AppUtils.invokeLater(new OpenFileTask(this, filePath));
      } else {
        // Carregar o conteúdo do áudio bíblico
        String audioFile = null;
        Integer bytesToSkip = null;
        Integer instantSec = null;
        Integer instantUsec = null;
        Integer finalUsec = null;

        String sql = "SELECT filename FROM audiobible_detail WHERE audiobible_id="
          +currentItem.moduleId +" and book="+item.book +" and chapter="+item.chapter;
        new ObjectStack().append(3);
        QueryResult r = BibleApp.instance.sysDataDb.query(sql);
        // A chapter row means whole-file playback from 0, with end 1800000000, the same fallback
        // used below when no verse end is known.
        if (r.getRowCount() > 0)
        {
          audioFile = r.getValue(0,0);
          bytesToSkip = 0;
          instantSec = 0;
          instantUsec = 0;
          finalUsec = 1800000000;
        }

        java.io.File file1;
        // A listed file that is missing aborts the whole queue after showing its path.
        if (!AppUtils.isBlank(audioFile))
        {
          file1 = new java.io.File(audioFile);
          if (!file1.exists())
          {
            AppUtils.FontSizer.showMessage("", 
                AppUtils.FontSizer.translate("This path doesn't exist.")
                + "\n\n" +
                audioFile);
            pendingItems.reset();
            release();
            return;
          }
        }

        String audioType = null;
        sql = "SELECT audio_type FROM audiobible WHERE id="+currentItem.moduleId;
        new ObjectStack().append(3);
        r = BibleApp.instance.sysDataDb.query(sql);
        if (r.getRowCount() > 0)
        {
          audioType = r.getValue(0,0);
        }
        // With an audio type, the chapter defaults are cleared. If the module or a matching row is
        // not found, the values stay null and the item counts as failed.
        if (!AppUtils.isBlank(audioType))
        {
          bytesToSkip = null;
          instantSec = null;
          instantUsec = null;
          finalUsec = null;

          AudioModule audioModule = BibleApp.instance.findAudio(audioType);
          if (audioModule != null)
          {
            BibleReference currentReference = new BibleReference(item.book, item.chapter, item.verse, null);
            // locate the first row of the audio module for this reference
            int index = -1;
            RefCollector context = new RefCollector();
            int lastRow = audioModule.results.getRowCount() - 1;
            // A book of 0 or less skips the lookup and leaves index at -1.
            if (currentReference.book > 0)
              index = AppUtils.findReference(audioModule.results, audioModule.results.getColumnIndex("BOOK"),
                  currentReference, false, false, context, 0, lastRow);
            if (index == -1 || index > audioModule.results.getRowCount() - 1)
              index = -1;
            if (index != -1)
            {
              bytesToSkip = audioModule.results.getInt(index, "BYTES_TO_SKIP");
              instantSec = audioModule.results.getInt(index, "MILLISEC_TO_SKIP");
              instantUsec = audioModule.results.getInt(index, "MILLISEC_START");
              // The end comes from findOffset for verse ranges. Otherwise it is MILLISEC_END, then
              // the next sequential row's start minus 200, then the fallback. An end past the next
              // sequential start minus 200 is cut back; for example, a next start of 61000 caps
              // the end at 60800.
              if (item.endVerse > 0)
              {
                finalUsec = audioModule.findOffset(index, item);
              }
              else
              {
                finalUsec = audioModule.results.getInt(index, "MILLISEC_END");
                if (finalUsec == null && index+1 <= audioModule.results.getRowCount()-1)
                {
                  if (audioModule.isSequential(index, index+1))
                  {
                    finalUsec = audioModule.results.getInt(index+1, "MILLISEC_START") - 200;
                  }
                }
                if (finalUsec == null)
                  finalUsec = 1800000000;
                if (finalUsec != null && index+1 <= audioModule.results.getRowCount()-1)
                {
                  if (audioModule.isSequential(index, index+1))
                  {
                    Integer alternativeMend = audioModule.results.getInt(index+1, "MILLISEC_START") - 200;
                    if (alternativeMend != null && finalUsec > alternativeMend)
                      finalUsec = alternativeMend;
                  }
                }
              }
            }
          }
        }

        int skipPlay = 0; 
        if (audioFile != null && bytesToSkip != null && finalUsec != null)
        {
          // The same module and a matching reference while playing resumes the current player
          // instead of restarting the file.
          if (previous != null && previous.moduleId == currentItem.moduleId &&
              previous.reference != null && previous.reference.matches(currentItem.reference, false) && isPlaying())
            skipPlay = 1;
          if (skipPlay == 0)
          {
            // The old player is released before the load is queued, and the selection update is
            // queued ahead of the DeferredCall.
            release();
            AppUtils.invokeLater(new SelectionUpdateTask(this, item));
            AppUtils.invokeLater(new DeferredCall(this, audioFile, bytesToSkip, instantSec, instantUsec, finalUsec));
          }
          else
            player.resume();
        }
        else
        {
          // no audio found for this reference: mark it as failed and try the next item
          item.audioId = new Integer(currentItem.moduleId); 
          // The audioId lets the failure report name the audio Bible. Each failed item adds one
          // recursion level until an item plays or the queue is empty.
          failedItems.add(item);
          playNext();
        }
      }
    } catch (Throwable e) {
      // Checked exceptions leave playNext unwrapped even though it declares none.
      throw rethrow(e);
    }
  }

  /**
   * Rethrows any throwable to the caller without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E
  {
    // The unchecked cast lets the original throwable pass through as is. The return type only lets
    // callers write "throw rethrow(e)".
    throw (E) thrown;
  }
  
}

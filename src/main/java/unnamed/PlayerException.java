package unnamed;

import javazoom.jlgui.basicplayer.BasicPlayerException;

/**
 * A failure of the audio player (PlayerImpl): the library's BasicPlayerException under the
 * program's name.
 */
public class PlayerException extends BasicPlayerException
{
  public PlayerException(Throwable cause)
  {
    super(cause);
  }
}

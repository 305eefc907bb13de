package unnamed;

import javazoom.jlgui.basicplayer.BasicPlayerEvent;

/**
 * A state change of the audio player, as the library's BasicPlayerEvent reports it: the type is
 * the library's event code (2 playing, 3 stopped, 4 paused, 5 resumed, 8 end of media), the value
 * is -1 when the event carries none.
 */
public class PlayerEvent extends BasicPlayerEvent
{
  public PlayerEvent(BasicPlayerEvent event)
  {
    super(event.getSource(), event.getCode(), event.getPosition(), event.getValue(), event.getDescription());
  }

  public int getType()
  {
    return getCode();
  }
}

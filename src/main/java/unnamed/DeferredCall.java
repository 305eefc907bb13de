/*
 * Wraps one AudioPlayer.play call as a Runnable so it can run later. It holds the player, the key
 * and four boxed integers until run is called, and any Throwable from the call is logged instead
 * of being passed on.
 */
package unnamed;

import app2.AppUtils;

final class DeferredCall implements Runnable
{
    private AudioPlayer target;
    private final String key;
    private final Integer value1;
    private final Integer value2;
    private final Integer value3;
    private final Integer value4;

    DeferredCall(AudioPlayer player, String key, Integer value1,
                 Integer value2, Integer value3, Integer value4)
    {
        target = player;
        this.key = key;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    public final void run()
    {
        try {
            // Each Integer is unboxed here, inside the try, so a null value fails as an exception
            // that is logged rather than thrown to whoever runs this.
            target.play(key, value1.intValue(), value2.intValue(),
                value3.intValue(), value4.intValue());
        }
        catch (Throwable t) {
            AppUtils.FontSizer.logError(t);
        }
    }
}

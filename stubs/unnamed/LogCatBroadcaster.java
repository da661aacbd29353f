package unnamed;

import android.content.Context;

/**
 * Stand-in for the IDE's log bridge that every screen starts; it does nothing here.
 */
public class LogCatBroadcaster {

	public static void start(Context context) {
	}
}

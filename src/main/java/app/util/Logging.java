/*
 * Passes debug messages to Log.d under the caller's tag.
 */
package app.util;

import android.util.Log;

public final class Logging {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    private Logging() {}
}

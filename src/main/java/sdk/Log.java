package sdk;

/**
 * Logging over android.util.Log; a null tag takes the default one. The game's events are logged
 * the same way.
 */
public class Log {

    /**
     * Gates debug only; info and the events always log.
     */
    public static boolean isDebug = true;

    private static final String TAG = "SDKMgr";

    public static void debug(String tag, String msg) {
        if (isDebug) {
            android.util.Log.d(tag == null ? TAG : tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        android.util.Log.i(tag == null ? TAG : tag, msg);
    }

    public static void logEvent(String event) {
        // Logged under the tag event, with values as "event: value", for example "level_end: 3".
        info("event", event);
    }

    public static void logEventWithValue(String event, String value) {
        info("event", event + ": " + value);
    }
}

/*
 * Reads and writes boolean flags in one private preferences file named "sdk", fetched through the
 * given context on every call. apply writes to disk in the background, but a read in the same
 * process sees the new value at once.
 */
package sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in the app's SharedPreferences.
 */
public class SpUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sdk", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean hasFlag(Context context, String key) {
        return getBoolean(context, key, false);
    }
}

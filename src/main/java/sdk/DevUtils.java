/*
 * Reads device ids and display size through the application context that init stores; the other
 * methods use that context, so init must run first. Ids that cannot be read come back as an empty
 * string, not null.
 */
package sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;

/**
 * Facts about the phone for the game: ids, screen size and a system summary.
 */
public class DevUtils {

    private static Context context;

    public static void init(Context context) {
        DevUtils.context = context.getApplicationContext();
    }

    public static String getDevId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMEI() {
        // Without READ_PHONE_STATE the id is never requested. A null id or a SecurityException
        // also gives "".
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** From the system id provider of Xiaomi phones; other phones lack it. */
    public static String getOaid() {
        try {
            // Reflection lets this run where the class does not exist. Any exception, such as
            // ClassNotFoundException or a missing method, gives "", and so does a null result.
            Class<?> provider = Class.forName("com.android.id.impl.IdProviderImpl");
            Object oaid = provider.getMethod("getOAID", Context.class).invoke(provider.newInstance(), context);
            return oaid == null ? "" : oaid.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Sizes are in pixels, and pixelRatio is the display density; for example, a 440 dpi screen
     * gives 440 / 160 = 2.75.
     */
    public static JSONObject getSystemInfo() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject info = new JSONObject();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("system", Build.VERSION.RELEASE);
        info.put("platform", "android");
        info.put("screenWidth", metrics.widthPixels);
        info.put("screenHeight", metrics.heightPixels);
        info.put("pixelRatio", metrics.density);
        return info;
    }
}

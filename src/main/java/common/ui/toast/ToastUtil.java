package common.ui.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the game; demo.MainActivity hands it the context at its start.
 */
public class ToastUtil {

    private static Context context;

    public static void init(Context context) {
        // Keeps the application context, not the activity, since this static field outlives any
        // one screen.
        ToastUtil.context = context.getApplicationContext();
    }

    public static void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

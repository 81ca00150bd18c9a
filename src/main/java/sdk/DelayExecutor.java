package sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main looper after a delay.
 */
public class DelayExecutor {

    public static void postDelayed(Runnable task, long delayMillis) {
        // Tasks run on the main thread, whichever thread posts them; the delay counts from this
        // call.
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}

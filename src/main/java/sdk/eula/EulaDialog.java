/*
 * Asks the user to accept the agreement text from the string resources and reports the answer
 * through a callback.
 */
package sdk.eula;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.haxem.rxjz.mi.R;

/**
 * The user agreement, shown at every start: a dialog that only its Agree and Refuse buttons close.
 */
public class EulaDialog {

    /**
     * The caller decides what each answer leads to; each button press calls one of these two.
     */
    public interface EulaCallback {
        void onRefuse();

        void onAgree();
    }

    public static void show(Activity activity, final EulaCallback callback) {
        // Because it is not cancelable, back and outside touches do nothing. A button click both
        // runs its callback and dismisses the dialog, as AlertDialog does.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议")
                .setMessage(R.string.eula_content)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onAgree();
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onRefuse();
                    }
                })
                .show();
    }
}

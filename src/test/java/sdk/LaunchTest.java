/*
 * Drives the app's launch under Robolectric. It starts the manifest's launcher activity, answers
 * the agreement dialog and any permission request, then advances the main looper's clock to see
 * which activity starts next. The tests check that the game opens once after agreement, that a
 * denied permission is remembered under "hasrefuse" and not asked again, that an empty app id
 * still lets the game open, that landscape shows a splash ad first, and that refusing exits with
 * status 0.
 */
package sdk;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.haxem.rxjz.mi.R;

import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<SplashAdShowActivity> splash;

    /** Starts the manifest's launcher, presses an EULA button and answers a permission request with result. */
    private void launch(int button, int result) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the launcher is not the splash activity.
        assertEquals(SplashAdShowActivity.class.getName(), intent.getComponent().getClassName());
        splash = Robolectric.buildActivity(SplashAdShowActivity.class, intent).setup();
        // The latest dialog after setup is taken as the agreement dialog; idle runs what the click
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash.get()).getLastRequestedPermission();
        if (asked != null) {
            // Takes one started activity, if any, off the queue, so next sees only what starts
            // after the answer.
            shadowOf(splash.get()).getNextStartedActivity();
            int[] results = new int[asked.requestedPermissions.length];
            // Every permission gets the same answer: 0 is PERMISSION_GRANTED and -1 is
            // PERMISSION_DENIED.
            Arrays.fill(results, result);
            // The result is delivered between pause and resume, as happens when a permission
            // screen covers the activity.
            splash.pause();
            splash.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            splash.resume();
        }
    }

    /** The one activity started within millis, if any. */
    private Intent next(long millis) {
        // Moves the fake clock forward, running tasks due within millis; the second assertNull
        // makes a double start fail.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        return next;
    }

    @Test
    public void agreeingAndAnsweringThePermissionsOpensTheGameOnce() {
        ShadowLog.stream = System.out;
        launch(BUTTON_POSITIVE, 0);
        assertNotNull(shadowOf(splash.get()).getLastRequestedPermission());
        assertEquals(demo.MainActivity.class.getName(), next(5000).getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void aDeniedPermissionIsNotAskedAgain() {
        // Makes shouldShowRequestPermissionRationale answer true for this permission before it is
        // denied.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        launch(BUTTON_POSITIVE, -1);
        assertNotNull(next(5000));
        assertTrue(SpUtil.hasFlag(app, "hasrefuse"));
        launch(BUTTON_POSITIVE, 0);
        // The second launch reads the stored flag, so no request is expected.
        assertNull(shadowOf(splash.get()).getLastRequestedPermission());
        assertNotNull(next(5000));
    }

    @Test
    public void aFailedSdkInitStillOpensTheGame() {
        String appId = AdConfig.appId;
        // Empties the app id for this test only; finally restores it for the other tests.
        AdConfig.appId = "";
        try {
            launch(BUTTON_POSITIVE, 0);
            assertNotNull(next(5000));
        } finally {
            AdConfig.appId = appId;
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheSplashAdBeforeTheGame() {
        launch(BUTTON_POSITIVE, 0);
        // After 800 ms the game must not be open yet, while the splash container already holds one
        // view.
        assertNull(next(800));
        assertEquals(1, ((ViewGroup) splash.get().findViewById(R.id.splash_container)).getChildCount());
        assertNotNull(next(5000));
    }

    /** Runs quit with System.exit trapped and checks that it exits. */
    static void assertQuits(ThrowingRunnable quit) {
        // Lets every permission check pass except exit, which throws with the status in its
        // message, so System.exit comes back as an exception. The previous manager is restored
        // even when the assertion fails.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class, quit).getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void refusingTheAgreementQuits() {
        assertQuits(new ThrowingRunnable() {
            @Override
            public void run() {
                launch(BUTTON_NEGATIVE, 0);
            }
        });
    }
}

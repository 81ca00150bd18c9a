/*
 * Runs the launch screen: a user-agreement dialog, runtime permissions, startup of the ad
 * mediation SDK and an optional splash ad, ending in demo.MainActivity. Control passes through
 * chained callbacks: onCreate to showEula, agreement to onPrivacyAgreed, then either
 * requestPermissions and onRequestPermissionsResult or straight to initSdk, whose init listener
 * either navigates or loads the splash ad. SDK failure, portrait orientation, ad dismissal, skip
 * or error, and a missing phone permission all end in openMainActivity. The resumed and navigated
 * flags, shared with the lifecycle methods, decide whether that call starts the game now, waits
 * for onResume, or does nothing.
 */
package sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.haxem.rxjz.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import sdk.eula.EulaDialog;

import java.util.ArrayList;
import java.util.List;

public class SplashAdShowActivity extends Activity {

    /**
     * Holds this activity so the anonymous callbacks below can reach it directly.
     */
    public Activity activity = null;

    /**
     * Created only on the landscape path of initMiMoSdk, after the 800 delay, and then loaded by
     * loadSplashAd.
     */
    private MMAdSplash splashAd;

    /**
     * Filled by requestPermissions with each listed permission not yet granted.
     */
    private List<String> permissionsToRequest = new ArrayList<>();

    /**
     * resumed is true while in the foreground, or after openMainActivity was called during a
     * pause, which arms navigation for the next onResume; navigated stops the game from being
     * started more than once.
     */
    boolean resumed;
    boolean navigated;
    boolean pendingFlag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.debug("SDKMgr", "===========SplashAdShowActivity====================");
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_splash);
        View sloganView = activity.findViewById(R.id.slogan_view_group);
        sloganView.setVisibility(View.GONE);


        DevUtils.init(this);
        showEula();
    }

    private void showEula() {
        EulaDialog.show(activity, new EulaDialog.EulaCallback() {
            @Override
            public void onRefuse() {
                // Refusal closes every activity in the task, moves it to the back and kills the
                // process, so the app cannot be used without agreement.
                activity.finishAffinity();
                moveTaskToBack(true);

                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);

            }

            @Override
            public void onAgree() {
                // The saved isOnUserAgreed flag limits the game-center onUserAgreed call to the
                // first agreement; the flag is written at once, while the call itself runs after a
                // delay of 1500.
                boolean isOnUserAgreed = SpUtil.getBoolean(activity, "isOnUserAgreed", false);
                if (!isOnUserAgreed) {
                    DelayExecutor.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MiCommplatform.getInstance().onUserAgreed(activity);
                        }
                    },1500);
                    Log.info(null, "====同意隐私协议后调用该接口==");
                    SpUtil.putBoolean(activity, "isOnUserAgreed", true);
                }
                // Runs on every agreement, first or not.
                onPrivacyAgreed();
            }
        });
    }


    private void onPrivacyAgreed() {
        // Runtime permission requests happen only above API 22; older devices go straight to
        // initSdk.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.debug("SDKMgr", "===============================onClickPositive 111====================");
            // hasrefuse is saved in onRequestPermissionsResult after a denial, so later launches
            // start the SDK without asking again.
            if (SpUtil.hasFlag(activity, "hasrefuse")) {//曾经拒绝过权限
                initSdk();
            } else {
                requestPermissions();
            }
        } else {
            Log.debug("SDKMgr", "===============================onClickPositive 222====================");
            initSdk();
        }

    }

    private boolean hasPhonePermission() {
        // On API 29 (Q) and above this returns true without checking; below it, READ_PHONE_STATE
        // must be granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * placeholderStep has an empty body, so this amounts to starting the MiMo SDK.
     */
    private void initSdk() {
        placeholderStep();

        initMiMoSdk();
    }

    private void placeholderStep() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.debug("SDKMgr", "=====================onPause=======================");
        super.onPause();
        // With resumed cleared, an openMainActivity call during the pause only arms navigation for
        // onResume.
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.debug("SDKMgr", "==================requestCode" + requestCode);
        // 75894315 is the request code passed in requestPermissions, so only that request is
        // handled here.
        if (requestCode == 75894315) {
            //将先前已经弹过的权限状态设置成拒绝过

            boolean refuseInternetPermission = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.INTERNET);
            boolean refuseREAD_PHONE_STATE = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE);
            boolean refuseACCESS_NETWORK_STATE = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.ACCESS_NETWORK_STATE);
            boolean refuseWRITE_EXTERNAL_STORAGE = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean refuseACCESS_WIFI_STATE = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.ACCESS_WIFI_STATE);
            boolean refuseREAD_EXTERNAL_STORAGE = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean refuseWAKE_LOCK = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WAKE_LOCK);
            // shouldShowRequestPermissionRationale is true for a permission the user denied
            // without choosing not to be asked again; any such permission among the seven saves
            // hasrefuse.
            if (refuseInternetPermission || refuseREAD_PHONE_STATE || refuseACCESS_NETWORK_STATE || refuseWRITE_EXTERNAL_STORAGE
                    || refuseACCESS_WIFI_STATE || refuseREAD_EXTERNAL_STORAGE || refuseWAKE_LOCK) {
                Log.debug("SDKMgr", "======有拒绝过权限授权=======");
                SpUtil.putBoolean(activity, "hasrefuse", true);

            } else {
                Log.debug("SDKMgr", "======未拒绝过权限授权=======");
            }

            // Only the phone-state permission decides whether the SDK starts; denials of the other
            // six still reach initSdk.
            if (hasPhonePermission()) {//已经授权了
                initSdk();
            } else {
                //如果没有获取手机信息的权限，不初始化SDK，直接进入游戏
                resumed = true;
                // resumed was just set to true, so this call starts the game at once instead of
                // only arming the flag.
                openMainActivity();
            }
        }
    }

    @Override
    protected void onResume() {
        Log.debug("SDKMgr", "=====================onResume=======================");
        super.onResume();

        // True here means openMainActivity was called while paused, so navigation happens now; on
        // the first onResume resumed is still false and nothing starts.
        if (resumed) {
            openMainActivity();
        }
        resumed = true;
        if (pendingFlag) {
            pendingFlag = false;
        }
    }

    private void requestPermissions() {
        for (String permission : new String[] {Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK}) {
            // Only missing permissions are collected; if all seven are granted, initSdk runs with
            // no system dialog.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        if (permissionsToRequest.size() == 0) {
            Log.debug("SDKMgr", "===============================不需要申请====================");
            initSdk();

        } else {
            Log.debug("SDKMgr", "===============================有权限需要申请，主动申请。====================");
            String[] permissions = new String[permissionsToRequest.size()];
            permissionsToRequest.toArray(permissions);
            // The result comes back in onRequestPermissionsResult under the same request code.
            ActivityCompat.requestPermissions(this, permissions, 75894315);
        }
    }

    public void openMainActivity() {
        // Example: a splash ad dismissed while paused only sets resumed here; the next onResume
        // sees it true and calls again, which then starts MainActivity. If the activity is already
        // resumed, the first call navigates.
        if (!resumed) {
            resumed = true;
        } else if (!navigated) {
            Log.debug("SDKMgr", "=============跳转 游戏Activity =================");
            // Set before startActivity, so a second ending callback, such as onAdSkip after
            // onAdDismissed, cannot start the game twice.
            navigated = true;
            Intent intent = new Intent(this, demo.MainActivity.class);
            startActivity(intent);
            finish();
        }
    }


    public void initMiMoSdk() {
        // prepare runs before appId is read for the init call.
        AdConfig.prepare();
        MiMoNewSdk.init(this.activity,
                AdConfig.appId,
                this.activity.getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder()
                        .setDebug(Log.isDebug)
                        .build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onFailed(int code) {
                        Log.info(null, "mediation config init failed: " + code);
                        // A failed mediation config still lets the player into the game.
                        openMainActivity();
                    }

                    @Override
                    public void onSuccess() {
                        Log.info(null, "mediation config init success");

                        Configuration configuration = activity.getResources().getConfiguration();
                        // Portrait orientation skips the splash ad and opens the game after a 1000
                        // delay.
                        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏 不显示开屏广告
                            Log.info(null, "======竖屏 直接进主activity======");

                            DelayExecutor.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openMainActivity();
                                }
                            },1000);
                            return;
                        }

                        // Landscape path: after an 800 delay the splash object is built, its
                        // onCreate is called, and only then is it loaded.
                        DelayExecutor.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                splashAd = new MMAdSplash(activity, AdConfig.splashSlotId);
                                splashAd.onCreate();
                                loadSplashAd();
                            }
                        }, 800);

                    }
                });
    }

    private void loadSplashAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // The request carries a splashAdTimeOut of 1000, a 1080 by 1920 image and view size,
        // deeplink support, and splash_container as the view the ad renders into.
        adConfig.splashAdTimeOut = 1000;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.viewWidth = 1080;
        adConfig.setSplashContainer(findViewById(R.id.splash_container));
        adConfig.setSplashActivity(activity);
        splashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            // Clicks and shows only log; navigation waits for dismissal, skip or error.
            @Override
            public void onAdClicked() {
                Log.info(null, "====== 开屏广告 点击 ======== ");
            }

            @Override
            public void onAdDismissed() {
                Log.info(null, "====== 开屏广告 onAdDismissed ======== ");
                openMainActivity();
            }

            @Override
            public void onAdShow() {
                Log.info(null, "====== 开屏广告 onAdShow ======== ");
            }

            @Override
            public void onAdSkip() {
                Log.info(null, "====== 开屏广告 跳过 ======== ");
                openMainActivity();
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Log.info(null, "====== 开屏广告 失败 ======== " + mmAdError);
                openMainActivity();
            }
        });
    }

}

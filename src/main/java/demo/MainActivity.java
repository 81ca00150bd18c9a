package demo;

import android.app.Activity;
import android.os.Bundle;

import common.ui.toast.ToastUtil;

import sdk.AdManager;

/**
 * The activity the game runs in. The game engine is not part of this project: this activity only
 * starts what the game's calls to sdk.SDKMgr need.
 */
public class MainActivity extends Activity {

    public static MainActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        ToastUtil.init(this);
        // AdManager starts loading every ad kind here, so ads can be ready before the game asks
        // for one.
        AdManager.init(this);
    }
}

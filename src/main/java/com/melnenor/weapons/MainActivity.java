/*
 * Inflates the layout and builds an ExitDialog for this activity; each Back press goes to
 * showExitDialog instead of the default close, and destroy calls the layout's exit overlay
 * onDestroy before the activity's own.
 */
package com.melnenor.weapons;

import android.app.Activity;
import android.os.Bundle;

import com.melnenor.weapons.exitdialog.AdMobNativeExitDialog;
import com.melnenor.weapons.exitdialog.ExitDialog;

/**
 * Launcher activity: holds the native exit overlay and opens an exit prompt on Back.
 */
public class MainActivity extends Activity {

    public ExitDialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        exitDialog = new ExitDialog(this);
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so a Back press alone does not finish the activity here.
        exitDialog.showExitDialog();
    }

    @Override
    protected void onDestroy() {
        ((AdMobNativeExitDialog) findViewById(R.id.native_exit_dialog)).onDestroy();
        super.onDestroy();
    }
}

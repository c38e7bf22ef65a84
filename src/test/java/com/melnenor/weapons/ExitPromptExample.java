package com.melnenor.weapons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdInventory;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start example, not a test: Robolectric starts the launcher activity with the AdMob
 * stand-in holding one native ad and a banner, Back is pressed, and the prompt on screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitPromptExample {

    @Test
    public void pressBack() {
        AdInventory.headline = "Blades of the North";
        AdInventory.body = "Forge your first sword today";
        AdInventory.callToAction = "Install";
        AdInventory.icon = new ColorDrawable(Color.BLUE);
        AdInventory.bannerAvailable = true;

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        View overlay = activity.findViewById(R.id.native_exit_dialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Which prompt shows varies by run: the first Back starts the rotation at a slot from 1 to
        // 4 (see ExitPromptTest), and slot 3 is the banner dialog.
        if (overlay.getVisibility() == View.VISIBLE) {
            System.out.println("Back opened the native exit overlay:");
            print(overlay);
        } else if (dialog != null && dialog.isShowing()) {
            System.out.println("Back opened the banner exit dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdView) {
            System.out.println("  [banner ad]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

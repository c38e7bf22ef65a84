/*
 * Exercises the exit prompts end to end: fillAds stocks the static AdInventory before each test,
 * start builds MainActivity and caches its ExitDialog and overlay, and each test then presses Back
 * or taps views and reads the outcome from views, ExitDialog fields and Robolectric shadows. start
 * must come first, since the other helpers read the fields it sets. Inventory changes made after
 * start only affect loads issued afterwards, which several tests use to stage a miss followed by a
 * fill.
 */
package com.melnenor.weapons.exitdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdInventory;
import com.melnenor.weapons.BuildConfig;
import com.melnenor.weapons.MainActivity;
import com.melnenor.weapons.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The jobs of the exit prompts, run through the launcher activity with the AdMob stand-in filled here.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitPromptTest {

    /**
     * Store link the More buttons must open, built from the BuildConfig author id.
     */
    private static final String MARKET = "market://developer?id=" + BuildConfig.Author;

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ExitDialog exitDialog;
    private AdMobNativeExitDialog overlay;

    /**
     * AdInventory is static and outlives a test, so it is reset here; tests that need a miss clear
     * fields before calling start.
     */
    @Before
    public void fillAds() {
        AdInventory.headline = "Play now";
        AdInventory.body = "A new game";
        AdInventory.callToAction = "Install";
        AdInventory.icon = new ColorDrawable(Color.RED);
        AdInventory.bannerAvailable = true;
    }

    /** Starts the launcher activity as Android does; the controller idles the main looper, so both loads answer. */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        exitDialog = activity.exitDialog;
        overlay = activity.findViewById(R.id.native_exit_dialog);
    }

    /**
     * Runs only tasks due now; tests that need time to pass use idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses Back with the rotation set so that this press takes the given slot. */
    private void back(int slot) {
        // ExitDialog moves firstAd to firstAd % 4 + 1 on a Back that opens a prompt, so storing
        // slot - 1 lands on the slot: back(3) stores 2, and the press opens slot 3, the banner
        // dialog.
        exitDialog.firstAd = slot - 1;
        activity.onBackPressed();
    }

    private void click(int id) {
        overlay.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) overlay.findViewById(id)).getText().toString();
    }

    /** Counts what reaches the helper's OnNativeOpened. */
    private int[] countOpenings() {
        // One-element array so the anonymous listener can increment a count the test still reads.
        final int[] opened = {0};
        exitDialog.adMobNativeExitDialogHelper.setInterstitialHelperInterface(new AdMobNativeExitDialogHelper.InterstitialHelperInterface() {
            @Override
            public void OnNativeOpened() {
                opened[0]++;
            }

            @Override
            public void InterstitialClosed() {
            }

            @Override
            public void ImageUseInterstitialFinished() {
            }
        });
        return opened;
    }

    private Uri startedUri() {
        // Takes the oldest intent queued by startActivity; if none was started it returns null and
        // the chained getData throws.
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    @Test
    public void startLoadsBothAdsIntoHiddenOverlayAndDestroyReleasesAd() {
        start();
        assertEquals("Play now", text(R.id.ad_headline));
        assertEquals("A new game", text(R.id.ad_body));
        assertEquals("Install", text(R.id.ad_call_to_action));
        assertFalse(exitDialog.adMobNativeExitDialogHelper.isLoading());
        assertTrue(exitDialog.loadedAds[1]);
        assertEquals(View.GONE, overlay.getVisibility());

        int[] opened = countOpenings();
        controller.destroy();
        // Sixty minutes passes the 59-minute expiry tested below, yet the ad is expected to still
        // be held after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertTrue(overlay.isNativeAdLoaded());
        click(R.id.ad_call_to_action);
        assertEquals(0, opened[0]);
    }

    /**
     * The first Back opens a slot from 1 to 4; each round checks that only slot 3 uses the banner
     * dialog, that a second Back closes whichever prompt is up, and that a third opens slot % 4 +
     * 1, so slot 4 wraps to 1. Five rounds reach every slot and at least one wrap.
     */
    @Test
    public void backRotatesFromRandomSlotAndSecondBackClosesPrompt() {
        start();
        activity.onBackPressed();
        int slot = exitDialog.firstAd;
        assertTrue(slot >= 1 && slot <= 4);
        for (int i = 0; i < 5; i++) {
            boolean bannerSlot = exitDialog.firstAd == 3;
            assertEquals(!bannerSlot, overlay.isVisible());
            assertEquals(bannerSlot, exitDialog.admobBanerDialog != null && exitDialog.admobBanerDialog.isShowing());

            activity.onBackPressed();
            idle();
            assertFalse(overlay.isVisible());
            assertFalse(exitDialog.admobBanerDialog != null && exitDialog.admobBanerDialog.isShowing());

            activity.onBackPressed();
            assertEquals(slot % 4 + 1, exitDialog.firstAd);
            slot = exitDialog.firstAd;
        }
    }

    @Test
    public void overlayShowsAdInConfiguredColoursAndSwallowsTouches() {
        start();
        back(1);
        assertTrue(overlay.isVisible());
        assertEquals("Play now", text(R.id.ad_headline));
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.ad_icon).getVisibility());

        // Every colour is parsed from a BuildConfig string, so the test follows whatever the build
        // sets.
        int background = Color.parseColor(BuildConfig.NATIVE_EXIT_DIALOG_BACKGROUND_COLOR);
        assertEquals(background, ((ColorDrawable) overlay.findViewById(R.id.native_exit_background).getBackground()).getColor());
        assertEquals(Color.parseColor(BuildConfig.NATIVE_EXIT_DIALOG_CARD_BACKGROUND_COLOR),
                ((CardView) overlay.findViewById(R.id.native_exit_card_background)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.parseColor(BuildConfig.NATIVE_EXIT_DIALOG_TITLE_COLOR),
                ((TextView) overlay.findViewById(R.id.exit_title)).getCurrentTextColor());
        Button exit = overlay.findViewById(R.id.exit_btn);
        assertEquals(Color.parseColor(BuildConfig.NATIVE_EXIT_DIALOG_BUTTON_COLOR), ((ColorDrawable) exit.getBackground()).getColor());
        assertEquals(Color.parseColor(BuildConfig.NATIVE_EXIT_DIALOG_BUTTON_TEXT_COLOR), exit.getCurrentTextColor());

        // ACTION_DOWN at (5, 5); dispatchTouchEvent returning true means the wrapper consumes the
        // touch instead of letting it reach the views under the overlay.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        assertTrue(overlay.findViewById(R.id.main_view_wrapper).dispatchTouchEvent(touch));
    }

    @Test
    public void overlayButtonsCloseExitAndOpenStore() {
        start();
        back(1);
        click(R.id.cancel_btn);
        assertFalse(overlay.isVisible());

        activity.onBackPressed();
        assertTrue(overlay.isVisible());
        click(R.id.tap_to_continue_label);
        assertFalse(overlay.isVisible());

        // ShowInterstitial reopens the overlay directly, without a Back press and so without
        // moving the rotation, before More and Exit are tried.
        overlay.ShowInterstitial();
        click(R.id.more_btn);
        assertEquals(Uri.parse(MARKET), startedUri());
        assertFalse(overlay.isVisible());

        overlay.ShowInterstitial();
        click(R.id.exit_btn);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDoesNothingBeforeAnyLoadAndMoreFallsBackToWebStore() {
        start();
        // Exit on an overlay that has never loaded an ad is expected to do nothing.
        AdMobNativeExitDialog unloaded = new AdMobNativeExitDialog(activity);
        unloaded.findViewById(R.id.exit_btn).performClick();
        assertFalse(activity.isFinishing());

        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/search?q=pub:" + BuildConfig.Author));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // With a browser registered for the web URL and checkActivities on, Robolectric throws
        // ActivityNotFoundException for the market intent that nothing resolves, so More must fall
        // back to the web store link.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        overlay.ShowInterstitial();
        click(R.id.more_btn);
        assertEquals(web.getData(), startedUri());
        assertFalse(overlay.isVisible());
    }

    @Test
    public void nativeMissReloadsAndFallsBackToBanner() {
        AdInventory.headline = null;
        start();
        assertFalse(exitDialog.adMobNativeExitDialogHelper.isLoading());
        assertFalse(overlay.isNativeAdLoaded());

        AdInventory.headline = "Later ad";
        back(1);
        assertFalse(overlay.isVisible());
        assertTrue(exitDialog.admobBanerDialog.isShowing());
        assertTrue(exitDialog.adMobNativeExitDialogHelper.isLoading());

        idle();
        assertFalse(exitDialog.adMobNativeExitDialogHelper.isLoading());
        assertEquals("Later ad", text(R.id.ad_headline));
    }

    @Test
    public void bannerDialogHoldsBannerAndEachDismissalResetsToggle() {
        start();
        back(3);
        Dialog dialog = exitDialog.admobBanerDialog;
        assertTrue(dialog.isShowing());
        assertSame(exitDialog.Adview2, ((LinearLayout) dialog.findViewById(R.id.top_lin)).getChildAt(0));
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

        dialog.onBackPressed();
        idle();
        assertFalse(dialog.isShowing());

        back(3);
        dialog.findViewById(R.id.button3).performClick();
        idle();
        assertFalse(dialog.isShowing());

        back(3);
        dialog = exitDialog.admobBanerDialog;
        assertSame(exitDialog.Adview2, ((LinearLayout) dialog.findViewById(R.id.top_lin)).getChildAt(0));
        dialog.findViewById(R.id.button2).performClick();
        idle();
        assertEquals(Uri.parse(MARKET), startedUri());
        assertFalse(dialog.isShowing());

        back(3);
        dialog = exitDialog.admobBanerDialog;
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button1).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerDialogIsSkippedWhileBannerNotLoadedAndNativeMissesCount() {
        AdInventory.headline = null;
        AdInventory.bannerAvailable = false;
        start();
        back(1);
        assertEquals(2, exitDialog.notShowed);
        activity.onBackPressed();
        assertEquals(4, exitDialog.notShowed);
        exitDialog.showAdmobExitBanner();
        assertNull(exitDialog.admobBanerDialog);
        exitDialog.showAdmobExitBanner();
        assertTrue(exitDialog.admobBanerDialog.isShowing());
        assertEquals(0, exitDialog.notShowed);
    }

    @Test
    public void loadedAdExpires59MinutesAfterNewestFill() {
        start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(58));
        assertTrue(overlay.isNativeAdLoaded());

        overlay.LoadNativeAd(activity, BuildConfig.ADMOB_EXIT_NATIVE);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(58));
        assertTrue(overlay.isNativeAdLoaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(overlay.isNativeAdLoaded());
    }

    @Test
    public void helperBackAndCloseAdCloseVisibleOverlay() {
        start();
        AdMobNativeExitDialogHelper helper = exitDialog.adMobNativeExitDialogHelper;
        assertFalse(helper.onBackPressed());

        assertTrue(helper.CallInterstitial(activity, "not used"));
        assertTrue(helper.onBackPressed());
        assertFalse(overlay.isVisible());

        helper.CallInterstitial(activity, "not used");
        helper.closeAd();
        assertFalse(overlay.isVisible());
    }

    @Test
    public void tapOnCallToActionReachesOnNativeOpened() {
        start();
        int[] opened = countOpenings();
        back(1);
        click(R.id.ad_call_to_action);
        assertEquals(1, opened[0]);
    }

    @Test
    public void adWithoutIconHidesIconView() {
        start();
        AdInventory.icon = null;
        overlay.LoadNativeAd(activity, BuildConfig.ADMOB_EXIT_NATIVE);
        idle();
        assertEquals(View.GONE, overlay.findViewById(R.id.ad_icon).getVisibility());
    }
}

/*
 * A full-screen overlay view that inflates an exit-prompt layout with one native ad slot and three
 * buttons, then shows or hides itself on request. LoadNativeAd builds a Google Mobile Ads
 * AdLoader. When an ad arrives, NativeAdLoadedListener passes it to populateNativeUnifiedAdView.
 * That method binds the ad's assets, sets adLoaded, notifies the listener and starts a timer that
 * clears adLoaded after 59 minutes. ShowInterstitial and CloseInterstititial toggle visibility and
 * stop that timer. setAdMobNativeFullScreenInterface must be called before a load completes or the
 * overlay is closed, because those paths call the listener directly.
 */
package com.melnenor.weapons.exitdialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.melnenor.weapons.BuildConfig;
import com.melnenor.weapons.R;

public class AdMobNativeExitDialog extends RelativeLayout {

    /**
     * Root area of the inflated layout; its touch listener swallows every touch so taps on the
     * overlay never reach the screen behind it.
     */
    private View main_view_wrapper;
    Context context;
    AdMobNativeFullScreenInterface adMobNativeFullScreenInterface;
    /**
     * The ad currently bound to the view; destroyAds releases it at the start of each LoadNativeAd
     * and in onDestroy.
     */
    private UnifiedNativeAd nativeUnifiedAd;
    private UnifiedNativeAdView native_unified_ad_wrap;
    TextView ad_body;
    TextView ad_call_to_action;
    ImageView ad_icon;
    TextView ad_headline;
    View ad_content_wrap;
    MediaView mediaView;

    AdLoader adLoader;
    AdLoader.Builder builder;

    private Activity activity;
    private String nativeAdID;
    /**
     * Set true only once an ad has been bound, and cleared only by the invalidation runnable.
     * LoadNativeAd, ShowInterstitial and CloseInterstititial leave it as it was.
     */
    boolean adLoaded = false;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs
     * this view.
     */
    Handler handlerForAdmobInvalidation = new Handler();
    Runnable runnableForAdmobInvalidation = new AdmobInvalidationRunnable();
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, minus 60,000 ms, gives 3,540,000 ms.
     */
    long timeForAdmobInvalidation = 60 * 60 * 1000 - 60000; // 59 min

    View dialog_x;

    /**
     * Only marks the bound ad as stale so isNativeAdLoaded reports false; it neither destroys the
     * ad nor starts a new load.
     */
    class AdmobInvalidationRunnable implements Runnable{

        @Override
        public void run() {
            adLoaded = false;
        }
    }

    /**
     * Removing first keeps at most one pending posting, so the countdown restarts from zero each
     * time an ad is bound.
     */
    private void StartInvalidationHandler(){
        StopInvalidationHandler();
        handlerForAdmobInvalidation.postDelayed(runnableForAdmobInvalidation, timeForAdmobInvalidation);
    }

    private void StopInvalidationHandler(){
        handlerForAdmobInvalidation.removeCallbacks(runnableForAdmobInvalidation);
    }

    public void setAdMobNativeFullScreenInterface(AdMobNativeFullScreenInterface adMobNativeFullScreenInterface) {
        this.adMobNativeFullScreenInterface = adMobNativeFullScreenInterface;
    }

    /**
     * A null activity still destroys the previous ad but starts no request. Video assets start
     * muted. The timer is stopped once the request is sent, and it restarts only when an ad is
     * bound in populateNativeUnifiedAdView.
     */
    public void LoadNativeAd(Activity activity, String nativeAdID) {
        destroyAds();
        if (activity != null) {
            this.activity = activity;
            this.nativeAdID = nativeAdID;

            builder = new AdLoader.Builder(activity, nativeAdID);

            builder.forUnifiedNativeAd(new NativeAdLoadedListener());
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            builder.withNativeAdOptions(adOptions);


            adLoader = builder.withAdListener(new AdLoadListener()).build();


            adLoader.loadAd(
                    new AdRequest.Builder().tagForChildDirectedTreatment(false).setIsDesignedForFamilies(false).build());
            StopInvalidationHandler();
        }


    }

    /**
     * Each constructor stores the context before init(), because init inflates the layout with it.
     */
    public AdMobNativeExitDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public AdMobNativeExitDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init();
    }

    public AdMobNativeExitDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }






    /**
     * Inflates the layout into this view, wires the buttons and applies colours from BuildConfig.
     * Color.parseColor throws IllegalArgumentException if one of those strings is not a valid
     * colour.
     */
    private void init() {


        View view = inflate(context, R.layout.admob_native_exit_dialog, this);
        main_view_wrapper = view.findViewById(R.id.main_view_wrapper);
        main_view_wrapper.setOnTouchListener(new TouchBlockListener());
        native_unified_ad_wrap = view.findViewById(R.id.native_unified_ad_wrap);
        ad_headline = view.findViewById(R.id.ad_headline);
        // A TextView only runs a marquee ellipsize while selected, so selecting the headline, body
        // and call to action lets long text scroll if the layout uses marquee.
        ad_headline.setSelected(true);
        ad_body = view.findViewById(R.id.ad_body);
        ad_body.setSelected(true);


        ad_call_to_action = view.findViewById(R.id.ad_call_to_action);
        ad_call_to_action.setSelected(true);

        ad_icon = view.findViewById(R.id.ad_icon);
        mediaView = view.findViewById(R.id.media_view);





        ad_content_wrap = findViewById(R.id.ad_content_wrap);
        dialog_x = findViewById(R.id.tap_to_continue_label);
        dialog_x.setOnClickListener(new DialogCloseClickListener());
        // Starts hidden; nothing appears until ShowInterstitial.
        setVisibility(GONE);

        Button bcancel = findViewById(R.id.cancel_btn);
        bcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                CloseInterstititial();

            }
        });
        final Button bexit = findViewById(R.id.exit_btn);

        bexit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // activity is only set by LoadNativeAd, so before any load this button does
                // nothing.
                if (activity != null){
                    activity.finish();
                }

            }
        });
        Button bmore = findViewById(R.id.more_btn);
        bmore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // startActivity throws when no app handles the market: scheme, which sends control
                // to the web search URL. The overlay closes after either branch.
                Intent intent = null;
                // Play Store app first, web store as fallback
                try {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://developer?id="+BuildConfig.Author));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/search?q=pub:"+
                                    BuildConfig.Author));
                    activity.startActivity(intent);
                }
                CloseInterstititial();

            }
        });

        ConstraintLayout  native_exit_background = findViewById(R.id.native_exit_background);
        // The five colour fields are hex strings parsed at inflate time, so a colour change needs
        // only a BuildConfig change.
        native_exit_background.setBackgroundColor(Color.parseColor( BuildConfig.NATIVE_EXIT_DIALOG_BACKGROUND_COLOR));


        CardView native_exit_card_background = findViewById(R.id.native_exit_card_background);
        native_exit_card_background.setCardBackgroundColor(Color.parseColor( BuildConfig.NATIVE_EXIT_DIALOG_CARD_BACKGROUND_COLOR));

        TextView exit_title = findViewById(R.id.exit_title);
        exit_title.setTextColor(Color.parseColor( BuildConfig.NATIVE_EXIT_DIALOG_TITLE_COLOR));


        bcancel.setBackgroundColor(Color.parseColor( BuildConfig.NATIVE_EXIT_DIALOG_BUTTON_COLOR));
        bcancel.setTextColor(Color.parseColor( BuildConfig.NATIVE_EXIT_DIALOG_BUTTON_TEXT_COLOR));


        bexit.setBackgroundColor(Color.parseColor( BuildConfig.NATIVE_EXIT_DIALOG_BUTTON_COLOR));
        bexit.setTextColor(Color.parseColor( BuildConfig.NATIVE_EXIT_DIALOG_BUTTON_TEXT_COLOR));

        bmore.setBackgroundColor(Color.parseColor( BuildConfig.NATIVE_EXIT_DIALOG_BUTTON_COLOR));
        bmore.setTextColor(Color.parseColor( BuildConfig.NATIVE_EXIT_DIALOG_BUTTON_TEXT_COLOR));


        Log.e("interstitialTest123", "onInterstitialClosed: ");
    }

    /**
     * Stops the timer before destroying the ad, so the runnable cannot fire after the host has
     * torn the view down.
     */
    public void onDestroy() {
        StopInvalidationHandler();
        destroyAds();
    }

    private void destroyAds(){
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }
    }

    class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            nativeUnifiedAd = unifiedNativeAd;
            populateNativeUnifiedAdView();

        }
    }

    /**
     * Each asset view is registered with the UnifiedNativeAdView before setNativeAd, so the SDK
     * can attach click and impression tracking to them. If the ad has no icon, the icon view is
     * hidden. The listener is told the ad is ready only after binding, and the 59-minute countdown
     * starts last.
     */
    private void populateNativeUnifiedAdView() {

        nativeUnifiedAd.getVideoController().setVideoLifecycleCallbacks(new VideoLifecycleListener());
        native_unified_ad_wrap.setHeadlineView(ad_headline);
        native_unified_ad_wrap.setBodyView(ad_body);
        native_unified_ad_wrap.setCallToActionView(ad_call_to_action);
        native_unified_ad_wrap.setIconView(ad_icon);
        native_unified_ad_wrap.setMediaView(mediaView);

        ad_headline.setText(nativeUnifiedAd.getHeadline());
        ad_body.setText(nativeUnifiedAd.getBody());
        ad_call_to_action.setText(nativeUnifiedAd.getCallToAction());

        NativeAd.Image icon = nativeUnifiedAd.getIcon();

        if (icon == null) {
            ad_icon.setVisibility(GONE);
        } else {
            ad_icon.setImageDrawable(icon.getDrawable());
            ad_icon.setVisibility(VISIBLE);
        }
        native_unified_ad_wrap.setNativeAd(nativeUnifiedAd);

        adLoaded = true;

        // The helper clears its loading flag here.
        adMobNativeFullScreenInterface.onInterstitialLoaded();

        StartInvalidationHandler();

    }

    public boolean isNativeAdLoaded() {
        return adLoaded;
    }



    // Consumes all touches so they don't reach the views underneath
    class TouchBlockListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            return true;
        }
    }




    /**
     * Reports through onInterstitalShown, the same callback ShowInterstitial uses, rather than
     * onInterstitialClosed. adLoaded stays true and the timer is stopped, so the same ad can be
     * shown again on the next exit.
     */
    public void CloseInterstititial() {
        StopInvalidationHandler();
        dialog_x.setVisibility(GONE);

        adMobNativeFullScreenInterface.onInterstitalShown();
        setVisibility(GONE);
    }

    /**
     * Stopping the timer keeps the shown ad counted as loaded while it is on screen. The close
     * label is made visible again because CloseInterstititial hides it.
     */
    public void ShowInterstitial() {
        StopInvalidationHandler();

        dialog_x.setVisibility(VISIBLE);
        adMobNativeFullScreenInterface.onInterstitalShown();
        setVisibility(VISIBLE);
    }

    public boolean isVisible() {
        if (getVisibility() == VISIBLE)
            return true;
        else
            return false;
    }

    /**
     * Load failures and the opening of the ad are forwarded to the listener. If the SDK reports
     * that the ad closed, the overlay is hidden as well.
     */
    class AdLoadListener extends AdListener {

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // errorCode is the SDK's numeric load error, logged as received.
            Log.e("!!!!", "onAdFailedToLoad: " + errorCode);
            adMobNativeFullScreenInterface.onInterstitialFailedToLoad();
        }

        @Override
        public void onAdClosed() {

            super.onAdClosed();

            CloseInterstititial();

        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            adMobNativeFullScreenInterface.OnNativeOpened();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }

    }

    class DialogCloseClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            CloseInterstititial();
        }
    }

    /**
     * This class fires onInterstitialLoaded after binding, onInterstitialFailedToLoad on a failed
     * request, onInterstitalShown on both show and close, and OnNativeOpened when the ad opens.
     */
    public interface AdMobNativeFullScreenInterface {
        void onInterstitialClosed();

        void onInterstitialLoaded();

        void onInterstitialFailedToLoad();

        void onInterstitalShown();

        void OnNativeOpened();
    }

    class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {

        @Override
        public void onVideoEnd() {
            super.onVideoEnd();
        }

    }

    public static long interstitialBlockTime = 2000;

}

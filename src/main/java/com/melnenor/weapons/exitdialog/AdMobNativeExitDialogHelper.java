/*
 * Drives the native exit overlay that the activity's layout holds under R.id.native_exit_dialog.
 * It finds the view on first use, attaches a listener that tracks whether a load is in flight, and
 * starts each ad request. CallInterstitial shows the overlay when an ad is loaded; otherwise it
 * starts a new load and returns false so the caller can fall back. onBackPressed lets the host
 * close a visible overlay before handling back itself.
 */
package com.melnenor.weapons.exitdialog;

import android.app.Activity;
import android.util.Log;

import com.melnenor.weapons.R;

public class AdMobNativeExitDialogHelper {
    /**
     * Its layout must contain the overlay view; while this is null, loads do nothing.
     */
    public Activity activityInstance = null;

    AdMobNativeExitDialog adMobNativeFullScreenInterstitial;

    public boolean isLoading()
    {
        return isLoading;
    }

    InterstitialHelperInterface interstitialHelperInterface;

    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterface) {
        this.interstitialHelperInterface = interstitialHelperInterface;
    }

    public void LoadAllInterstititalsOnStart(){


        loadNativeFullScreenInterstitial();
    }
    /**
     * Neither argument is read. The result tells the caller whether the overlay was actually
     * shown.
     */
    public boolean CallInterstitial(Activity activity, String advert) {


        if (CustomNativeInterstitialReadyAnPlayed()) {

            return true;

        } else {
            return false;
        }

    }

    public void closeAdmobNative(){
        if (adMobNativeFullScreenInterstitial!=null ) {
            adMobNativeFullScreenInterstitial.CloseInterstititial();
        }
    }

    /**
     * Set just before every LoadNativeAd call and cleared by the loaded or failed callback.
     */
    public boolean isLoading = false;


    public AdMobNativeExitDialogHelper(Activity activityInstance) {

        this.activityInstance = activityInstance;



    }



    /**
     * The first call looks up the view and attaches the listener. Every later call reuses both and
     * starts another request, even while one is still running. It passes its own literal unit id
     * string rather than a BuildConfig field.
     */
    private void loadNativeFullScreenInterstitial() {
        if (activityInstance != null) {

            if (adMobNativeFullScreenInterstitial==null ) {
                adMobNativeFullScreenInterstitial = activityInstance.findViewById(R.id.native_exit_dialog
                );

                adMobNativeFullScreenInterstitial.setAdMobNativeFullScreenInterface(new AdMobNativeExitDialog.AdMobNativeFullScreenInterface () {
                    @Override
                    public void onInterstitialClosed() {
                        adMobNativeFullScreenInterstitial.CloseInterstititial();
                        // Dropping the reference makes the next load look the view up again and
                        // reattach a listener.
                        adMobNativeFullScreenInterstitial = null;
                        Log.e("interstitialTest123", "onInterstitialClosed: ");
                    }

                    @Override
                    public void onInterstitialLoaded() {


                        isLoading = false;
                    }

                    @Override
                    public void onInterstitialFailedToLoad() {

                        isLoading = false;
                        Log.e("!!!!!", "onInterstitialFailedToLoad: ");
                    }

                    @Override
                    public void onInterstitalShown() {
                    }

                    @Override
                    public void OnNativeOpened() {

                        // interstitialHelperInterface must be set before an ad opens, because it
                        // is called without a check.
                        interstitialHelperInterface.OnNativeOpened();

                    }
                });
            }
            isLoading = true;

            adMobNativeFullScreenInterstitial.LoadNativeAd(activityInstance, "YOUR_ADMOB_EXIT_NATIVE_ID");

        }
    }



    /**
     * A ready ad is shown immediately. Otherwise a fresh load starts, so a later exit may find an
     * ad ready.
     */
    private boolean CustomNativeInterstitialReadyAnPlayed() {

        if (adMobNativeFullScreenInterstitial!=null && adMobNativeFullScreenInterstitial.isNativeAdLoaded()) {

            adMobNativeFullScreenInterstitial.ShowInterstitial();

            return true;
        } else {
            loadNativeFullScreenInterstitial();

            return false;
        }


    }

    public void closeAd(){
        closeAdmobNative();
    }

    /**
     * Returns true when it consumed the back press by closing a visible overlay, so the host
     * should then skip its own back handling.
     */
    public boolean onBackPressed() {
        if(adMobNativeFullScreenInterstitial!=null && adMobNativeFullScreenInterstitial.isVisible())
        {
            adMobNativeFullScreenInterstitial.CloseInterstititial();

            return true;
        }
        return false;
    }

    public interface InterstitialHelperInterface {
        void OnNativeOpened();

        void InterstitialClosed();

        void ImageUseInterstitialFinished();
    }
}

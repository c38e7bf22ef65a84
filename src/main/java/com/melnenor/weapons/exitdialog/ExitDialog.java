/*
 * Chooses and shows an exit prompt for one activity. The prompt is either the native overlay,
 * driven through AdMobNativeExitDialogHelper, or a Dialog holding a 220 by 220 banner AdView. The
 * constructor starts both ad loads at once. showExitDialog toggles: with a prompt already up it
 * closes it, and otherwise it advances firstAd through 1 to 4, sending slot 3 to the banner and
 * the other slots to the native overlay. When no native ad is ready the banner is tried instead,
 * and the banner path holds back while its ad has not loaded, counting skips in notShowed.
 */
package com.melnenor.weapons.exitdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.melnenor.weapons.BuildConfig;
import com.melnenor.weapons.R;

import java.util.Random;

public class ExitDialog {


    AdMobNativeExitDialogHelper adMobNativeExitDialogHelper;
    /**
     * Set when a prompt is requested; cleared by the toggle-close in showExitDialog and by the
     * banner dialog's dismiss listener.
     */
    private boolean showedExit = false;
    /**
     * Skip counter shared by both paths: a native fallback adds one, the banner skip adds another,
     * and an actual banner show resets it to 0.
     */
    int notShowed = 0;
    /**
     * mActivity is assigned first because both loaders build ad objects from it. Loading here
     * gives the ads time to arrive before the first exit request.
     */
    public ExitDialog(Activity mActivity) {
        this.mActivity = mActivity;

        // One flag per slot; in this class only index 1, the banner, is ever set true.
        loadedAds = new boolean[4];
        for (int i = 0; i < loadedAds.length; i++) {
            loadedAds[i] = false;
        }

        loadNativeAdmob();
        loadAdmobBanner();
    }

    /**
     * Stays -1 until the first showExitDialog picks a random starting slot.
     */
    int firstAd = -1;
    Dialog admobBanerDialog;


    Dialog fbBanerDialog;

    /**
     * Made with this ExitDialog's activity, so it goes when that activity goes.
     */
    public AdView Adview2 ;

    boolean fbNativeFlag = false;
    boolean[] loadedAds;

    /**
     * Example with nothing loaded and notShowed at 0: the native call fails and notShowed becomes
     * 1, then showAdmobExitBanner sees 1 <= 4, makes it 2 and returns. Each such fallback
     * therefore adds two.
     */
    public void showNativeExitDialog(){
        if (!adMobNativeExitDialogHelper.CallInterstitial(mActivity, "not used")){
            notShowed ++;

            showAdmobExitBanner();

        }
    }


    private void loadNativeAdmob(){
        adMobNativeExitDialogHelper = new AdMobNativeExitDialogHelper(mActivity);

        adMobNativeExitDialogHelper.setInterstitialHelperInterface(new AdMobNativeExitDialogHelper.InterstitialHelperInterface() {
            @Override
            public void OnNativeOpened() {

            }

            @Override
            public void InterstitialClosed() {
            }

            @Override
            public void ImageUseInterstitialFinished() {

            }

        });


        adMobNativeExitDialogHelper.LoadAllInterstititalsOnStart();
    }



    /**
     * A fixed 220 by 220 dp size. Only a successful load marks loadedAds[1]; a failed load leaves
     * it false, so the banner path keeps skipping until the counter passes 4.
     */
    private void loadAdmobBanner(){



        Adview2 = new AdView(mActivity);
        Adview2.setAdUnitId(BuildConfig.ADMOB_EXIT_BANNER);


        Adview2.setAdSize(new AdSize(220, 220));

        Adview2.setAdListener( new AdListener() {
            @Override
            public void onAdClosed() {



            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }

            @Override
            public void onAdOpened() {


            }

            @Override
            public void onAdLoaded() {


                Log.e("bannerLoaded123","onAdLoaded: ");

                // Index 1 is the banner's slot and the one flag showAdmobExitBanner checks.
                loadedAds[1] = true;

            }
        });


        Adview2.loadAd(new AdRequest.Builder().build());


    }

    Activity mActivity;

    /**
     * Traced for direct calls with the banner never loaded: calls one to five return with
     * notShowed at 1 through 5. The sixth call sees 5, which fails <= 4, so it resets to 0 and
     * shows the dialog even without a loaded banner.
     */
    public void showAdmobExitBanner(){
        // While the banner isn't loaded, skip showing up to five times
        if (!loadedAds[1] && notShowed <=4){
            notShowed ++;

            return;
        }else {
            notShowed = 0;
        }


        // Built once and reused on later shows, until one of its buttons takes the banner out.
        if (admobBanerDialog == null || Adview2.getParent() == null){
            // Back cancels the dialog but outside taps do not. Cancelling leaves Adview2 attached,
            // so the same dialog is reused on the next show.
            admobBanerDialog = new Dialog(mActivity);
            admobBanerDialog.setContentView(R.layout.custom_exit_dialog);
            admobBanerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            admobBanerDialog.setCancelable(true);
            admobBanerDialog.setCanceledOnTouchOutside(false);

            final LinearLayout linear = admobBanerDialog.findViewById(R.id.top_lin);


            admobBanerDialog.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing before finish lets the dialog's window close while the activity
                    // still exists. Emptying the container detaches Adview2, so the next show
                    // rebuilds the dialog.
                    admobBanerDialog.dismiss();
                    linear.removeAllViews();
                    mActivity.finish();
                }
            });


            admobBanerDialog.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    try {
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://developer?id="+BuildConfig.Author));
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                        intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/search?q=pub:"+
                                        BuildConfig.Author));
                        mActivity.startActivity(intent);
                    }

                    admobBanerDialog.dismiss();
                    linear.removeAllViews();


                }
            });

            admobBanerDialog.findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    admobBanerDialog.dismiss();
                    linear.removeAllViews();

                }
            });

            LinearLayout.LayoutParams   default_params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            default_params.setMargins( 0, 0, 0,20);

            // addView throws if Adview2 already has a parent.
            try{
                // Emptying the container first covers a rebuilt dialog whose layout already holds
                // views.
                linear.removeAllViews();
                linear.addView(Adview2,  default_params);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Fires on every dismiss path, including back and closeAdmobBaner, so showedExit is
            // false after any way the dialog goes away.
            admobBanerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    Log.e("dismissTest123","onDismiss: ");
                    showedExit = false;
                }
            });



        }
        admobBanerDialog.show();
    }

    /**
     * The helper must already have found its overlay view, because its field is read here without
     * a check. When nothing is visible, the call is treated as a new request even if showedExit is
     * still true.
     */
    public void showExitDialog(){
        Log.e("CloseTest1234","closeExitDialog: 2"+ showedExit);
        // A second call while a prompt is up closes it instead of opening another. The flag stays
        // set when the overlay closes by its own buttons or the banner dialog is skipped.
        if (showedExit && (adMobNativeExitDialogHelper.adMobNativeFullScreenInterstitial.isVisible()
                || admobBanerDialog != null && admobBanerDialog.isShowing())){
            closeExitDialog();
            showedExit = false;
            return;
        }

        showedExit = true;

        // Random starting slot, then rotate through 1..4
        if (firstAd == -1){
            Random rand = new Random();

            // nextInt(1000) gives 0 to 999, and % 4 maps that to 0 to 3, so firstAd starts between
            // 1 and 4. For example, res 2 gives firstAd 3, the banner; the next call gives 4,
            // native; the one after wraps to 1.
            int res =  rand.nextInt(1000) % 4;

            firstAd = res + 1;
            Log.e("testfrst123","  res: "+ res);
        }else {
            firstAd = firstAd + 1;

            if (firstAd > 4){
                firstAd = 1;
            }

        }

        Log.e("testfrst123", "showExitDialog: "+ firstAd+ "  res: " );


        // Slots 1, 2 and 4 go to the native overlay and slot 3 to the banner, so three of every
        // four exits try native first.
        switch (firstAd){

            case 1: {
                showNativeExitDialog();
            } break;
            case 2: {
                showNativeExitDialog();
            }break;
            case 3: {
                showAdmobExitBanner();
            }break;
            case 4:{
                showNativeExitDialog();
            }break;


            default: showAdmobExitBanner();



        }




    }

    public void closeAdmobNative(){
        adMobNativeExitDialogHelper.closeAdmobNative();
    }

    public void closeAdmobBaner(){

        if (admobBanerDialog!=null){
            admobBanerDialog.dismiss();
        }
    }
    /**
     * Closes both prompts whichever is up. Dismissing the banner dialog also clears showedExit
     * through its dismiss listener.
     */
    public void closeExitDialog(){

        Log.e("CloseTest123","closeExitDialog: ");
        closeAdmobBaner();


        closeAdmobNative();
    }

    private void loadFbAd(){

    }


    public void closeFBNative(){

    }

    public void closeFBBaner(){


    }

}

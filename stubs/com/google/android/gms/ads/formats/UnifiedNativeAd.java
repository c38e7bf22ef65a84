// Stand-in for the Google Mobile Ads SDK (not served by any registry reachable here). One native ad as
// AdLoader serves it; it keeps the loader's AdListener to report a tap on its call to action.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

public final class UnifiedNativeAd extends NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private final VideoController videoController = new VideoController();
    AdListener adListener;

    public UnifiedNativeAd(String headline, String body, String callToAction, Drawable icon,
                           AdListener adListener) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon == null ? null : new Image(icon);
        this.adListener = adListener;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    /** Releases the ad: a tap on it no longer reports opening it. */
    public void destroy() {
        adListener = null;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}

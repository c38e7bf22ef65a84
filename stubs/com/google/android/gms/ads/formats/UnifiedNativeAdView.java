// Stand-in for the Google Mobile Ads SDK (not served by any registry reachable here). It tracks no
// impressions: of the asset views, only the call to action is bound, and a tap on it opens the ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private View callToActionView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
    }

    public void setMediaView(MediaView view) {
    }

    public void setNativeAd(final UnifiedNativeAd ad) {
        callToActionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad.adListener != null) {
                    ad.adListener.onAdOpened();
                }
            }
        });
    }
}

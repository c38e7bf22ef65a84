// Stand-in for the Google Mobile Ads SDK: not part of the SDK. It holds what the stand-in serves; a run
// fills it. With nothing in it every load fails with no fill (error code 3), as the service does.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public final class AdInventory {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** The native ad to serve; no native ad while the headline is null. */
    public static String headline;
    public static String body;
    public static String callToAction;
    /** The native ad's icon, or null for none. */
    public static Drawable icon;
    public static boolean bannerAvailable;

    private AdInventory() {
    }
}

// Stand-in for the Google Mobile Ads SDK (not served by any registry reachable here).
package com.google.android.gms.ads;

public final class AdSize {
    final int widthDp;
    final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}

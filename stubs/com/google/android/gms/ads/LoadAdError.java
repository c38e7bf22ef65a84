// Stand-in for the Google Mobile Ads SDK (not served by any registry reachable here).
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;

    LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

// Stand-in for the Google Mobile Ads SDK (not served by any registry reachable here). The stand-in
// serves no video, so no video callback is ever called.
package com.google.android.gms.ads;

public final class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}

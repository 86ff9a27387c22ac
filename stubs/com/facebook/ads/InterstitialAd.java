// Stand-in for the ad SDK (no ad server here): a full-screen ad that fills at once and, when
// shown, is closed at once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads: the placeholder ad fills at once. */
    public void a() {
        // No load callback reaches the listener, unlike the SDK.
        loaded = true;
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Destroys: the ad and its listener are let go, so a pending close reaches no one. */
    public void d() {
        listener = null;
        loaded = false;
    }

    /** Shows the loaded ad, which is used up; its close reaches the listener set by then. */
    public void c() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.b(InterstitialAd.this);
                }
            }
        });
    }
}

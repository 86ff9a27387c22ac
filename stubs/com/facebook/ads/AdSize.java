// Stand-in for the ad SDK (no ad server here): a banner size, by its height in dp.
package com.facebook.ads;

public class AdSize {
    /** The 50dp high banner. */
    public static final AdSize c = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}

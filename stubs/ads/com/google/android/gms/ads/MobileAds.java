// Stand-in for the AdMob SDK, which can't be had here: it serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Ignores its arguments and does nothing, unlike the SDK, which initializes itself.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}

package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for the ad service's entry point (the ad service is not rebuilt here): there is
 * nothing to initialise.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}

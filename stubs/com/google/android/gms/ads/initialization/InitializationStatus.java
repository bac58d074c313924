// Stand-in for the ad service's SDK: the status that MobileAds.initialize reports.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {

    @Override
    public String toString() {
        return "no ad service";
    }
}

// Stand-in for AppLovin MAX's revenue listener (no ad service here).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}

// Stand-in for AppLovin MAX's ad (no ad service here): an ad that a listener is told about.
package com.applovin.mediation;

/**
 * Empty here, while the MAX ad offers getters such as getAdUnitId.
 */
public interface MaxAd {
}

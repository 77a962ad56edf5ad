// Stand-in for AppLovin MAX's ad (not on Maven Central): an ad that a listener is told about.
package com.applovin.mediation;

public interface MaxAd {
}

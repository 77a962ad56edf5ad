// Stand-in for AppLovin MAX's error (not on Maven Central).
package com.applovin.mediation;

public interface MaxError {
    String getMessage();
}

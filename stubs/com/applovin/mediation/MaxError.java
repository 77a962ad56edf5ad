// Stand-in for AppLovin MAX's error (no ad service here).
package com.applovin.mediation;

/**
 * Only getMessage here; the MAX error also has getCode.
 */
public interface MaxError {
    String getMessage();
}

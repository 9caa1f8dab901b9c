// Stand-in for AppLovin's MaxError (AppLovin MAX can't be had here): an error MAX reports to the app.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}

// Stand-in for AppLovin's MaxAdapterInitializationParameters (AppLovin MAX can't be had here).
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterInitializationParameters extends MaxAdapterParameters {
}

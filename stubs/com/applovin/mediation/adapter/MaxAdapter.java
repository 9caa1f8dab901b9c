// Stand-in for AppLovin's MaxAdapter (AppLovin MAX can't be had here): what every network adapter offers MAX.
package com.applovin.mediation.adapter;

import android.app.Activity;

import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;

public interface MaxAdapter {
    enum InitializationStatus {
        NOT_INITIALIZED,
        INITIALIZING,
        INITIALIZED_SUCCESS,
        INITIALIZED_FAILURE,
        INITIALIZED_UNKNOWN,
        DOES_NOT_APPLY
    }

    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String errorMessage);
    }

    void initialize(MaxAdapterInitializationParameters parameters, Activity activity, OnCompletionListener listener);

    String getSdkVersion();

    String getAdapterVersion();

    void onDestroy();
}

// Stand-in for myTarget's IAdLoadingError (the myTarget SDK can't be had here): why no ad was loaded.
package com.my.target.common.models;

public interface IAdLoadingError {
    int getCode();

    String getMessage();
}

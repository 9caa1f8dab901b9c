/*
 * Declares a suspending download of a URL into a given file that reports its outcome as a
 * MediaCache.MediaResult.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import java.io.File;

import kotlin.coroutines.Continuation;

public interface MediaDownloader {

    Object download(String url, File file, Continuation<? super MediaCache.MediaResult> continuation);
}

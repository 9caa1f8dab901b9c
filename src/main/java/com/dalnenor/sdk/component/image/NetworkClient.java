/*
 * Sends one request and returns its response; DefaultNetworkClient implements it over
 * HttpURLConnection.
 */
package com.dalnenor.sdk.component.image;

import com.dalnenor.sdk.component.image.net.NetworkRequest;

import java.io.IOException;

/**
 * Runs one HTTP request.
 */
public interface NetworkClient {
    NetworkResponse execute(NetworkRequest request) throws IOException;
}

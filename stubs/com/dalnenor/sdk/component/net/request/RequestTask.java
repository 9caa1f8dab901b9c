package com.dalnenor.sdk.component.net.request;

/** Stand-in for the SDK's network request base. */
public class RequestTask {
}

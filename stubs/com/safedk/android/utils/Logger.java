package com.safedk.android.utils;

/** Stand-in for SafeDK's logger (injected calls): logs nothing. */
public class Logger {
    public static void d(String message) {
    }
}

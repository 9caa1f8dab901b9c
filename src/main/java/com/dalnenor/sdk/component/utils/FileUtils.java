/*
 * Deletes files and folders, going through folders recursively.
 */
package com.dalnenor.sdk.component.utils;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Failures are ignored, so a folder whose children could not all be deleted stays.
        file.delete();
    }
}

/*
 * Keeps each value as a file named by its key. A read refreshes the file's modified time. Each
 * write queues a trim that deletes the files modified longest ago until the total fits maxSize.
 */
package com.dalnenor.sdk.component.image.manager.cache.reader;

import com.dalnenor.sdk.component.image.CacheReader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;

/**
 * Disk cache: one file per storage key in its directory. After each write the directory is cut back to its size on
 * the executor, least recently used files first.
 */
public class DefaultCacheReader implements CacheReader {
    private final File dir;
    /**
     * In bytes. It is checked only by the trim after a write, so the directory can exceed it until
     * that trim runs.
     */
    private final long maxSize;
    private final ExecutorService executor;

    public DefaultCacheReader(File dir, long maxSize, ExecutorService executor) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.executor = executor;
    }

    @Override
    public byte[] get(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            // Touching the file marks it as recently used for trim; a failed touch is ignored.
            file.setLastModified(System.currentTimeMillis());
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes to a temporary file first, so a reader never sees half a file.
     */
    @Override
    public void put(String key, byte[] bytes) {
        File temp = null;
        try {
            dir.mkdirs();
            // The temporary file is made inside the cache directory, so the rename stays within
            // one file system.
            temp = File.createTempFile("put_", ".tmp", dir);
            Files.write(temp.toPath(), bytes);
            // If the rename fails, the temporary file is removed, the value is not stored and no
            // trim is queued.
            if (!temp.renameTo(new File(dir, key))) {
                temp.delete();
                return;
            }
        } catch (IOException e) {
            if (temp != null) {
                temp.delete();
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                trim();
            }
        });
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // The total counts every listed file, including the temporary files of writes still in
        // progress.
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        // Oldest first: with maxSize 100 and files of 60 (oldest), 50 and 30 bytes, the 60-byte
        // file goes and 80 bytes remain.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            if (size <= maxSize) {
                break;
            }
            long length = file.length();
            // A file that cannot be deleted leaves the total unchanged, and the next file is
            // tried.
            if (file.delete()) {
                size -= length;
            }
        }
    }
}

/*
 * Empties the app's internal cache directory by deleting its contents depth first.
 */
package com.pelnobex.hiker.util;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的内部缓存（/data/data/包名/cache）。
 */
public class CacheManager {

    public static boolean cleanInternalCache(Context context) {
        deleteFiles(context.getCacheDir());
        // Returns true on every path, whatever the individual deletes report.
        return true;
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a non-directory or on an I/O error, which ends this branch.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subdirectory is emptied first because File.delete does not remove a non-empty
                // directory. The cache directory itself is kept, since only its children are
                // deleted.
                deleteFiles(file);
            }
            file.delete();
        }
    }
}

package com.galtaro.reachsfa.util;

import android.content.Context;

import java.io.File;

/**
 * A simple FileManager class for common static
 * methods to access caches & other paths
 */
public class FileHelper {

    /**
     * Method to return a file in the cache directory
     * to hold a profile picture file
     */
    public static File getPhotoFile(Context context) {
        // The name is fixed, so every call returns the same path; the system may remove cache
        // files.
        return new File(context.getCacheDir(), "user_pic.png");
    }

    /**
     * The profile picture, read to show the user's thumbnail
     */
    public static File getThumbnailFile(Context context) {
        return getPhotoFile(context);
    }

    /**
     * The profile picture, the user data removed on logout
     */
    public static File getDataFile(Context context) {
        return getPhotoFile(context);
    }

}

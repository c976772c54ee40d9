/*
 * Resolves the fixed subfolder of the shared public pictures directory where scanned document
 * files are kept.
 */
package com.galtaro.reachsfa.screen.scanner.storage;

import android.os.Environment;

import java.io.File;

public class DocumentStorage {

    public static File getDocumentFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ReachMobile");
    }
}

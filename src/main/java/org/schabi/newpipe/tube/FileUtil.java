/*
 * Neither helper reports to the caller: copyFiles replaces an existing target and logs an
 * IOException, and deleteFiles drops the boolean that File.delete returns.
 */
package org.schabi.newpipe.tube;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FileUtil {
    public static void copyFiles(String from, String to) {
        try {
            Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            Log.e("FileUtil", "copyFiles: " + from + " -> " + to, e);
        }
    }

    public static void deleteFiles(String path) {
        new File(path).delete();
    }
}

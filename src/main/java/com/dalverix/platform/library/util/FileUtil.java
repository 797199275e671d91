package com.dalverix.platform.library.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain file helpers used by BaseManager before any native library is loaded.
 */
public class FileUtil {

    /**
     * True when path is a folder holding at least one file.
     */
    public static boolean existFiles(String path) {
        // listFiles gives null for a missing path, a plain file or an unreadable folder, so all
        // three give false, as does an empty folder.
        File[] files = new File(path).listFiles();
        return files != null && files.length > 0;
    }

    /**
     * Deletes the folder and everything in it; true when nothing is left at path.
     */
    public static boolean deleteFolder(String path) {
        File file = new File(path);
        // A plain file has no children and goes straight to the delete below.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Child results are ignored here. A folder that is still non-empty fails its own
                // delete, so the parent's result reports it.
                deleteFolder(child.getAbsolutePath());
            }
        }
        // A path that never existed also counts as success.
        return file.delete() || !file.exists();
    }

    /**
     * Copies the folder's content into to, creating folders as needed.
     */
    public static boolean copyFolder(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        if (source.isDirectory()) {
            // An existing target folder is reused, and files in it with the same names are
            // overwritten.
            if (!target.isDirectory() && !target.mkdirs()) {
                return false;
            }
            File[] children = source.listFiles();
            if (children == null) {
                return false;
            }
            for (File child : children) {
                if (!copyFolder(child.getAbsolutePath(), new File(target, child.getName()).getAbsolutePath())) {
                    // Stops at the first failure and leaves whatever was already copied.
                    return false;
                }
            }
            return true;
        }
        // Also reached for a missing source, which throws FileNotFoundException and so gives
        // false.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

package com.selvobex.freescanner.Tools;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file; false when there was none to delete.
     */
    public static boolean delete_File(String path) {
        return new File(path).delete();
    }
}

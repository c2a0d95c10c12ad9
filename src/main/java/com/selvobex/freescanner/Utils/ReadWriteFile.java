package com.selvobex.freescanner.Utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes text files in UTF-8.
 */
public class ReadWriteFile {

    public interface OnWriteListener {
        void result(boolean flag);
    }

    /**
     * The file's text; "" when it can't be read.
     */
    public static String readTxt(Context context, String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Writes the text over the file, then tells the listener whether that worked.
     */
    public static void write(String path, String text, OnWriteListener listener) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            listener.result(false);
            return;
        }
        listener.result(true);
    }
}

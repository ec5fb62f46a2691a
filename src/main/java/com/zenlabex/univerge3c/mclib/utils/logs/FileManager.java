package com.zenlabex.univerge3c.mclib.utils.logs;

import com.zenlabex.univerge3c.mclib.app.ApplicationProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The plain file reads and writes of the log files.
 */
public class FileManager {

    private FileManager() {
    }

    public static boolean isPathExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Writes bytes to path, appended or replacing the file. Returns false when it cannot be
     * written.
     */
    public static boolean writeToFile(byte[] bytes, String path, boolean append) {
        try (FileOutputStream out = new FileOutputStream(path, append)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the whole file at path, or the asset of that name, into data. Returns false, and
     * leaves data as it was, when it cannot be read.
     */
    public static boolean readFile(NSDataWrapper data, String path, boolean fromAssets) {
        try (InputStream in = fromAssets
                ? ApplicationProvider.INSTANCE.inject().getAssets().open(path)
                : new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            data.setBytes(out.toByteArray());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

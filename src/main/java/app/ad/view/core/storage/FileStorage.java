/*
 * Reads and writes whole files by name under one directory, reporting missing files and I/O
 * failures as BrowserLauncher errors rather than exceptions. write creates the directory if
 * needed, writes the bytes to name.tmp and then renames that file to the target name.
 */
package app.ad.view.core.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import ad.cache.policy.AdError2;
import ad.cache.policy.ErrorCode;
import app.ad.view.AdLogger;
import app.ad.view.core.util.BrowserLauncher;

/**
 * Named files in one directory. A write goes to a temporary file first, so a reader never sees
 * half a file.
 */
public class FileStorage {
    public final File directory;

    public FileStorage(File directory, AdLogger logger) {
        this.directory = directory;
    }

    public File file(String name) {
        return new File(directory, name);
    }

    public BrowserLauncher<byte[]> read(String name) {
        File file = file(name);
        // A missing path and a directory with that name both count as not found.
        if (!file.isFile()) {
            return BrowserLauncher.fromErrorCode(ErrorCode.STORAGE_FILE_NOT_FOUND_ERROR);
        }
        try {
            return BrowserLauncher.success(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return BrowserLauncher.failure(new AdError2(ErrorCode.STORAGE_ERROR, e));
        }
    }

    public BrowserLauncher<Void> write(byte[] bytes, String name) {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return BrowserLauncher.fromErrorCode(ErrorCode.STORAGE_ERROR);
        }
        File tmp = file(name + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(bytes);
        } catch (IOException e) {
            return BrowserLauncher.failure(new AdError2(ErrorCode.STORAGE_ERROR, e));
        }
        // renameTo signals failure by returning false rather than throwing; in that case the .tmp
        // file stays in the directory.
        if (!tmp.renameTo(file(name))) {
            return BrowserLauncher.fromErrorCode(ErrorCode.STORAGE_ERROR);
        }
        return BrowserLauncher.success();
    }
}

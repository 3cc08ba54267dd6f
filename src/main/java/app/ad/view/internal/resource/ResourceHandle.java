package app.ad.view.internal.resource;

import java.io.File;

/**
 * The local file of a cached ad resource.
 */
public class ResourceHandle {
    public final File file;

    public ResourceHandle(File file) {
        this.file = file;
    }

    public boolean isAvailable() {
        return file.isFile();
    }

    public String getPath() {
        return file.getAbsolutePath();
    }
}

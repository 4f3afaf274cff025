/* Part of the in-process replacement for the LeanCloud client: a local file stored in the app's files folder. */
package com.avos.avoscloud;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

public class AVFile {
    private final String name;
    private final File source;
    private String url;

    private AVFile(String name, File source) {
        this.name = name;
        this.source = source;
    }

    public static AVFile withAbsoluteLocalPath(String name, String absoluteLocalPath) throws FileNotFoundException {
        File source = new File(absoluteLocalPath);
        if (!source.isFile()) {
            throw new FileNotFoundException(absoluteLocalPath);
        }
        return new AVFile(name, source);
    }

    /** Copies the file into the store, under a folder of its own, and calls back. */
    public void saveInBackground(SaveCallback callback) {
        File stored = new File(new File(AVOSCloud.context.getFilesDir(), "avfiles/" + UUID.randomUUID()), name);
        stored.getParentFile().mkdirs();
        try {
            Files.copy(source.toPath(), stored.toPath());
            url = stored.toURI().toString();
            callback.done(null);
        } catch (IOException e) {
            callback.done(new AVException("saving " + name + " failed", e));
        }
    }

    public String getUrl() {
        return url;
    }
}

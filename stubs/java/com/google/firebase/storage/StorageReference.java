package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for Firebase Storage's reference to an object path (see FirebaseStorage).
 */
public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString;
        while (child.startsWith("/")) {
            child = child.substring(1);
        }
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    /**
     * Downloads the object into the file, in the background.
     */
    public FileDownloadTask getFile(File destinationFile) {
        File bucket = storage.getBucketDir();
        File source = bucket == null ? null : new File(bucket, path);
        FileDownloadTask task = new FileDownloadTask(this, source, destinationFile);
        task.start();
        return task;
    }
}

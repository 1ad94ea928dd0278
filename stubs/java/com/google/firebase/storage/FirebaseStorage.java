package com.google.firebase.storage;

import java.io.File;

/**
 * Stands in for Firebase Storage (com.google.firebase:firebase-storage), which is not served and
 * can't be reached here. The bucket is a folder on this machine named by the system property
 * {@value #DIR_PROPERTY}; the object "Fonts/111" is the file &lt;dir&gt;/Fonts/111. Without the
 * property every download fails as if the network were down. No request leaves the machine.
 */
public class FirebaseStorage {

    public static final String DIR_PROPERTY = "atextxt.firebase.storage.dir";

    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /**
     * The root of the bucket.
     */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /**
     * The bucket folder, or null when none is set.
     */
    File getBucketDir() {
        String dir = System.getProperty(DIR_PROPERTY);
        return dir == null || dir.isEmpty() ? null : new File(dir);
    }
}

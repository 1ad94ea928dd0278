package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Storage's file download (see FirebaseStorage): copies the object's file
 * from the bucket folder to the destination on a background thread, then calls the listeners on
 * the main thread. Listeners added after the end are called at once (posted).
 */
public class FileDownloadTask {

    /**
     * State of a finished download.
     */
    public class TaskSnapshot {
    }

    private final StorageReference reference;
    private final File source;
    private final File destination;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TaskSnapshot result;
    private Exception error;

    FileDownloadTask(StorageReference reference, File source, File destination) {
        this.reference = reference;
        this.source = source;
        this.destination = destination;
    }

    void start() {
        Thread thread = new Thread(this::run, "FileDownloadTask");
        thread.setDaemon(true);
        thread.start();
    }

    private void run() {
        TaskSnapshot snapshot = null;
        Exception failure = null;
        try {
            if (source == null) {
                throw new IOException("Storage not reachable (" + FirebaseStorage.DIR_PROPERTY + " is not set)");
            }
            if (!source.isFile()) {
                throw new IOException("Object does not exist at location " + reference.getPath());
            }
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(destination);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            snapshot = new TaskSnapshot();
        } catch (Exception e) {
            destination.delete();
            failure = e;
        }
        final TaskSnapshot finalSnapshot = snapshot;
        final Exception finalFailure = failure;
        mainHandler.post(() -> finish(finalSnapshot, finalFailure));
    }

    private void finish(TaskSnapshot snapshot, Exception failure) {
        List<OnSuccessListener<? super TaskSnapshot>> successes;
        List<OnFailureListener> failures;
        synchronized (this) {
            complete = true;
            result = snapshot;
            error = failure;
            successes = new ArrayList<>(successListeners);
            failures = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        if (failure == null) {
            for (OnSuccessListener<? super TaskSnapshot> listener : successes) {
                listener.onSuccess(snapshot);
            }
        } else {
            for (OnFailureListener listener : failures) {
                listener.onFailure(failure);
            }
        }
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        if (error == null) {
            mainHandler.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (error != null) {
            mainHandler.post(() -> listener.onFailure(error));
        }
        return this;
    }
}

// Stand-in for Firebase Storage's StorageReference: a path in FirebaseStorage's in-memory bucket.
package com.google.firebase.storage;

import android.net.Uri;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(@NonNull FirebaseStorage storage, @NonNull String path) {
        this.storage = storage;
        this.path = path;
    }

    static String normalize(String path) {
        StringBuilder normalized = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (normalized.length() > 0) normalized.append('/');
            normalized.append(segment);
        }
        return normalized.toString();
    }

    @NonNull
    public StorageReference child(@NonNull String pathString) {
        return new StorageReference(storage, normalize(path + "/" + pathString));
    }

    @NonNull
    public UploadTask putBytes(@NonNull byte[] bytes) {
        // The bytes are stored at once and the returned task is already complete, whereas Firebase
        // Storage uploads in the background and completes the task later.
        storage.put(path, bytes);
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    }

    /**
     * A file:// Uri of a copy of the stored bytes, so that image loaders can read them; fails with
     * ERROR_OBJECT_NOT_FOUND when nothing is stored at this path.
     */
    @NonNull
    public Task<Uri> getDownloadUrl() {
        byte[] bytes = storage.get(path);
        if (bytes == null) {
            return Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: " + this));
        }
        File file = new File(storage.getApp().getApplicationContext().getCacheDir(), "firebase-storage/" + storage.getBucket() + "/" + path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            return Tasks.forException(new StorageException(StorageException.ERROR_UNKNOWN, "Could not write " + file + ": " + e.getMessage()));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    @NonNull
    @Override
    public String toString() {
        return "gs://" + storage.getBucket() + "/" + path;
    }
}

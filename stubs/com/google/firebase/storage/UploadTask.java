// Stand-in for Firebase Storage's UploadTask: the finished upload of putBytes, as a Task of its snapshot.
package com.google.firebase.storage;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

/**
 * Extends Task directly in this stub, so it has no pause, resume, cancel or progress listeners,
 * unlike Firebase's UploadTask, a StorageTask that offers them.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    private final Task<TaskSnapshot> result;

    /** How an upload stands; here always finished. */
    public static class TaskSnapshot {
        /**
         * The snapshot carries no data in this stub, unlike Firebase's TaskSnapshot, which gives
         * the bytes transferred, the total byte count and the uploaded file's metadata.
         */
        TaskSnapshot() {
        }
    }

    UploadTask(@NonNull Task<TaskSnapshot> result) {
        this.result = result;
    }

    @Override
    public boolean isComplete() {
        return result.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return result.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return result.isCanceled();
    }

    @Nullable
    @Override
    public TaskSnapshot getResult() {
        return result.getResult();
    }

    @Nullable
    @Override
    public <X extends Throwable> TaskSnapshot getResult(@NonNull Class<X> exceptionType) throws X {
        return result.getResult(exceptionType);
    }

    @Nullable
    @Override
    public Exception getException() {
        return result.getException();
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnCompleteListener(@NonNull OnCompleteListener<TaskSnapshot> listener) {
        result.addOnCompleteListener(task -> listener.onComplete(this));
        return this;
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnCompleteListener(@NonNull Activity activity, @NonNull OnCompleteListener<TaskSnapshot> listener) {
        result.addOnCompleteListener(activity, task -> listener.onComplete(this));
        return this;
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnCompleteListener(@NonNull Executor executor, @NonNull OnCompleteListener<TaskSnapshot> listener) {
        result.addOnCompleteListener(executor, task -> listener.onComplete(this));
        return this;
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnSuccessListener(@NonNull OnSuccessListener<? super TaskSnapshot> listener) {
        result.addOnSuccessListener(listener);
        return this;
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnSuccessListener(@NonNull Activity activity, @NonNull OnSuccessListener<? super TaskSnapshot> listener) {
        result.addOnSuccessListener(activity, listener);
        return this;
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super TaskSnapshot> listener) {
        result.addOnSuccessListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnFailureListener(@NonNull OnFailureListener listener) {
        result.addOnFailureListener(listener);
        return this;
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnFailureListener(@NonNull Activity activity, @NonNull OnFailureListener listener) {
        result.addOnFailureListener(activity, listener);
        return this;
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        result.addOnFailureListener(executor, listener);
        return this;
    }

    @NonNull
    @Override
    public Task<TaskSnapshot> addOnCanceledListener(@NonNull OnCanceledListener listener) {
        result.addOnCanceledListener(listener);
        return this;
    }
}

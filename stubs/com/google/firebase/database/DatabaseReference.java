// Stand-in for Firebase Database's DatabaseReference: a path into FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(@NonNull FirebaseDatabase database, @NonNull List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
    }

    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.segments(pathString));
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new chronologically ordered unique key. */
    @NonNull
    public DatabaseReference push() {
        return child(database.newPushKey());
    }

    @Nullable
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Null (or an object with nothing to store) removes the node. */
    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        // The tree changes and the task completes before this returns, unlike Firebase, whose task
        // completes when the server confirms the write.
        try {
            database.write(path, ValueMapper.toTree(value));
            return Tasks.forResult(null);
        } catch (DatabaseException e) {
            return Tasks.forException(e);
        }
    }

    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        database.listen(path, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        database.listen(path, listener, true);
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    @NonNull
    @Override
    public String toString() {
        // Only the path is given, unlike Firebase, whose reference prints as the full database
        // URL.
        return "/" + String.join("/", path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && ((DatabaseReference) other).database == database
                && ((DatabaseReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}

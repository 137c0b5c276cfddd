// Stand-in for Firebase Database's DataSnapshot: an immutable copy of the value at one path.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    @Nullable
    private final String key;
    @Nullable
    private final Object tree;

    DataSnapshot(@Nullable String key, @Nullable Object tree) {
        this.key = key;
        this.tree = tree;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    public boolean exists() {
        return tree != null;
    }

    @Nullable
    public Object getValue() {
        return ValueMapper.toPlain(tree);
    }

    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        return ValueMapper.fromTree(tree, valueType);
    }

    @NonNull
    public DataSnapshot child(@NonNull String path) {
        Object node = tree;
        String last = key;
        for (String segment : FirebaseDatabase.segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
            last = segment;
        }
        return new DataSnapshot(last, node);
    }

    public boolean hasChild(@NonNull String path) {
        return child(path).exists();
    }

    /** Children in key order. */
    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (tree instanceof Map) {
            // Plain string order puts "10" before "9", unlike Firebase, which sorts keys that
            // parse as 32-bit integers first and in numeric order.
            for (Map.Entry<?, ?> entry : new TreeMap<>((Map<?, ?>) tree).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    @NonNull
    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }
}

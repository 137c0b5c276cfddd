// Stand-in for the Ayla SDK's PropertyChange: a device property and the fields of it that changed.
package com.mitenia.aylasdk.change;

import java.util.Set;

public class PropertyChange extends Change {
    private final String propertyName;
    private final Object value;
    private final Set<String> changedFieldNames;

    public PropertyChange(String propertyName, Object value, Set<String> changedFieldNames) {
        this.propertyName = propertyName;
        this.value = value;
        this.changedFieldNames = changedFieldNames;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Object getValue() {
        return value;
    }

    public Set<String> getChangedFieldNames() {
        return changedFieldNames;
    }
}

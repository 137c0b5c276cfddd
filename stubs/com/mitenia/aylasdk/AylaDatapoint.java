// Stand-in for the Ayla SDK's AylaDatapoint: one value written to a device property.
package com.mitenia.aylasdk;

public class AylaDatapoint<T> {
    private final T value;

    AylaDatapoint(T value) {
        this.value = value;
    }
}

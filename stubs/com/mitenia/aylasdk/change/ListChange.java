// Stand-in for the Ayla SDK's ListChange: devices added to or removed from the device list.
package com.mitenia.aylasdk.change;

public class ListChange extends Change {
    public ListChange() {
    }
}

// Stand-in for the Ayla SDK's Change: what changed on a device or in the device list.
package com.mitenia.aylasdk.change;

public class Change {
    Change() {
    }
}

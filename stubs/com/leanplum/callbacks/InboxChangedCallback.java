// Stand-in for Leanplum's InboxChangedCallback: told when the inbox's messages change.
package com.leanplum.callbacks;

public abstract class InboxChangedCallback {
    public abstract void inboxChanged();
}

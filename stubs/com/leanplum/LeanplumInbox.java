// Stand-in for Leanplum's app inbox: holds the messages it is given (none come, as there is no cloud) and tells handlers of changes.
package com.leanplum;

import com.leanplum.callbacks.InboxChangedCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LeanplumInbox {
    private final List<LeanplumInboxMessage> messages = new CopyOnWriteArrayList<>();
    private final List<InboxChangedCallback> handlers = new CopyOnWriteArrayList<>();

    LeanplumInbox() {
    }

    public List<LeanplumInboxMessage> allMessages() {
        return new ArrayList<>(messages);
    }

    public void addChangedHandler(InboxChangedCallback handler) {
        handlers.add(handler);
    }

    public void removeChangedHandler(InboxChangedCallback handler) {
        handlers.remove(handler);
    }

    void remove(LeanplumInboxMessage message) {
        if (messages.remove(message)) changed();
    }

    void changed() {
        for (InboxChangedCallback handler : handlers) handler.inboxChanged();
    }
}

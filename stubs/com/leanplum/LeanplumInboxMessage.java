// Stand-in for Leanplum's inbox message: its content, read state and removal from the inbox.
package com.leanplum;

import android.net.Uri;
import androidx.annotation.Nullable;
import java.util.Date;
import org.json.JSONObject;

public class LeanplumInboxMessage {
    private final String messageId;
    private final String title;
    private final String subtitle;
    @Nullable
    private final Uri imageUrl;
    @Nullable
    private final JSONObject data;
    private final Date deliveryTimestamp;
    private boolean read;

    LeanplumInboxMessage(String messageId, String title, String subtitle, @Nullable Uri imageUrl,
                         @Nullable JSONObject data, Date deliveryTimestamp) {
        this.messageId = messageId;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.data = data;
        this.deliveryTimestamp = deliveryTimestamp;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Nullable
    public Uri getImageUrl() {
        return imageUrl;
    }

    @Nullable
    public JSONObject getData() {
        return data;
    }

    public Date getDeliveryTimestamp() {
        return deliveryTimestamp;
    }

    public synchronized boolean isRead() {
        return read;
    }

    /**
     * This stub only marks the message read and tells the inbox's handlers, unlike Leanplum's
     * read, which also runs the message's open action.
     */
    public void read() {
        synchronized (this) {
            if (read) return;
            read = true;
        }
        Leanplum.getInbox().changed();
    }

    public void remove() {
        Leanplum.getInbox().remove(this);
    }
}

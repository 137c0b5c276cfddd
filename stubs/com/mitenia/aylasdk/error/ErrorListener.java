// Stand-in for the Ayla SDK's ErrorListener: told when an Ayla call fails.
package com.mitenia.aylasdk.error;

public interface ErrorListener {
    void onErrorResponse(AylaError error);
}

// Stand-in for the Ayla SDK's TimeoutError: a call that got no answer in time.
package com.mitenia.aylasdk.error;

public class TimeoutError extends AylaError {
    public TimeoutError(String message) {
        super(ErrorType.Timeout, message, null);
    }
}

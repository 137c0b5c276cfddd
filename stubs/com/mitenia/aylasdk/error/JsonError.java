// Stand-in for the Ayla SDK's JsonError: JSON that could not be built or read.
package com.mitenia.aylasdk.error;

public class JsonError extends AylaError {
    private final String json;

    public JsonError(String json, String message, Exception cause) {
        super(ErrorType.JsonError, message, cause);
        this.json = json;
    }
}

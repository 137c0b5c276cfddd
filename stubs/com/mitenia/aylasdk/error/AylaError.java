// Stand-in for the Ayla SDK's AylaError: a failed Ayla call and its kind.
package com.mitenia.aylasdk.error;

public class AylaError extends Exception {
    public enum ErrorType { NetworkError, Timeout, Precondition, Internal, ServerError, AppPermission, AuthError, JsonError }

    private final ErrorType errorType;

    public AylaError(ErrorType errorType, String message, Throwable cause) {
        super(message, cause);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}

// Stand-in for the Ayla SDK's AylaLog: the level of the SDK's console logging.
package com.mitenia.aylasdk;

public class AylaLog {
    public enum LogLevel { None, Error, Warning, Info, Debug, Verbose }

    private static LogLevel consoleLogLevel = LogLevel.Error;

    public static void setConsoleLogLevel(LogLevel level) {
        consoleLogLevel = level;
    }
}

package com.briravik.android.internal;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Performs safe shutdown of Heap library
 */
public final class HeapBailer {
    //If the Briravik SDK ever throws an exception, then we don't know what state it's in.
    //If we knew it was safe to recover, then we shouldn't be throwing.
    //To be safe, we'll:
    //1) Disable the SDK by marking it as bailed
    //2) Close off any file descriptors as they might be in a bad state
    //3) Make sure we do not recurse and rebail
    private static final AtomicBoolean bailCalled = new AtomicBoolean(false);
    private static volatile boolean bailed = false;
    private static Persist persist;

    private static final String EXT_TAG = "Heap";

    public static void bail(Throwable exc) {
        try {
            // Only the first caller gets past this; later or concurrent calls return at once, so a
            // failure during bailing cannot start another bail.
            if (!bailCalled.compareAndSet(false, true)) {
                return;
            }
            bailed = true;

            Log.e(EXT_TAG, "Disabling Heap due to unhandled exception/error:\n" +
                    Log.getStackTraceString(exc));

            // Persist may never have been set; closing is then skipped.
            if (persist != null) {
                persist.close();
            }
        }
        catch (ThreadDeath death) {
            //Always rethrow this
            throw death;
        }
        catch (Throwable ignored) {
        }
    }

    public static boolean hasBailed() {
        return bailed;
    }

    static void reset() {
        bailed = false;
    }

    public static void setPersist(Persist persist) {
        HeapBailer.persist = persist;
    }

}

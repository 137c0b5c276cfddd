// Stand-in for WebRTC's EglBase (native GL not available here): an EGL context holder with nothing behind it.
package org.webrtc;

public class EglBase {
    private final Context context = new Context();
    private boolean released;

    /** The shareable EGL context handed to codec factories. */
    public static class Context {
        Context() {
        }
    }

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public synchronized void release() {
        released = true;
    }
}

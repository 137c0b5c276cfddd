// Stand-in for the cameras a TUTK P2P session reaches (no device here): the cameras a run puts in (on the phone's network, answering a LAN search with the name of the setup QR code they scanned), their open sessions and AV channels, the IO control commands sent to them (a credential change sets the camera's password), the replies a run queues for them and the bytes of talk audio sent to them.
package com.tutk.IOTC;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Cameras {
    /** An IO control message: its type and payload. */
    public static final class Command {
        public final int type;
        public final byte[] data;

        Command(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private static final class Camera {
        String password;
        /** The pairing name of the setup QR code it scanned, which it answers a LAN search with. */
        String name = "";
        final List<Command> sent = new ArrayList<>();
        /** Replies by the request type they answer, in the order queued. */
        final Map<Integer, List<Command>> replies = new HashMap<>();
        /** Request types whose last reply has been given and now stands until a new one is queued. */
        final java.util.Set<Integer> standing = new java.util.HashSet<>();
        /** Bytes of talk audio the app sent. */
        long audio;

        Camera(String password) {
            this.password = password;
        }
    }

    private static final Map<String, Camera> cameras = new HashMap<>();
    /** Open sessions: session id to the camera's UID. */
    static final Map<Integer, String> sessions = new HashMap<>();
    /** Open AV channels: AV index to session id. */
    static final Map<Integer, Integer> channels = new HashMap<>();
    /** Channel numbers in use, as "session:channel". */
    static final java.util.Set<String> channelNumbers = new java.util.HashSet<>();
    /** Replies on their way to the app, by AV index. */
    private static final Map<Integer, ArrayDeque<Command>> inbox = new HashMap<>();
    private static int nextAvIndex;

    private Cameras() {
    }

    /** A run puts a camera in (UID and password as the key service gives them); it is then online. */
    public static synchronized void put(String uid, String password) {
        cameras.put(uid, new Camera(password));
    }

    /** A run's camera scans the setup QR code the phone shows: it joins that Wi-Fi and takes the pairing name ("n") it carries. */
    public static synchronized void scan(String uid, String qrCode) {
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("\"n\":\"([^\"]*)\"").matcher(qrCode);
        if (name.find()) cameras.get(uid).name = name.group(1);
    }

    /** The cameras on the phone's network, as a LAN search finds them: UID, address (this machine), LAN search port and name. */
    static synchronized st_SearchDeviceInfo[] onNetwork(int port) {
        List<st_SearchDeviceInfo> found = new ArrayList<>();
        cameras.forEach((uid, camera) -> {
            st_SearchDeviceInfo info = new st_SearchDeviceInfo();
            info.UID = uid.getBytes();
            info.IP = java.net.InetAddress.getLoopbackAddress().getHostAddress().getBytes();
            info.DeviceName = camera.name.getBytes();
            info.port = port;
            info.nNew = 1;
            found.add(info);
        });
        return found.toArray(new st_SearchDeviceInfo[0]);
    }

    /**
     * A run queues the camera's reply ([replyType], [data]) to IO control requests of [requestType].
     * Each such request takes the next reply queued for it; the last one stays the camera's answer
     * to every later request of that type (as a camera answers each time it is asked) until a new
     * reply is queued.
     */
    public static synchronized void reply(String uid, int requestType, int replyType, byte[] data) {
        Camera camera = cameras.get(uid);
        List<Command> queued = camera.replies.computeIfAbsent(requestType, k -> new ArrayList<>());
        if (camera.standing.remove(requestType)) queued.clear();
        queued.add(new Command(replyType, data));
    }

    /** The IO control commands the app sent to the camera, in order. */
    public static synchronized List<Command> sent(String uid) {
        return new ArrayList<>(cameras.get(uid).sent);
    }

    /** The bytes of talk audio the app sent to the camera. */
    public static synchronized long audio(String uid) {
        return cameras.get(uid).audio;
    }

    /** The camera takes a talk audio frame on an open channel. */
    static synchronized int sendAudio(int avIndex, int size) {
        Camera camera = cameraOf(avIndex);
        if (camera == null) return AVAPIs.AV_ER_INVALID_SID;
        camera.audio += size;
        return 0;
    }

    static synchronized boolean online(String uid) {
        return cameras.containsKey(uid);
    }

    /** Opens an AV channel on a session: its index, or an AV error for a closed session or a wrong password. */
    static synchronized int openChannel(int sessionId, String password) {
        String uid = sessions.get(sessionId);
        if (uid == null || !cameras.containsKey(uid)) return AVAPIs.AV_ER_INVALID_SID;
        if (password != null && !password.equals(cameras.get(uid).password)) return AVAPIs.AV_ER_WRONG_VIEWACCorPWD;
        int avIndex = nextAvIndex++;
        channels.put(avIndex, sessionId);
        inbox.put(avIndex, new ArrayDeque<>());
        return avIndex;
    }

    static synchronized void closeChannel(int avIndex) {
        channels.remove(avIndex);
        inbox.remove(avIndex);
        Cameras.class.notifyAll();
    }

    static synchronized void closeSession(int sessionId) {
        sessions.remove(sessionId);
        channelNumbers.removeIf(c -> c.startsWith(sessionId + ":"));
        channels.entrySet().removeIf(e -> {
            if (e.getValue() != sessionId) return false;
            inbox.remove(e.getKey());
            return true;
        });
        Cameras.class.notifyAll();
    }

    private static Camera cameraOf(int avIndex) {
        Integer sessionId = channels.get(avIndex);
        String uid = sessionId == null ? null : sessions.get(sessionId);
        return uid == null ? null : cameras.get(uid);
    }

    static synchronized boolean isOpen(int avIndex) {
        return cameraOf(avIndex) != null;
    }

    /** Keeps a command the app sent; the camera's queued reply to it goes back on the same channel. */
    static synchronized int send(int avIndex, int type, byte[] data, int size) {
        Camera camera = cameraOf(avIndex);
        if (camera == null) return AVAPIs.AV_ER_INVALID_SID;
        byte[] copy = new byte[Math.min(size, data.length)];
        System.arraycopy(data, 0, copy, 0, copy.length);
        camera.sent.add(new Command(type, copy));
        // The credential change (818, user then password in 32-byte fields): later sessions take the new password.
        if (type == 818 && copy.length >= 64) camera.password = new String(copy, 32, 32).replace("\u0000", "");
        List<Command> queued = camera.replies.get(type);
        if (queued != null) {
            if (queued.size() == 1) camera.standing.add(type);
            inbox.get(avIndex).add(queued.size() > 1 ? queued.remove(0) : queued.get(0));
            Cameras.class.notifyAll();
        }
        return 0;
    }

    /** The next reply on the channel, waiting up to [timeoutMs]: its size, or an AV error. */
    static synchronized int receive(int avIndex, int[] type, byte[] data, int maxSize, int timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            if (cameraOf(avIndex) == null) return AVAPIs.AV_ER_INVALID_SID;
            Command reply = inbox.get(avIndex).poll();
            if (reply != null) {
                int size = Math.min(maxSize, reply.data.length);
                System.arraycopy(reply.data, 0, data, 0, size);
                type[0] = reply.type;
                return size;
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) return AVAPIs.AV_ER_TIMEOUT;
            try {
                Cameras.class.wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return AVAPIs.AV_ER_TIMEOUT;
            }
        }
    }
}

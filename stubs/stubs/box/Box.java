package stubs.box;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands for the classroom box (the teacher's in-class machine) on its student socket: a plain TCP
 * server on 127.0.0.1 that accepts the app's class-socket connections and speaks their framing
 * (16-byte header {@code FF 04 10 02}, int32 little-endian body length, the 8 bytes
 * {@code 00 00 00 00 00 00 FF 05}, then a UTF-8 JSON body with an int {@code key}). It answers the
 * login 40001 with 40009, answers each heartbeat 10001 with one, records every packet the app sends
 * and sends a key with a JSON body to the connected students when told (by {@link #send} or, run
 * alone, by a line {@code <key> <json>} typed at its console).
 * <p>
 * The box's HTTP side (the same platform paths, at http://&lt;socketIp&gt;:&lt;serverPort&gt;) is
 * served by {@code stubs.platform.Platform}, which also listens on the box's server port.
 */
public final class Box {

    public static final int LOGIN_KEY = 40001;
    public static final int LOGIN_BACK_KEY = 40009;
    public static final int HEART_BEAT_KEY = 10001;

    private static final byte[] HEAD = {(byte) 0xFF, 0x04, 0x10, 0x02};
    private static final byte[] DEST_ID = {0, 0, 0, 0, 0, 0, (byte) 0xFF, 0x05};

    /** One packet the app sent, in arrival order. */
    public static final class Packet {
        private final int mKey;
        private final String mJson;
        private final String mUserId;
        private final long mTime;

        Packet(int key, String json, String userId) {
            mKey = key;
            mJson = json;
            mUserId = userId;
            mTime = System.currentTimeMillis();
        }

        public int getKey() {
            return mKey;
        }

        /** The JSON body as the app sent it. */
        public String getJson() {
            return mJson;
        }

        public JsonObject getBody() {
            return JsonParser.parseString(mJson).getAsJsonObject();
        }

        /** The userId the connection logged in with (null before its login). */
        public String getUserId() {
            return mUserId;
        }

        public long getTime() {
            return mTime;
        }

        @Override
        public String toString() {
            return mKey + " " + mJson;
        }
    }

    private static final Object LOCK = new Object();
    private static final List<Packet> sReceived = new ArrayList<>();
    private static final List<Connection> sConnections = new CopyOnWriteArrayList<>();
    private static ServerSocket sServer;
    private static Thread sAcceptThread;
    /** Fields the login answer carries besides key, success and msg (moduleKey, isLive ...). */
    private static JsonObject sLoginBack = new JsonObject();
    /** Attendance codes this box holds a class for; an empty group id (island) is let in too. */
    private static Set<String> sAttendCodes = new HashSet<>();
    private static boolean sEcho = false;

    /** Keys that put the class into a module a student rejoining is brought back to (40009's moduleKey). */
    private static final Set<Integer> MODULE_KEYS = new HashSet<>(java.util.Arrays.asList(
            40000, 41001, 42001, 42003, 42005, 42101, 44001, 44002, 44004, 44006, 46001, 46004, 46007));
    /** Keys that end the module the class is in. */
    private static final Set<Integer> CLOSE_KEYS = new HashSet<>(java.util.Arrays.asList(
            41002, 42007, 42008, 42010, 43002, 44005, 44007, 46003));
    private static int sModuleKey = 40000;
    private static String sModuleBean = "";

    private Box() {
    }

    /**
     * Starts listening on 127.0.0.1:{@code port} (idempotent while running).
     *
     * @param loginBack   LoginPCBackBean fields for the 40009 answer (may be null)
     * @param attendCodes the class codes whose students are let in (null: any)
     */
    public static synchronized void start(int port, JsonObject loginBack, Set<String> attendCodes) throws IOException {
        configure(loginBack, attendCodes);
        if (sServer != null && !sServer.isClosed()) {
            return;
        }
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        sServer = server;
        sAcceptThread = new Thread(Box::acceptLoop, "box-accept-" + port);
        sAcceptThread.setDaemon(true);
        sAcceptThread.start();
    }

    /** Replaces the login answer's fields and the codes let in (e.g. after the data is reloaded). */
    public static synchronized void configure(JsonObject loginBack, Set<String> attendCodes) {
        sLoginBack = loginBack == null ? new JsonObject() : loginBack.deepCopy();
        sAttendCodes = attendCodes == null ? null : new HashSet<>(attendCodes);
    }

    public static synchronized boolean isRunning() {
        return sServer != null && !sServer.isClosed();
    }

    public static synchronized int port() {
        return sServer == null ? -1 : sServer.getLocalPort();
    }

    /** Stops listening and drops every connection. */
    public static synchronized void stop() {
        if (sServer != null) {
            try {
                sServer.close();
            } catch (IOException ignored) {
            }
            sServer = null;
        }
        dropConnections();
    }

    /** Drops the connections and forgets what was received and the module (each test starts clean). */
    public static void reset() {
        dropConnections();
        synchronized (LOCK) {
            sReceived.clear();
        }
        setModule(40000, "");
    }

    /** The module the class is in, as a login answer (40009) reports it to a student who joins. */
    public static synchronized void setModule(int moduleKey, String moduleBean) {
        sModuleKey = moduleKey;
        sModuleBean = moduleBean == null ? "" : moduleBean;
    }

    private static void dropConnections() {
        for (Connection connection : sConnections) {
            connection.close();
        }
        sConnections.clear();
    }

    /**
     * Sends {@code key} with a JSON body (its fields; "key" is set to {@code key}) to every
     * connected student that has logged in, or to every connection when none has.
     *
     * @return how many connections it was written to
     */
    public static int send(int key, String json) {
        JsonObject body = json == null || json.trim().isEmpty()
                ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        body.addProperty("key", key);
        if (MODULE_KEYS.contains(key)) {
            setModule(key, body.toString());
        } else if (CLOSE_KEYS.contains(key)) {
            setModule(40000, "");
        }
        int sent = 0;
        for (Connection connection : targets()) {
            if (connection.write(body.toString())) {
                sent++;
            }
        }
        return sent;
    }

    /** The logged-in students' connections, or every connection when none has logged in. */
    private static List<Connection> targets() {
        List<Connection> targets = new ArrayList<>();
        for (Connection connection : sConnections) {
            if (connection.mUserId != null) {
                targets.add(connection);
            }
        }
        if (targets.isEmpty()) {
            targets.addAll(sConnections);
        }
        return targets;
    }

    /**
     * Writes raw bytes to the logged-in students (or every connection when none has logged in),
     * piece by piece, flushed and {@code pauseMillis} apart with nothing else written between them:
     * pieces of {@link #frame} output split a frame across the app's reads or join several in one.
     *
     * @return how many connections took every piece
     */
    public static int sendInPieces(long pauseMillis, byte[]... pieces) {
        int sent = 0;
        for (Connection connection : targets()) {
            synchronized (connection) {
                boolean all = true;
                for (byte[] piece : pieces) {
                    try {
                        connection.mOut.write(piece);
                        connection.mOut.flush();
                        Thread.sleep(pauseMillis);
                    } catch (IOException | InterruptedException e) {
                        all = false;
                        break;
                    }
                }
                sent += all ? 1 : 0;
            }
        }
        return sent;
    }

    /** Sends a key with an empty body. */
    public static int send(int key) {
        return send(key, null);
    }

    /** A copy of every packet received so far, oldest first. */
    public static List<Packet> received() {
        synchronized (LOCK) {
            return new ArrayList<>(sReceived);
        }
    }

    /** The packets received with a key, oldest first. */
    public static List<Packet> received(int key) {
        List<Packet> result = new ArrayList<>();
        for (Packet packet : received()) {
            if (packet.getKey() == key) {
                result.add(packet);
            }
        }
        return result;
    }

    /**
     * Waits up to {@code ms} for a packet with {@code key} (one already received counts).
     *
     * @return the first such packet, or null when none came in time
     */
    public static Packet awaitKey(int key, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        synchronized (LOCK) {
            while (true) {
                for (Packet packet : sReceived) {
                    if (packet.getKey() == key) {
                        return packet;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                LOCK.wait(left);
            }
        }
    }

    /** The userIds of the students logged in on this box now. */
    public static List<String> students() {
        List<String> ids = new ArrayList<>();
        for (Connection connection : sConnections) {
            if (connection.mUserId != null) {
                ids.add(connection.mUserId);
            }
        }
        return Collections.unmodifiableList(ids);
    }

    /** How many sockets are open now. */
    public static int connectionCount() {
        return sConnections.size();
    }

    private static void acceptLoop() {
        ServerSocket server;
        synchronized (Box.class) {
            server = sServer;
        }
        while (server != null && !server.isClosed()) {
            try {
                Socket socket = server.accept();
                socket.setTcpNoDelay(true);
                Connection connection = new Connection(socket);
                sConnections.add(connection);
                Thread reader = new Thread(connection, "box-conn-" + socket.getPort());
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                if (server.isClosed()) {
                    return;
                }
            }
        }
    }

    private static void record(Packet packet) {
        synchronized (LOCK) {
            sReceived.add(packet);
            LOCK.notifyAll();
        }
        if (sEcho) {
            System.out.println("<- " + packet);
        }
    }

    /** Builds one frame: header, little-endian length, destination id, body. */
    public static byte[] frame(String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[16 + body.length];
        System.arraycopy(HEAD, 0, frame, 0, 4);
        int len = body.length;
        frame[4] = (byte) len;
        frame[5] = (byte) (len >>> 8);
        frame[6] = (byte) (len >>> 16);
        frame[7] = (byte) (len >>> 24);
        System.arraycopy(DEST_ID, 0, frame, 8, 8);
        System.arraycopy(body, 0, frame, 16, body.length);
        return frame;
    }

    /** One student's socket: reads whole frames (however TCP splits or joins them) and answers. */
    private static final class Connection implements Runnable {
        private final Socket mSocket;
        private final OutputStream mOut;
        private volatile String mUserId;

        Connection(Socket socket) throws IOException {
            mSocket = socket;
            mOut = socket.getOutputStream();
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(mSocket.getInputStream());
                byte[] header = new byte[16];
                while (true) {
                    in.readFully(header);
                    int len = (header[4] & 0xFF) | (header[5] & 0xFF) << 8
                            | (header[6] & 0xFF) << 16 | (header[7] & 0xFF) << 24;
                    if (len < 0 || len > 64 * 1024 * 1024) {
                        break;
                    }
                    byte[] body = new byte[len];
                    in.readFully(body);
                    handle(new String(body, StandardCharsets.UTF_8));
                }
            } catch (EOFException | SocketException ignored) {
                // the app closed the link
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close();
                sConnections.remove(this);
            }
        }

        private void handle(String json) {
            JsonObject body;
            try {
                JsonElement element = JsonParser.parseString(json);
                body = element.getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            int key = body.has("key") ? body.get("key").getAsInt() : 0;
            if (key == LOGIN_KEY) {
                login(body);
            }
            record(new Packet(key, json, mUserId));
            if (key == HEART_BEAT_KEY) {
                JsonObject beat = new JsonObject();
                beat.addProperty("key", HEART_BEAT_KEY);
                beat.addProperty("userType", 0);
                write(beat.toString());
            }
        }

        /** Lets in a student of this box's class (or island, with no group id) and answers 40009. */
        private void login(JsonObject body) {
            String groupId = string(body, "socketGroupId");
            String userId = string(body, "userId");
            Set<String> codes;
            JsonObject back;
            synchronized (Box.class) {
                codes = sAttendCodes;
                back = sLoginBack.deepCopy();
                back.addProperty("moduleKey", sModuleKey);
                back.addProperty("moduleBean", sModuleBean);
            }
            boolean known = codes == null || groupId == null || groupId.isEmpty() || codes.contains(groupId);
            boolean success = known && userId != null && !userId.isEmpty();
            back.addProperty("key", LOGIN_BACK_KEY);
            back.addProperty("userType", 0);
            back.addProperty("success", success);
            if (success) {
                mUserId = userId;
                if (!back.has("msg")) {
                    back.addProperty("msg", "登录成功");
                }
            } else {
                back.addProperty("msg", known ? "用户信息不完整" : "考勤码不属于本课堂");
                back.addProperty("errorCode", known ? "40011" : "40012");
            }
            write(back.toString());
        }

        private static String string(JsonObject body, String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        synchronized boolean write(String json) {
            try {
                mOut.write(frame(json));
                mOut.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            try {
                mSocket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Runs the box alone: {@code java stubs.box.Box [port]} (default: the box port in the
     * platform's data file). Each line typed is sent as {@code <key> <json>}; what the app sends is
     * printed.
     */
    public static void main(String[] args) throws Exception {
        stubs.platform.PlatformData data = stubs.platform.PlatformData.load();
        int port = args.length > 0 ? Integer.parseInt(args[0]) : data.boxSocketPort();
        start(port, data.boxLoginBack(), data.boxAttendCodes());
        System.out.println("box: listening on 127.0.0.1:" + port() + "; type <key> <json> to send");
        console();
    }

    /** Reads {@code <key> <json>} lines from stdin and sends them; prints what the app sends. */
    public static void console() throws IOException {
        sEcho = true;
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            int space = line.indexOf(' ');
            try {
                int key = Integer.parseInt(space < 0 ? line : line.substring(0, space));
                String json = space < 0 ? null : line.substring(space + 1);
                System.out.println("-> " + key + " sent to " + send(key, json) + " connection(s)");
            } catch (RuntimeException e) {
                System.out.println("expected: <key> <json>  (" + e.getMessage() + ")");
            }
        }
    }
}

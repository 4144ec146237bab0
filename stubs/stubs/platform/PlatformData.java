package stubs.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands for the school platform's database: the state one run of the stand-in platform keeps in
 * memory, loaded from the data file it ships ({@code stubs/platform/data.json}: schools, users,
 * courses, lessons, attendance codes, files, questions, notices ...), plus what the app saves
 * while it runs, the sessions (token to user) and the bytes of uploaded files.
 * <p>
 * Each list in the file holds its items in the JSON shape the app's beans read; keys that start
 * with "_" are the platform's own (owner, course ...) and are never sent.
 */
public final class PlatformData {

    private final JsonObject mRoot;
    private final Map<String, String> mSessions = new HashMap<>();
    private final Map<String, byte[]> mFileBytes = new HashMap<>();
    private final AtomicLong mIds = new AtomicLong(90000);

    private PlatformData(JsonObject root) {
        mRoot = root;
    }

    /**
     * Reads the data file: {@code -Dstubs.platform.data=<file>}, else the class path resource
     * {@code stubs/platform/data.json}, else {@code stubs/stubs/platform/data.json} under the
     * working folder or one of its parents.
     */
    public static PlatformData load() throws IOException {
        String configured = System.getProperty("stubs.platform.data");
        if (configured != null && !configured.isEmpty()) {
            return parse(Files.readAllBytes(new File(configured).toPath()));
        }
        try (InputStream in = PlatformData.class.getResourceAsStream("data.json")) {
            if (in != null) {
                return parse(PlatformRequest.readAll(in));
            }
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File file = new File(dir, "stubs/stubs/platform/data.json");
            if (file.isFile()) {
                return parse(Files.readAllBytes(file.toPath()));
            }
            dir = dir.getParentFile();
        }
        throw new IOException("stubs/platform/data.json not found (set -Dstubs.platform.data)");
    }

    private static PlatformData parse(byte[] bytes) {
        JsonObject root = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                entry.setValue(expand(entry.getValue().getAsJsonArray()));
            }
        }
        return new PlatformData((JsonObject) days(root));
    }

    /**
     * An item with {@code "_copies": N} stands for N items, in each of which "{n}" in a text is
     * replaced by 1..N (the file's way of holding long lists that page).
     */
    private static JsonArray expand(JsonArray list) {
        JsonArray result = new JsonArray();
        for (JsonElement item : list) {
            if (item.isJsonObject() && item.getAsJsonObject().has("_copies")) {
                int copies = item.getAsJsonObject().get("_copies").getAsInt();
                JsonObject template = item.getAsJsonObject().deepCopy();
                template.remove("_copies");
                for (int n = 1; n <= copies; n++) {
                    result.add(number(template, String.valueOf(n)));
                }
            } else {
                result.add(item);
            }
        }
        return result;
    }

    private static JsonElement number(JsonElement e, String n) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), number(entry.getValue(), n));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(number(item, n));
            }
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("{n}")) {
            return new JsonPrimitive(e.getAsString().replace("{n}", n));
        }
        return e;
    }

    private static final Pattern DAY = Pattern.compile("\\{day([+-])(\\d+)\\}");

    /** "{day-N}" ("{day+N}") in a text becomes the date N days before (after) today, yyyy-MM-dd. */
    private static JsonElement days(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                entry.setValue(days(entry.getValue()));
            }
            return e;
        }
        if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, days(array.get(i)));
            }
            return e;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("{day")) {
            Matcher m = DAY.matcher(e.getAsString());
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                int days = Integer.parseInt(m.group(2));
                m.appendReplacement(sb, Dates.day("-".equals(m.group(1)) ? days : -days));
            }
            m.appendTail(sb);
            return new JsonPrimitive(sb.toString());
        }
        return e;
    }

    /** The whole state (live: changes are seen by later calls). */
    public JsonObject root() {
        return mRoot;
    }

    /** A section of the file ("box", "server" ...), empty when absent. */
    public JsonObject section(String name) {
        JsonElement e = mRoot.get(name);
        if (e == null || !e.isJsonObject()) {
            JsonObject o = new JsonObject();
            mRoot.add(name, o);
            return o;
        }
        return e.getAsJsonObject();
    }

    /** A list of the file (live), made empty when absent. */
    public JsonArray list(String name) {
        JsonElement e = mRoot.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            mRoot.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** The items of a list, as objects (live). */
    public List<JsonObject> items(String name) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (e.isJsonObject()) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    /** The items of a list whose {@code key} equals {@code value} (compared as text). */
    public List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : items(name)) {
            if (Json.eq(item, key, value)) {
                result.add(item);
            }
        }
        return result;
    }

    /** The first item of a list whose {@code key} equals {@code value}, or null. */
    public JsonObject find(String name, String key, String value) {
        List<JsonObject> found = where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A new id for a saved item. */
    public String newId() {
        return String.valueOf(mIds.incrementAndGet());
    }

    // ---- sessions ----

    /** Opens a session for a user and gives its token. */
    public synchronized String openSession(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mSessions.put(token, userId);
        return token;
    }

    /** The user of a token, or null when the token is missing or unknown. */
    public synchronized String userOf(String token) {
        return token == null ? null : mSessions.get(token);
    }

    public synchronized void closeSession(String token) {
        mSessions.remove(token);
    }

    public synchronized void closeSessionsOf(String userId) {
        mSessions.values().removeIf(userId::equals);
    }

    public JsonObject user(String userId) {
        return find("users", "userId", userId);
    }

    // ---- stored files ----

    public synchronized void putFile(String path, byte[] bytes) {
        mFileBytes.put(path, bytes);
    }

    public synchronized byte[] fileBytes(String path) {
        return mFileBytes.get(path);
    }

    // ---- settings ----

    public int httpPort() {
        return Integer.getInteger("stubs.platform.httpPort", Json.integer(section("server"), "httpPort", 80));
    }

    public int httpsPort() {
        return Integer.getInteger("stubs.platform.httpsPort", Json.integer(section("server"), "httpsPort", 443));
    }

    /** The box's TCP port for the class socket. */
    public int boxSocketPort() {
        return Integer.getInteger("stubs.box.port", Json.integer(section("box"), "socketPort", 9300));
    }

    /** The box's HTTP port (the platform paths in class). */
    public int boxServerPort() {
        return Integer.getInteger("stubs.box.httpPort", Json.integer(section("box"), "serverPort", 9301));
    }

    /** The LoginPCBackBean fields the box answers a login with. */
    public JsonObject boxLoginBack() {
        JsonElement e = section("box").get("loginBack");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The attendance codes of the classes held on the box. */
    public Set<String> boxAttendCodes() {
        Set<String> codes = new LinkedHashSet<>();
        for (JsonObject code : items("attendCodes")) {
            codes.add(Json.str(code, "attendCode"));
        }
        return codes;
    }
}

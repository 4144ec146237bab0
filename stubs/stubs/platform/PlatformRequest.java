package stubs.platform;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the request side of the school platform's web API: one call as the platform sees it,
 * its path, the `token` header and the parameters the app sends, from the query string, an
 * url-encoded form or a multipart form (whose file parts are kept as {@link Part}s).
 */
public class PlatformRequest {

    /** One file part of a multipart body. */
    public static class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String mMethod;
    private final String mPath;
    private final String mToken;
    private final String mHost;
    private final String mLanguage;
    private final Map<String, List<String>> mParams = new LinkedHashMap<>();
    private final Map<String, List<Part>> mFiles = new LinkedHashMap<>();
    /** The user the token belongs to, set by the platform once the token is checked. */
    String mUserId;
    /** The state the call is answered from, and the base url of the server that answers. */
    PlatformData mData;
    String mBase;

    PlatformRequest(HttpExchange exchange) throws IOException {
        mMethod = exchange.getRequestMethod();
        mPath = exchange.getRequestURI().getRawPath();
        mToken = exchange.getRequestHeaders().getFirst("token");
        mHost = exchange.getRequestHeaders().getFirst("Host");
        mLanguage = exchange.getRequestHeaders().getFirst("Accept-Language");
        parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length > 0 && contentType != null) {
            String lower = contentType.toLowerCase();
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
            } else if (lower.startsWith("multipart/form-data")) {
                parseMultipart(body, boundaryOf(contentType));
            }
        }
    }

    public String method() {
        return mMethod;
    }

    /** The path without the query, e.g. {@code /webservice/login}. */
    public String path() {
        return mPath;
    }

    /** The {@code token} header, or the {@code token} parameter a page sends in its query (the app's local H5 page). */
    public String token() {
        return mToken != null ? mToken : param("token");
    }

    /** The Host header as sent, e.g. {@code smartclass.example} or {@code 127.0.0.1:9301}. */
    public String host() {
        return mHost;
    }

    /** The id of the signed-in user, or null on a path that needs no token. */
    public String userId() {
        return mUserId;
    }

    /** The language the app asks for (Accept-Language): "en", "tw" or "cn". */
    public String lang() {
        if (mLanguage == null) {
            return "cn";
        }
        String l = mLanguage.toLowerCase();
        return l.startsWith("en") ? "en" : l.startsWith("zh-tw") || l.startsWith("zh-hk") ? "tw" : "cn";
    }

    /** The text in the language asked for. */
    public String tr(String cn, String en, String tw) {
        String lang = lang();
        return "en".equals(lang) ? en : "tw".equals(lang) ? tw : cn;
    }

    /** The state the call is answered from. */
    public PlatformData data() {
        return mData;
    }

    /** The signed-in user's item in the data, or null. */
    public com.google.gson.JsonObject user() {
        return mUserId == null ? null : mData.user(mUserId);
    }

    /** The base url of the server that answers, e.g. {@code http://smartclass.example}. */
    public String base() {
        return mBase;
    }

    /** The first value of a parameter, or null. */
    public String param(String name) {
        List<String> values = mParams.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The first value of a parameter, or {@code fallback} when it is missing or empty. */
    public String param(String name, String fallback) {
        String value = param(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        String value = param(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Every value sent under a name (a form may repeat a name). */
    public List<String> params(String name) {
        List<String> values = mParams.get(name);
        return values == null ? new ArrayList<String>() : new ArrayList<>(values);
    }

    public Map<String, List<String>> allParams() {
        return mParams;
    }

    public List<Part> files(String name) {
        List<Part> parts = mFiles.get(name);
        return parts == null ? new ArrayList<Part>() : parts;
    }

    private void parseUrlEncoded(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            add(key, value);
        }
    }

    private void add(String key, String value) {
        List<String> values = mParams.get(key);
        if (values == null) {
            values = new ArrayList<>();
            mParams.put(key, values);
        }
        values.add(value);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String boundaryOf(String contentType) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return null;
    }

    /**
     * Splits a multipart/form-data body at its boundary; each part's headers give its name and,
     * for a file, its file name and type.
     */
    private void parseMultipart(byte[] body, String boundary) {
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" after the delimiter closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            String type = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    List<Part> parts = mFiles.get(name);
                    if (parts == null) {
                        parts = new ArrayList<>();
                        mFiles.put(name, parts);
                    }
                    parts.add(new Part(fileName, type, data));
                } else {
                    add(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        String marker = key + "=\"";
        int i = headers.indexOf("; " + marker);
        if (i < 0) {
            i = headers.indexOf(";" + marker);
            if (i < 0) {
                return null;
            }
            i += 1;
        } else {
            i += 2;
        }
        int start = i + marker.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

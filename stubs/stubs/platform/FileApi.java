/*
 * Answers the platform's file routes against the shared data store: register binds four paths to
 * handlers, saveListByEmptyData adds each new record to the "files" list with _uploaded false, and
 * replaceByUrl later finds that record by fileUrl, stores the bytes under the same url and sets
 * the flag to true. serveRaw reads a download while holding the data object's lock. When nothing
 * was stored for the path, it builds bytes only if some string in the data tree ends with that
 * path (bare, "{base}"-prefixed or starting with http) or the path lies under /files/pdf/;
 * otherwise it answers 404. Built files are not stored, so each request builds them again, and a
 * given path always gets the same PNG colours because the seed is the path's hash. Paths under
 * /sso/ get the sign-in form, and any other path gets a placeholder HTML page titled with the
 * server name.
 */
package stubs.platform;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import stubs.platform.Platform.PlatformError;

/**
 * Stands for the platform's file service: the two upload steps (saveListByEmptyData hands out a
 * file record per name, replaceByUrl stores the bytes at the record's url), the file look-ups
 * (selectFileInfoOne, reloadOneToPdf) and the downloads under {@code /files/}: what was uploaded
 * comes back as it was; a file the data file names (covers, slides, screenshots ...) is made on
 * the fly in its type (a PNG, a one-page PDF, plain bytes). It also serves the small HTML pages
 * the app opens in a WebView (the H5 pages and the unified-auth sign-in page).
 */
final class FileApi {

    static final String FILES_PREFIX = "/files/";

    private FileApi() {
    }

    static void register() {
        Platform.route("/webservice/file/saveListByEmptyData", FileApi::saveListByEmptyData);
        Platform.route("/webservice/file/replaceByUrl", FileApi::replaceByUrl);
        Platform.route("/webservice/file/selectFileInfoOne", r -> pushFile(r));
        Platform.route("/webservice/file/reloadOneToPdf", FileApi::reloadOneToPdf);
    }

    /** One record (PlatformFileBean) per names/sizes pair, in order. */
    private static Object saveListByEmptyData(PlatformRequest r) throws PlatformError {
        List<String> names = r.params("names");
        List<String> sizes = r.params("sizes");
        if (names.isEmpty()) {
            throw new PlatformError(Platform.PARAM_NOTFOUND, r.tr("缺少参数: names", "Missing parameter: names", "缺少參數: names"));
        }
        com.google.gson.JsonArray records = new com.google.gson.JsonArray();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            String id = r.data().newId();
            String suffix = suffix(name);
            String url = FILES_PREFIX + "upload/" + id + (suffix.isEmpty() ? "" : "." + suffix);
            JsonObject file = Json.obj("fileId", id, "fileName", name, "fileUrl", url,
                    "fullName", "{base}" + url, "suffix", suffix, "size", i < sizes.size() ? sizes.get(i) : "0",
                    "_owner", r.userId(), "_uploaded", false, "_time", Dates.now());
            r.data().list("files").add(file);
            records.add(file);
        }
        return records;
    }

    /** Stores the multipart {@code file} at the record whose fileUrl is {@code url}. */
    private static Object replaceByUrl(PlatformRequest r) throws PlatformError {
        String url = Platform.need(r, "url");
        JsonObject file = Platform.found(r.data().find("files", "fileUrl", url), r.tr("文件", "File", "文件"));
        List<PlatformRequest.Part> parts = r.files("file");
        if (parts.isEmpty()) {
            throw new PlatformError(Platform.PARAM_NOTFOUND, r.tr("缺少文件", "Missing file", "缺少文件"));
        }
        byte[] bytes = parts.get(0).bytes;
        r.data().putFile(url, bytes);
        file.addProperty("_uploaded", true);
        file.addProperty("size", String.valueOf(bytes.length));
        return Json.out(file, r.base());
    }

    /** A file of a study task (PushFilesDTOListBean). */
    private static JsonObject pushFile(PlatformRequest r) throws PlatformError {
        return Platform.found(r.data().find("pushFiles", "fileId", Platform.need(r, "fileId")),
                r.tr("文件", "File", "文件"));
    }

    /** Converts a study file to PDF: afterwards it has a PDF address and status 1 (done). */
    private static Object reloadOneToPdf(PlatformRequest r) throws PlatformError {
        JsonObject file = pushFile(r);
        file.addProperty("status", 1);
        file.addProperty("fullPDFName", "{base}" + FILES_PREFIX + "pdf/" + Json.str(file, "fileId") + ".pdf");
        return file;
    }

    static String suffix(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    // ---- raw answers: downloads and pages ----

    static void serveRaw(PlatformRequest r, HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(r.path(), StandardCharsets.UTF_8);
        if (path.startsWith(FILES_PREFIX)) {
            byte[] bytes;
            synchronized (r.data()) {
                bytes = r.data().fileBytes(path);
                if (bytes == null && (referenced(r.data().root(), path) || path.startsWith(FILES_PREFIX + "pdf/"))) {
                    bytes = make(path);
                }
            }
            if (bytes == null) {
                Platform.send(exchange, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                Platform.send(exchange, 200, contentType(suffix(path)), bytes);
            }
        } else if (path.startsWith("/sso/")) {
            Platform.send(exchange, 200, "text/html;charset=UTF-8", ssoPage(r).getBytes(StandardCharsets.UTF_8));
        } else {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Json.str(r.data().section("server"), "name")
                    + "</title></head><body><div id=\"app\">" + path + "</div></body></html>";
            Platform.send(exchange, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The unified-auth sign-in page: its form goes to getUserInfo, which the app's WebView catches. */
    private static String ssoPage(PlatformRequest r) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>SSO</title></head><body>"
                + "<form method=\"get\" action=\"/sysmanagement/thirdPartySSO/getUserInfo\">"
                + "<input name=\"username\" placeholder=\"" + r.tr("统一认证账号", "Account", "統一認證帳號") + "\">"
                + "<input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">" + r.tr("登录", "Sign in", "登錄") + "</button></form></body></html>";
    }

    /** Whether a text in the data names this path (so it is a file the platform holds). */
    private static boolean referenced(JsonElement e, String path) {
        if (e == null || e.isJsonNull()) {
            return false;
        }
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if (referenced(entry.getValue(), path)) {
                    return true;
                }
            }
            return false;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (referenced(item, path)) {
                    return true;
                }
            }
            return false;
        }
        String s = e.getAsString();
        return s.endsWith(path) && (s.equals(path) || s.startsWith("{base}") || s.startsWith("http"));
    }

    private static String contentType(String suffix) {
        switch (suffix) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "pdf":
                return "application/pdf";
            case "mp4":
                return "video/mp4";
            case "mp3":
                return "audio/mpeg";
            case "apk":
                return "application/vnd.android.package-archive";
            case "txt":
                return "text/plain;charset=UTF-8";
            default:
                return "application/octet-stream";
        }
    }

    /** A file in the type its name says: a PNG (also for jpg/gif), a one-page PDF, else text. */
    private static byte[] make(String path) {
        String suffix = suffix(path);
        if (suffix.equals("png") || suffix.equals("jpg") || suffix.equals("jpeg") || suffix.equals("gif")) {
            return png(path.hashCode());
        }
        if (suffix.equals("pdf")) {
            return pdf(path.substring(path.lastIndexOf('/') + 1));
        }
        return ("file " + path + "\n").getBytes(StandardCharsets.UTF_8);
    }

    /** A 320x180 PNG: a background colour drawn from the seed with a lighter band across it. */
    static byte[] png(int seed) {
        int width = 320;
        int height = 180;
        int r = 60 + (seed & 0x7F);
        int g = 60 + ((seed >> 7) & 0x7F);
        int b = 60 + ((seed >> 14) & 0x7F);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0); // no filter
            boolean band = y > height / 3 && y < 2 * height / 3;
            for (int x = 0; x < width; x++) {
                raw.write(band ? Math.min(255, r + 80) : r);
                raw.write(band ? Math.min(255, g + 80) : g);
                raw.write(band ? Math.min(255, b + 80) : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            zipped.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.writeBytes(new byte[]{8, 2, 0, 0, 0}); // 8 bit, RGB
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** A one-page PDF that shows its title. */
    static byte[] pdf(String title) {
        String text = title.replaceAll("[^A-Za-z0-9 ._-]", "_");
        String stream = "BT /F1 18 Tf 40 760 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}

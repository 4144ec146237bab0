package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.box.Box;
import stubs.servers.Servers;

/**
 * Checks the stand-in servers over the wire, as the app reaches them (plain JUnit; needs
 * -Djdk.net.hosts.file pointing at src/test/resources/hosts).
 */
public class ServersTest {

    private static final String PLATFORM = "http://smartclass.example";
    private final OkHttpClient mClient = new OkHttpClient();

    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    @Before
    public void resetServers() throws Exception {
        Servers.reset();
    }

    private JsonObject call(Request request) throws Exception {
        try (Response response = mClient.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject login(String user, String password) throws Exception {
        return call(new Request.Builder().url(PLATFORM + "/webservice/login")
                .post(new FormBody.Builder().add("username", user).add("password", password).add("schoolId", "s1001").build())
                .build());
    }

    private String token() throws Exception {
        return login("student01", "123456").getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        JsonObject right = login("student01", "123456");
        assertEquals(1, right.get("code").getAsInt());
        assertEquals("u1001", right.getAsJsonObject("data").get("userId").getAsString());
        JsonObject wrong = login("student01", "654321");
        assertEquals(3, wrong.get("code").getAsInt());
        assertTrue(wrong.get("msg").getAsString().length() > 0);
    }

    @Test
    public void tokenIsChecked() throws Exception {
        JsonObject without = call(new Request.Builder().url(PLATFORM + "/webservice/message/selectCount").build());
        assertEquals(4, without.get("code").getAsInt());
        JsonObject with = call(new Request.Builder().url(PLATFORM + "/webservice/message/selectCount")
                .header("token", token()).build());
        assertEquals(1, with.get("code").getAsInt());
    }

    @Test
    public void savedBarrageIsReadBack() throws Exception {
        String token = token();
        JsonObject saved = call(new Request.Builder()
                .url(PLATFORM + "/webservice/app/saveDanMu?courseListId=cl101&content=hello%20box").header("token", token).build());
        assertEquals(1, saved.get("code").getAsInt());
        JsonObject page = call(new Request.Builder()
                .url(PLATFORM + "/webservice/app/getDanMuList?courseListId=cl101&pageIndex=1&pageSize=20").header("token", token).build());
        JsonArray list = page.getAsJsonObject("data").getAsJsonArray("list");
        assertEquals("hello box", list.get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void uploadedFileIsDownloaded() throws Exception {
        String token = token();
        JsonObject records = call(new Request.Builder().url(PLATFORM + "/webservice/file/saveListByEmptyData").header("token", token)
                .post(new FormBody.Builder().add("names", "a.txt").add("sizes", "5").build()).build());
        JsonObject record = records.getAsJsonArray("data").get(0).getAsJsonObject();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("url", record.get("fileUrl").getAsString())
                .addFormDataPart("file", "a.txt", RequestBody.create(MediaType.parse("text/plain"), "hello"))
                .build();
        assertEquals(1, call(new Request.Builder().url(PLATFORM + "/webservice/file/replaceByUrl").header("token", token)
                .post(body).build()).get("code").getAsInt());
        try (Response download = mClient.newCall(new Request.Builder().url(record.get("fullName").getAsString()).build()).execute()) {
            assertEquals("hello", download.body().string());
        }
    }

    @Test
    public void schoolListOverTls() throws Exception {
        JsonObject list = call(new Request.Builder().url("https://school-list.example/sysmanagement/school/listForCrypt").build());
        String website = list.getAsJsonArray("data").get(0).getAsJsonObject().get("website").getAsString();
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(
                new DESKeySpec("SCHOOL_URL_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8))));
        assertEquals(PLATFORM, new String(cipher.doFinal(Base64.getDecoder().decode(website)), StandardCharsets.UTF_8));
    }

    private static void write(OutputStream out, String json) throws Exception {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[16 + body.length];
        frame[0] = (byte) 0xFF;
        frame[1] = 0x04;
        frame[2] = 0x10;
        frame[3] = 0x02;
        for (int i = 0; i < 4; i++) {
            frame[4 + i] = (byte) (body.length >>> (8 * i));
        }
        frame[14] = (byte) 0xFF;
        frame[15] = 0x05;
        System.arraycopy(body, 0, frame, 16, body.length);
        // split in two writes, as TCP may deliver it
        out.write(frame, 0, 10);
        out.flush();
        out.write(frame, 10, frame.length - 10);
        out.flush();
    }

    private static JsonObject read(DataInputStream in) throws Exception {
        byte[] header = new byte[16];
        in.readFully(header);
        int len = (header[4] & 0xFF) | (header[5] & 0xFF) << 8 | (header[6] & 0xFF) << 16 | (header[7] & 0xFF) << 24;
        byte[] body = new byte[len];
        in.readFully(body);
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void boxLoginAndHeartbeat() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", Box.port())) {
            socket.setSoTimeout(5000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            write(socket.getOutputStream(), "{\"key\":40001,\"userType\":6,\"userId\":\"u1001\",\"socketGroupId\":\"246810\","
                    + "\"account\":\"20230101\",\"appType\":1,\"userName\":\"李明\",\"connectType\":1}");
            JsonObject back = read(in);
            assertEquals(40009, back.get("key").getAsInt());
            assertTrue(back.get("success").getAsBoolean());
            write(socket.getOutputStream(), "{\"key\":10001,\"userType\":6,\"userId\":\"u1001\",\"socketGroupId\":\"246810\"}");
            assertEquals(10001, read(in).get("key").getAsInt());
            assertNotNull(Box.awaitKey(10001, 2000));
            assertEquals(1, Box.send(42010, "{}"));
            assertEquals(42010, read(in).get("key").getAsInt());
        }
    }
}

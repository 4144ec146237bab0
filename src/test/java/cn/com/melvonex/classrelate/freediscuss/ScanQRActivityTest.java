package cn.com.melvonex.classrelate.freediscuss;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.groupinstruction.GroupDemonstrationActivity;
import cn.com.melvonex.classrelate.groupinstruction.ShareTestBase;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.ebookcollege.login.host.LoginHostActivity;
import cn.com.melvonex.main.MainSingleIslandActivity;
import stubs.box.Box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanQRActivityTest extends ShareTestBase {

    /** A QR code as the camera sees it. */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** The login screen's island entry opens the scanner (on Wi-Fi, with the camera allowed). */
    private ScanQRActivity openScanner() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LoginHostActivity host = loginScreenOf("阳光实验中学");
        startServices();
        click(current(host).getView().findViewById(cn.com.melvonex.ebookcollege.R.id.island_login_text_view));
        return follow(ScanQRActivity.class, 5000);
    }

    /** Scans the box's code and brings up the island screen, logged in to that box anonymously (40001). */
    private MainSingleIslandActivity scanIsland(ScanQRActivity scanner) throws Exception {
        scanner.decodeFrame(qr("qljy&{\"ip\":\"127.0.0.1\",\"port\":" + Box.port() + "}"));
        MainSingleIslandActivity island = follow(MainSingleIslandActivity.class, 3000);
        assertEquals(6, boxGot(40001).get("userType").getAsInt());
        return island;
    }

    @Test
    public void aScannedCodeOpensTheIslandOnThatBox() throws Exception {
        MainSingleIslandActivity island = scanIsland(openScanner());
        waitFor("the anonymous student on the box", () -> Box.students().size() == 1);
        idleFor(2500);
        assertTrue(visibleTexts(island).contains("自由讨论"));
        assertTrue(!island.isFinishing());
    }

    /** Codes of other forms are refused and the scan goes on; a valid one then opens the island. */
    @Test
    public void otherCodesAreRefusedAndTheScanGoesOn() throws Exception {
        ScanQRActivity scanner = openScanner();
        scanner.decodeFrame(qr("https://example.com/?qljy"));
        idle();
        assertTrue(toastTexts().contains("无效的二维码"));
        scanner.decodeFrame(qr("qljy&{\"ip\":\"\",\"port\":0}"));
        idle();
        assertTrue(toastTexts().contains("无效的二维码"));
        assertTrue(Box.received().isEmpty());
        scanIsland(scanner);
    }

    /**
     * In island mode (80002) a screen share asks the box for a window (80009), is announced with 80005, and
     * once the box pulls it the demonstration splash hands back to the island screen already open; cancel
     * sends 80007.
     */
    @Test
    public void anIslandScreenShareGoesBackToTheOpenIslandScreen() throws Exception {
        MainSingleIslandActivity island = scanIsland(openScanner());
        Box.send(80002, "{}");
        waitFor("island mode", () -> ENV.ISLAND_MODE);
        island.findViewById(R.id.btn_screen).performClick();
        boxGot(80009);
        Box.send(46115, "{\"windowEnable\":true}");
        answerCapture(island, true);
        runServices();
        String url = boxGot(80005).get("url").getAsString();
        pullRtsp(url, 1);
        follow(GroupDemonstrationActivity.class, 3000);
        Intent back = awaitStartedActivity(3000);
        assertEquals(MainSingleIslandActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && (back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        island.findViewById(R.id.btn_cancel).performClick();
        boxGot(80007);
    }
}

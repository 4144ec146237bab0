/*
 * Handles the text decoded from a scanned QR code. The text must be a fixed prefix and a JSON body
 * joined by one '&', and the JSON must yield a non-empty IP and a non-zero port. A valid code
 * becomes an IslandSocketBean, and the "SingleIsland" launch extra decides whether that bean goes
 * to a named main activity or is posted on EventBus. Any other code shows a toast and restarts
 * preview and decoding.
 */
package cn.com.melvonex.classrelate.freediscuss;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.IslandSocketBean;
import cn.com.melvonex.common.bean.WifiSocketInfoBean;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.util.GsonUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.client.android.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/class/freediscuss/ScanQRActivity")
public class ScanQRActivity extends CaptureActivity {

    /**
     * This is resolved once, when the class is initialized, so the toast text keeps the locale
     * that was active at that moment.
     */
    public static final String defaultAlert = BaseAppApplication.getAppApplication().getString(R.string.invalid_qr_code);
    /**
     * Set once in onCreate from the "SingleIsland" extra. It is false when no extra is passed, and
     * then valid codes go to the event bus instead of starting an activity.
     */
    private boolean islandFromLogin = false;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        Intent intent = getIntent();
        islandFromLogin = intent.getBooleanExtra("SingleIsland", false);
    }

    @Override
    protected String decodeText(String content) {
        String[] arrayText = content.split("&");

        // Exactly two parts are required. For example, "qljy&{...}" splits into two parts and is
        // accepted, but a JSON body that itself holds an '&' splits into three parts and is
        // rejected.
        if (arrayText.length == 2 && arrayText[0].equals("qljy")) {
            WifiSocketInfoBean bean = GsonUtils.jsonToBean(arrayText[1], WifiSocketInfoBean.class);
            if (bean != null && !TextUtils.isEmpty(bean.getIp()) && bean.getPort() != 0) {
                IslandSocketBean ib = new IslandSocketBean();
                ib.setIslandSocketIp(bean.getIp());
                // The port is carried onward as a string, so a port of 8080 is stored as "8080".
                ib.setIslandSocketPort(String.valueOf(bean.getPort()));
                if (islandFromLogin) {
                    try {
                        Intent intent = new Intent();
                        // The target activity is resolved by name at run time. If that class is
                        // absent, the exception is only printed and no screen opens.
                        intent.setClass(this, Class.forName("cn.com.melvonex.main.MainSingleIslandActivity"));
                        intent.putExtra("IslandSocketBean", ib);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.islandConnect", ib));
                }
            } else {
                uselessAlert();
                handler.restartPreviewAndDecode();
            }
            return arrayText[1];
        } else {
            uselessAlert();
            handler.restartPreviewAndDecode();
            return "";
        }
    }

    @Override
    protected String uselessAlert() {
        String alert = defaultAlert;
        ToastUtils.showShort(alert);
        return alert;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void displayFrameworkBugMessageAndExit() {

    }
}

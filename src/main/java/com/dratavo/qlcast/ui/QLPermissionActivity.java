/*
 * Asks the user for screen-capture consent and passes the outcome on. onCreate starts
 * QLCastKeepAliveService and opens the system consent dialog. If the user grants consent,
 * onActivityResult hands the returned Intent to QLCast.readyScreenCast. On refusal it stops the
 * service, shows a toast and reports QL_SCREEN_NO_PERMISSION through the callback.
 */
package com.dratavo.qlcast.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.widget.Toast;

import com.dratavo.qlcast.QLCast;
import com.dratavo.qlcast.R;
import com.dratavo.qlcast.service.QLCastKeepAliveService;

/**
 * @description: 用于启动录屏权限弹窗，和处理录屏权限回调
 */
public class QLPermissionActivity extends Activity {
    /**
     * Request code for starting screen capture
     */
    public static final int QL_SCREEN_CAST_REQUEST_CODE = 9797;

    /**
     * Failure code for no screen permission
     */
    public static final int QL_SCREEN_NO_PERMISSION = 446;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保证进程不被轻易杀死
        getApplicationContext().startService(new Intent(getApplicationContext(), QLCastKeepAliveService.class));
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        //权限申请
        startActivityForResult(manager.createScreenCaptureIntent(), QL_SCREEN_CAST_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == QL_SCREEN_CAST_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                //成功获取投屏权限，准备投屏推流
                QLCast.getInstance().readyScreenCast(data);
            } else {
                //拒绝投屏权限，停止服务
                getApplicationContext().stopService(new Intent(getApplicationContext(), QLCastKeepAliveService.class));
                Toast.makeText(this.getApplicationContext(), R.string.ql_sdk_no_screen_permission, Toast.LENGTH_SHORT).show();
                //投屏失败（拒绝投屏权限）原因
                if (QLCast.getInstance().getQlCastCallback() != null) {
                    QLCast.getInstance().getQlCastCallback().onError(QL_SCREEN_NO_PERMISSION);
                }
            }
            // finish sits inside the request-code check, so a result with any other code leaves
            // the activity open.
            finish();
        }
    }
}

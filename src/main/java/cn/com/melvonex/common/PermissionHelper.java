/*
 * Wraps the runtime-permission library to request camera or storage read access and call back once
 * access is granted.
 */
package cn.com.melvonex.common;

import android.app.Activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

/**
 * 运行时权限申请，授权后回调 onSuccess
 */
public class PermissionHelper {

    public interface PermissionTipsListener {
        void onSuccess();
    }

    public static void checkCamera(Activity activity, PermissionTipsListener listener) {
        request(activity, listener, Permission.CAMERA);
    }

    public static void checkReadStorage(Activity activity, PermissionTipsListener listener) {
        request(activity, listener, Permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Only a grant is handled. No denial callback is registered, so if the user refuses, the
     * listener is not called.
     */
    private static void request(Activity activity, PermissionTipsListener listener, String... permissions) {
        AndPermission.with(activity)
                .runtime()
                .permission(permissions)
                .onGranted(data -> listener.onSuccess())
                .start();
    }
}

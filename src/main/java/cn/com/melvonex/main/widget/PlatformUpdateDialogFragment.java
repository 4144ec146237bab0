/*
 * Shows a full-screen update prompt built from a PlatformUpdateBean passed in the arguments. When
 * the bean marks the update as compulsory, the dialog cannot be cancelled, back and outside taps
 * do nothing, and the left button finishes all activities instead of closing the prompt. The right
 * button checks the network, then starts UpdateService with an apk name and a download URL built
 * from the bean, and closes the dialog.
 */
package cn.com.melvonex.main.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.platform.PlatformUpdateBean;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.service.UpdateService;
import cn.com.melvonex.main.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 平台升级
 */

public class PlatformUpdateDialogFragment extends DialogFragment {

    /**
     * Key under which newInstance stores the bean and onCreate reads it back.
     */
    public static final String PlatformUpdateTAG = "PlatformUpdateTAG";
    private TextView leftTextView;
    private TextView rightTextView;
    private boolean isForce;
    private PlatformUpdateBean platformUpdateBean;

    /**
     * The bean must be in the arguments, because onCreate derives isForce from it before the view
     * is built.
     */
    public static PlatformUpdateDialogFragment newInstance(PlatformUpdateBean platformUpdateBean) {
        PlatformUpdateDialogFragment f = new PlatformUpdateDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(PlatformUpdateTAG, platformUpdateBean);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            platformUpdateBean = (PlatformUpdateBean) getArguments().getSerializable(PlatformUpdateTAG);
            // Only the value 1 means compulsory; any other value lets the user dismiss. If the
            // arguments exist but hold no bean, this line throws.
            isForce = platformUpdateBean.getIsCompelUpdate() == 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final Window window = getDialog().getWindow();
        // setCancelable(false) blocks cancelling by back and by an outside tap at the dialog
        // level. The key listener below also consumes back when the update is forced.
        setCancelable(!isForce);
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        View view = inflater.inflate(R.layout.module_main_platform_update_dialog_fragment, container, false);
        // An empty listener on the inner layout consumes taps there, so they do not reach the root
        // view, whose listener dismisses.
        view.findViewById(R.id.real_root_layout).setOnClickListener(v -> {
        });
        // Taps on the full-screen root outside the inner layout dismiss the prompt only for
        // optional updates.
        if (!isForce) {
            view.setOnClickListener(v -> dismissAllowingStateLoss());
        }
        leftTextView = view.findViewById(R.id.left_button);
        rightTextView = view.findViewById(R.id.right_button);
        if (isForce) {
            leftTextView.setText(R.string.dialog_update_close_app);
        } else {
            leftTextView.setText(R.string.dialog_update_later);
        }
        leftTextView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (isForce) {
                    ActivityUtils.finishAllActivities();
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        rightTextView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                downLoadRequest();
            }
        });
        // 0x11000000 is black with alpha 0x11 (17/255, about 7% opacity), which gives a light dim
        // over the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x11000000));
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!isForce) {
                        dismissAllowingStateLoss();
                    }
                    // Returning isForce consumes back when the update is compulsory. For optional
                    // updates the dialog has already been dismissed above, and false passes the
                    // key on.
                    return isForce;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
        return view;
    }


    private void downLoadRequest() {
        if (!NetworkUtils.isConnected()){
            ToastUtils.showShort(getString(R.string.no_net_work));
            dismissAllowingStateLoss();
            return;
        }
        ToastUtils.showShort(getString(R.string.start_download_new_version));
        // For example, a clientName of "App" and a clientVer of "2.1" give "App2.1.apk"; no
        // separator is added.
        String name = platformUpdateBean.getClientName() + platformUpdateBean.getClientVer() + ".apk";

        Intent intent = new Intent(requireActivity(), UpdateService.class);
        intent.putExtra("apk_name", name);
        // The bean's file URL is resolved through buildSchoolAPI before it is passed as
        // download_url.
        intent.putExtra("download_url", HttpAPI.getInstance().buildSchoolAPI(platformUpdateBean.getFileUrl()));
        requireActivity().startService(intent);
        // The download is handed to UpdateService, and the dialog closes right after without
        // tracking progress.
        dismissAllowingStateLoss();
    }

}

/*
 * Shows a bottom-anchored dialog of demonstration actions: camera cast, a desktop-cast toggle,
 * file share, works show and close. When the view is built, its labels and clickability follow the
 * shared ENV flags. Outside island mode it also asks the server for the course's devices and may
 * hide file share and works show. Clicks hand casting to the hosting GroupDiscussionActivity, open
 * the system document picker through the activity, or route to the works screen. The device
 * request is tagged with the fragment and cancelled when the view is destroyed.
 */
package cn.com.melvonex.classrelate.groupinstruction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.MiddleBoxInfoBeam;
import cn.com.melvonex.common.bean.MiddleBoxInfoList;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.AccountUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Objects;

/**
 * Clicks cast getActivity() to GroupDiscussionActivity, so this dialog must be shown from that
 * activity.
 */
public class DemonstraionDialogFragment extends DialogFragment {

    private View camera_cast_layout, screen_cast_layout, file_share_layout, work_show_layout, close_view;
    private TextView screencast_tv, camera_cast_tv;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The onCurrentAttach hook only runs on API 23 and later; on older versions it is never
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onCurrentAttach(context);
        }
    }

    /**
     * Empty here; subclasses can override it to receive the attach context.
     */
    protected void onCurrentAttach(Context mContext) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs before the inflated view becomes the dialog content, because a window feature
        // must be requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height scales with screen width at 364/720, so a 720 px wide screen gives 364 px and a
        // 1080 px screen gives 546 px.
        lp.height = (int) (ScreenUtils.getScreenWidth() * 364 / 720f);
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomToTopAnim;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());

        View view = inflater.inflate(R.layout.module_class_demonstraion_fragment, container, false);

        camera_cast_layout = view.findViewById(R.id.camera_cast_layout);
        screen_cast_layout = view.findViewById(R.id.screen_cast_layout);
        file_share_layout = view.findViewById(R.id.file_share_layout);
        work_show_layout = view.findViewById(R.id.work_show_layout);
        close_view = view.findViewById(R.id.close_view);
        screencast_tv = (TextView) view.findViewById(R.id.screencast_tv);
        camera_cast_tv = (TextView) view.findViewById(R.id.camera_cast_tv);

        camera_cast_layout.setOnClickListener(clickListener);
        screen_cast_layout.setOnClickListener(clickListener);
        file_share_layout.setOnClickListener(clickListener);
        work_show_layout.setOnClickListener(clickListener);
        close_view.setOnClickListener(clickListener);

        // setClickable comes after setOnClickListener, because setting a listener makes the view
        // clickable again and would undo the disabled state.
        if (ENV.isScreenServiceOpen) {
            screencast_tv.setText(R.string.cancel_cast_long);
            screencast_tv.setTextColor(0xFFFFB62A);

            camera_cast_layout.setClickable(false);//镜像(投实物)不可点击
            camera_cast_tv.setTextColor(0xFFC3C2C9);
        } else {
            screencast_tv.setText(R.string.desktop_cast);
            screencast_tv.setTextColor(0xFF333333);

            camera_cast_layout.setClickable(true);//镜像(投实物)可点击
            camera_cast_tv.setTextColor(0xFF333333);
        }
        if (ENV.ISLAND_MODE) {
            file_share_layout.setVisibility(View.GONE);
            work_show_layout.setVisibility(View.GONE);//单机模式下文件分享和作品展示隐藏
        } else {
            // Until the response arrives, both options stay visible; the callback may hide them
            // later.
            middleListRequest();
        }

        // The transparent background replaces the plain ColorDrawable set above.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels requests tagged with this fragment, so no callback touches views after they are
        // destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            // Every branch dismisses the dialog; the cast branches act on the activity first.
            if (view.getId() == R.id.close_view) {
                dismiss();
            } else if (view.getId() == R.id.camera_cast_layout) {
                /**
                 * 投实物镜像
                 */
                ((GroupDiscussionActivity) getActivity()).startCameraCast();
                dismiss();
            } else if (view.getId() == R.id.screen_cast_layout) {
                /**
                 * 桌面镜像
                 */
                GroupDiscussionActivity activity = (GroupDiscussionActivity) getActivity();
                // Reads the same flag used for the label, so the button stops a running cast and
                // otherwise starts one.
                if (ENV.isScreenServiceOpen) {
                    activity.stopScreenCast();
                } else {
                    activity.startScreenCast();
                }
                dismiss();
            } else if (view.getId() == R.id.file_share_layout) {
                // The dialog is dismissed before the picker opens, leaving the activity in front.
                dismiss();
                performFileSearch();
            } else if (view.getId() == R.id.work_show_layout) {
                // 作品展示
                dismiss();
                // Opens the works screen with source "2" and no other extras.
                ARouter.getInstance().build("/class/filesshow/ShowWorksActivity")
                      .withString("source", "2")
                      .navigation();
            }
        }
    };

    // 打开系统文档选择器，选择图片、Word 或 PDF 文件
    private void performFileSearch() {
        String[] mimeTypes = { "image/jpeg", "image/jpeg","application/msword","application/vnd.openxmlformats-officedocument.wordprocessingml.document","application/pdf","image/png"};
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // Started from the activity, so the result reaches the activity's onActivityResult with
        // request code 300, not this fragment.
        Objects.requireNonNull(getActivity()).startActivityForResult(intent, 300);
    }

    /**
     * 获取分屏子设备信息
     */
    private void middleListRequest() {
        // The course list id comes from the parent course list id in the current class info.
        OkGo.<MiddleBoxInfoList>get(HttpAPI.getInstance().buildAPI("/devicemanagement/discussBox/boxInitMediuListByCourseListId"))
              .tag(this)
              .params("courseListId", AccountUtils.getInstance().getClassExtendInfo().getParentCourseListID())
              .execute(new QLObjectCallBack<MiddleBoxInfoList>(MiddleBoxInfoList.class) {
                  @Override
                  public void onSuccess(Response<MiddleBoxInfoList> response) {
                      // A null or empty device list leaves both options as they are.
                      if (response.body().getMediuList() != null && response.body().getMediuList().size() > 0) {
                          for(MiddleBoxInfoBeam info : response.body().getMediuList()){
                              // Any device value containing "201" counts; the first match hides
                              // both options and ends the loop.
                              if (!TextUtils.isEmpty(info.getDeviceValue()) && (info.getDeviceValue().equals("Q-201") || info.getDeviceValue().equals("Q-G201") || info.getDeviceValue().contains("201"))) {
                                  file_share_layout.setVisibility(View.GONE);
                                  work_show_layout.setVisibility(View.GONE);//当设备型号为201时，文件分享和作品展示隐藏
                                  break;
                              }
                          }
                      }
                  }

                  @Override
                  public void onError(Response<MiddleBoxInfoList> response) {
                      super.onError(response);
                      // On failure both options are shown again, whatever a previous state set.
                      file_share_layout.setVisibility(View.VISIBLE);
                      work_show_layout.setVisibility(View.VISIBLE);//获取设备信息失败后显示该选项
                  }
              });
    }
}

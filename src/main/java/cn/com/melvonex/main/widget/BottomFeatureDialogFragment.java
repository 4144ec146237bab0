/*
 * Shows a bottom sheet of classroom actions that slides in from the bottom, with its height
 * derived from the screen width. Every tile shares one click listener that closes the sheet and
 * then routes by view id. Most tiles open screens through ARouter, and the snapshot tile sends a
 * socket request. The works-show and file-share tiles first check switches in ENV and show a toast
 * when the switch is off. The context captured at attach time is cast to MainCollegeActivity or
 * BaseActivity for the class-info and snapshot actions, so the sheet must be shown from such an
 * activity.
 */
package cn.com.melvonex.main.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.main.MainCollegeActivity;
import cn.com.melvonex.main.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.packet.PacketWithID;

import java.util.Objects;

public class BottomFeatureDialogFragment extends DialogFragment {

    /**
     * Stored by onCurrentAttach from whichever onAttach overload passes its SDK check.
     */
    private Context mContext;

    private View danmuLayout;
    private View classInfoLayout;
    private View snapLayout;
    private View askLayout;
    private View performanceLayout;
    private View workshow_layout;
    private View filesshare_layout;
    private View closeView;
    private View classNoteLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On API 23 and later both overloads can run for one attach, so the SDK checks here and
        // below let only one of them store the context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onCurrentAttach(context);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onCurrentAttach(activity);
        }
    }


    protected void onCurrentAttach(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, which is why
        // it comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is 576/720 of the screen width. For a 1080 px wide screen that is 1080 * 576
        // / 720 = 864 px.
        lp.height = (int) (ScreenUtils.getScreenWidth() * 576 / 720f);
        lp.gravity = Gravity.BOTTOM;
        // The slide-up animation, together with full width and BOTTOM gravity, anchors the sheet
        // to the bottom edge.
        lp.windowAnimations = R.style.BottomToTopAnim;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());
        View mView = inflater.inflate(R.layout.module_main_bottom_feature_fragment, container, false);
        danmuLayout = mView.findViewById(R.id.danmu_layout);
        classInfoLayout = mView.findViewById(R.id.class_layout);
        askLayout = mView.findViewById(R.id.ask_layout);
        performanceLayout = mView.findViewById(R.id.performance_layout);
        snapLayout = mView.findViewById(R.id.snap_shot_layout);
        closeView = mView.findViewById(R.id.close_view);
        workshow_layout = mView.findViewById(R.id.workshow_layout);
        filesshare_layout = mView.findViewById(R.id.filesshare_layout);
        classNoteLayout = mView.findViewById(R.id.class_note_layout);
        danmuLayout.setOnClickListener(mClickListener);
        snapLayout.setOnClickListener(mClickListener);
        askLayout.setOnClickListener(mClickListener);
        performanceLayout.setOnClickListener(mClickListener);
        workshow_layout.setOnClickListener(mClickListener);
        filesshare_layout.setOnClickListener(mClickListener);
        classInfoLayout.setOnClickListener(mClickListener);
        closeView.setOnClickListener(mClickListener);
        classNoteLayout.setOnClickListener(mClickListener);
        // INVISIBLE rather than GONE keeps the tile's space, so the other tiles do not shift when
        // screenshots are disabled.
        snapLayout.setVisibility(ENV.isScreenShotOpen ? View.VISIBLE : View.INVISIBLE);
        // A fully transparent background means only the inflated layout's own background shows. It
        // replaces the drawable set earlier.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return mView;
    }


    /**
     * One listener serves every tile; the branch is chosen by the clicked view's id.
     */
    private NoDoubleClickListener mClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // Dismissing first closes the sheet for every tile, including the note tile, whose
            // branch has no dismiss of its own.
            dismiss();
            if (v.getId() == R.id.ask_layout) {
                dismiss();
                ARouter.getInstance().build("/class/EditAskActivity").navigation();
            } else if (v.getId() == R.id.danmu_layout) {
                dismiss();
                ARouter.getInstance().build("/class/EditBarrageActivity").navigation();

            } else if (v.getId() == R.id.class_layout) {
                // The host must be a MainCollegeActivity here, or the cast on the next line throws
                // ClassCastException.
                dismiss();
                ((MainCollegeActivity) mContext).getHomeFragment1().showCourseInfoDialog();
            } else if (v.getId() == R.id.snap_shot_layout) {
                dismiss();
                // The packet carries only the screenshot-request key. The host's GIF dialog is
                // shown before the packet is sent.
                PacketWithID packet = new PacketWithID();
                packet.setKey(RulesConfig.STUDENT_ASK_SCREEN_SHOT);
                ((BaseActivity) mContext).showGifDialog();
                SocketClient.getInstance().sendPacket(packet);
            } else if (v.getId() == R.id.performance_layout) {
                dismiss();
                ARouter.getInstance().build("/class/PerformanceNewActivity").navigation();
            } else if (v.getId() == R.id.workshow_layout) {
                dismiss();
                // Read at click time rather than when the sheet opens, so a change made while the
                // sheet is open still applies.
                if (ENV.isShowWorksEnable) {
                    ARouter.getInstance().build("/class/filesshow/ShowWorksActivity").withString("source", "1").navigation();
                } else {
                    ToastUtils.showLong(R.string.teacher_closed_filesshow);
                }
            } else if (v.getId() == R.id.filesshare_layout) {
                dismiss();
                // When sharing is on, the system file picker opens; its result goes to the host
                // activity.
                if (ENV.isShareDataEnable) {
                    performFileSearch();
                } else {
                    ToastUtils.showLong(R.string.teacher_closed_sharedata);
                }
            } else if (v.getId() == R.id.close_view) {
                dismiss();
            } else if (v.getId() == R.id.class_note_layout) {
                ARouter.getInstance().build("/personal/MyNoteActivity").withInt("NOTE_TYPE_TAG", 1).navigation();
            }
        }
    };


    /**
     * Fires an intent to spin up the "file chooser" UI and select a single file.
     */
    private void performFileSearch() {

        // ACTION_OPEN_DOCUMENT is the intent to choose a file via the system's file
        // browser.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        // Filter to only show results that can be "opened", such as a
        // file (as opposed to a list of contacts or timezones)
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Single selection, any MIME type.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        // Any MIME type is accepted, and CATEGORY_OPENABLE limits the choices to items that can be
        // opened as a stream.
        intent.setType("*/*");
        // Because the activity starts the picker, the result with request code 301 arrives in the
        // host activity's onActivityResult, not in this fragment. requireNonNull throws if the
        // fragment has no activity.
        Objects.requireNonNull(getActivity()).startActivityForResult(intent, 301);
    }
}

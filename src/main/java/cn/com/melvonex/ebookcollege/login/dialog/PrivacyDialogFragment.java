/*
 * Shows the privacy policy in a non-cancelable dialog that loads a bundled HTML asset chosen from
 * the saved language setting. The asset path is chosen when the fragment attaches and stored in a
 * static field, which onCreateView then loads into the WebView. Agreeing writes a persisted flag
 * and closes the dialog; declining closes it and finishes every activity.
 */
package cn.com.melvonex.ebookcollege.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import cn.com.melvonex.ebookcollege.R;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ql.persitst.util.PersistUtil;
import com.dratavo.local.util.LocaleSPUtil;

public class PrivacyDialogFragment extends DialogFragment {

    /**
     * Static, so the path chosen by the most recent attach is shared by all instances; it holds
     * the root asset until an attach changes it.
     */
    public static String URL = "file:///android_asset/phonePrivacy.html";


    private View agreeTextView;
    private WebView webView;
    private ViewGroup holderLayout;
    private View notAgreeTextView;
    private Context mContext;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The two opposite SDK checks mean that, on a given device, at most one of the two
        // onAttach overloads calls onCurrentAttach.
        if (Build.VERSION.SDK_INT >= 23) {
            onCurrentAttach(context);
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            onCurrentAttach(activity);
        }
    }


    protected void onCurrentAttach(Context context) {
        mContext = context;
        int languageType = LocaleSPUtil.getInstance(context).getSelectLanguage();
        // Values 0 and 3, and any value not listed here, load the root asset; 1 selects the en
        // folder and 2 selects the traditional folder.
        if (languageType == 0 || languageType == 3) {
            URL = "file:///android_asset/phonePrivacy.html";
        } else if (languageType == 1) {
            URL = "file:///android_asset/en/phonePrivacy.html";
        } else if (languageType == 2) {
            URL = "file:///android_asset/traditional/phonePrivacy.html";
        } else {
            URL = "file:///android_asset/phonePrivacy.html";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title feature is removed here, before the inflated view becomes the dialog's
        // content, while requestWindowFeature can still take effect.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.module_app_fragment_privacy, container, false);
        agreeTextView = view.findViewById(R.id.agree_and_next_text_view);
        notAgreeTextView = view.findViewById(R.id.not_agree_text_view);
        webView = (WebView) view.findViewById(R.id.webview);
        holderLayout = view.findViewById(R.id.webview_holder_layout);
        //获取webview设置
        WebSettings settings = webView.getSettings();
        //设置一个网页缩放至屏幕大小的模式
        settings.setLoadWithOverviewMode(true);
        //支持viewport标签
        settings.setUseWideViewPort(true);
        //开启dom缓存
        settings.setDomStorageEnabled(true);
        //隐藏放大缩小按钮
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(false);
        webView.setWebChromeClient(new WebChromeClient());
        //自动加载图片
        settings.setLoadsImagesAutomatically(true);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holderLayout.getLayoutParams();
        // The height keeps an 852:720 ratio to the screen width; for example, a screen 1080 px
        // wide gives 1080 × 852 / 720 = 1278 px. The float divisor keeps the fraction until the
        // final int cast.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 852 / 720f);
        holderLayout.setLayoutParams(layoutParams);
        //同意
        agreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the dialog is dismissed; the decline path writes
                // nothing, so the stored value stays as it was.
                PersistUtil.getInstance().putBoolean("HIDE_PRIVACY", true);
                PrivacyDialogFragment.this.dismiss();
            }
        });
        //不同意
        notAgreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyDialogFragment.this.dismiss();
                // Declining also ends every open activity through ActivityUtils, not just this
                // dialog.
                ActivityUtils.finishAllActivities();
            }
        });
        // Loads whatever path onCurrentAttach left in URL, since attaching happens before
        // onCreateView.
        webView.loadUrl(URL);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The transparent resource replaces the default window background, and with cancel turned
        // off the back key does not close the dialog, leaving the two buttons as the way out.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
    }
}

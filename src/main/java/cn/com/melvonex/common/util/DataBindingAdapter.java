/*
 * Binding adapters that layouts call by attribute name. They cover a bold typeface switch, an
 * alpha for zero counts, head-icon loading through GlideApp, a refresh spinner color, and image
 * width set relative to the screen.
 */
package cn.com.melvonex.common.util;

import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.res.R;

import com.bumptech.glide.request.RequestOptions;

/**
 * 布局数据绑定用的适配方法
 */
public class DataBindingAdapter {

    /**
     * 数字字体。应用不带字体文件，用系统粗体代替。
     */
    @BindingAdapter("loadAliFont")
    public static void loadAliFont(TextView textView, boolean load) {
        if (load) {
            // False leaves the current typeface unchanged, so a reused view that was made bold
            // earlier stays bold.
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * 数量为 0 时图标半透明
     */
    @BindingAdapter("alphaSet")
    public static void alphaSet(ImageView imageView, int count) {
        // Negative counts are treated like 0 and also get 0.3 alpha.
        imageView.setAlpha(count > 0 ? 1f : 0.3f);
    }

    /**
     * 头像，circle 为 true 时裁成圆形
     */
    @BindingAdapter(value = {"headIconUrl", "headIconCircle"})
    public static void loadHeadIcon(ImageView imageView, String url, boolean circle) {
        // The default icon shows while loading and also when the url is null or fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.personal_icon_default)
                .error(R.mipmap.personal_icon_default);
        if (circle) {
            options = options.circleCrop();
        }
        // Uses the view's context, so the request follows that context's lifecycle.
        GlideApp.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    @BindingAdapter("loadingColor")
    public static void setSwipeRefreshLayoutLoadingColor(SwipeRefreshLayout swipeRefreshLayout, int color) {
        // Sets a single color for the whole spinner animation.
        swipeRefreshLayout.setColorSchemeColors(color);
    }

    /**
     * 按屏幕宽度（竖屏方向）的比例设置图片宽度，高度随图片比例，如 "0.5" 为半个屏幕宽；
     * 不是数字时保持布局中的大小
     */
    @BindingAdapter("reSizeView")
    public static void reSizeView(ImageView imageView, String ratio) {
        float scale;
        try {
            scale = Float.parseFloat(ratio);
        } catch (NumberFormatException e) {
            return;
        }
        DisplayMetrics dm = imageView.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Uses the shorter screen side, so the width is the same in portrait and landscape; e.g.
        // on 1080×2340 with "0.5" it is 540 pixels.
        params.width = (int) (Math.min(dm.widthPixels, dm.heightPixels) * scale);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // With adjustViewBounds and a wrap_content height, the height follows the image's aspect
        // ratio.
        imageView.setAdjustViewBounds(true);
        // The existing layout params are changed in place and set again, so the view is laid out
        // anew.
        imageView.setLayoutParams(params);
    }
}

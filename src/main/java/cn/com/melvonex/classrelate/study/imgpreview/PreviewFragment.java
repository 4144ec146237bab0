/*
 * Shows a single image from a URL in a zoomable PhotoView and records whether the image loaded, so
 * the hosting activity can read the bitmap back. onCreateView inflates the layout once per
 * fragment instance, then rebinds the view and starts a Glide bitmap load on each call. A
 * successful load puts the bitmap in the view and sets resReady, and a failed load shows a
 * fallback image instead. getBitmapNow checks resReady and pulls the bitmap out of the view's
 * drawable.
 */
package cn.com.melvonex.classrelate.study.imgpreview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.glide.GlideApp;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import uk.co.senab.photoview.PhotoView;

public class PreviewFragment extends BaseFragment {

    /**
     * Kept across view recreation so the layout is inflated only once per instance and reused
     * after that.
     */
    private View mRootView;
    private String preUrl;
    private PhotoView img_photoview;
    /**
     * False until Glide delivers the bitmap; a failed load never sets it.
     */
    private boolean resReady;

    /**
     * The URL is held in a field set by this constructor rather than in an arguments Bundle.
     */
    public PreviewFragment(String url) {
        super();
        this.preUrl = url;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.module_class_imgpreview_fragment, container, false);
        }
        initView(mRootView);
        // Every view creation restarts the load, so a recreated view shows the image again.
        initData();
        return mRootView;
    }

    private void initView(View v) {
        img_photoview = v.findViewById(R.id.img_photoview);
    }

    /**
     * Glide.with(this) ties the request to this fragment's lifecycle, and the result is delivered
     * as a raw Bitmap so it can be handed to setImageBitmap.
     */
    private void initData() {
        /**
         * glide图片的异步加载
         */
        GlideApp.with(this)
                .asBitmap()
                .load(preUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        img_photoview.setImageBitmap(resource);
                        // The flag is set only after the bitmap is in the view, so getBitmapNow
                        // never reads an empty view.
                        resReady = true;
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // resReady stays false here, so the saving code refuses to save the
                        // fallback image.
                        img_photoview.setImageResource(R.mipmap.bg_load_failed);
                    }
                });
    }

    /**
     * 返回当前页面已加载的图片，未加载完成时返回null
     */
    public Bitmap getBitmapNow() {
        if (!resReady) {
            return null;
        }
        // setImageBitmap wraps the bitmap in a BitmapDrawable, and that wrapper is what the cast
        // unwraps here.
        return ((BitmapDrawable) (img_photoview.getDrawable())).getBitmap();
    }
}

/*
 * Shows one pushed file as an image. The file bean is read from the fragment arguments, and
 * GlideApp fetches the image at the bean's full name as a bitmap and hands it to a LargeImageView;
 * if loading fails, a failure mipmap is shown instead. The root view is inflated once and then
 * reused, but every onCreateView reads the bean again and starts a new load.
 */
package cn.com.melvonex.classrelate.study.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.bean.PushFilesDTOListBean;
import cn.com.melvonex.classrelate.widget.LargeImageView.LargeImageView;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.glide.GlideApp;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageFragment extends BaseFragment {
    private View mRootView;
    private PushFilesDTOListBean pushFilesDTOListBean;

    /**
     * The arguments start empty, so the caller must put a PushFilesDTOListBean under the key
     * pushFilesDTOListBean before the view is created, because initView dereferences that bean.
     */
    public static ImageFragment newInstance() {
        final Bundle args = new Bundle();
        final ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pushFilesDTOListBean = (PushFilesDTOListBean) getArguments().getSerializable("pushFilesDTOListBean");
        // Inflated only once per fragment instance; later onCreateView calls return the same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.module_class_study_file_iv_fragment, container, false);
        }

        initView(mRootView);
        return mRootView;
    }

    private void initView(View view) {
        largeImageView = view.findViewById(R.id.largeImageView);
        if (getContext() != null) {
            // Loading as a bitmap into a CustomTarget passes the decoded image to
            // LargeImageView.setImage instead of letting Glide set it on a view. With no context,
            // nothing is requested and the view stays empty.
            GlideApp.with(getContext()).asBitmap().load(pushFilesDTOListBean.getFullName()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    largeImageView.setImage(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // The context is checked again because the fragment may have detached while
                    // the request was running.
                    if (getContext() != null) {
                        largeImageView.setImageDrawable(BaseAppApplication.getAppApplication().getDrawable(R.mipmap.pic_file_failure));
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }


    }

    /**
     * Assigned in initView and read inside the Glide callbacks, which run after initView has
     * returned.
     */
    private LargeImageView largeImageView;
}

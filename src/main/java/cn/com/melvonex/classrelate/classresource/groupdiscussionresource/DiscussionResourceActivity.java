/*
 * Full-screen, zoomable viewer for the image of a class resource passed in the intent as
 * "testBean". The title is fixed, the commit control is hidden, and the left control closes the
 * screen. init reads the bean's getQues_cotent value as an image address and loads it at full size
 * into a PhotoView. A progress wheel is shown during the load and hidden when Glide reports
 * success or failure. init and the listener setup use the widget fields set in findViewById, so
 * that lookup must have run first.
 */
package cn.com.melvonex.classrelate.classresource.groupdiscussionresource;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.bean.ClassResourceItemBean;
import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.common.widget.progress.ProgressWheel;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import uk.co.senab.photoview.PhotoView;

public class DiscussionResourceActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_left;
    private TextView tv_title;
    private TextView iv_commit;
    private PhotoView image_show_photoview;
    private ClassResourceItemBean itemBean;
    private ProgressWheel pw_view;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_discussion_resource_activity);
    }

    @Override
    protected void findViewById() {
        tv_left = findViewById(R.id.tv_left);
        tv_title = findViewById(R.id.tv_title);
        iv_commit = findViewById(R.id.iv_commit);
        image_show_photoview = findViewById(R.id.image_show_photoview);
        pw_view = findViewById(R.id.pw_view);
    }

    @Override
    protected void setListener() {
        tv_left.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // The commit control is not used on this read-only screen.
        iv_commit.setVisibility(View.GONE);
        tv_title.setText(R.string.str_group_teach);
        if (getIntent() != null) {
            // The bean must have been put into the intent as a Serializable extra under the key
            // "testBean". Otherwise the cast yields null or fails.
            itemBean = (ClassResourceItemBean) getIntent().getSerializableExtra("testBean");
            // With no bean or an empty address nothing loads, and the progress wheel is never made
            // visible here.
            if (itemBean != null && !TextUtils.isEmpty(itemBean.getQues_cotent())) {
                pw_view.setVisibility(View.VISIBLE);
                // SIZE_ORIGINAL asks Glide for the image at its own pixel size instead of the view
                // size, so zooming in the PhotoView keeps detail.
                GlideApp.with(this).load(itemBean.getQues_cotent()).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        // Hides the wheel on failure too, so it never spins forever.
                        pw_view.setVisibility(View.GONE);
                        // Returning false lets Glide continue its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        pw_view.setVisibility(View.GONE);
                        // Returning false lets Glide put the drawable into the PhotoView itself.
                        return false;
                    }
                }).into(image_show_photoview);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the left control is registered with this listener, and it closes the screen.
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }
}

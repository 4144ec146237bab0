/*
 * Fills one grid cell per shared file by loading the server base URL, File.separator and the
 * file's url into the image view with Glide. A default picture is shown while loading and on
 * error.
 */
package cn.com.melvonex.classrelate.filesshow;

import android.content.Context;
import android.widget.ImageView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.FilesShowBean;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.glide.GlideApp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

public class ShowWorksItemAdapter extends BaseQuickAdapter<FilesShowBean , BaseViewHolder> {

    //上下文
    private Context context;

    public ShowWorksItemAdapter(Context context, int layoutResId, List<FilesShowBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilesShowBean item) {
        ImageView show_img = helper.getView(R.id.show_img);
        // On Android File.separator is "/", so the URL becomes the base, then "/", then the file
        // url.
        GlideApp.with(context).load(HttpAPI.getInstance().getInternetUrl() + File.separator +item.getFileUrl())
                .placeholder(R.mipmap.answer_pic_default)
                .error(R.mipmap.answer_pic_default)
                .into(show_img);

    }
}

/*
 * Binds each group of shared works to a row showing the account avatar, the group's time text and
 * a nested four-column grid of its images. Each bound row gets a new ShowWorksItemAdapter over the
 * group's list. Tapping an image turns every file in that group into an ImageItem with a full URL,
 * passes the list through DataHolder and opens the no-select preview at the tapped position.
 */
package cn.com.melvonex.classrelate.filesshow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.decoration.DividerItemDecoration;
import cn.com.melvonex.common.bean.FilesShowBean;
import cn.com.melvonex.common.bean.FilesShowListBean;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.common.util.AccountUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.imagepicker.DataHolder;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewNoSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowWorksAdapter extends BaseQuickAdapter<FilesShowListBean, BaseViewHolder> {
    //上下文
    private Context context;
    //二级列表
    private ShowWorksItemAdapter showWorksItemAdapter;

    public ShowWorksAdapter(Context context, int layoutResId, List<FilesShowListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilesShowListBean item) {
        ImageView item_header = helper.getView(R.id.item_header);
        TextView item_time = helper.getView(R.id.item_time);
        RecyclerView item_recyclerview = helper.getView(R.id.item_recyclerview);
        // The avatar comes from the logged-in account, not from item, so every row shows the same
        // picture. Its URL is the server base plus the account's relative path, with the default
        // icon shown while loading and on error.
        GlideApp.with(context).load(HttpAPI.getInstance().getInternetUrl() + AccountUtils.getInstance().getLoginAccount().getAvatarRelativeUrl())
                .apply(new RequestOptions().centerCrop().circleCrop().placeholder(R.mipmap.personal_icon_default)
                        .error(R.mipmap.personal_icon_default))
                .into(item_header);
        item_time.setText(item.getTimeStr());
        // The field is overwritten on each bind; each row's grid holds its own adapter, so the
        // field only refers to the last one bound.
        showWorksItemAdapter = new ShowWorksItemAdapter(context,R.layout.module_class_showworks_img_item,item.getList());
        item_recyclerview.setLayoutManager(new GridLayoutManager(context, 4));
        item_recyclerview.setHasFixedSize(true);
        // 复用的视图已带分割线时不再重复添加
        if (item_recyclerview.getItemDecorationCount() == 0) {
            // The divider thickness scales from 20 px on a 720 px wide screen; a 1080 px wide
            // screen gives 30 px.
            item_recyclerview.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, (int)(ScreenUtils.getScreenWidth()/720f * 20), Color.parseColor("#F8F8F8")));
        }
        item_recyclerview.setAdapter(showWorksItemAdapter);
        showWorksItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<ImageItem> mImageItems = new ArrayList<>();
                // The list is built at tap time from item's files. Each path joins the base URL,
                // File.separator and the file url, the same way ShowWorksItemAdapter builds its
                // thumbnail URLs.
                for(FilesShowBean bean:item.getList()) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setPath(HttpAPI.getInstance().getInternetUrl() + File.separator + bean.getFileUrl());
                    imageItem.setName(bean.getName());
                    mImageItems.add(imageItem);
                }
                Intent intentPreview = new Intent(context, ImagePreviewNoSelectActivity.class);
                DataHolder.getInstance().setData(mImageItems);
                intentPreview.putExtra("selected_image_position", position);
                // The preview is started without asking for a result, so unlike the preview in
                // ShowWorksActivity, nothing comes back from it.
                context.startActivity(intentPreview);
            }
        });
    }
}

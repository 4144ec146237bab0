/*
 * Renders a list that mixes time headers with content rows, choosing the layout by item type.
 * Content rows with file URLs get a four-column thumbnail grid. Tapping a thumbnail opens a
 * full-screen preview of all that row's images, starting at the tapped one. The constructor also
 * sets the image loader on the shared ImagePicker singleton, which affects every later use of that
 * picker.
 */
package cn.com.melvonex.classrelate.classreport.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.classreport.item.AskContentItem;
import cn.com.melvonex.classrelate.classreport.item.AskTimeItem;
import cn.com.melvonex.common.glide.ImagePickerGlideImageUrlLoader;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.imagepicker.DataHolder;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewNoSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class MyAskAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Each item's getItemType must return one of these values, so that the matching layout and
     * cast in convert are used.
     */
    public static final int TYPE_TIME = 1;
    public static final int TYPE_CONTENT = 2;

    public MyAskAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TIME, R.layout.module_class_ask_time_item);
        addItemType(TYPE_CONTENT, R.layout.module_class_ask_content_item);

        ImagePicker imagePicker=ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageUrlLoader());
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // There is no default branch, so a type other than the two registered ones is left
        // unbound. The casts assume TYPE_TIME items are AskTimeItem and TYPE_CONTENT items are
        // AskContentItem.
        switch (helper.getItemViewType()){
            case TYPE_TIME:
                AskTimeItem timeItem=(AskTimeItem)item;
                helper.setText(R.id.time_text_view,timeItem.getTime());
                break;
            case TYPE_CONTENT:
                final int content_text_view=R.id.content_text_view;
                final AskContentItem contentItem=(AskContentItem)item;
                helper.setText(content_text_view,contentItem.getContent());

                final RecyclerView recyclerView=helper.getView(R.id.photo_show_recyclerview);

                final ArrayList<String> imgs= contentItem.getFileUrls();
                // A null or empty URL list hides the grid, so a recycled row does not keep showing
                // a previous item's images.
                if (imgs!=null&&imgs.size()>0){
                    recyclerView.setVisibility(View.VISIBLE);

                    // 初始化图片
                    final MyAskImageAdapter imageAdapter =new MyAskImageAdapter(mContext,contentItem.getFileUrls());
                    // A new image adapter and layout manager are built on every bind of a content
                    // row.
                    recyclerView.setAdapter(imageAdapter);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
                    recyclerView.setHasFixedSize(true);
                    imageAdapter.setOnItemClickListener(new MyAskImageAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            // Preview items are rebuilt from every URL of the row and handed over
                            // through the DataHolder singleton rather than the intent. The
                            // position extra picks the first image shown.
                            ArrayList<ImageItem> items =new ArrayList<>();
                            for (String path : imgs){
                                ImageItem imageItem=new ImageItem();
                                imageItem.path=path;
                                items.add(imageItem);
                            }
                            Intent intent= new Intent(mContext, ImagePreviewNoSelectActivity.class);

                            DataHolder.getInstance().setData(items);
                            intent.putExtra("selected_image_position",position);

                            ActivityUtils.startActivity(intent);
                        }
                    });
                }else {
                    recyclerView.setVisibility(View.GONE);

                }
        }

    }

}

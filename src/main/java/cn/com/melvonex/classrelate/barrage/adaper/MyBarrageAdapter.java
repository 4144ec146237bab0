/*
 * Binds a mixed list of barrage entries to one list: the constructor registers a separate layout
 * for time entries and content entries by view type, and convert fills the single text view of
 * whichever layout the holder was built with.
 */
package cn.com.melvonex.classrelate.barrage.adaper;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.barrage.item.BarrageContentItem;
import cn.com.melvonex.classrelate.barrage.item.BarrageTimeItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyBarrageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_TIME = 1;
    public static final int TYPE_CONTENT = 2;

    public MyBarrageAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_TIME, R.layout.module_class_barrage_time_item);
        addItemType(TYPE_CONTENT, R.layout.module_class_barrage_content_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The holder's view type decides the cast, so an entity reported as type 1 must be a
        // BarrageTimeItem and type 2 a BarrageContentItem, or the cast throws; other types bind
        // nothing.
        switch (helper.getItemViewType()) {
            case TYPE_TIME:
                BarrageTimeItem timeItem = (BarrageTimeItem) item;
                helper.setText(R.id.time_text_view, timeItem.getTime());
                break;

            case TYPE_CONTENT:
                BarrageContentItem contentItem = (BarrageContentItem) item;
                helper.setText(R.id.content_text_view, contentItem.getContent());
                break;
        }
    }
}

/*
 * Binds a help list of group titles and their answer rows, letting only one group be open at a
 * time. Group rows get a click handler that collapses the open group before expanding the tapped
 * one, with hasOpen and position recording which group is open. Answer rows show their text, and
 * footer rows use their own layout with no binding here.
 */
package cn.com.melvonex.personal.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import cn.com.melvonex.personal.R;
import cn.com.melvonex.personal.bean.FatherItem;
import cn.com.melvonex.personal.bean.SonBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HelpExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_SON = 1;
    public static final int TYPE_FATHER = 2;
    public static final int TYPE_FOOT = 3;
    /**
     * True while a group opened by a click is expanded; position then holds that group's adapter
     * position as of when it opened.
     */
    private boolean hasOpen=false;
    private int position=0;

    public HelpExpandableItemAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        addItemType(TYPE_SON, R.layout.module_person_help_son_item);
        addItemType(TYPE_FATHER, R.layout.module_person_help_father_item);
        addItemType(TYPE_FOOT, R.layout.module_person_help_download_item);
    }
    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            // FootBean extends SonBean but reports type 3, so footers fall to the default branch
            // rather than this cast.
            case TYPE_SON:
                final SonBean son = (SonBean) item;
                helper.setText(R.id.son_content_text_view, son.getContent());
                break;
            case TYPE_FATHER:
                final FatherItem fatherItem = (FatherItem) item;
                helper.setText(R.id.father_text_view, fatherItem.getTitle());
                if (fatherItem.isExpanded()) {
                    helper.setImageResource(R.id.arrow_image_view, R.mipmap.porfile_ic_receive);
                } else {
                    helper.setImageResource(R.id.arrow_image_view, R.mipmap.porfile_ic_expand);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (fatherItem.isExpanded()) {
                            collapse(pos);
                            hasOpen=false;
                        } else {
                            if(hasOpen){
                                collapse(position);
                            }
                            // The position is read again after collapse(position), since closing a
                            // group above this one removes rows; e.g. a group at 0 with two
                            // answers open and a tap on the group at 3 collapses 0, the tapped
                            // group moves to 1, and 1 is expanded and stored.
                            expand(helper.getAdapterPosition());
                            position=helper.getAdapterPosition();
                            hasOpen=true;
                        }
                    }
                });
                Log.e(TAG, "convert: "+mData.size() );
                break;
            default:
                break;
        }

    }

    /**
     * 移除第一个子条目，并将第一个父条目设为收起
     */
    private boolean clear() {
        // Because FootBean is a SonBean, the first SonBean found may be a footer. Returns false
        // and changes nothing when there is none; otherwise it also collapses the first FatherItem
        // in the list and redraws everything.
        int pos = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof SonBean) {
                SonBean son = (SonBean) mData.get(i);
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            mData.remove(pos);
            for (int i = 0; i < mData.size(); i++) {
                if(mData.get(i) instanceof FatherItem){
                    FatherItem fatherItem= (FatherItem) mData.get(i);
                    fatherItem.setExpanded(false);
                    break;
                }
            }
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * 返回位置
     */
    private int close(BaseViewHolder helper) {
        // Gives RecyclerView.NO_POSITION (-1) when the holder is not currently bound to an adapter
        // row.
        int pos = helper.getAdapterPosition();
        return pos;
    }



}

/*
 * Feeds a list or grid of answer options, one recycled CheckBox per option, whose look comes
 * entirely from the option's icon resource. getView inflates the item layout only for a new row,
 * caches its CheckBox in a ViewHolder stored as the view's tag, and on every call, new or
 * recycled, clears the button drawable and sets the background to that option's icon.
 */
package cn.com.melvonex.classrelate.classresource.screenshotresource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.classbean.QuestionOptionsDTO;

import java.util.ArrayList;

public class SingleAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<QuestionOptionsDTO> select_items;

    public SingleAdapter(ArrayList<QuestionOptionsDTO> select_items, Context context) {
        this.select_items = select_items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return select_items.size();
    }

    @Override
    public Object getItem(int position) {
        return select_items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id follows its position rather than its option when the
        // list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.module_class_screenshot_grid_item_option, null);
            holder.select_item = (CheckBox) view.findViewById(R.id.select_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.select_item.setButtonDrawable(null);
        holder.select_item.setBackgroundResource(select_items.get(position).getIcon());
        return view;
    }

    private class ViewHolder {
        CheckBox select_item;
    }


}

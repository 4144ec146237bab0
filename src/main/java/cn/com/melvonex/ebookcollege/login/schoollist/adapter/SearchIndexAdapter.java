/*
 * Drives the index strip. The constructor builds one TagIndexBean per entry of the search_index
 * string array, and each tap asks IndexSelectCallback to jump to that index. The callback's answer
 * decides the outcome: true leaves only the tapped entry selected, and false clears every
 * selection after a short delay.
 */
package cn.com.melvonex.ebookcollege.login.schoollist.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.TagIndexBean;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppItemSearchIndexBinding;
import cn.com.melvonex.ebookcollege.login.schoollist.callback.IndexSelectCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchIndexAdapter extends RecyclerView.Adapter<SearchIndexViewHolder> {
    /**
     * Filled once in the constructor; no other shown code adds or removes entries.
     */
    List<TagIndexBean> tagIndexBeanList = new ArrayList<>();
    private IndexSelectCallback indexSelectCallback;

    public SearchIndexAdapter(IndexSelectCallback indexSelectCallback) {
        // Entries keep the resource array's order, so position i shows string[i].
        String[] string = BaseAppApplication.getAppApplication().getResources().getStringArray(R.array.search_index);
        tagIndexBeanList.clear();
        for (int i = 0; i < string.length; i++) {
            tagIndexBeanList.add(new TagIndexBean(string[i]));
        }
        this.indexSelectCallback = indexSelectCallback;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SearchIndexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ModuleAppItemSearchIndexBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.module_app_item_search_index, parent, false);
        return new SearchIndexViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchIndexViewHolder holder, int position) {
        holder.getModuleAppItemSearchIndexBinding().setTagIndexBean(tagIndexBeanList.get(position));
        // position is captured when the row is bound and names the tapped entry inside the
        // handler.
        holder.getModuleAppItemSearchIndexBinding().getRoot().setOnClickListener((view -> {

            // Without a callback, a tap does nothing at all.
            if (indexSelectCallback != null) {
                TextView textView = holder.getModuleAppItemSearchIndexBinding().getRoot().findViewById(R.id.index_text_view);
                // The tapped text turns to the highlight color at once, before the callback
                // reports whether it matched.
                textView.setTextColor(BaseAppApplication.getAppApplication().getResources().getColor(R.color.color_38c3a1));
                // On a match exactly one entry is selected; for example, tapping entry 3 clears
                // all the others and marks entry 3.
                if (indexSelectCallback.modifyIndexSelect(tagIndexBeanList.get(position).getIndexName())) {
                    for (int j = 0; j < tagIndexBeanList.size(); j++) {
                        if (position != j) {
                            tagIndexBeanList.get(j).setIndexSelected(false);
                        } else {
                            tagIndexBeanList.get(j).setIndexSelected(true);
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    //延迟刷新界面,清除选中状态
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            for (int i = 0; i < tagIndexBeanList.size(); i++) {
                                tagIndexBeanList.get(i).setIndexSelected(false);
                            }
                            notifyDataSetChanged();
                        }
                    }, 100);//延迟100ms
                }
            }
        }));
        holder.getModuleAppItemSearchIndexBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return tagIndexBeanList.size();
    }
}

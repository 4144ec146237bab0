/*
 * Maps each SchoolItemBean to one of two layouts. getItemViewType turns the bean's containType
 * into TAG_TYPE or NAME_TYPE, onCreateViewHolder inflates the header or name binding for that
 * type, and onBindViewHolder sets the bean on it. The list is held by reference, so callers that
 * clear or read getDataList work on the same list the adapter draws.
 */
package cn.com.melvonex.ebookcollege.login.schoollist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.common.bean.SchoolItemBean;
import cn.com.melvonex.ebookcollege.R;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppItemHeaderTagBinding;
import cn.com.melvonex.ebookcollege.databinding.ModuleAppItemSchoolNameBinding;
import cn.com.melvonex.ebookcollege.login.schoollist.callback.SchoolListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * One list holding header rows (containType SCHOOL_TAG_TYPE) and school rows (any other type). A tap on a school
 * row is reported through the callback.
 */
public class SchoolListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the adapter's own view type ids, returned by getItemViewType and checked in
     * onCreateViewHolder. They are separate from the bean's containType values.
     */
    private final static int TAG_TYPE = 1;
    private final static int NAME_TYPE = 2;
    private List<SchoolItemBean> dataList = new ArrayList<>();
    private SchoolListCallback schoolListCallback;

    public SchoolListAdapter(SchoolListCallback schoolListCallback) {
        this.schoolListCallback = schoolListCallback;

    }

    /**
     * Stores the caller's list itself rather than a copy, then redraws every row.
     */
    public void setDataList(List<SchoolItemBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list. The fragment clears the search adapter's list through this and scans
     * the full adapter's list while filtering.
     */
    public List<SchoolItemBean> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TAG_TYPE) {
            ModuleAppItemHeaderTagBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.module_app_item_header_tag, parent, false);
            return new SearchTagViewHolder(binding);
        } else {
            ModuleAppItemSchoolNameBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.module_app_item_school_name, parent, false);
            return new SearchNameViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class, chosen in onCreateViewHolder from the view type, decides the branch;
        // header rows get no click listener.
        if (holder instanceof SearchTagViewHolder) {
            SearchTagViewHolder searchTagViewHolder = (SearchTagViewHolder) holder;
            searchTagViewHolder.getModuleAppItemSearchIndexBinding().setSchoolItemBean(dataList.get(position));
            searchTagViewHolder.getModuleAppItemSearchIndexBinding().executePendingBindings();
        } else {
            SearchNameViewHolder searchNameViewHolder = (SearchNameViewHolder) holder;
            searchNameViewHolder.getModuleAppItemSchoolNameBinding().setSchoolItemBean(dataList.get(position));
            // position is captured at bind time and names the row this listener selects.
            searchNameViewHolder.getModuleAppItemSchoolNameBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exactly one row ends up selected: tapping row 2 of 5 clears rows 0, 1, 3 and
                    // 4, marks row 2 and calls selectSchool once with it.
                    for (int i = 0; i < dataList.size(); i++) {
                        if (position != i) {
                            dataList.get(i).setSelected(false);
                        } else {
                            dataList.get(i).setSelected(true);
                            if (schoolListCallback != null) {
                                schoolListCallback.selectSchool(dataList.get(i));
                            }
                        }
                    }
                    // Redraws all rows so the previous selection's look is cleared.
                    notifyDataSetChanged();
                }
            });
            searchNameViewHolder.getModuleAppItemSchoolNameBinding().executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only SCHOOL_TAG_TYPE is a header. Every other value, including SCHOOL_NAME_TYPE, is drawn as a school row.
        if (dataList.get(position).getContainType() == SchoolItemBean.SCHOOL_TAG_TYPE) {
            return TAG_TYPE;
        }
        return NAME_TYPE;
    }
}

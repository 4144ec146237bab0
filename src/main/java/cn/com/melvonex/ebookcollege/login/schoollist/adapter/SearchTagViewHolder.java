/*
 * Keeps the header-tag item binding for SchoolListAdapter's header rows. Its getter, whatever its
 * name suggests, returns this header-tag binding.
 */
package cn.com.melvonex.ebookcollege.login.schoollist.adapter;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.ebookcollege.databinding.ModuleAppItemHeaderTagBinding;

class SearchTagViewHolder extends RecyclerView.ViewHolder {
    private ModuleAppItemHeaderTagBinding moduleAppItemHeaderTagBinding;

    public SearchTagViewHolder(ModuleAppItemHeaderTagBinding moduleAppItemHeaderTagBinding) {
        super(moduleAppItemHeaderTagBinding.getRoot());
        this.moduleAppItemHeaderTagBinding = moduleAppItemHeaderTagBinding;
    }

    public ModuleAppItemHeaderTagBinding getModuleAppItemSearchIndexBinding() {
        return moduleAppItemHeaderTagBinding;
    }
}

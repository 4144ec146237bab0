/*
 * Keeps the search-index item binding so that SearchIndexAdapter can set the row's TagIndexBean
 * and find its text view without inflating the layout again.
 */
package cn.com.melvonex.ebookcollege.login.schoollist.adapter;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.ebookcollege.databinding.ModuleAppItemSearchIndexBinding;

class SearchIndexViewHolder extends RecyclerView.ViewHolder {
    private ModuleAppItemSearchIndexBinding moduleAppItemSearchIndexBinding;

    public SearchIndexViewHolder(ModuleAppItemSearchIndexBinding moduleAppItemSearchIndexBinding) {
        super(moduleAppItemSearchIndexBinding.getRoot());
        this.moduleAppItemSearchIndexBinding = moduleAppItemSearchIndexBinding;
    }

    public ModuleAppItemSearchIndexBinding getModuleAppItemSearchIndexBinding() {
        return moduleAppItemSearchIndexBinding;
    }
}

/*
 * Keeps the school-name item binding for SchoolListAdapter, which sets the SchoolItemBean on it
 * and attaches the tap listener to its root view.
 */
package cn.com.melvonex.ebookcollege.login.schoollist.adapter;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.ebookcollege.databinding.ModuleAppItemSchoolNameBinding;

class SearchNameViewHolder extends RecyclerView.ViewHolder {
    private ModuleAppItemSchoolNameBinding moduleAppItemSchoolNameBinding;

    public SearchNameViewHolder(ModuleAppItemSchoolNameBinding moduleAppItemSchoolNameBinding) {
        super(moduleAppItemSchoolNameBinding.getRoot());
        this.moduleAppItemSchoolNameBinding = moduleAppItemSchoolNameBinding;
    }

    public ModuleAppItemSchoolNameBinding getModuleAppItemSchoolNameBinding() {
        return moduleAppItemSchoolNameBinding;
    }
}

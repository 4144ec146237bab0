/*
 * Keeps the data binding for one group score page, so the adapter can set its item and reach its
 * arrow views without looking them up.
 */
package cn.com.melvonex.classrelate.performance;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.databinding.ModuleClassGroupSingleScoreBinding;

class PerformanceGroupHolder extends RecyclerView.ViewHolder {
    private ModuleClassGroupSingleScoreBinding binding;

    public ModuleClassGroupSingleScoreBinding getBinding() {
        return binding;
    }

    public PerformanceGroupHolder(ModuleClassGroupSingleScoreBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}

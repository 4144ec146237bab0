/*
 * Holds one mutable boolean LiveData, created with the ViewModel and shared through its getter
 * with every caller.
 */
package cn.com.melvonex.ebookcollege.login.selectschool;

import androidx.lifecycle.MutableLiveData;

import cn.com.melvonex.common.base.BaseViewModel;

public class SelectSchoolViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> authLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getAuthLiveData() {
        return authLiveData;
    }
}

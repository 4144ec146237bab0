/*
 * Holds a login name and password as an observable data-binding model. Each setter stores its
 * value and then notifies listeners with the generated BR id of its @Bindable getter, so bound
 * views refresh.
 */
package cn.com.melvonex.common.bean.co;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.library.baseAdapters.BR;

import java.io.Serializable;

public class InnerLoginBean  extends BaseObservable implements Serializable {

    private String innerLoginName;
    private String innerLoginPassword;

    @Bindable
    public String getInnerLoginName() {
        return innerLoginName;
    }

    public void setInnerLoginName(String innerLoginName) {
        this.innerLoginName = innerLoginName;
        // The notification comes after the assignment so that listeners reading getInnerLoginName
        // see the new value.
        notifyPropertyChanged(BR.innerLoginName);

    }

    @Bindable
    public String getInnerLoginPassword() {
        return innerLoginPassword;
    }

    public void setInnerLoginPassword(String innerLoginPassword) {
        this.innerLoginPassword = innerLoginPassword;
        notifyPropertyChanged(BR.innerLoginPassword);
    }

    /**
     * Both fields appear in the output exactly as stored, with null printed as the word null.
     */
    @Override
    public String toString() {
        return "InnerLoginBean{" +
                "innerLoginName='" + innerLoginName + '\'' +
                ", innerLoginPassword='" + innerLoginPassword + '\'' +
                '}';
    }
}

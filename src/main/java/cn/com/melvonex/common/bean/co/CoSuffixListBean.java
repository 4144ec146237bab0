/*
 * Wraps a list of CoSuffixBean under a data property; the list is null until setData is called.
 */
package cn.com.melvonex.common.bean.co;

import java.io.Serializable;
import java.util.List;

public class CoSuffixListBean implements Serializable {
    private List<CoSuffixBean> data;

    public List<CoSuffixBean> getData() {
        return data;
    }

    public void setData(List<CoSuffixBean> data) {
        this.data = data;
    }
}

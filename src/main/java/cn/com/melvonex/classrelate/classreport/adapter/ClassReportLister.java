/*
 * Abstract callback for course row clicks in ClassReportAdapter, which receives the holder and the
 * clicked course bean.
 */
package cn.com.melvonex.classrelate.classreport.adapter;

import cn.com.melvonex.common.bean.ClassCourceLListBean;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class ClassReportLister {
    public abstract void onclick(BaseViewHolder helper, ClassCourceLListBean item);
}

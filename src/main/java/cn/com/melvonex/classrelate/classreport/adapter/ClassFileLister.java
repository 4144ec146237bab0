/*
 * Callback for file row clicks in ClassFileAdapter and ClassReportFileAdapter, which passes the
 * holder and the clicked bean.
 */
package cn.com.melvonex.classrelate.classreport.adapter;

import cn.com.melvonex.common.bean.ClassCourceFileListBean;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract interface ClassFileLister {
    void onClick(BaseViewHolder helper, ClassCourceFileListBean item);

}

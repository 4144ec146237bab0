/*
 * Callback for row clicks in ClassFileFoderAdapter, which passes the holder, the clicked bean and
 * its position.
 */
package cn.com.melvonex.classrelate.classreport.adapter;

import cn.com.melvonex.common.bean.ClassCourceFileListBean;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract interface ClassFileFoldeLister {
    void onClick(BaseViewHolder helper, ClassCourceFileListBean item, int position);

}

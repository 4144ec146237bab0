/*
 * Callback the quiz adapter calls with the tapped row's view holder and item.
 */
package cn.com.melvonex.classrelate.classreport.adapter;

import cn.com.melvonex.common.bean.InClassQuziListBean;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class InClassQuizLister {
    public abstract void onclick(BaseViewHolder helper, InClassQuziListBean item);
}

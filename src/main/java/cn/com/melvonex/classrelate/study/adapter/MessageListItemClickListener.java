/*
 * Callback for message rows, which the owning screen subclasses to handle taps on a row, its
 * accept button or its reject button.
 */
package cn.com.melvonex.classrelate.study.adapter;

import cn.com.melvonex.common.bean.MessageBean;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class  MessageListItemClickListener {
    public abstract void onLayoutItemClick(BaseViewHolder helper,MessageBean item);
    public abstract void onAcceptClick(BaseViewHolder helper,MessageBean item);
    public abstract void onRejectClick(BaseViewHolder helper,MessageBean item);

}

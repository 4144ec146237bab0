/*
 * Callback the notice adapter invokes with the notice whose row was tapped.
 */
package cn.com.melvonex.classrelate.study.notify;

import cn.com.melvonex.common.bean.SingleNotice;

public interface NotifyItemClickListener {
    void click(SingleNotice singleNotice);
}

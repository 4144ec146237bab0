/*
 * The callback contract for StudyMyClassAdapter rows: one method for the more button and one for
 * the course body, each given the row holder and its item.
 */
package cn.com.melvonex.classrelate.study.adapter;

import cn.com.melvonex.common.bean.StudyMyClassBean;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class StudyMyClassListItemClickListener {
    public abstract void onItemMoreClick(BaseViewHolder helper, StudyMyClassBean item);

    public abstract void onItemClick(BaseViewHolder helper,StudyMyClassBean item);
}

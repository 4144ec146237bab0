/*
 * Sets each pushed file's type icon, chosen from its file suffix, as the background of the item's
 * iv view. ClassFilesAdapter uses it as the horizontal icon strip inside each of its rows.
 */
package cn.com.melvonex.classrelate.study.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.bean.PushFilesDTOListBean;
import cn.com.melvonex.common.bean.RemarkBean;
import cn.com.melvonex.common.util.GsonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * description：班级课件图标
 */
public class ClassFileIvAdapter extends BaseQuickAdapter<PushFilesDTOListBean, BaseViewHolder> {

    public ClassFileIvAdapter(int layoutResId, @Nullable List<PushFilesDTOListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Called for every bound row. The view is recycled, so each case sets a background.
     */
    @Override
    protected void convert(BaseViewHolder helper, PushFilesDTOListBean item) {

        // The suffix must be non-null, since a switch on a null String throws. Matching is exact
        // and case-sensitive. An unlisted suffix gets the generic icon, so a recycled view does
        // not keep its earlier icon.
        switch (item.getSuffix()) {
            //音频
            case "mp3":
            case "wav":
            case "m4a":
                helper.setBackgroundRes(R.id.iv, R.mipmap.class_ic_audio);
                break;
            //视频
            case "mp4":
            case "avi":
            case "flv":
            case "mkv":
                // Video files are split into interactive and plain. A remark that parses to a
                // RemarkBean with a nonzero interactive flag gets the interactive icon. An empty
                // remark, a failed parse or a zero flag gets the plain video icon.
                RemarkBean remarkBean = GsonUtils.jsonToBean(item.getRemark(), RemarkBean.class);
                if (!TextUtils.isEmpty(item.getRemark()) && remarkBean != null && remarkBean.getIsInteractiveVideo() != 0) {
                    helper.setBackgroundRes(R.id.iv, R.mipmap.ic_video_jiaohu);
                } else {
                    helper.setBackgroundRes(R.id.iv, R.mipmap.class_ic_video);
                }
                break;
            //文本
            case "txt":
                helper.setBackgroundRes(R.id.iv, R.mipmap.class_ic_txt);
                break;
            //word
            case "doc":
            case "docx":
                helper.setBackgroundRes(R.id.iv, R.mipmap.class_ic_word);
                break;
            //ppt
            case "ppt":
            case "pptx":
                helper.setBackgroundRes(R.id.iv, R.mipmap.class_ic_ppt);
                break;
            //xls
            case "xls":
            case "xlsx":
                helper.setBackgroundRes(R.id.iv, R.mipmap.class_ic_xls);
                break;
            //pdf
            case "pdf":
                helper.setBackgroundRes(R.id.iv, R.mipmap.class_ic_pdf);
                break;
            //图片
            case "png":
            case "jpg":
            case "jpeg":
            case "bmp":
            case "gif":
                helper.setBackgroundRes(R.id.iv, R.mipmap.class_ic_image);
                break;
            default:
                helper.setBackgroundRes(R.id.iv, R.mipmap.class_ic_other);
                break;
        }
    }
}

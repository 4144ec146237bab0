/*
 * Shows one icon per pushed file, chosen from its suffix, and tints every row except the selected
 * one with a colour layer. convert sets the type icon as the background of the iv view.
 * onBindViewHolder then sets that view's image: transparent for the selected position and the
 * color_99ffffff resource for all other rows. setBg changes the selected position and redraws all
 * rows.
 */
package cn.com.melvonex.classrelate.study.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.bean.PushFilesDTOListBean;
import cn.com.melvonex.common.bean.RemarkBean;
import cn.com.melvonex.common.util.GsonUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * description：班级课件详情Adapter
 */
public class ClassFileDetailIvAdapter extends BaseQuickAdapter<PushFilesDTOListBean, BaseViewHolder> {

    public ClassFileDetailIvAdapter(int layoutResId, @Nullable List<PushFilesDTOListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Position shown without the colour layer. It starts at 0, so the first row is the selected
     * one until setBg is called.
     */
    private int pos;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        // super runs first so that convert has set the background icon. The image set below is
        // drawn over that icon.
        super.onBindViewHolder(holder, positions);
        ImageView iv = holder.getView(R.id.iv);
        // Example: after setBg(2), row 2 gets a transparent image and its icon shows plainly,
        // while rows 0, 1 and 3 get the colour layer.
        if (positions == pos) {
            iv.setImageResource(R.color.transparent);
        } else {
            iv.setImageResource(R.color.color_99ffffff);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PushFilesDTOListBean item) {

        // The suffix must be non-null, because a switch on a null String throws. It must also
        // match these lowercase values exactly. An unlisted suffix gets the generic icon.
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
                // The remark is parsed as JSON into a RemarkBean. The interactive icon is used
                // only when the remark is non-empty, the parse gives a non-null bean and its
                // interactive flag is nonzero. For example, an empty remark or a flag of 0 gives
                // the plain video icon.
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

    /**
     * Selects the row that should show without the colour layer.
     */
    public void setBg(int posi) {
        pos = posi;
        // A full refresh is used so that the row selected before also gets its colour layer back,
        // not only the new row.
        notifyDataSetChanged();
    }
}

/*
 * Turns either a folder file list or one picture URL into the "imgUrls" and "current" extras that
 * PreviewActivity reads. It then runs the parent's init on the rewritten intent.
 */
package cn.com.melvonex.classrelate.classreport;

import android.os.Bundle;

import cn.com.melvonex.classrelate.study.imgpreview.PreviewActivity;
import cn.com.melvonex.common.bean.ClassCourceFileListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂文件夹中的图片预览。接收两种参数：
 * "dataBundle"（Bundle，其中 "dataBundle" 为 List&lt;ClassCourceFileListBean&gt;）加 "currentPosition"，
 * 或单张图片的 "url"。转换成 PreviewActivity 的 "imgUrls" / "current" 后按它显示。
 */
public class PicPreviewActivity extends PreviewActivity {

    @Override
    protected void init() {
        // The list stays empty when neither extra is present, and the parent still runs with it.
        ArrayList<String> imgUrls = new ArrayList<>();
        Bundle dataBundle = getIntent().getBundleExtra("dataBundle");
        // When the bundle is present it takes precedence, and "url" is not read.
        if (dataBundle != null) {
            // Unchecked cast: the bundle must hold a List of ClassCourceFileListBean under the
            // same "dataBundle" key.
            List<ClassCourceFileListBean> fileList = (List<ClassCourceFileListBean>) dataBundle.getSerializable("dataBundle");
            if (fileList != null) {
                for (ClassCourceFileListBean bean : fileList) {
                    imgUrls.add(bean.getFileInfoFileUrl());
                }
            }
        } else if (getIntent().getStringExtra("url") != null) {
            imgUrls.add(getIntent().getStringExtra("url"));
        }
        // The intent must be rewritten before super.init(), because the parent reads these extras
        // from it.
        getIntent().putStringArrayListExtra("imgUrls", imgUrls);
        // The start index defaults to 0. For a single url, 0 is the only valid index.
        getIntent().putExtra("current", getIntent().getIntExtra("currentPosition", 0));
        super.init();
    }
}

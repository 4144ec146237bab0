/*
 * Shows a pushed document as a PDF according to its conversion state. A pdf suffix or status 1
 * downloads the file through PdfOpenUtils and renders it in a PDFView; status 0 shows a failure
 * panel with a reload button; status 2 shows a converting notice and polls the server. Polling
 * runs through selectFileInfo, which runs again while the returned status is neither 0 nor 1.
 * Every request is tagged with this fragment, so onStop, onDestroyView and becoming invisible
 * cancel them all, and onStart or becoming visible restarts polling if the converting notice is
 * still showing.
 */
package cn.com.melvonex.classrelate.study.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.StudyFilesDetailActivity;
import cn.com.melvonex.classrelate.study.bean.PushFilesDTOListBean;
import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.PdfOpenUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;

public class PdfViewFragment extends BaseFragment implements OnPageChangeListener, OnLoadCompleteListener {

    private PDFView pdfView;
    /**
     * Updated by onPageChanged and used as the default page whenever displayFromUri loads a file,
     * so a later load opens at the last page seen.
     */
    private int pageNumber = 0;
    private View mRootView;
    private Button btnReload;
    private TextView tvTransforming;
    private ConstraintLayout clTransformFail;
    private PushFilesDTOListBean pushFilesDTOListBean;

    public static PdfViewFragment newInstance() {
        final Bundle args = new Bundle();
        final PdfViewFragment fragment = new PdfViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again on every view creation; a missing bean makes initView fail when it reads the
        // suffix.
        pushFilesDTOListBean = (PushFilesDTOListBean) getArguments().getSerializable("pushFilesDTOListBean");
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.module_class_study_file_pdfview_fragment, container, false);
        }

        initView(mRootView);
        return mRootView;
    }

    private void initView(View view) {
        pdfView = view.findViewById(R.id.pdf_view);
        btnReload = view.findViewById(R.id.btn_reload);
        tvTransforming = view.findViewById(R.id.tv_transforming);
        clTransformFail = view.findViewById(R.id.cl_fail);

        //如果suffix 是pdf 那么说明上传的文件是PDF文件，就直接展示。如果是doc或者ppt ，status=0 说明转换失败。status=1 转换成功，status=2 处理中
        if (pushFilesDTOListBean.getSuffix().equals("pdf")) {
            // The comparison is case-sensitive, so a suffix such as PDF goes through the status
            // checks instead. The return also skips wiring btnReload, whose panel is never shown
            // on this path.
            transformSuccess();
            return;
        } else {
            if (pushFilesDTOListBean.getStatus() == 0) {
                transformFail();
            } else if (1 == pushFilesDTOListBean.getStatus()) {
                transformSuccess();
            } else if (2 == pushFilesDTOListBean.getStatus()) {
                // Any other status leaves the three views as the layout defines them.
                transforming();
            }
        }
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadOneToPdf();
            }
        });
    }

    /**
     * 转换成功
     */
    private void transformSuccess() {
        clTransformFail.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        tvTransforming.setVisibility(View.GONE);

        // The converted PDF name is preferred; if it is null, the original full name is downloaded
        // instead.
        PdfOpenUtils.downPdfFile(getContext(),
                pushFilesDTOListBean.getFullPDFName() == null ? pushFilesDTOListBean.getFullName() : pushFilesDTOListBean.getFullPDFName(),
                pushFilesDTOListBean.getFileName(),
                new PdfOpenUtils.OpenPdfFileLinstener() {
                    @Override
                    public void openDirectly(File file) {
                        // Both outcomes render the file that PdfOpenUtils returns in the same way.
                        displayFromUri(pdfView, Uri.fromFile(file));
                    }

                    @Override
                    public void downOpen(File file) {
                        displayFromUri(pdfView, Uri.fromFile(file));
                    }

                    @Override
                    public void openFail() {
                        ToastUtils.showShort(getString(R.string.pdf_file_open_error_str));
                    }
                });
    }

    /**
     * 转换失败
     */
    private void transformFail() {
        clTransformFail.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
        tvTransforming.setVisibility(View.GONE);
    }

    /**
     * 转换中
     */
    private void transforming() {
        clTransformFail.setVisibility(View.GONE);
        pdfView.setVisibility(View.GONE);
        tvTransforming.setVisibility(View.VISIBLE);
        // Each call to transforming sends one more status request, so repeated status-2 answers
        // form a loop of transforming then selectFileInfo. The loop ends only on status 0, status
        // 1, an error or cancellation.
        selectFileInfo();
    }


    /**
     * 查询文件信息
     */
    private void selectFileInfo() {
        // The request is tagged with this fragment so cancelTag in onStop, onDestroyView or when
        // hidden ends the polling loop. restartPolling starts it again.
        OkGo.<PushFilesDTOListBean>get(HttpAPI.getInstance().buildAPI("/webservice/file/selectFileInfoOne"))
                .params("fileId", pushFilesDTOListBean.getFileId())
                .tag(this)
                .execute(new QLObjectCallBack<PushFilesDTOListBean>(PushFilesDTOListBean.class) {
                    @Override
                    public void onSuccess(Response<PushFilesDTOListBean> response) {
                        // Closes the loading dialog opened by reloadOneToPdf on every answer; the
                        // cast requires the host activity to be StudyFilesDetailActivity.
                        if (getActivity() != null) {
                            ((StudyFilesDetailActivity) getActivity()).dismissLoadingDialog();
                        }
                        // Status 0 shows the failure panel, 1 downloads and renders the file, and
                        // any other value, for example 2, immediately sends the next status
                        // request.
                        if (response.body().getStatus() == 0) {
                            transformFail();
                        } else if (1 == response.body().getStatus()) {
                            transformSuccess();
                        } else {
                            transforming();
                        }
                    }

                    @Override
                    public void onError(Response<PushFilesDTOListBean> response) {
                        // An error stops the loop because no further request is made. The
                        // converting notice stays visible, so onStart or becoming visible will
                        // restart polling.
                        super.onError(response);
                        if (getActivity() != null) {
                            ((StudyFilesDetailActivity) getActivity()).dismissLoadingDialog();
                        }
                    }
                });
    }

    /**
     * 重新转换
     */
    private void reloadOneToPdf() {
        // This dialog is closed by selectFileInfo's callbacks after the reconversion request
        // returns, or by this request's error.
        if (getActivity() != null) {
            ((StudyFilesDetailActivity) getActivity()).showLoadingDialog(getString(R.string.converting_str));
        }
        // Asks the server to convert the file again, with convert fixed at true and type fixed at
        // 1.
        OkGo.<PushFilesDTOListBean>get(HttpAPI.getInstance().buildAPI("/webservice/file/reloadOneToPdf"))
                .tag(this)
                .params("convert", true)
                .params("type", 1)
                .params("fileId", pushFilesDTOListBean.getFileId())
                .execute(new QLObjectCallBack<PushFilesDTOListBean>(PushFilesDTOListBean.class) {
                    @Override
                    public void onSuccess(Response<PushFilesDTOListBean> response) {
                        // A successful answer leads into a status query, the same polling path a
                        // converting file takes.
                        selectFileInfo();
                    }

                    @Override
                    public void onError(Response<PushFilesDTOListBean> response) {
                        super.onError(response);
                        if (getActivity() != null) {
                            ((StudyFilesDetailActivity) getActivity()).dismissLoadingDialog();
                        }
                    }
                });
    }

    /**
     * Each call reloads the view from the uri, starting at pageNumber, and registers this fragment
     * for page changes and load completion.
     */
    private void displayFromUri(PDFView pdfView, Uri uri) {
        pdfView.fromUri(uri)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Stored so that the next displayFromUri opens on the same page.
        pageNumber = page;
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    /**
     * Starts the status polling again while the file is still converting, after onStop or leaving
     * the page cancelled it.
     */
    private void restartPolling() {
        // The visible converting notice is the only record that polling was active; it is null if
        // the view has not been created yet.
        if (tvTransforming != null && tvTransforming.getVisibility() == View.VISIBLE) {
            // Cancelling first keeps a still-pending earlier request from running alongside the
            // new loop.
            OkGo.getInstance().cancelTag(this);
            selectFileInfo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        restartPolling();
    }

    @Override
    public void onStop() {
        // Drops every request tagged with this fragment, which covers both the status poll and a
        // pending reconversion request.
        OkGo.getInstance().cancelTag(this);
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page in a pager also stops the status polling, and coming back starts it
        // again.
        if (!isVisibleToUser) {
            OkGo.getInstance().cancelTag(this);
        } else {
            // This hint can arrive before onCreateView while tvTransforming is still null, and
            // restartPolling then does nothing.
            restartPolling();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callbacks touch this fragment's view fields, so pending requests are dropped once
        // the view is gone.
        OkGo.getInstance().cancelTag(this);
    }
}

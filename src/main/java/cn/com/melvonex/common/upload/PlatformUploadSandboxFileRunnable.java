/*
 * Uploads existing files without compression, using the same two steps as the image flow. It first
 * reserves one server record per file from names and sizes, then replaces each record's URL by
 * posting the file. All files must exist, the reserved count must match, and each file must be at
 * most 30 MB. Any failure ends in a single onError; otherwise onSuccess gets the records in input
 * order. Reservation failures and the size limit carry localized messages, while other errors pass
 * a PlatformUploadException with no message.
 */
package cn.com.melvonex.common.upload;

import cn.com.melvonex.common.R;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.config.CodeWithServer;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.GsonUtils;
import cn.com.melvonex.common.util.LanguageServerUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformUploadSandboxFileRunnable implements Runnable {

    private List<File> mFileList;

    private PlatformUploadCallback mPlatformUploadCallback;

    private String token;

    public PlatformUploadSandboxFileRunnable(List<File> fileList, PlatformUploadCallback mPlatformUploadCallback) {
        mFileList = fileList;
        this.mPlatformUploadCallback = mPlatformUploadCallback;
        // Captured at construction on the caller's thread; it is empty when not logged in.
        token = AccountUtils.getInstance().getLoginToken();
    }

    @Override
    public void run() {
        List<File> readyUploadFiles = new ArrayList<>();
        List<PlatformFileBean> successList = new ArrayList<>();
        for (File file : mFileList) {
            // Null or missing entries are skipped, and the count check below then fails the whole
            // batch.
            if (file == null || !file.exists()) {
                continue;
            }
            readyUploadFiles.add(file);
        }
        if (readyUploadFiles.size() != mFileList.size()) {
            mPlatformUploadCallback.onError(new PlatformUploadException());
            return;
        }


        OkHttpClient okHttpClient = OkGo.getInstance().getOkHttpClient();
        Request applyFileIDRequest = new Request.Builder()
                .url(HttpAPI.getInstance().buildAPI("/webservice/file/saveListByEmptyData"))
                .addHeader("token", token)
                .addHeader("Accept-Language", LanguageServerUtil.generateLanguageHeader())
                .post(applyFileBodyProduce(readyUploadFiles))
                .build();
        List<PlatformFileBean> fileBeanList = new ArrayList<>();
        try {
            Response applyResponse = okHttpClient.newCall(applyFileIDRequest).execute();
            String result = applyResponse.body().string();
            JSONObject jsonObject = new JSONObject(result);
            // Only an explicit SUCCESS code succeeds; a missing code counts as FAILURE.
            int resultCode = jsonObject.optInt("code", CodeWithServer.FAILURE);
            if (resultCode == CodeWithServer.SUCCESS) {
                fileBeanList = GsonUtils.jsonToList(jsonObject.optString("data"), PlatformFileBean.class);
            } else
                throw new IOException();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            mPlatformUploadCallback.onError(new PlatformUploadException(BaseAppApplication.getAppApplication().getString(R.string.apply_id_error)));
            return;
        }


        // The index pairing below needs exactly one record per file.
        if (fileBeanList.size() != readyUploadFiles.size()) {
            mPlatformUploadCallback.onError(new PlatformUploadException(BaseAppApplication.getAppApplication().getString(R.string.apply_id_error)));
            return;
        }


        for (int i = 0; i < readyUploadFiles.size(); i++) {
            // 单个文件不能超过 30 MB
            if (readyUploadFiles.get(i).length() > 31457280L) {
                mPlatformUploadCallback.onError(new PlatformUploadException(BaseAppApplication.getAppApplication().getString(R.string.apply_filesize30_error)));
                return;
            }
            try {
                PostRequest<String> uploadRequest = OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/file/replaceByUrl"))
                        .params("file", readyUploadFiles.get(i))
                        .params("url", fileBeanList.get(i).getFileUrl());
                uploadRequest.headers("token", token);
                uploadRequest.headers("Accept-Language", LanguageServerUtil.generateLanguageHeader());
                Response uploadFileResponse = uploadRequest.execute();
                String result = uploadFileResponse.body().string();
                int resultCode = new JSONObject(result).optInt("code", CodeWithServer.FAILURE);
                if (resultCode == CodeWithServer.SUCCESS) {
                    successList.add(fileBeanList.get(i));
                } else {
                    // Leaves successList short, which the count check after the loop reports as an
                    // error.
                    break;
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                mPlatformUploadCallback.onError(new PlatformUploadException());
                return;
            }
        }
        if (readyUploadFiles.size() != successList.size()) {
            mPlatformUploadCallback.onError(new PlatformUploadException());
            return;
        }
        mPlatformUploadCallback.onSuccess(successList);
    }


    /**
     * One "names" and one "sizes" field per file, in list order, matching the order used for the
     * index pairing.
     */
    private RequestBody applyFileBodyProduce(List<File> readyUploadFiles) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (File file : readyUploadFiles) {
            formBodyBuilder.add("names", file.getName());
            formBodyBuilder.add("sizes", String.valueOf(file.length()));
        }
        return formBodyBuilder.build();
    }

}

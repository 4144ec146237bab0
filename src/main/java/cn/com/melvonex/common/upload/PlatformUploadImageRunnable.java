/*
 * Compresses each picked image to JPEG, then asks the server to reserve one file record per
 * compressed file, sending names and sizes. It then uploads each file in turn to replace its
 * record's URL. Everything runs synchronously inside run, on whatever thread executes it. The
 * batch is all-or-nothing: a failed compression, a count mismatch or a failed upload ends in
 * exactly one onError. Otherwise onSuccess receives the reserved records in input order.
 */
package cn.com.melvonex.common.upload;

import android.graphics.Bitmap;

import cn.com.melvonex.common.R;
import cn.com.melvonex.common.base.BaseAppApplication;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.config.CodeWithServer;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.common.util.FileUtils;
import cn.com.melvonex.common.util.GsonUtils;
import cn.com.melvonex.common.util.ImageUtils;
import cn.com.melvonex.common.util.LanguageServerUtil;

import com.lzy.imagepicker.bean.ImageItem;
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

public class PlatformUploadImageRunnable implements Runnable {

    private List<ImageItem> mImageItemList;

    private PlatformUploadCallback mPlatformUploadCallback;

    /**
     * Read when the job is built, on the caller's thread; it is an empty string if nobody is
     * logged in then.
     */
    private String token;

    public PlatformUploadImageRunnable(List<ImageItem> mImageItemList, PlatformUploadCallback mPlatformUploadCallback) {
        this.mImageItemList = mImageItemList;
        this.mPlatformUploadCallback = mPlatformUploadCallback;
        token = AccountUtils.getInstance().getLoginToken();
    }

    @Override
    public void run() {
        List<File> destinationList = new ArrayList<>();
        List<PlatformFileBean> successList = new ArrayList<>();

        for (ImageItem imageItem : mImageItemList) {
            // compressLogic returns null when the source is missing or compression throws, so such
            // images are left out here.
            File compressImageFile = compressLogic(imageItem.path);
            if (compressImageFile != null)
                destinationList.add(compressImageFile);
        }

        // A shorter list means at least one image failed, so the whole batch stops before any
        // network call.
        if (destinationList.size() != mImageItemList.size()) {
            mPlatformUploadCallback.onError(new PlatformUploadException(BaseAppApplication.getAppApplication().getString(R.string.compress_error)));
            return;
        }


        OkHttpClient okHttpClient = OkGo.getInstance().getOkHttpClient();
        // First request: reserve server records for all files in one form post.
        Request applyFileIDRequest = new Request.Builder()
                .url(HttpAPI.getInstance().buildAPI("/webservice/file/saveListByEmptyData"))
                .addHeader("token", token)
                .addHeader("Accept-Language", LanguageServerUtil.generateLanguageHeader())
                .post(applyFileBodyProduce(destinationList))
                .build();
        List<PlatformFileBean> fileBeanList = new ArrayList<>();
        try {
            Response applyResponse = okHttpClient.newCall(applyFileIDRequest).execute();
            String result = applyResponse.body().string();
            JSONObject jsonObject = new JSONObject(result);
            // A missing code counts as FAILURE, so only an explicit SUCCESS succeeds; other codes are thrown
            // as IOException to share the error path.
            int resultCode = jsonObject.optInt("code", CodeWithServer.FAILURE);
            // Any code other than SUCCESS is treated like a network failure and reported as
            // apply_id_error.
            if (resultCode == CodeWithServer.SUCCESS) {
                fileBeanList = GsonUtils.jsonToList(jsonObject.optString("data"), PlatformFileBean.class);
            } else
                throw new IOException();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            mPlatformUploadCallback.onError(new PlatformUploadException(BaseAppApplication.getAppApplication().getString(R.string.apply_id_error)));
            return;
        }


        // Records are paired with files by index, so the counts must match before uploading.
        if (fileBeanList.size() != destinationList.size()) {
            mPlatformUploadCallback.onError(new PlatformUploadException(BaseAppApplication.getAppApplication().getString(R.string.apply_id_error)));
            return;
        }


        // Uploads happen one after another, with file i sent together with the URL of record i.
        for (int i = 0; i < destinationList.size(); i++) {
            try {
                PostRequest<String> uploadRequest = OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/file/replaceByUrl"))
                        .params("file", destinationList.get(i))
                        .params("url", fileBeanList.get(i).getFileUrl());
                uploadRequest.headers("token", token);
                uploadRequest.headers("Accept-Language", LanguageServerUtil.generateLanguageHeader());
                Response uploadFileResponse = uploadRequest.execute();
                String result = uploadFileResponse.body().string();
                int resultCode = new JSONObject(result).optInt("code", CodeWithServer.FAILURE);
                if (resultCode == CodeWithServer.SUCCESS) {
                    successList.add(fileBeanList.get(i));
                } else {
                    // Stopping here leaves successList short, which the check after the loop
                    // reports as upload_error. Files uploaded before this one stay replaced on the
                    // server.
                    break;
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                mPlatformUploadCallback.onError(new PlatformUploadException(BaseAppApplication.getAppApplication().getString(R.string.upload_error)));
                return;
            }
        }
        if (destinationList.size() != successList.size()) {
            mPlatformUploadCallback.onError(new PlatformUploadException(BaseAppApplication.getAppApplication().getString(R.string.upload_error)));
            return;
        }
        // Only reached when every file returned SUCCESS, so the list is complete and in input
        // order.
        mPlatformUploadCallback.onSuccess(successList);
    }


    /**
     * Repeats the keys "names" and "sizes" once per file in list order, e.g. two files give
     * names=a, sizes=10, names=b, sizes=20.
     */
    private RequestBody applyFileBodyProduce(List<File> readyUploadFiles) {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (File file : readyUploadFiles) {
            formBodyBuilder.add("names", file.getName());
            formBodyBuilder.add("sizes", String.valueOf(file.length()));
        }
        return formBodyBuilder.build();
    }


    private File compressLogic(String imageItemPath) {
        if (!FileUtils.fixFileExist(imageItemPath))
            return null;
        // The name is "thumbnail_" plus the current time in milliseconds, inside ENV.compressFile,
        // with ".jpg" appended below.
        File tempFile = new File(ENV.compressFile.getAbsolutePath(), "thumbnail_" + System.currentTimeMillis());
        String destinationPath = tempFile.getAbsolutePath() + ".jpg";
        try {
            // Passes 1920 by 1080 as size bounds and JPEG quality 95. Any exception yields null,
            // which the caller counts as a compression failure.
            return ImageUtils.compressImage(imageItemPath,
                    1920.0F,
                    1080.0F,
                    Bitmap.CompressFormat.JPEG,
                    95,
                    destinationPath);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}

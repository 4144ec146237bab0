/*
 * Full-screen preview of the logged-in user's avatar, with a settings menu to take a photo, pick
 * one from the gallery, or save the image shown. New images go through the shared ImagePicker
 * singleton and are cropped to a 720 by 720 square. PlatformUpload then uploads them, and an
 * updateAvatar request sends the returned file id to bind the image to the account. When that
 * request succeeds, the stored account is updated, the preview reloads and an EventBus event is
 * posted. Request codes 1 and 2 and the ImagePicker codes link each launch site to
 * onActivityResult or onRequestPermissionsResult.
 */
package cn.com.melvonex.personal.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.platform.PlatformFileBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.common.glide.ImagePickerGlideImageLoader;
import cn.com.melvonex.common.sandbox.SandBox2SDCallback;
import cn.com.melvonex.common.sandbox.SandBoxUtil;
import cn.com.melvonex.common.upload.PlatformUpload;
import cn.com.melvonex.common.upload.PlatformUploadCallback;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.personal.R;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreviewIconActivity extends BaseActivity {

    private static final int REQUEST_CODE = 100;

    private ImageView modulePersonIconPreviewImageView, backImageView, settingImageView;
    private ArrayList<ImageItem> list;
    private ImagePicker imagePicker;
    /**
     * Last success alert, kept so onDestroy can dismiss it.
     */
    private RightDialog dialog;
    private boolean isUploadFail = false;
    private String filePath;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_person_activity_preview_icon);
        updateStatusBar(R.color.black);
    }

    @Override
    protected void findViewById() {
        modulePersonIconPreviewImageView = (ImageView) findViewById(R.id.module_person_icon_preview_image_view);
        backImageView = (ImageView) findViewById(R.id.back_image_view);
        settingImageView = (ImageView) findViewById(R.id.setting_image_view);
        // Shows the stored avatar at once, before any change is made.
        setCenterImage(AccountUtils.getInstance().getLoginAccount());

        initImagePicker();
    }

    @Override
    protected void setListener() {
        backImageView.setOnClickListener(v -> finish());
        settingImageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                BottomDialog bottomDialog = new BottomDialog(PreviewIconActivity.this, new BottomListener() {
                    @Override
                    public void takePhoto(View view) {

                        // Request code 2 must match the check in onRequestPermissionsResult, which
                        // opens the camera once permission is granted.
                        if (!checkPermission(Manifest.permission.CAMERA)) {
                            ActivityCompat.requestPermissions(PreviewIconActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
                        } else {
                            imagePicker.takePicture(PreviewIconActivity.this, ImagePicker.REQUEST_CODE_TAKE);
                        }

                    }

                    @Override
                    public void selectFromAblum(View view) {

                        Intent intent = new Intent(PreviewIconActivity.this, ImageGridActivity.class);
                        // Request code 1 is matched in onActivityResult together with
                        // RESULT_CODE_ITEMS.
                        startActivityForResult(intent, 1);

                    }

                    @Override
                    public void savePhoto(View view) {
                        PreviewIconActivity.this.savePhoto();
                    }

                    @Override
                    public void cancel(View view) {

                    }
                });
                bottomDialog.show();
            }
        });

    }

    private void savePhoto() {
        // Saves what the ImageView currently renders, at its view size and after centerCrop, not
        // the original image file.
        Bitmap bitmap = ImageUtils.view2Bitmap(modulePersonIconPreviewImageView);
        SandBoxUtil.getInstance().bitmapToSD(this, bitmap, new SandBox2SDCallback() {
            @Override
            public void onBefore() {
                showLoadingDialog(getString(cn.com.melvonex.common.R.string.saving));
            }

            @Override
            public void onSuccess() {
                showSuccessAlert();
            }

            @Override
            public void onError() {
                ToastUtils.showShort(getString(cn.com.melvonex.common.R.string.save_picture_failed));
            }

            @Override
            public void onFinal() {
                // Dismisses the loader opened in onBefore.
                dismissLoadingDialog();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the photo is added to the gallery and made the only selected item in the
        // shared picker before cropping.
        if (resultCode == RESULT_OK && requestCode == ImagePicker.REQUEST_CODE_TAKE) {

            //发送广播通知图片增加了
            ImagePicker.galleryAddPic(this, imagePicker.getTakeImageFile());
            ImageItem imageItem = new ImageItem();
            imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imageItem, true);

            // Crop is switched on in initImagePicker, so the crop screen opens and its result
            // returns under REQUEST_CODE_CROP.
            if (imagePicker.isCrop()) {
                Intent intent = new Intent(this, ImageCropActivity.class);
                startActivityForResult(intent, ImagePicker.REQUEST_CODE_CROP);
            } else {
                // Without cropping, the selection is returned to the caller as this activity's
                // result and the screen closes.
                Intent intent = new Intent();
                intent.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, imagePicker.getSelectedImages());
                setResult(ImagePicker.RESULT_CODE_ITEMS, intent);
                finish();
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == ImagePicker.REQUEST_CODE_CROP) {

            // Crop output and album picks both arrive with RESULT_CODE_ITEMS and feed the same
            // upload path.
            getImageData(data);

        } else if (requestCode == 1 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            getImageData(data);
        }
    }

    private void getImageData(Intent data) {
        if (data == null) {
            return;
        }
        // Only the first item is uploaded; a null or empty list ends the flow with nothing
        // uploaded.
        list = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (list != null && list.size() > 0) {
            upLoadIconRequest(list.get(0));
        }
    }

    private void initImagePicker() {
        // The picker is a process-wide singleton, so these settings also apply to any other screen
        // that uses it.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImagePickerGlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);                      //选择模式：单选
        imagePicker.setShowCamera(false);                     //设置是否显示拍照按钮
        imagePicker.setCrop(true);                            //设置是否支持裁剪
        imagePicker.setSaveRectangle(true);                   //设置是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        //固定大小720*720
        imagePicker.setFocusWidth(720);
        imagePicker.setFocusHeight(720);
        // The crop frame and the saved output are both 720 pixels square, so the cropped file is
        // written at 720 by 720.
        imagePicker.setOutPutX(720);
        imagePicker.setOutPutY(720);
    }

    private void upLoadIconRequest(ImageItem imageItem) {
        // The loader stays up across both the upload and the avatar update; an upload error or the
        // end of the update request dismisses it.
        showLoadingDialog(getString(R.string.submitting));
        PlatformUpload.getInstance().uploadImageByPicker(imageItem, new PlatformUploadCallback() {
            @Override
            public void onError(Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(List<PlatformFileBean> dataList) {
                // Uses the first returned file; the loader is not dismissed here because
                // pointIconRequest continues the flow.
                pointIconRequest(dataList.get(0));
            }
        });
    }

    private void pointIconRequest(PlatformFileBean fileBean) {
        // Tagged with this activity so OkGo can cancel the request by tag.
        GetRequest<String> uploadRequest = OkGo.<String>get(HttpAPI.getInstance().buildAPI("/webservice/user/updateAvatar")).tag(this);
        uploadRequest.params("fileId", fileBean.getFileId());
        uploadRequest.execute(new QLStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                PlatformLoginBean mAccountBean = AccountUtils.getInstance().getLoginAccount();
                // Stores the file's full name as the new avatar and saves the account, so later
                // reads of the login account see the change.
                mAccountBean.setAvatar(fileBean.getFullName());
                AccountUtils.getInstance().saveAccount(mAccountBean);
                setCenterImage(mAccountBean);
                EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.wechatLogin.refreshPersonalUI"));
                ((BaseActivity) mContext).dismissLoadingDialog();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ((BaseActivity) mContext).dismissLoadingDialog();
            }
        });
    }

    private void setCenterImage(PlatformLoginBean accountBean) {
        // Falls back to the default icon when the avatar cannot be loaded.
        RequestOptions options = new RequestOptions().centerCrop().error(R.mipmap.personal_icon_default);
        GlideApp.with(this).load(accountBean.getAvatar()).apply(options).into(modulePersonIconPreviewImageView);
    }


    @Override
    protected void init() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The alert closes with the screen, so its delayed dismiss finds it closed already.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 comes from the takePhoto handler; only the first result is checked because one
        // permission was requested.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户点击允许
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
            } else {
                //用户点击拒绝
                ToastUtils.showShort(getString(com.lzy.imagepicker.R.string.permission_denied_camera));
            }
        }

    }

    public void showSuccessAlert() {
        dialog = new RightDialog(this);
        dialog.show();
        // A Handler on the calling thread's looper closes the alert after 1500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                dialog.dismiss();
            }
        }, 1500);
    }
}

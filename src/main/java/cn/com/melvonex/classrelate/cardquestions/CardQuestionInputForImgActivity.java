/*
 * Lets the user type an answer as text and turns it into a JPEG image for the calling screen. The
 * save button is enabled only while text is present; confirming the dialog snapshots the EditText
 * into a bitmap, writes it to a timestamped file in the image cache folder, clears the stored
 * draft and returns the file path as the result. Drafts are kept per course: init reads the course
 * id and restores the draft, and popupActivity stores the current text before closing, so courseId
 * must be set before either key is built.
 */
package cn.com.melvonex.classrelate.cardquestions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.util.FileUtils;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;

import com.ql.persitst.util.PersistUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CardQuestionInputForImgActivity extends BaseTitleActivity {
    private EditText input_text;
    private Button input_save;

    private File saveImageFile;
    /**
     * Read from the COURSEID extra in init and appended to the draft key so each course keeps its
     * own draft; if the extra is missing the key ends in the text null.
     */
    private String courseId;

    @Override
    public String updateTitle() {
        return getString(R.string.class_test);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_inputforimg_cardquestion_activity);
    }

    @Override
    protected void findViewById() {
        input_text = (EditText) findViewById(R.id.input_text);
        input_save = (Button) findViewById(R.id.input_save);
    }

    @Override
    protected void setListener() {
        input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Saving is allowed only while the field holds at least one character; deleting
                // back to empty disables the button again.
                if (charSequence.length() > 0) {
                    input_save.setEnabled(true);
                } else {
                    input_save.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        input_save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                new CommonDialogBuilder(CardQuestionInputForImgActivity.this)
                        .setTopIcon(R.mipmap.ic_save, 96, 96)
                        .setButtonColorType(DialogSetting.GREENBUTTONTYPE)
                        .setRightButtonText(getString(R.string.yes_str))
                        .setTitleText(getString(R.string.sure_save_answer))
                        .setContentText(getString(R.string.save_cannot_change))
                        .setBoldTitle(true)
                        .setListener(new TwoClickListener() {
                            @Override
                            public void clickLeft(View v) {
                            }

                            @Override
                            public void clickRight(View v) {
                                // Hides the cursor before the snapshot so it is not drawn into the
                                // saved image.
                                input_text.setCursorVisible(false);

                                Bitmap editorBitmapList = viewConversionBitmap(input_text);
                                saveImageFile = ENV.imageCacheFile;
                                // The name is IMG_ plus a yyyyMMdd_HHmmss timestamp plus .jpg, so
                                // it is unique only to the second.
                                saveImageFile = createFile(saveImageFile, "IMG_", ".jpg");
                                FileUtils.saveBitmapToSDCard(editorBitmapList, saveImageFile.getAbsolutePath());

                                Intent intent = new Intent();
                                intent.putExtra("saveImg", saveImageFile.getPath());
                                // Clears this course's draft once the image is written, so
                                // reopening starts empty instead of restoring text already saved.
                                PersistUtil.getInstance("/CARD_TEMP_TEXT_TO_IMG_FILE_NAME").putString("TEMP_TEXT_TO_IMG" + courseId, "");

                                // The caller receives the image path under the saveImg extra
                                // together with RESULT_OK.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        })
                        .setCancelAble(true)
                        .build().show();
            }
        });
    }

    @Override
    protected void init() {
        courseId = getIntent().getStringExtra("COURSEID");
        String tempText = PersistUtil.getInstance("/CARD_TEMP_TEXT_TO_IMG_FILE_NAME").getString("TEMP_TEXT_TO_IMG" + courseId);
        if (!TextUtils.isEmpty(tempText)) {
            input_text.setText(tempText);
        }
        // Places the cursor after the last character, whether or not a draft was restored.
        input_text.setSelection(input_text.getText().length());
    }

    @Override
    protected void popupActivity() {
        // Leaving this way keeps the typed text as the course's draft, for init to restore next
        // time.
        PersistUtil.getInstance("/CARD_TEMP_TEXT_TO_IMG_FILE_NAME").putString("TEMP_TEXT_TO_IMG" + courseId, input_text.getText().toString());
        finish();
    }


    /**
     * 自定义生成文件的方法
     *
     * @param folder     File
     * @param prefix     String 前缀名
     * @param extendName String 扩展名 ，以.分隔开 例如 .jpg
     */
    public File createFile(File folder, String prefix, String extendName) {
        // Creates the folder and any missing parents first so the returned File can be written
        // into it.
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        // For prefix IMG_ and extension .jpg this gives IMG_ followed by the formatted time and
        // then .jpg.
        String filename = prefix + dateFormat.format(new Date(System.currentTimeMillis())) + extendName;
        return new File(folder, filename);
    }

    /**
     * 将View转成Bitmap
     */
    public Bitmap viewConversionBitmap(View v) {
        // Uses the view's current laid-out size, so the view must already be measured; a zero
        // width or height makes createBitmap throw.
        int w = v.getWidth();
        int h = v.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Paints a white background first so the saved image is opaque behind the text.
        c.drawColor(Color.WHITE);
        // Lays the view out at the origin with its own size so it draws from the bitmap's top-left
        // corner.
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }
}

/*
 * Lets the user type a text answer beside a screenshot question image, then draws the text field
 * into a white bitmap saved as a JPEG whose path goes back to the caller as the "saveImg" result.
 * A draft is kept per course id in persisted storage: init restores it, leaving through
 * popupActivity stores it, and confirming the save clears it. A one-second Handler loop shows a
 * countdown or count-up timer whose settings come from intent extras or, when those are missing,
 * from an EventBus event after a socket request. A countdown that runs out posts a refresh event
 * and closes the screen.
 */
package cn.com.melvonex.classrelate.screenshotquestions;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.ScreenShotTime;
import cn.com.melvonex.common.config.ENV;
import cn.com.melvonex.common.event.CommonDataEvent;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.common.util.DateUtils;
import cn.com.melvonex.common.util.FileUtils;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ql.persitst.util.PersistUtil;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.packet.PacketWithID;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoView;

/**
 * @Description：文本转图片
 */
public class InputForImgActivity extends BaseTitleActivity {
    private EditText input_text;
    private TextView screen_shot_time;
    private TextView tvQuestionType;
    private Button input_save;
    private PhotoView photoView;
    private File saveImageFile;
    /**
     * A value of -1 in count_time or count_type means the timer has no settings; setScreenshotTime
     * relies on this, and releaseTimeTask puts both back to -1.
     */
    private int count_time = -1;
    private int count_type = -1;
    /**
     * Created with the activity, so it posts the one-second ticks to the looper of the thread that
     * built the activity, and the ticks update views from there.
     */
    private Handler handler = new Handler();
    private String courseId;
    private String url;

    @Override
    public String updateTitle() {
        return getString(R.string.class_screen_question);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_inputforimg_activity);
    }

    @Override
    protected void findViewById() {
        input_text = (EditText) findViewById(R.id.input_text);
        screen_shot_time = (TextView) findViewById(R.id.tv_question_time);
        tvQuestionType = (TextView) findViewById(R.id.tv_question_type);
        tvQuestionType.setText(getString(R.string.subject_question));
        input_save = (Button) findViewById(R.id.input_save);
        photoView = (PhotoView) findViewById(R.id.image_show_photoview);
        // Paired with the unregister in onDestroy; while registered, onEvent receives timer
        // settings.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListener() {
        input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The save button is enabled only while the field holds text, so an empty answer
                // cannot be confirmed; a draft restored by setText in init also passes through
                // here and enables it.
                if (s.length() > 0) {
                    input_save.setEnabled(true);
                } else {
                    input_save.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        input_save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Saving is behind a confirmation dialog whose left button does nothing, so only
                // the right button writes the image.
                new CommonDialogBuilder(InputForImgActivity.this)
                        .setTopIcon(R.mipmap.ic_save, 96, 96)
                        .setButtonColorType(DialogSetting.GREENBUTTONTYPE)
                        .setRightButtonText(getString(R.string.yes_str))
                        .setTitleText(getString(R.string.sure_save_answer))
                        .setContentText(getString(R.string.save_cannot_change))
                        .setBoldTitle(true)
                        .setListener(new TwoClickListener() {
                            @Override
                            public void clickLeft(View view) {
                            }

                            @Override
                            public void clickRight(View view) {
                                // The cursor is hidden before drawing so it does not appear in the
                                // saved image.
                                input_text.setCursorVisible(false);
                                Bitmap bitmap = viewConversionBitmap(input_text);
                                saveImageFile = ENV.imageCacheFile;
                                // The name is built from the current second, giving the pattern
                                // IMG_yyyyMMdd_HHmmss.jpg inside the image cache directory.
                                saveImageFile = createFile(saveImageFile, "IMG_", ".jpg");
                                FileUtils.saveBitmapToSDCard(bitmap, saveImageFile.getPath());
                                Intent intent = new Intent();
                                // The caller gets the image path under "saveImg" together with
                                // RESULT_OK.
                                intent.putExtra("saveImg", saveImageFile.getPath());
                                // Once the image is saved, this course's stored draft is discarded so the
                                // text is not offered again next time.
                                PersistUtil.getInstance("/OTHER_TEMP_TEXT_TO_IMG_FILE_NAME").putString("TEMP_TEXT_TO_IMG" + courseId, "");
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }).setCancelAble(true)
                        .build()
                        .show();

            }
        });
    }

    @Override
    protected void init() {
        courseId = getIntent().getStringExtra("COURSEID");
        // COUNTTIME and COUNTTYPE fall back to -1 when the caller omits them, which makes
        // setScreenshotTime ask for the timer over the socket.
        count_time = getIntent().getIntExtra("COUNTTIME", -1);
        count_type = getIntent().getIntExtra("COUNTTYPE", -1);
        url = getIntent().getStringExtra("URL");
        // The draft key is "TEMP_TEXT_TO_IMG" plus the course id; a missing course id is
        // concatenated as the text "null".
        String string = PersistUtil.getInstance("/OTHER_TEMP_TEXT_TO_IMG_FILE_NAME").getString("TEMP_TEXT_TO_IMG" + courseId);
        if (!TextUtils.isEmpty(string))
            input_text.setText(string);
        // Places the caret after any restored text so typing continues at the end.
        input_text.setSelection(input_text.getText().length());
        setScreenshotTime();
        setImage(url, photoView);
    }

    @Override
    protected void popupActivity() {
        // Leaving this way saves the current text as the course draft, an empty text included,
        // replacing any earlier draft.
        PersistUtil.getInstance("/OTHER_TEMP_TEXT_TO_IMG_FILE_NAME").putString("TEMP_TEXT_TO_IMG" + courseId, input_text.getText().toString());
        finish();
    }

    /**
     * 在指定路径下创建一个带前缀和后缀的当前时间命名的新文件
     *
     * @param roots  路径
     * @param prefix 前缀
     * @param subfix 后缀
     */
    public File createFile(File roots, String prefix, String subfix) {
        // Creates the directory and its parents when missing; only a File object is made here, and
        // FileUtils writes the actual file later.
        if (!roots.exists() || !roots.isDirectory()) {
            roots.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        String trueName = prefix + timeStamp + subfix;
        File imageFile = new File(roots, trueName);
        return imageFile;
    }

    /**
     * 将指定View转换成Bitmap
     */
    public Bitmap viewConversionBitmap(View view) {
        // Uses the view's laid-out size, so the image matches the field as shown;
        // Bitmap.createBitmap rejects a width or height of zero.
        int mWidth = view.getWidth();
        int mHeight = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight,
                Bitmap.Config.ARGB_8888);// 创建对应大小的bitmap
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first means any area the view leaves unpainted comes out white
        // instead of transparent.
        canvas.drawColor(Color.WHITE);
        // Lays the view out at the origin so it draws into the bitmap starting at 0,0.
        view.layout(0, 0, mWidth, mHeight);
        view.draw(canvas);// 将View画到画布上
        return bitmap;
    }

    /**
     * Loads the question image at its original size into the zoomable view; the loading dialog is
     * closed only when the image arrives.
     */
    private void setImage(String url, ImageView view) {
        // The request is tied to this activity's lifecycle.
        GlideApp.with(this)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its own failure handling; the
                        // loading dialog stays open in this case.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        dismissLoadingDialog();
                        // Returning false lets Glide still place the drawable into the view.
                        return false;
                    }
                })
                .apply(new RequestOptions().override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL))
                .into(view);
    }

    private void setScreenshotTime() {
        // With both extras present the timer starts at once; otherwise a SYC_COUNT_TIME packet is
        // sent, and the timer starts only when an updatecounttype event reaches onEvent.
        if (count_time != -1 && count_type != -1) {
            ScreenShotTime countTime = new ScreenShotTime();
            countTime.setQues_count_type(count_type);
            countTime.setQues_count_time(count_time);
            initTimeTask(countTime);
        } else {
            // ask for the current screenshot count time
            PacketWithID LocalOrder = new PacketWithID();
            LocalOrder.setKey(RulesConfig.SYC_COUNT_TIME);
            SocketClient.getInstance().sendPacket(LocalOrder);
        }
    }

    /**
     * Holds the current tick loop so releaseTimeTask can remove it from the handler.
     */
    private Runnable countRunable;

    private void initTimeTask(final ScreenShotTime countTime) {
        // Type 0 hides the timer and starts no loop; type 1 counts down with a toast, and type 2
        // counts up.
        if (countTime.getQues_count_type() == 0) {
            screen_shot_time.setVisibility(View.GONE);
        } else {
            screen_shot_time.setVisibility(View.VISIBLE);
            if (countTime.getQues_count_type() == 1) {
                count_time = countTime.getQues_count_time();
                count_type = 1;
                ToastUtils.showShort(getString(R.string.teacher_start_count_down));
            } else if (countTime.getQues_count_type() == 2) {
                count_time = countTime.getQues_count_time();
                count_type = 2;
            }
            countRunable = new Runnable() {
                public void run() {
                    // type 1 counts down, type 2 counts up
                    if (count_type == 1) {
                        // Example: starting at 3, the ticks show 2, 1 and 0, and at 0 the loop
                        // ends, so the screen closes three seconds after the start.
                        count_time--;
                        screen_shot_time.setText(DateUtils.getCountTime(count_time));
                        screen_shot_time.setTextColor(Color.parseColor("#FFB653"));
                    } else if (count_type == 2) {
                        count_time++;
                        screen_shot_time.setText(DateUtils.getCountTime(count_time));
                        screen_shot_time.setTextColor(ContextCompat.getColor(InputForImgActivity.this, R.color.color_a6a2b6));
                    }
                    // Only a countdown stops itself; a count-up repeats until releaseTimeTask
                    // removes it.
                    if ((count_type == 1 && count_time > 0) || count_type == 2) {
                        handler.postDelayed(this, 1000);
                    } else {
                        // Releasing first stops the loop and resets both counters before the
                        // screen is closed.
                        releaseTimeTask();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(getString(R.string.answer_time_over));
                                finishAndJumpToMain();
                            }
                        });
                    }
                }
            };
            // The first tick comes one second after the start, so the starting value itself is
            // never shown by this loop.
            handler.postDelayed(countRunable, 1000);
        }
    }

    private void releaseTimeTask() {
        // Stops the tick loop and returns both counters to the -1 state; onDestroy calls it so no
        // tick runs after the activity is gone.
        handler.removeCallbacks(countRunable);
        countRunable = null;
        count_time = -1;
        count_type = -1;
    }

    protected void finishAndJumpToMain() {
        // Tells subscribers to reload the question list before this screen closes.
        EventBus.getDefault().post(EventFactory.produce("cn.com.melvonex.ebook.refreshquestionlist"));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // Only the updatecounttype message is handled; the cast expects that event to be a
        // CommonDataEvent whose data is a ScreenShotTime.
        if (event.getMessage().equals("cn.com.melvonex.ebook.updatecounttype")) {
            CommonDataEvent dataEvent = (CommonDataEvent) event;
            ScreenShotTime countTime = (ScreenShotTime) dataEvent.getData();
            updateTimeTask(countTime);
        }
    }


    private void updateTimeTask(ScreenShotTime countTime) {
        // The old loop is removed first so two loops never run at once, which would move the timer
        // two steps per second.
        releaseTimeTask();
        initTimeTask(countTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, removing any pending tick and dropping the EventBus
        // subscription.
        releaseTimeTask();
        EventBus.getDefault().unregister(this);
    }
}

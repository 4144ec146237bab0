/*
 * Wraps the subclass's content in a vertical layout below the title bar. It fills the title and
 * sets the back action before findViewById and init run, so subclasses can look up their own views
 * as usual and still change the title or back action afterwards.
 */
package cn.com.melvonex.common.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.melvonex.common.R;

/**
 * 带标题栏的 Activity 基类。子类布局里没有标题栏：loadViewLayout 之后，这里把子类的布局放到
 * 标题栏（common_title_bar_layout）下方，设置 updateTitle() 的标题和返回键，然后才调用 findViewById。
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected ImageView backImageview;
    protected TextView titleTextView;

    /**
     * 标题文字，在 loadViewLayout 之后读取
     */
    public abstract String updateTitle();

    @Override
    void afterLoadViewLayout() {
        // The activity's content frame, which holds what loadViewLayout set.
        ViewGroup content = findViewById(android.R.id.content);
        LinearLayout titleRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.common_title_bar_layout, content, false);
        // 子类布局移到标题栏下面，占满剩余高度
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            // A height of 0 with weight 1 makes the content fill the space below the title bar.
            titleRoot.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        content.addView(titleRoot);

        // These ids come from the title bar layout inflated above.
        backImageview = findViewById(R.id.common_title_back_image_view);
        titleTextView = findViewById(R.id.common_title_text_view);
        titleTextView.setText(updateTitle());
        // 在 init 之前设置，子类可以在 init 中替换
        backImageview.setOnClickListener(v -> popupActivity());
    }

    /**
     * 标题栏返回键
     */
    protected void popupActivity() {
        finish();
    }
}

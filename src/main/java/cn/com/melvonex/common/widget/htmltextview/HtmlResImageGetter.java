/*
 * Resolves an img source as a drawable resource name, looking first in the app's package and then
 * in the android system package. It returns the drawable at its intrinsic size, or null after
 * logging an error when neither package has it.
 */
package cn.com.melvonex.common.widget.htmltextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

/**
 * resource
 */
public class HtmlResImageGetter implements Html.ImageGetter {
    TextView container;

    public HtmlResImageGetter(TextView textView) {
        this.container = textView;
    }

    public Drawable getDrawable(String source) {
        int id;

        Context context = container.getContext();
        // 先从应用drawable中获取，如果获取不到，再去Android系统drawable中获取
        if ((id = context.getResources().getIdentifier(source, "drawable", context.getPackageName())) == 0)
            id = context.getResources().getIdentifier(source, "drawable", "android");
        if (id == 0) {
            Log.e("HtmlTextView", "source could not be found: " + source);
            return null;
        } else {
            Drawable d = context.getResources().getDrawable(id);
            // Without bounds the drawable would measure as empty in the text layout.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    }

}

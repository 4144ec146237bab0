/*
 * Callback for a dialog with one button; receives the clicked view.
 */
package cn.com.melvonex.common.widget.dialog;

import android.view.View;

public interface OneClickListener extends CommonClickInterface {
    void click(View v);
}

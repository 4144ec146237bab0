/*
 * Callback for a dialog with two buttons, with separate left and right handlers.
 */
package cn.com.melvonex.common.widget.dialog;

import android.view.View;

public interface TwoClickListener extends CommonClickInterface{
    void clickLeft(View v);
    void clickRight(View v);
}

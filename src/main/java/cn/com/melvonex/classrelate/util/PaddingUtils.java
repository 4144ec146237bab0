package cn.com.melvonex.classrelate.util;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

/**
 * 选项表格的左右留白。
 * The option grid of the screenshot questions has one column per option, so with few options the
 * columns would spread over the whole width. The padding keeps each column about 80dp wide and
 * centres the options; it is never less than 16dp.
 */
public class PaddingUtils {

    private static final int COLUMN_WIDTH_DP = 80;
    private static final int MIN_PADDING_DP = 16;

    /**
     * Left and right padding in px for a grid of optionCount columns. For example, on a 360dp wide
     * screen 2 options give 100dp each side and 6 options give 16dp.
     */
    public static int getPadding(int optionCount) {
        int padding = (ScreenUtils.getScreenWidth() - optionCount * SizeUtils.dp2px(COLUMN_WIDTH_DP)) / 2;
        return Math.max(padding, SizeUtils.dp2px(MIN_PADDING_DP));
    }
}

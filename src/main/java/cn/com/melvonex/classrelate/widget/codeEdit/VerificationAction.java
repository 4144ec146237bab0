/*
 * Declares the operations of a verification-code input split into cells: a cell count that caps
 * the input length, and a listener for changes and completion.
 */
package cn.com.melvonex.classrelate.widget.codeEdit;

/**
 * 分格验证码输入框的操作
 */
public interface VerificationAction {

    /**
     * 设置格数（也是最多能输入的字符数）
     */
    void setFigures(int figures);

    /**
     * The listener receives every content change and, separately, the moment all cells are filled.
     */
    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    /**
     * 输入内容变化的回调
     */
    interface OnVerificationCodeChangedListener {

        /**
         * 内容每次变化时调用，参数同 TextWatcher.onTextChanged
         */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /**
         * 每一格都填满时调用
         */
        void onInputCompleted(CharSequence s);
    }
}

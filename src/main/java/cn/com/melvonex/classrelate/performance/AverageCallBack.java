package cn.com.melvonex.classrelate.performance;

/**
 * here provider a alert method, just modify the alert status.
 */
public interface AverageCallBack {

    /**
     * Sets the text of the group name label.
     */
    void modifyAlert(String value);

    /**
     * Shows or hides the group name label.
     */
    void modifyVisible(boolean visible);
}

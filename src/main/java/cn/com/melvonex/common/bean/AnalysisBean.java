package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * One counter group of a class report: how many were asked and how many went wrong.
 * The report lists them in a fixed order (personal, group, …), read by index.
 */
public class AnalysisBean implements Serializable {

    private int sum; // 总数
    private int errorsNum; // 错误数

    public int getSum() {
        return sum;
    }

    public int getErrorsNum() {
        return errorsNum;
    }
}

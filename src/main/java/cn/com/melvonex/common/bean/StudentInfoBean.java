package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * A student who chose a vote option; only the count is read.
 */
public class StudentInfoBean implements Serializable {
}

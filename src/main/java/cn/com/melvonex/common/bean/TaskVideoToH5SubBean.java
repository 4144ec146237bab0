package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * Task part of a video handed to the H5 page; none of it is read.
 */
public class TaskVideoToH5SubBean implements Serializable {
}

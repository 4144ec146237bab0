package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * Query part of a paged reply; none of it is read.
 */
public class QueryBean implements Serializable {
}

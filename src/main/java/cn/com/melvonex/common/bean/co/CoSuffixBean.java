package cn.com.melvonex.common.bean.co;

import java.io.Serializable;

/**
 * A file suffix; none of it is read.
 */
public class CoSuffixBean implements Serializable {
}

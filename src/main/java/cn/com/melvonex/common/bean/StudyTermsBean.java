/*
 * A read-only term entry: termId identifies the term and termName labels it. Both read null when
 * unset.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * One term of the term selector.
 */
public class StudyTermsBean implements Serializable {

    private String termId;
    private String termName;

    public String getTermId() {
        return termId;
    }

    public String getTermName() {
        return termName;
    }
}

/*
 * An index letter with a mutable selected flag. The name is fixed at construction and the flag
 * starts false, so a list highlights letters by setting the flags.
 */
package cn.com.melvonex.common.bean;

import java.io.Serializable;

/**
 * One letter of the school-list index.
 */
public class TagIndexBean implements Serializable {

    private String indexName;
    private boolean indexSelected;

    public TagIndexBean(String indexName) {
        this.indexName = indexName;
    }

    public String getIndexName() {
        return indexName;
    }

    public boolean isIndexSelected() {
        return indexSelected;
    }

    public void setIndexSelected(boolean indexSelected) {
        this.indexSelected = indexSelected;
    }
}

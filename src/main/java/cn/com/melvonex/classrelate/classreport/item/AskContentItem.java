/*
 * Holds one question's text and the URLs of its attached files as an entry for a multi-type list
 * adapter. Every instance reports the same view type.
 */
package cn.com.melvonex.classrelate.classreport.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class AskContentItem implements MultiItemEntity {

    private String content;
    private ArrayList<String> fileUrls;

    public AskContentItem(String content, ArrayList<String> fileUrls) {
        this.content = content;
        this.fileUrls = fileUrls;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileUrls(ArrayList<String> fileUrls) {
        this.fileUrls = fileUrls;
    }

    public ArrayList<String> getFileUrls() {
        return fileUrls;
    }

    @Override
    public int getItemType() {
        // The value is fixed rather than stored, so the adapter uses one layout for every
        // ask-content entry.
        return 2;
    }
}

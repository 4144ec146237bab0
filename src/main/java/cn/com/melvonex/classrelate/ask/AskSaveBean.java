/*
 * Serializable holder for an unsent question: its text, its chosen images and the anonymous flag.
 * It can therefore travel in an Intent or Bundle. The image list is kept by reference, not copied.
 */
package cn.com.melvonex.classrelate.ask;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Draft of an in-class question, kept until it is sent.
 */
public class AskSaveBean implements Serializable {

    private String text;
    private ArrayList<ImageItem> selImageList;
    private boolean noName; // 匿名

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<ImageItem> getSelImageList() {
        return selImageList;
    }

    public void setSelImageList(ArrayList<ImageItem> selImageList) {
        this.selImageList = selImageList;
    }

    public boolean isNoName() {
        return noName;
    }

    public void setNoName(boolean noName) {
        this.noName = noName;
    }
}

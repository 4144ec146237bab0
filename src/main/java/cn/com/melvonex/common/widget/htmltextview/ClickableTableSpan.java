/*
 * Clickable span that holds a string of table HTML through a setter and getter. Concrete
 * subclasses must implement newInstance to return another span.
 */
package cn.com.melvonex.common.widget.htmltextview;

import android.text.style.ClickableSpan;

public abstract class ClickableTableSpan extends ClickableSpan {
    protected String tableHtml;
    public abstract ClickableTableSpan newInstance();

    public void setTableHtml(String html) {
        this.tableHtml = html;
    }

    public String getTableHtml() {
        return this.tableHtml;
    }
}

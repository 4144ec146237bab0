/*
 * Builds the help centre as an expandable list in which each entry of a string-array resource
 * becomes a parent row holding one child answer, with a last parent row that holds a visible
 * footer item. The list is built inside findViewById, and it must exist before the adapter is
 * created, because the adapter is handed dataList.
 */
package cn.com.melvonex.personal.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.personal.R;
import cn.com.melvonex.personal.adapter.HelpExpandableItemAdapter;
import cn.com.melvonex.personal.bean.FatherItem;
import cn.com.melvonex.personal.bean.FootBean;
import cn.com.melvonex.personal.bean.SonBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class HelpActivity extends BaseTitleActivity {

    private RecyclerView helpRecyclerView;

    private HelpExpandableItemAdapter adapter;

    private String[] rawData;

    private ArrayList<MultiItemEntity> dataList;

    @Override
    public String updateTitle() {
        return getString(R.string.help_center);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_person_activity_help);
    }

    @Override
    protected void findViewById() {
        helpRecyclerView = findViewById(R.id.help_recycler_view);
        helpRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // generateData has to run before the adapter line below, since it is what fills dataList;
        // without it the adapter would be given null.
        generateData();
        adapter = new HelpExpandableItemAdapter(dataList, this);
        helpRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {

    }

    public ArrayList<MultiItemEntity> generateData() {
        rawData = getResources().getStringArray(R.array.help_array);
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < rawData.length; i++) {
            // Each array entry is read as "title|answer", and split takes a regex, so the pipe is
            // escaped. An entry "A|B" gives parent "A" with child "B", while an entry with no pipe
            // makes nameAndDesc[1] throw ArrayIndexOutOfBoundsException.
            String[] nameAndDesc = rawData[i].split("\\|");
            FatherItem fa1 = new FatherItem(nameAndDesc[0]);
            fa1.addSubItem(new SonBean(nameAndDesc[1]));
            res.add(fa1);
        }
        // The last parent uses the download-and-install string and holds a FootBean with empty
        // text and show set to true, rather than a SonBean answer.
        FatherItem fa = new FatherItem(getString(R.string.download_and_install));
        FootBean foot = new FootBean("");
        foot.setShow(true);
        fa.addSubItem(foot);
        res.add(fa);
        dataList = res;
        return res;
    }
}

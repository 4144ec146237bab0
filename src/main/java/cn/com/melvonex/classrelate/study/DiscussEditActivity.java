/*
 * Lets the user write a new discussion topic for a course and attach it to sections of that
 * course. init reads courseId from the intent, binds a NodeTreeAdapter to ExpendLinkedList and
 * calls getLessons. The server's structure tree is converted by prepreData into Node objects that
 * fill that list. On send, the title must be non-empty; the ids of the selected nodes are joined
 * into courceIdsParams, and saveTopic posts everything to the save endpoint. On success it
 * broadcasts refreshTopicFinish and closes. The back button closes at once only when both text
 * fields are empty; otherwise it asks for confirmation first.
 */
package cn.com.melvonex.classrelate.study;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.adapter.NodeTreeAdapter;
import cn.com.melvonex.classrelate.study.treenode.DiscussLessonBean;
import cn.com.melvonex.classrelate.study.treenode.Node;
import cn.com.melvonex.classrelate.study.treenode.NodeHelper;
import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.StructureBean;
import cn.com.melvonex.common.callback.QLListCallBack;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.EventRules;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.EventFactory;
import cn.com.melvonex.common.widget.dialog.CommonDialogBuilder;
import cn.com.melvonex.common.widget.dialog.DialogSetting;
import cn.com.melvonex.common.widget.dialog.TwoClickListener;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 发表新话题
 */

public class DiscussEditActivity extends BaseActivity {

    private ImageView top_im_left;
    private ListView lessons_tree_list;
    private EditText edit_topic_theme;
    private TextView alert_text_view;
    private EditText ask_edit_text;
    private NodeTreeAdapter mAdapter;
    /**
     * The list the adapter is built on. It stays empty until prepreData fills it with each sorted
     * node followed by that node's get_childrenList(), and then notifies the adapter.
     */
    private LinkedList<Node> ExpendLinkedList = new LinkedList<>();
    /**
     * Holds the nodes returned by NodeHelper.sortNodes. It is only used as the source for filling
     * ExpendLinkedList.
     */
    private LinkedList<Node> CollapseLinkedList = new LinkedList<>();
    private TextView send_topic;
    private String courseId;
    private ArrayList<StructureBean> structureBeans;
    /**
     * Reused on every send to join the selected node ids. courceIdsParams holds the result and
     * stays "" when no node is selected, so courseStructureIds is then sent empty.
     */
    private StringBuffer courceIdsBuffer=new StringBuffer();
    private String courceIdsParams="";


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_discussedit_activity);
    }

    @Override
    protected void findViewById() {
        top_im_left = (ImageView) findViewById(R.id.top_im_left);
        lessons_tree_list = (ListView) findViewById(R.id.lessons_tree_list);
        edit_topic_theme = (EditText) findViewById(R.id.edit_topic_theme);
        alert_text_view = (TextView) findViewById(R.id.alert_text_view);
        ask_edit_text = (EditText) findViewById(R.id.ask_edit_text);
        send_topic = (TextView) findViewById(R.id.send_topic);
    }

    @Override
    protected void setListener() {
        send_topic.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The title is trimmed, so a title of only spaces counts as empty. The body text
                // is not checked at all.
                if(TextUtils.isEmpty(edit_topic_theme.getText().toString().trim())){
                    ToastUtils.showShort(getString(R.string.class_input_discuss_title));
                }else {
                    //请求参数中的courceIds
                    LinkedList<Node> nodeLinkedList = mAdapter.getNodeLinkedList();
                    // Both values are reset first, so ids from an earlier send attempt cannot leak
                    // into this one.
                    courceIdsBuffer.setLength(0);
                    courceIdsParams = "";
                    // Each selected node adds its id plus a comma. For example, selected ids a and
                    // b give "a,b,", and the substring below cuts that to "a,b".
                    for (Node node : nodeLinkedList) {
                        if (node.isSelected()) {
                            courceIdsBuffer.append(node.get_id());
                            courceIdsBuffer.append(",");
                        }
                    }
                    if (courceIdsBuffer.length() > 0) {
                        courceIdsParams = courceIdsBuffer.toString();
                        courceIdsParams = courceIdsParams.substring(0, courceIdsParams.length() - 1);
                    }
                    saveTopic();
                }
            }
        });
        ask_edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 1000, which is the same cap enforced by the
                // LengthFilter in disableEmoji, so the counter cannot go past 1000/1000.
                alert_text_view.setText(ask_edit_text.getText().toString().length() + "/1000");
            }
        });
        disableEmoji(ask_edit_text);//屏蔽表情包

        top_im_left.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // No trim here, unlike the send check, so text made only of spaces still counts as
                // content and opens the confirm dialog.
                if(TextUtils.isEmpty(edit_topic_theme.getText().toString())&& TextUtils.isEmpty(ask_edit_text.getText().toString())){
                    finish();
                }else {
                    initDialog();
                }
            }
        });
    }

    @Override
    protected void init() {
        // The same courseId goes both to the structure-tree request and to the save request.
        courseId = getIntent().getStringExtra("courseId");
        //初始化列表
        mAdapter = new NodeTreeAdapter(this, lessons_tree_list, ExpendLinkedList);
        lessons_tree_list.setAdapter(mAdapter);
        getLessons(); //获取章节列表
    }

    private void getLessons() {
        // Asks for the tree of this course with del set to 0. On failure only the base callback
        // runs, so the list simply stays blank.
        OkGo.<List<StructureBean>>post(HttpAPI.getInstance().buildAPI("/webservice/structure/tree"))
                .params("courseId",courseId)
                .params("del",0)
                .execute(new QLListCallBack<StructureBean>(StructureBean.class) {

                    @Override
                    public void onSuccess(Response<List<StructureBean>> response) {
                        // The body is cast to ArrayList. A null or empty body skips prepreData,
                        // leaving the tree list empty.
                        structureBeans = (ArrayList) response.body();
                        if (structureBeans != null && structureBeans.size() > 0) {
                            prepreData(structureBeans);
                        }
                    }

                    @Override
                    public void onError(Response<List<StructureBean>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Maps every StructureBean to a DiscussLessonBean built from its id, name and parentId, and
     * lets NodeHelper.sortNodes order them. The result is then flattened into the adapter's list.
     */
    private void prepreData(ArrayList<StructureBean> structureList) {
        List<Node> nodeList = new ArrayList<>();
        for (StructureBean structureBean : structureList) {
            DiscussLessonBean chapter = new DiscussLessonBean(structureBean.getId(), structureBean.getName(), structureBean.getParentId());
            nodeList.add(chapter);
        }
        List<Node> result = NodeHelper.sortNodes(nodeList);
        CollapseLinkedList.addAll((Collection<? extends Node>) result);
        // Each node of the sorted result is added, followed right away by its direct children, so
        // children are listed under their parent.
        for (Node node : CollapseLinkedList) {
            ExpendLinkedList.add(node);
            ExpendLinkedList.addAll((Collection<? extends Node>) node.get_childrenList());
        }
        //更新listView
        mAdapter.notifyDataSetChanged();
    }

    private void saveTopic() {
        // Sends the raw title and body, the fixed values type 4, commenttType 0 and
        // commentAuthority 1, the joined section ids and the course id. Only success is handled
        // here.
        OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/comment/save"))
                .params("topic",edit_topic_theme.getText().toString())
                .params("content",ask_edit_text.getText().toString())
                .params("type",4)
                .params("commenttType",0)
                .params("commentAuthority",1)
                .params("courseStructureIds",courceIdsParams)
                .params("courseId",courseId)
                .execute(new QLStringCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToastUtils.showShort(getString(R.string.class_discuss_push_succes));
                        // DiscussListFragment subscribes to this event and calls onRefresh, so the
                        // open discussion lists reload before this screen closes.
                        EventBus.getDefault().post(EventFactory.produce(EventRules.refreshTopicFinish));
                        DiscussEditActivity.this.finish();
                    }
                });
    }

    /**
     * setFilters replaces any filters already on the field with two: the emoji check below and a
     * hard limit of 1000 characters.
     */
    private void disableEmoji(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole inserted chunk is searched, not just start to end. One match rejects
                // the entire chunk: returning "" inserts nothing, while null keeps the input
                // unchanged.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtils.showShort(getString(R.string.un_support_emoji));
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(1000)});
    }

    /**
     * Confirm dialog shown when leaving with unsaved text. The right button closes the screen, and
     * the left button's handler does nothing.
     */
    private void initDialog() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.setTopIcon(DialogSetting.ICONALERT)
                .setButtonColorType(DialogSetting.BLACKBUTTONTYPE)
                .setRightButtonText(getString(R.string.yes_str))
                .setTitleText(getString(R.string.discuss_edit_backstr))
                .setBoldTitle(true)//设置是否加粗
                .setListener(new TwoClickListener() {
                    @Override
                    public void clickLeft(View view) {
                    }
                    @Override
                    public void clickRight(View view) {
                        DiscussEditActivity.this.finish();
                    }
                }).build().show();
    }
}

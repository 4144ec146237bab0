/*
 * Shows a paged list of messages with pull-to-refresh and load-more, fetched from the message
 * service. onRefresh resets to page one and onLoadMoreRequested moves to the next page while pages
 * exceeds PageIndex; both go through getMessageList, whose callback adds the page and tells the
 * adapter whether more may follow. The isRefresh flag, shared by onRefresh and that callback,
 * decides whether a reply replaces the list and whether a failure rolls the page counter back. Row
 * clicks mark and remove some messages, open a detail screen chosen by type, or send an accept or
 * reject answer.
 */
package cn.com.melvonex.classrelate.study;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.adapter.MessageListAdapter;
import cn.com.melvonex.classrelate.study.adapter.MessageListItemClickListener;
import cn.com.melvonex.classrelate.study.decoration.DividerItemDecoration;
import cn.com.melvonex.classrelate.study.notify.NotifyDetailActivity;
import cn.com.melvonex.classrelate.widget.CustomLoadMoreView1;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.bean.MessageBean;
import cn.com.melvonex.common.bean.SingleNotice;
import cn.com.melvonex.common.callback.QLPageListCallBack;
import cn.com.melvonex.common.callback.QLStringCallBack;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.NetUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */


public class MessageActivity extends BaseTitleActivity implements  SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private MessageListAdapter messageListAdapter;
    /**
     * The same list object is handed to MessageListAdapter, so every change made here must be
     * followed by a notify call before the list is drawn again.
     */
    private ArrayList<MessageBean> messageBeans = new ArrayList<>();
    /**
     * Sent as pageIndex; it goes up by one for each load-more and back down by one when that load
     * fails.
     */
    private int PageIndex = 1;//第几页
    private int PageSize = 10;//每页的数量
    /**
     * Set from pageTotal on each non-empty reply; it stays 0 until then, so a load-more before any
     * data simply ends.
     */
    private int pages;//总页数
    private LinearLayout study_fragment_empty_layout;
    /**
     * True from onRefresh until the next reply or failure, telling the callback that the result
     * starts a new list.
     */
    private boolean isRefresh = false;

    @Override
    protected void init() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_message_activity);
    }

    @Override
    protected void findViewById() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        study_fragment_empty_layout= (LinearLayout) findViewById(R.id.study_fragment_empty_layout);
        // The spinner shows before the first request, which onRefresh at the end of this method
        // starts; the response callback turns it off.
        swipeLayout.setRefreshing(true);
        swipeLayout.setOnRefreshListener(MessageActivity.this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider scales with screen width from a 720-pixel base: on a 1080-pixel-wide screen
        // it is 1080/720*40 = 60 pixels.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0,
                (int) (ScreenUtils.getScreenWidth()/720f*40), Color.parseColor("#F8F8F8")));
        messageListAdapter = new MessageListAdapter(R.layout.module_class_message_item, messageBeans);
        // Binding to recyclerView makes scrolling near the end call onLoadMoreRequested.
        messageListAdapter.setOnLoadMoreListener(MessageActivity.this, recyclerView);
        messageListAdapter.setLoadMoreView(new CustomLoadMoreView1());
        recyclerView.setAdapter(messageListAdapter);
        messageListAdapter.setMessageListItemClickListener(new MessageListItemClickListener() {
            @Override
            public void onLayoutItemClick(BaseViewHolder helper, MessageBean item) {
                // The type picks the action: types 7 and 10 to 15 are also above 2, so those
                // messages leave the list as their detail screen opens.
                int type = item.getType();
                //类型大于2的消息点击后标为已读并从列表移除
                if (type>2){
                    // setRead sends nothing for a message that is already read. Its callback
                    // restyles the holder only while it still shows this item.
                    setRead(helper, item);
                    // Removal is by object, and the whole list is then redrawn.
                    messageBeans.remove(item);
                    messageListAdapter.notifyDataSetChanged();
                }
                if (type==7){
                    Intent intent = new Intent(MessageActivity.this, NotifyDetailActivity.class);
                    intent.putExtra("courseId",item.getCourseId());
                    intent.putExtra("classesId",item.getClassId());
                    SingleNotice singleNotice = new SingleNotice();
                    singleNotice.setId(item.getObjId());
                    intent.putExtra("noticeBean",singleNotice);
                    startActivity(intent);
                }else if (type>=10&&type<=12){
                    //打开评论详情
                    Intent intent = new Intent(MessageActivity.this, DiscussDetailActivity.class);
                    intent.putExtra("commentId",item.getObjId());
                    startActivity(intent);
                }else if (type>=13&&type<=15){
                    //打开问答详情
                    Intent intent = new Intent(MessageActivity.this, QuestionsDetailActivity.class);
                    intent.putExtra("commentId",item.getObjId());
                    startActivity(intent);
                }

            }

            @Override
            public void onAcceptClick(BaseViewHolder helper, MessageBean item) {
                setMessageAcceptOrReject(helper, item, 1);
            }

            @Override
            public void onRejectClick(BaseViewHolder helper, MessageBean item) {
                setMessageAcceptOrReject(helper, item, 2);
            }
        });

        // Must run after the adapter is set, since onRefresh notifies it before starting the first
        // request.
        onRefresh();

    }

    @Override
    protected void setListener() {
    }

    @Override
    public String updateTitle() {
        return getString(R.string.class_message_center);
    }

    /**
     * 获取消息列表
     */
    private void getMessageList() {
        // Asks for page PageIndex with PageSize items; the tag lets onDestroy cancel the request.
        OkGo.<List<MessageBean>>post(HttpAPI.getInstance().buildAPI("/webservice/message/selectMessage"))
                .params("pageIndex",PageIndex)
                .params("pageSize",PageSize)
                .tag(this)
                .execute(new QLPageListCallBack<MessageBean>(MessageBean.class) {

                    @Override
                    protected void onSuccessResponse(List<MessageBean> dataList, long pageIndex, long pageTotal, long totalNumber) {
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // A refresh reply replaces the list: it is emptied before the new page is
                        // added, and the flag is cleared so later replies append.
                        if (isRefresh) {
                            isRefresh = false;
                            messageBeans.clear();
                            messageListAdapter.notifyDataSetChanged();
                        }
                        if (dataList != null && dataList.size() != 0) {
                            pages = (int) pageTotal;
                            study_fragment_empty_layout.setVisibility(View.GONE);
                            messageBeans.addAll(dataList);
                            messageListAdapter.notifyDataSetChanged();
                            // A short page is taken as the last one: with PageSize 10, a reply of
                            // 7 items ends load-more, while exactly 10 leaves it open for another
                            // request.
                            if (dataList.size() < PageSize) {
                                messageListAdapter.loadMoreEnd();
                            } else {
                                messageListAdapter.loadMoreComplete();
                            }
                        } else {
                            // A null or empty page shows the empty layout; rows already loaded
                            // stay in the list.
                            study_fragment_empty_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<List<MessageBean>> response) {
                        super.onError(response);
                        swipeLayout.setRefreshing(false);
                        swipeLayout.setEnabled(true);
                        // A failed refresh only resets the flag; a failed load-more rolls
                        // PageIndex back so the next attempt asks for the same page, never going
                        // below 1.
                        if (isRefresh) {
                            isRefresh = false;
                        } else {
                            if (PageIndex > 1) {
                                PageIndex--;
                            }
                            messageListAdapter.loadMoreFail();
                        }
                    }

                });
    }

    /**
     * 将消息标识为已读
     */
    private void setRead(BaseViewHolder helper, final MessageBean item) {
        // An isRead of 1 means the message is already read.
        if (item.getIsRead()==1){
            return;
        }
        OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/message/updateMessage"))
                .params("id",item.getId())
                .params("isRead","1")
                .execute(new QLStringCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // On the click path the item is removed from messageBeans right after
                        // setRead returns, so by the time this reply arrives indexOf gives -1 and
                        // nothing on screen changes.
                        int position = messageBeans.indexOf(item);
                        if (position < 0 || position != helper.getAdapterPosition()) {
                            return;
                        }
                        // Restyles the title in the read colors and shows the read label in the
                        // state field.
                        TextView view = helper.getView(R.id.message_item_title);
                        view.setBackgroundResource(R.drawable.module_class_message_title2_bg);
                        view.setTextColor(Color.parseColor("#666666"));
                        helper.getView(R.id.message_item_state).setVisibility(View.VISIBLE);
                        helper.setText(R.id.message_item_state,R.string.class_message_readed);

                    }
                });
    }

    /**
     *  接受或拒绝
     * @param helper viewHolder
     * @param item messageBean
     * @param result 参数类型,1:同意:2不同意
     */
    private void setMessageAcceptOrReject(BaseViewHolder helper, MessageBean item, final int result) {
        // Sends the answer with the message id; the row changes only after the server replies.
        OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/message/updateMessage"))
                .params("id",item.getId())
                .params("result",result)//参数类型,1:同意:2不同意
                .execute(new QLStringCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The item keeps the result, so a row bound to it again shows the answer.
                        item.setResult(result);
                        // INVISIBLE keeps the buttons' space, so the rest of the row does not
                        // move.
                        helper.getView(R.id.message_item_accept).setVisibility(View.INVISIBLE);
                        helper.getView(R.id.message_item_reject).setVisibility(View.INVISIBLE);
                        helper.getView(R.id.message_item_state).setVisibility(View.VISIBLE);
                        helper.setText(R.id.message_item_state,result==1?R.string.class_message_accepted:R.string.class_message_reject);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Without a connection no request is made: the spinner stops and the list is left as it
        // was.
        if (NetUtils.isNetConnected(this)) {
            isRefresh = true;
            PageIndex = 1;
            // The list is emptied at once, so the old rows vanish while the first page loads.
            messageBeans.clear();
            messageListAdapter.notifyDataSetChanged();
            getMessageList();
        } else {
            ToastUtils.showShort(getString(R.string.check_network));
            swipeLayout.setRefreshing(false);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is blocked while a page loads so a refresh cannot run beside it; the
        // response callback, or the posted task below, turns it back on.
        swipeLayout.setEnabled(false);
        // With pages 3 and PageIndex 2, page 3 is requested; with PageIndex 3 the list is marked
        // as ended.
        if (pages > PageIndex) {
            PageIndex++;
            getMessageList();
        } else {
            // The end state is set on a later pass of this thread's message loop, after this
            // load-more callback has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setEnabled(true);
                    messageListAdapter.loadMoreEnd();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, which are the getMessageList requests, so
        // their callbacks do not run after the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}

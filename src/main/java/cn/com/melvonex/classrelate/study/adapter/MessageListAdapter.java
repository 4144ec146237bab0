/*
 * Binds a message row: the title's colours show read state, and the message type and result decide
 * whether accept and reject buttons or a status label appear. Taps on the row and on both buttons
 * go to a MessageListItemClickListener, together with the holder and the item. The owner sets that
 * listener with setMessageListItemClickListener, and until it does, taps do nothing. The click
 * handlers are attached again on every bind, so each one refers to the item currently shown in
 * that recycled row.
 */
package cn.com.melvonex.classrelate.study.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.bean.MessageBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    /**
     * Null until set; each click handler checks it before calling.
     */
    private MessageListItemClickListener  messageListItemClickListener;
    
    public MessageListAdapter(int layoutResId, List<MessageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MessageBean item) {
        TextView tvTitle = helper.getView(R.id.message_item_title);
        // An isRead of 0 marks an unread message, shown with the first background and orange text;
        // any other value uses the second background and grey text.
        if (item.getIsRead() == 0) {
            tvTitle.setBackgroundResource(R.drawable.module_class_message_title1_bg);
            tvTitle.setTextColor(Color.parseColor("#F36A06"));
        } else {
            tvTitle.setBackgroundResource(R.drawable.module_class_message_title2_bg);
            tvTitle.setTextColor(Color.parseColor("#666666"));
        }
        // Types 1 and 2 differ only when result is 0: type 2 then offers the accept and reject
        // buttons, while type 1 shows neither buttons nor label. For both types, result 1 shows
        // the accepted label and any other result the rejected label.
        switch (item.getType()) {
            case 1:
                if (item.getResult() == 0){
                    helper.getView(R.id.message_item_accept).setVisibility(View.GONE);
                    helper.getView(R.id.message_item_reject).setVisibility(View.GONE);
                    helper.getView(R.id.message_item_state).setVisibility(View.GONE);
                }else if (item.getResult() == 1){
                    helper.getView(R.id.message_item_accept).setVisibility(View.GONE);
                    helper.getView(R.id.message_item_reject).setVisibility(View.GONE);
                    helper.getView(R.id.message_item_state).setVisibility(View.VISIBLE);
                    helper.setText(R.id.message_item_state, R.string.class_message_accepted);
                }else {
                    helper.getView(R.id.message_item_accept).setVisibility(View.GONE);
                    helper.getView(R.id.message_item_reject).setVisibility(View.GONE);
                    helper.getView(R.id.message_item_state).setVisibility(View.VISIBLE);
                    helper.setText(R.id.message_item_state, R.string.class_message_reject);
                }
                break;
            case 2: // 可操作消息
                if (item.getResult() == 0){
                    helper.getView(R.id.message_item_accept).setVisibility(View.VISIBLE);
                    helper.getView(R.id.message_item_reject).setVisibility(View.VISIBLE);
                    helper.getView(R.id.message_item_state).setVisibility(View.GONE);
                }else if (item.getResult() == 1){
                    helper.getView(R.id.message_item_accept).setVisibility(View.GONE);
                    helper.getView(R.id.message_item_reject).setVisibility(View.GONE);
                    helper.getView(R.id.message_item_state).setVisibility(View.VISIBLE);
                    helper.setText(R.id.message_item_state, R.string.class_message_accepted);
                }else {
                    helper.getView(R.id.message_item_accept).setVisibility(View.GONE);
                    helper.getView(R.id.message_item_reject).setVisibility(View.GONE);
                    helper.getView(R.id.message_item_state).setVisibility(View.VISIBLE);
                    helper.setText(R.id.message_item_state, R.string.class_message_reject);
                }
                break;
            default:
                // Other types never show the buttons; the state label shows the read text only
                // once isRead is no longer 0.
                helper.getView(R.id.message_item_accept).setVisibility(View.GONE);
                helper.getView(R.id.message_item_reject).setVisibility(View.GONE);
                if (item.getIsRead() == 0){
                    helper.getView(R.id.message_item_state).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.message_item_state).setVisibility(View.VISIBLE);
                    helper.setText(R.id.message_item_state, R.string.class_message_readed);
                }
                break;
        }

        //消息标题
        String title=TextUtils.isEmpty( item.getTitle())?mContext.getString(R.string.notify_str): item.getTitle();
        // The title falls back to the notification string when getTitle is null or empty; the
        // content uses an empty string in the same case.
        helper.setText(R.id.message_item_title, title);
        String content=TextUtils.isEmpty(item.getContent())?"":item.getContent();
        helper.setText(R.id.message_item_content,content);
        helper.setText(R.id.message_item_date, item.getCreateTime());
        
        helper.getView(R.id.message_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageListItemClickListener != null)
                    messageListItemClickListener.onLayoutItemClick(helper, item);
            }
        });

        // The accept and reject handlers are attached even when those buttons are GONE, since a
        // GONE view receives no taps.
        helper.getView(R.id.message_item_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageListItemClickListener != null)
                    messageListItemClickListener.onAcceptClick(helper, item);
            }
        });

        helper.getView(R.id.message_item_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageListItemClickListener != null)
                    messageListItemClickListener.onRejectClick(helper, item);
            }
        });
    }
    
    /**
     * Replacing the listener also affects rows already bound, because the click handlers read this
     * field at click time.
     */
    public void setMessageListItemClickListener(MessageListItemClickListener messageListItemClickListener) {
        this.messageListItemClickListener = messageListItemClickListener;
    }
}

/*
 * Accepts a course invitation on the message screen, reached through the study tab's message entry
 * once its unread dot shows. After the accept tap, the row must show the accepted text and hide
 * the reject button, and the platform's message must hold result 1. Rebinding the whole adapter
 * then checks that the row is drawn again from the stored answer, with the accept button gone.
 */
package cn.com.melvonex.classrelate.study;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.classrelate.R;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageActivityTest extends StudyTestBase {

    @Test
    public void anInvitationIsAccepted() {
        StudyMainFragment study = studyTab();
        View unread = study.getView().findViewById(R.id.study_message_red);
        waitFor("the unread messages dot", () -> unread.getVisibility() == View.VISIBLE);
        study.getView().findViewById(R.id.study_fragment_message).performClick();
        MessageActivity messages = follow(MessageActivity.class, 1000);
        String invitation = "刘晓梅 邀请你加入课程《高一语文》";
        waitFor("the messages", () -> visibleTexts(messages).contains(invitation));

        View row = rowOf(messages.getWindow().getDecorView(), invitation);
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_item_accept).getVisibility());
        row.findViewById(R.id.message_item_accept).performClick();
        waitFor("the answer shown", () -> visibleTexts(row).contains(getString(R.string.class_message_accepted)));
        // Right after the tap, reject is made INVISIBLE and keeps its space; on a rebound row,
        // accept is hidden with GONE instead.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.message_item_reject).getVisibility());
        JsonObject message = saved("messages").stream().filter(m -> m.get("id").getAsString().equals("msg-invite"))
                .findFirst().get();
        assertEquals(1, message.get("result").getAsInt());

        // bound again, as after scrolling off and back, the row keeps the answer
        ((RecyclerView) messages.findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
        idle();
        View rebound = rowOf(messages.getWindow().getDecorView(), invitation);
        assertEquals(View.GONE, rebound.findViewById(R.id.message_item_accept).getVisibility());
        assertTrue(visibleTexts(rebound).contains(getString(R.string.class_message_accepted)));
    }
}

/*
 * Binds one mixed activity-feed list in which each row's layout is chosen by the item's integer
 * type: 0 to 3 are image-share rows with a remote thumbnail, 4 and 5 are answer-question cards, 6
 * is a score-award card and 7 is a vote card. Every branch of convert sets the same nine child
 * visibilities before filling text, so one row layout serves all types. Thumbnails load
 * asynchronously through Glide into throwaway targets. setThumb applies a result only if the image
 * view's tag still points at the item that started the load, which keeps stale images out of
 * recycled rows.
 */
package cn.com.melvonex.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.melvonex.common.bean.MainInfoListItem;
import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.main.R;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Single-layout adapter: the one layout given to the constructor must contain every view id that
 * convert touches, since each type only toggles visibility instead of inflating its own layout.
 */
public class MainQuestionListAdapter extends BaseQuickAdapter<MainInfoListItem, BaseViewHolder> {


    /**
     * layoutResId is passed straight to BaseQuickAdapter, which inflates it for every row; a
     * layout lacking any id used in convert would make that lookup return null.
     */
    public MainQuestionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Applies a loaded drawable only when the row still shows the same item. For example, a holder
     * is bound to item A and starts a load, is scrolled away, and is rebound to item B, which
     * resets the tag to B. When A's load then completes, the tag is B rather than A, so A's image
     * is dropped and B's own load fills the view.
     */
    private void setThumb(BaseViewHolder helper, MainInfoListItem item, Drawable drawable) {
        // The comparison is by reference, so a different MainInfoListItem instance with equal
        // contents does not match; the tag key is the view's own id, reused as a tag slot.
        if (helper.getView(R.id.item_img_bg).getTag(R.id.item_img_bg) == item) {
            helper.setImageDrawable(R.id.item_img_bg, drawable);
        }
    }

    /**
     * Dispatches on getType() through an if/else chain covering 0 to 7; a row whose type is
     * outside that range gets no changes here and keeps whatever the holder's previous binding
     * left.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final MainInfoListItem item) {
        // Types 0, 1 and 2 are identical apart from the string put in item_type_title.
        if (item.getType() == 0) {
            // All nine visibilities are set on every branch because holders are reused across
            // types; leaving one out would let a view shown for the previous item stay visible
            // here.
            helper.getView(R.id.item_content_layout).setVisibility(View.GONE);
            helper.getView(R.id.item_img_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.divier).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_img_size).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_type_title).setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the status view's space in the layout, so image
            // rows keep the same spacing as card rows even though no status is shown.
            helper.getView(R.id.item_qt_status).setVisibility(View.INVISIBLE);
            helper.getView(R.id.item_qt_score).setVisibility(View.GONE);
            helper.getView(R.id.edit__class_picture).setVisibility(View.GONE);
            helper.getView(R.id.class_pic_name).setVisibility(View.GONE);
            helper.setText(R.id.item_qt_time, item.getDate());
            helper.setText(R.id.item_type_title, mContext.getString(R.string.files_share));
            // The total_imgs resource is used as a format pattern with getCount() as its only
            // argument.
            helper.setText(R.id.item_img_size, String.format(mContext.getString(R.string.total_imgs), item.getCount()));
            // The tag must be written before the load starts, so that a result delivered at any
            // point afterward, including straight from Glide's cache during into(), finds the
            // current item when setThumb checks it.
            helper.getView(R.id.item_img_bg).setTag(R.id.item_img_bg, item);
            // Each bind creates a new SimpleTarget that is not attached to the ImageView, so Glide
            // does not cancel the earlier request for this view; the tag check in setThumb is what
            // keeps late results from landing on the wrong row.
            GlideApp.with(mContext).load(item.getData().getFileUrl()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    setThumb(helper, item, resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // On failure the bg_load_failed mipmap is shown instead, passing through the
                    // same tag check so a failed stale load cannot overwrite a newer row.
                    setThumb(helper, item, mContext.getDrawable(R.mipmap.bg_load_failed));
                }
            });

        } else if (item.getType() == 1) {
            helper.getView(R.id.item_content_layout).setVisibility(View.GONE);
            helper.getView(R.id.item_img_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.divier).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_img_size).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_type_title).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_qt_status).setVisibility(View.INVISIBLE);
            helper.getView(R.id.item_qt_score).setVisibility(View.GONE);
            helper.getView(R.id.edit__class_picture).setVisibility(View.GONE);
            helper.getView(R.id.class_pic_name).setVisibility(View.GONE);
            helper.setText(R.id.item_qt_time, item.getDate());
            // Same as type 0, titled as a whiteboard share.
            helper.setText(R.id.item_type_title, mContext.getString(R.string.whiteboard_share));
            helper.setText(R.id.item_img_size, String.format(mContext.getString(R.string.total_imgs), item.getCount()));
            helper.getView(R.id.item_img_bg).setTag(R.id.item_img_bg, item);
            GlideApp.with(mContext).load(item.getData().getFileUrl()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    setThumb(helper, item, resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    setThumb(helper, item, mContext.getDrawable(R.mipmap.bg_load_failed));
                }
            });

        } else if (item.getType() == 2) {
            helper.getView(R.id.item_content_layout).setVisibility(View.GONE);
            helper.getView(R.id.item_img_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.divier).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_img_size).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_type_title).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_qt_status).setVisibility(View.INVISIBLE);
            helper.getView(R.id.item_qt_score).setVisibility(View.GONE);
            helper.getView(R.id.edit__class_picture).setVisibility(View.GONE);
            helper.getView(R.id.class_pic_name).setVisibility(View.GONE);
            helper.setText(R.id.item_qt_time, item.getDate());
            // Same as type 0, titled as a mark share.
            helper.setText(R.id.item_type_title, mContext.getString(R.string.mark_share));
            helper.setText(R.id.item_img_size, String.format(mContext.getString(R.string.total_imgs), item.getCount()));
            helper.getView(R.id.item_img_bg).setTag(R.id.item_img_bg, item);
            GlideApp.with(mContext).load(item.getData().getFileUrl()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    setThumb(helper, item, resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    setThumb(helper, item, mContext.getDrawable(R.mipmap.bg_load_failed));
                }
            });


        } else if (item.getType() == 3) {
            // Type 3 hides the divider and image count, and shows the edit button and file-name
            // label instead. The count text is still written but stays hidden.
            helper.getView(R.id.item_content_layout).setVisibility(View.GONE);
            helper.getView(R.id.item_img_bg).setVisibility(View.VISIBLE);
            helper.getView(R.id.divier).setVisibility(View.GONE);
            helper.getView(R.id.item_img_size).setVisibility(View.GONE);
            helper.getView(R.id.item_type_title).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_qt_status).setVisibility(View.INVISIBLE);
            helper.getView(R.id.item_qt_score).setVisibility(View.GONE);
            helper.getView(R.id.edit__class_picture).setVisibility(View.VISIBLE);
            helper.getView(R.id.class_pic_name).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_qt_time, item.getDate());
            helper.setText(R.id.item_type_title, mContext.getString(R.string.pcscreen_share));
            helper.setText(R.id.item_img_size, String.format(mContext.getString(R.string.total_imgs), item.getCount()));
            // Builds the label from name and suffix with a dot between; for example, name "board"
            // and suffix "png" give "board.png".
            helper.setText(R.id.class_pic_name, item.getData().getFileName() + "." + item.getData().getFileSuffix());
            helper.getView(R.id.item_img_bg).setTag(R.id.item_img_bg, item);
            GlideApp.with(mContext).load(item.getData().getFileUrl()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    setThumb(helper, item, resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    setThumb(helper, item, mContext.getDrawable(R.mipmap.bg_load_failed));
                }
            });
            // Registers the edit button as a child view of the row, so its taps go to the
            // adapter's item-child click listener, which receives the row position, rather than to
            // the row click listener.
            helper.addOnClickListener(R.id.edit__class_picture);

        } else if (item.getType() == 4) {
            // Type 4 swaps the thumbnail for the text card in item_content_layout and shows the
            // status label. Each card type sets its own background here: bg_ceyan for 4, bg_tiwen
            // for 5, bg_amazing for 6 and bg_vote for 7.
            helper.getView(R.id.item_content_layout).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_img_bg).setVisibility(View.GONE);
            helper.getView(R.id.divier).setVisibility(View.GONE);
            helper.getView(R.id.item_img_size).setVisibility(View.GONE);
            helper.getView(R.id.item_type_title).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_qt_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_qt_score).setVisibility(View.GONE);
            helper.getView(R.id.edit__class_picture).setVisibility(View.GONE);
            helper.getView(R.id.class_pic_name).setVisibility(View.GONE);
            helper.setBackgroundRes(R.id.item_content_layout, R.mipmap.bg_ceyan);
            // Maps state 0 to 3 onto a label and colour: not started, in progress, finished,
            // submitted. Any other state matches no case, so the status view keeps its previous
            // text and colour.
            switch (item.getState()) {
                case 0:
                    helper.setText(R.id.item_qt_status, mContext.getString(R.string.un_start));
                    helper.setTextColor(R.id.item_qt_status, mContext.getResources().getColor(R.color.color_ff696a));
                    break;
                case 1:
                    helper.setText(R.id.item_qt_status, mContext.getString(R.string.doing));
                    helper.setTextColor(R.id.item_qt_status, mContext.getResources().getColor(R.color.color_FFCC02));
                    break;
                case 2:
                    helper.setText(R.id.item_qt_status, mContext.getString(R.string.finished));
                    helper.setTextColor(R.id.item_qt_status, mContext.getResources().getColor(R.color.color_cccccc));
                    break;
                case 3:
                    helper.setText(R.id.item_qt_status, mContext.getString(R.string.submitted));
                    helper.setTextColor(R.id.item_qt_status, mContext.getResources().getColor(R.color.color_38c3a1));
                    break;
            }
            helper.setText(R.id.item_type_title, mContext.getString(R.string.answer_question));
            helper.setText(R.id.item_qt_typetitle, mContext.getString(R.string.class_test));
            // Test cards show the item's own name, whereas type 5 derives its name text from the
            // question kind.
            helper.setText(R.id.item_qt_name, item.getName());
            helper.setText(R.id.item_qt_time, item.getDate());

        } else if (item.getType() == 5) {
            helper.getView(R.id.item_content_layout).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_img_bg).setVisibility(View.GONE);
            helper.getView(R.id.divier).setVisibility(View.GONE);
            helper.getView(R.id.item_type_title).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_qt_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_img_size).setVisibility(View.GONE);
            helper.getView(R.id.item_qt_score).setVisibility(View.GONE);
            helper.getView(R.id.edit__class_picture).setVisibility(View.GONE);
            helper.getView(R.id.class_pic_name).setVisibility(View.GONE);
            helper.setBackgroundRes(R.id.item_content_layout, R.mipmap.bg_tiwen);

            switch (item.getState()) {
                case 0:
                    helper.setText(R.id.item_qt_status, mContext.getString(R.string.un_start));
                    helper.setTextColor(R.id.item_qt_status, mContext.getResources().getColor(R.color.color_ff696a));
                    break;
                case 1:
                    helper.setText(R.id.item_qt_status, mContext.getString(R.string.doing));
                    helper.setTextColor(R.id.item_qt_status, mContext.getResources().getColor(R.color.color_FFCC02));
                    break;
                case 2:
                    helper.setText(R.id.item_qt_status, mContext.getString(R.string.finished));
                    helper.setTextColor(R.id.item_qt_status, mContext.getResources().getColor(R.color.color_cccccc));
                    break;
                case 3:
                    helper.setText(R.id.item_qt_status, mContext.getString(R.string.submitted));
                    helper.setTextColor(R.id.item_qt_status, mContext.getResources().getColor(R.color.color_38c3a1));
                    break;
            }
            helper.setText(R.id.item_qt_typetitle, mContext.getString(R.string.class_screen_question));
            // Question kinds 1 to 5 map to single choice, multiple choice, fill-in, true/false and
            // subjective. Any other value leaves item_qt_name as the holder last had it.
            if (1 == item.getQtType()) {
                helper.setText(R.id.item_qt_name, mContext.getString(R.string.single_choice_question));
            } else if (2 == item.getQtType()) {
                helper.setText(R.id.item_qt_name, mContext.getString(R.string.multi_choice_question));
            } else if (3 == item.getQtType()) {
                helper.setText(R.id.item_qt_name, mContext.getString(R.string.space_question));
            } else if (4 == item.getQtType()) {
                helper.setText(R.id.item_qt_name, mContext.getString(R.string.judge_question));
            }else if (5 == item.getQtType()) {
                helper.setText(R.id.item_qt_name, mContext.getString(R.string.subject_question));
            }
            helper.setText(R.id.item_qt_time, item.getDate());
            helper.setText(R.id.item_type_title, mContext.getString(R.string.answer_question));

        } else if (item.getType() == 6) {
            // Type 6 hides the type title and status and shows the score view instead. It does not
            // read getState() at all.
            helper.getView(R.id.item_content_layout).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_img_bg).setVisibility(View.GONE);
            helper.getView(R.id.divier).setVisibility(View.GONE);
            helper.getView(R.id.item_img_size).setVisibility(View.GONE);
            helper.getView(R.id.item_type_title).setVisibility(View.GONE);
            helper.getView(R.id.item_qt_status).setVisibility(View.GONE);
            helper.getView(R.id.item_qt_score).setVisibility(View.VISIBLE);
            helper.getView(R.id.edit__class_picture).setVisibility(View.GONE);
            helper.getView(R.id.class_pic_name).setVisibility(View.GONE);
            helper.setBackgroundRes(R.id.item_content_layout, R.mipmap.bg_amazing);
            helper.setText(R.id.item_qt_time, item.getDate());
            helper.setText(R.id.item_qt_typetitle, mContext.getString(R.string.excellent));
            // Both lines are formatted from the same getData().getScore() value, once in the
            // teacher_add_score sentence and once in the short add_score badge.
            helper.setText(R.id.item_qt_name, String.format(mContext.getString(R.string.teacher_add_score), item.getData().getScore()));
            helper.setText(R.id.item_qt_score, String.format(mContext.getString(R.string.add_score), item.getData().getScore()));

        } else if (item.getType() == 7) {
            helper.getView(R.id.item_content_layout).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_img_bg).setVisibility(View.GONE);
            helper.getView(R.id.divier).setVisibility(View.GONE);
            helper.getView(R.id.item_type_title).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_qt_status).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_img_size).setVisibility(View.GONE);
            helper.getView(R.id.item_qt_score).setVisibility(View.GONE);
            helper.getView(R.id.edit__class_picture).setVisibility(View.GONE);
            helper.getView(R.id.class_pic_name).setVisibility(View.GONE);
            helper.setText(R.id.item_qt_time, item.getDate());
            helper.setBackgroundRes(R.id.item_content_layout, R.mipmap.bg_vote);
            // Only the value 1 counts as anonymous; every other value, including 0, selects the
            // real-name label.
            if (1 == item.getIsAnonymous()) {
                helper.setText(R.id.item_qt_typetitle, mContext.getString(R.string.vote_anonymous));
            } else {
                helper.setText(R.id.item_qt_typetitle, mContext.getString(R.string.vote_realname));
            }
            // Votes recognise only kinds 1, 2 and 4; other values leave the name text unchanged.
            if (1 == item.getQtType()) {
                helper.setText(R.id.item_qt_name, mContext.getString(R.string.single_choice_question));
            } else if (2 == item.getQtType()) {
                helper.setText(R.id.item_qt_name, mContext.getString(R.string.multi_choice_question));
            }else if (4 == item.getQtType()) {
                helper.setText(R.id.item_qt_name, mContext.getString(R.string.judge_question));
            }
            helper.setText(R.id.item_type_title, mContext.getString(R.string.vote));
            // Same state-to-label and colour mapping as the answer-question cards.
            switch (item.getState()) {
                case 0:
                    helper.setText(R.id.item_qt_status, mContext.getString(R.string.un_start));
                    helper.setTextColor(R.id.item_qt_status, mContext.getResources().getColor(R.color.color_ff696a));
                    break;
                case 1:
                    helper.setText(R.id.item_qt_status, mContext.getString(R.string.doing));
                    helper.setTextColor(R.id.item_qt_status, mContext.getResources().getColor(R.color.color_FFCC02));
                    break;
                case 2:
                    helper.setText(R.id.item_qt_status, mContext.getString(R.string.finished));
                    helper.setTextColor(R.id.item_qt_status, mContext.getResources().getColor(R.color.color_cccccc));
                    break;
                case 3:
                    helper.setText(R.id.item_qt_status, mContext.getString(R.string.submitted));
                    helper.setTextColor(R.id.item_qt_status, mContext.getResources().getColor(R.color.color_38c3a1));
                    break;
            }
        }
    }
}

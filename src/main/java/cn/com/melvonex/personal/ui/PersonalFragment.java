/*
 * Drives the personal profile tab. It shows the account's name, school, student number, avatar and
 * current language, and its rows open the help, feedback, appraisal, note, more, language and
 * avatar-preview screens. The account comes from the host activity's passed account, or else from
 * the stored login account. The fragment registers with EventBus in onCreateView and unregisters
 * in onDestroy. A refresh event reloads the account, redraws the name and avatar, and sends the
 * new name and photo over the socket connection.
 */
package cn.com.melvonex.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.melvonex.common.base.BaseActivity;
import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.co.CoModifyStudentInfoBean;
import cn.com.melvonex.common.bean.platform.PlatformLoginBean;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.glide.GlideApp;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.personal.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.dratavo.local.util.LocaleSPUtil;
import com.dratavo.socketmodule.SocketClient;
import com.dratavo.socketmodule.config.RulesConfig;
import com.dratavo.socketmodule.config.SocketConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 个人信息界面
 */

@Route(path = "/personal/PersonalFragment")
public class PersonalFragment extends BaseFragment {
    private TextView tvName;
    private PlatformLoginBean accountBean;
    private ImageView ivIconLarge;
    private Context mContext;
    private RelativeLayout rl_more, rl_help;
    private ImageView eidtNameImageView;
    private TextView school_name_text_view, no_text_view;
    private RelativeLayout debunkLayout;
    private RelativeLayout mine_appraise;
    /**
     * When boxtype is 1, the name edit icon is hidden and tapping the avatar does nothing; at -1
     * both work.
     */
    private int boxtype = -1;
    /**
     * Read once in onCreateView: 1 shows English, 2 shows Traditional Chinese, and any other value
     * shows Simplified Chinese.
     */
    private int currentLanguage;
    private TextView languageNowTextView;
    private RelativeLayout changeLanguageLayout;
    private RelativeLayout mine_note;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The language is read before initView runs, so the language row can be labelled straight
        // away.
        currentLanguage = LocaleSPUtil.getInstance(requireContext()).getSelectLanguage();
        View view = inflater.inflate(R.layout.module_person_personal_fragment, container, false);
        // initAccountData must run before initView, which reads accountBean for the texts and the
        // avatar; if accountBean were still null there, initView would throw.
        initAccountData();
        initView(view);
        // While registered, onMessageEvent receives CommonEvent posts on the main thread; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * 初始化账户数据
     */
    private void initAccountData() {
        // Casts the host to BaseActivity, so the fragment must be hosted by one; an account passed
        // by the host takes priority over the stored login account.
        accountBean = ((BaseActivity) getActivity()).getPassAccount();
        if (accountBean == null) {
            accountBean = AccountUtils.getInstance().getLoginAccount();
        }
    }

    /**
     * 初始化界面
     *
     * @param inflate 根试图
     */
    private void initView(View inflate) {
        languageNowTextView = inflate.findViewById(R.id.tv_current_language);
        changeLanguageLayout = inflate.findViewById(R.id.rl_change_language);
        ivIconLarge = inflate.findViewById(R.id.iv_icon_large);
        tvName = inflate.findViewById(R.id.tv_name);
        school_name_text_view = inflate.findViewById(R.id.school_name_text_view);
        no_text_view = inflate.findViewById(R.id.no_text_view);
        eidtNameImageView = inflate.findViewById(R.id.eidt_name_image_view);
        mine_appraise = inflate.findViewById(R.id.mine_appraise);
        mine_note = inflate.findViewById(R.id.mine_note);
        rl_help = inflate.findViewById(R.id.rl_help);
        debunkLayout=inflate.findViewById(R.id.rl_debunk);
        rl_more = inflate.findViewById(R.id.rl_more);
        tvName.setText(accountBean.getUserName());
        school_name_text_view.setText(accountBean.getSchoolName());
        no_text_view.setText(accountBean.getStudyNo());

        updateIconImageView();
        // Uses the context saved in onAttach to start HelpActivity.
        rl_help.setOnClickListener(view -> mContext.startActivity(new Intent(mContext, HelpActivity.class)));

        if (boxtype == 1) {
            eidtNameImageView.setVisibility(View.INVISIBLE);
        }
        eidtNameImageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //编辑全名对话框
                EditNameFragmentDialog editNameFragmentDialog = new EditNameFragmentDialog();
                // The dialog is shown through the host activity's fragment manager, tagged with
                // the dialog's class name.
                editNameFragmentDialog.show(getActivity().getSupportFragmentManager(), editNameFragmentDialog.getClass().getName());
            }
        });

        ivIconLarge.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (boxtype == 1) return;
                //跳转头像浏览
                getString(R.string.module_person_transition_user_icon);
                Intent intent = new Intent(getActivity(), PreviewIconActivity.class);
                // The avatar URL travels to PreviewIconActivity under the extra key "ICONURL".
                intent.putExtra("ICONURL", accountBean.getAvatar());
                mContext.startActivity(intent);
            }
        });
        debunkLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The route string must match the path registered on the target activity, or
                // navigation finds nothing.
                ARouter.getInstance().build("/personal/DebunkActivity").navigation();
            }
        });
        rl_more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), PersonalMoreActivity.class));
            }
        });
        mine_appraise.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), MineAppraiseActivity.class));
            }
        });

        mine_note.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), AboutNoteActivity.class));
            }
        });

        changeLanguageLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(requireActivity(), ChangeLanguageActivity.class));
            }
        });


        // For example, a stored value of 2 labels the row Traditional Chinese, while 0 or any
        // unknown value falls through to Simplified Chinese.
        if (currentLanguage == 1) {
            languageNowTextView.setText(R.string.language_english);
        } else if (currentLanguage == 2) {
            languageNowTextView.setText(getString(R.string.language_traditional_chinese));
        } else {
            languageNowTextView.setText(R.string.language_simple_chinese);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //刷新名字显示
    public void updateNameTextView() {
        tvName.setText(accountBean.getUserName());
        school_name_text_view.setText(accountBean.getSchoolName());
        no_text_view.setText(accountBean.getStudyNo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        // Only this exact message string triggers a refresh; every other CommonEvent message is
        // ignored.
        if (event.getMessage().equals("cn.com.melvonex.ebook.wechatLogin.refreshPersonalUI")) {
            // Reloads from the stored login account, replacing any account that the host activity
            // passed in.
            accountBean = AccountUtils.getInstance().getLoginAccount();
            updateNameTextView();
            updateIconImageView();
            // The screen is redrawn first, and the change is then forwarded to the live side from
            // the freshly loaded accountBean.
            sendModifyInfoToPC();
        }
    }

    //告知直播端，信息已修改
    private void sendModifyInfoToPC() {
        // Sends only when socketStatus is CONNECT_TYPE. In any other state the change is dropped without a
        // retry.
        if (SocketClient.getInstance().socketStatus != SocketConfig.CONNECT_TYPE)
            return;
        // The packet is keyed MODIFYINFO and carries the current user name and avatar URL.
        CoModifyStudentInfoBean bean = new CoModifyStudentInfoBean();
        bean.setKey(RulesConfig.MODIFYINFO);
        bean.setName(accountBean.getUserName());
        bean.setPhoto(accountBean.getAvatar());
        SocketClient.getInstance().sendPacket(bean);
    }

    //更新头像显示
    private void updateIconImageView() {
        // The avatar is centre-cropped and then clipped to a circle, and the default icon shows
        // while it loads and when loading fails.
        GlideApp.with(this).load(accountBean.getAvatar()).apply(new RequestOptions().centerCrop().circleCrop()
                .placeholder(R.mipmap.personal_icon_default).error(R.mipmap.personal_icon_default)).into(ivIconLarge);
    }
}

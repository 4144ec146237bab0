/*
 * Shows a classroom status panel with a group-discussion entry, a live-class area with an RTMP
 * player, and a demo-lesson entry. All of its state lives in the host activity's MainViewModel.
 * Observers added in onCreateView set the visibility of the three areas, and the live-state value
 * switches the live area between collapsed, playing and standby. Tapping the collapsed live area
 * fetches live info over HTTP and then posts the expanded state, whose observer builds and starts
 * the player. Lifecycle callbacks release or restart playback according to that state, and an
 * EventBus event can make the fullscreen player go back to normal.
 */
package cn.com.melvonex.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.melvonex.common.base.NoDoubleClickListener;
import cn.com.melvonex.common.bean.LiveInfoResponse;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.EventRules;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.event.CommonEvent;
import cn.com.melvonex.common.util.AccountUtils;
import cn.com.melvonex.main.adapter.VideoSourceAdapter;
import cn.com.melvonex.main.adapter.ViewSourceClickCall;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dratavo.playerlibrary.player.QLRTMPPlayer;
import com.dratavo.playerlibrary.util.GSYOptionWrapperUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host must be a MainCollegeActivity: it is cast to that type both to own the view model and
 * to show and dismiss the loading dialog.
 */
public class StateFragment extends Fragment {
    private ViewGroup groupLayout;
    private ViewGroup liveLayout;
    private ViewGroup demoLayout;
    private TextView groupNameTextView;
    private QLRTMPPlayer qlrtmpPlayer;
    private RecyclerView videoSourceRecyclerView;
    private VideoSourceAdapter videoSourceAdapter;
    private OrientationUtils orientationUtils;
    /**
     * Set true when the user taps stop, inline or fullscreen, and set false again each time a
     * stream is prepared. onResume restarts playback only while it is false.
     */
    private boolean pausedByUser = false;
    private TextView liveAlertTextView;

    /**
     * Scoped to the host activity, so its values are shared with anything else that uses the same
     * activity as owner, and they outlive this fragment's view.
     */
    private MainViewModel grandpaViewModel;
    /**
     * Created in initQLPlayer for multi-stream lives. The fullscreen source list reuses it, so
     * choosing a source in either list switches the same player.
     */
    private ViewSourceClickCall viewSourceClickCall;

    private ViewGroup groupClickLayout;
    private ViewGroup liveClickLayout;
    private ViewGroup demoClickLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.module_main_statefragment, container, false);

        groupLayout = view.findViewById(R.id.group_layout);
        liveLayout = view.findViewById(R.id.live_layout);
        demoLayout = view.findViewById(R.id.demo_layout);
        qlrtmpPlayer = view.findViewById(R.id.ql_player);

        groupNameTextView = view.findViewById(R.id.group_name_text_view);

        liveAlertTextView = view.findViewById(R.id.live_alert_text_view);
        groupClickLayout = view.findViewById(R.id.group_click_layout);
        liveClickLayout = view.findViewById(R.id.live_click_layout);

        videoSourceRecyclerView = view.findViewById(R.id.video_source_list_view);

        // All three areas share one listener, which dispatches on the clicked view's id. The demo
        // area is registered directly, and the listener matches it by R.id.demo_layout.
        groupClickLayout.setOnClickListener(noDoubleClickListener);
        liveClickLayout.setOnClickListener(noDoubleClickListener);
        demoLayout.setOnClickListener(noDoubleClickListener);

        // Must run after the findViewById calls, because the observers write to those views. They
        // are bound to the view lifecycle, so each new view gets fresh observers that receive the
        // current values.
        initLiveDataObserver();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once the view exists and unregistered in onDestroyView, so events are handled
        // only while the player views are present.
        EventBus.getDefault().register(this);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (v.getId() == R.id.group_click_layout) {//禁止讨论

                // When the view model reports that entering the group is forbidden, the tap is
                // silently ignored.
                if (grandpaViewModel.isForbiddenEnterGroup()) {
                    return;
                }

                ARouter.getInstance().build("/class/groupinstruction/GroupDiscussionActivity").navigation();
            } else if (v.getId() == R.id.live_click_layout) {
                // Tapping the live area toggles the shared state: LIVE_STATE_ZIP fetches the live
                // info and moves to LIVE_STATE_EXPAND (playing), LIVE_STATE_EXPAND goes back to
                // LIVE_STATE_ZIP. The value is unboxed here, so the state must already be set.
                if (grandpaViewModel.getLiveStateLiveData().getValue() == MainViewModel.LIVE_STATE_ZIP) {
                    ((MainCollegeActivity) getActivity()).showLoadingDialog();
                    // Inside this anonymous listener `this` is the listener, so the request is
                    // tagged with the fragment object explicitly.
                    OkGo.<LiveInfoResponse>post(HttpAPI.getInstance().buildAPI("/webservice/live/getMobileLive")).tag(StateFragment.this)
                            .params("attendCode", AccountUtils.getInstance().getClassExtendInfo().getSocketGroupId())
                            .execute(new QLObjectCallBack<LiveInfoResponse>(LiveInfoResponse.class) {
                                @Override
                                public void onSuccess(Response<LiveInfoResponse> response) {
                                    ((MainCollegeActivity) getActivity()).dismissLoadingDialog();
                                    // The live info must be stored before the state becomes
                                    // LIVE_STATE_EXPAND, because that state's observer runs
                                    // initQLPlayer, which reads it back from the view model.
                                    grandpaViewModel.setmLiveInfo(response.body());
                                    grandpaViewModel.getLiveStateLiveData().postValue(MainViewModel.LIVE_STATE_EXPAND);
                                }

                                @Override
                                public void onError(Response<LiveInfoResponse> response) {
                                    // On failure the state stays at LIVE_STATE_ZIP; only the
                                    // loading dialog is closed.
                                    super.onError(response);
                                    ((MainCollegeActivity) getActivity()).dismissLoadingDialog();
                                }
                            });
                } else if (grandpaViewModel.getLiveStateLiveData().getValue() == MainViewModel.LIVE_STATE_EXPAND) {
                    // postValue delivers the new state later on the main thread. Its observer then
                    // runs initZipLayout, which tears the player down.
                    grandpaViewModel.getLiveStateLiveData().postValue(MainViewModel.LIVE_STATE_ZIP);
                }
            } else if (v.getId() == R.id.demo_layout) {//体验课
                startRequestDemo();
            }
        }
    };

    /**
     * 申请体验课
     */
    private void startRequestDemo() {
        // requireActivity throws if the fragment is not attached, which cannot happen during a
        // click on its own view.
        startActivity(new Intent(requireActivity(), RequestDemoActivity.class));
    }

    private void initLiveDataObserver() {
        // Passing the activity as the owner returns the activity-scoped instance, not one tied to
        // this fragment.
        grandpaViewModel = new ViewModelProvider(((MainCollegeActivity) getActivity())).get(MainViewModel.class);


        // The group name and entry are shown only for GROUP_STATE_GROUPING; any other group state
        // hides both.
        grandpaViewModel.getGroupLiveData().observe(getViewLifecycleOwner(), integer -> {
            if (integer == MainViewModel.GROUP_STATE_GROUPING) {
                groupNameTextView.setVisibility(View.VISIBLE);
                groupNameTextView.setText(grandpaViewModel.getGroupName());
                groupLayout.setVisibility(View.VISIBLE);
            } else {
                groupNameTextView.setVisibility(View.GONE);
                groupLayout.setVisibility(View.GONE);
            }
        });

        // The demo-lesson entry follows the boolean directly: true shows it, false removes it from
        // the layout.
        grandpaViewModel.getEnableDemoRequestLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                demoLayout.setVisibility(View.VISIBLE);
            } else {
                demoLayout.setVisibility(View.GONE);
            }
        });

        // LiveData sends the latest value to a newly active observer, so a recreated view
        // re-applies the current live state rather than waiting for a change.
        grandpaViewModel.getLiveStateLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                // LIVE_STATE_ZIP shows the normal live area, LIVE_STATE_EXPAND starts playback, any
                // other value is standby and hides the live area.
                if (integer == MainViewModel.LIVE_STATE_ZIP) {
                    //正常
                    initZipLayout();
                } else if (integer == MainViewModel.LIVE_STATE_EXPAND) {
                    //直播
                    initQLPlayer();
                } else {
                    //待机

                    videoSourceRecyclerView.setVisibility(View.GONE);
                    qlrtmpPlayer.setVisibility(View.GONE);
                    liveLayout.setVisibility(View.GONE);
                    // Stops any playback held by the GSY manager, since in standby the player is
                    // hidden and should not keep streaming.
                    GSYVideoManager.releaseAllVideos();
                }

            }
        });
    }

    /**
     * 直播进行中，点击返回普通课程布局
     */
    private void initZipLayout() {
        // The player is visible only after initQLPlayer has run, so teardown happens only when
        // coming back from the expanded state.
        if (qlrtmpPlayer.getVisibility() == View.VISIBLE) {
            destroyPlayer();
        }
        videoSourceRecyclerView.setVisibility(View.GONE);
        qlrtmpPlayer.setVisibility(View.GONE);
        GSYVideoManager.releaseAllVideos();
        liveLayout.setVisibility(View.VISIBLE);
        // Restores the collapsed-state text colour; initQLPlayer switches it to a different colour
        // while the stream plays.
        liveAlertTextView.setTextColor(getResources().getColor(R.color.color_38C3A1));
    }

    /**
     * Hides the player, detaches the orientation listener if one was created, and releases all GSY
     * playback. It is used when collapsing and when the view is destroyed.
     */
    private void destroyPlayer() {
        qlrtmpPlayer.setVisibility(View.GONE);
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * 进入直播状态，创建播放器
     */
    private void initQLPlayer() {
        // 直播区域未显示时不创建播放器
        if (liveLayout.getVisibility() != View.VISIBLE) {
            // Standby hides the live layout, so posting the expanded state straight from standby
            // does nothing until the collapsed state has shown the area.
            return;
        }
        liveAlertTextView.setTextColor(getResources().getColor(R.color.color_333333));
        qlrtmpPlayer.setVisibility(View.VISIBLE);
        // Automatic rotation is disabled; the orientation is changed only through the fullscreen
        // button, via resolveByClick.
        orientationUtils = new OrientationUtils(getActivity(), qlrtmpPlayer);
        orientationUtils.setEnable(false);
        // Reads the info that the click handler's onSuccess stored just before it posted the
        // expanded state.
        LiveInfoResponse liveInfoResponse = grandpaViewModel.getmLiveInfo();

        // If there is no info, no view list or an empty view list, the method returns early: the
        // player stays visible but no stream is set up or started.
        if (liveInfoResponse == null) {
            return;
        }

        if (liveInfoResponse.getViewlist() == null) {
            return;
        }

        if (liveInfoResponse.getViewlist().size() < 1) {
            return;
        }

        // The first view is the default stream. It is marked selected in the same list object that
        // both source adapters receive.
        String rtmp = liveInfoResponse.getViewlist().get(0).getRtmpUrl();
        liveInfoResponse.getViewlist().get(0).setSelected(true);


        // Only multi-stream lives show the inline source picker; single-stream lives hide it.
        if (liveInfoResponse.getIsMulti() == LiveInfoResponse.MANY_STREAM) {
            //多视角
            videoSourceRecyclerView.setVisibility(View.VISIBLE);
            // Switching sources releases the current player while expanded, then sets up the
            // chosen URL with the living title and starts it again. The null check covers calls
            // made after the field is gone.
            viewSourceClickCall = bean -> {
                if (qlrtmpPlayer == null) {
                    return;
                }
                if (grandpaViewModel.getLiveStateLiveData().getValue() == MainViewModel.LIVE_STATE_EXPAND) {
                    qlrtmpPlayer.getCurrentPlayer().release();
                }
                qlrtmpPlayer.getCurrentPlayer().setUp(bean.getRtmpUrl(), true, getString(R.string.living_str));
                qlrtmpPlayer.getCurrentPlayer().startPlayLogic();

            };
            // The adapter receives the view list both in its constructor and through setNewData,
            // so both hold the same list.
            videoSourceAdapter = new VideoSourceAdapter(liveInfoResponse.getViewlist(), viewSourceClickCall);
            videoSourceAdapter.setNewData(liveInfoResponse.getViewlist());
            videoSourceRecyclerView.setAdapter(videoSourceAdapter);
            videoSourceRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            //单视角
            videoSourceRecyclerView.setVisibility(View.GONE);
        }

        // An empty first URL still leaves the source list set up, but the player is never built or
        // started.
        if (TextUtils.isEmpty(rtmp)) {
            return;
        }
        // Builds the player options for the first stream with this callback and applies them to
        // qlrtmpPlayer through build.
        GSYOptionWrapperUtil.wrapNoTouchAndRotate(rtmp, new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                /**
                 * 准备完成后默认恢复播放状态；如果是通过播放按钮点击暂停，则不恢复播放状态。
                 */
                pausedByUser = false;
                // Mute is re-applied on every prepare because the flag lives in the view model,
                // not in the player.
                muteMethod();
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                // Stop releases the player instead of pausing it, so resuming has to start the
                // stream again from the beginning.
                qlrtmpPlayer.getCurrentPlayer().startPlayLogic();
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                super.onClickResumeFullscreen(url, objects);
                qlrtmpPlayer.getCurrentPlayer().startPlayLogic();
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                super.onClickStopFullscreen(url, objects);
                // Releasing frees the live connection. The flag keeps onResume from restarting a
                // stream the user stopped.
                qlrtmpPlayer.getCurrentPlayer().release();
                pausedByUser = true;
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                // The same as the fullscreen stop: release the player and remember that the stop
                // came from the user.
                qlrtmpPlayer.getCurrentPlayer().release();
                pausedByUser = true;
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    // The inline list is redrawn because it shares its view list with the
                    // fullscreen list, where a selection may have changed.
                    orientationUtils.backToProtVideo();
                }
                if (videoSourceAdapter != null) {
                    videoSourceAdapter.notifyDataSetChanged();
                }
                // The back button is shown only in fullscreen, and mute state and its button are
                // re-applied on the inline player.
                qlrtmpPlayer.hideBackButton();
                muteMethod();
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                qlrtmpPlayer.showBackButton();

                // Sizes scale from a 1280-wide design. For example, on a 1080 px screen, 1080 /
                // 1280 × 47 = 39.66, which gives 39 px for the height, the top margin and the
                // right margin.
                if (liveInfoResponse.getIsMulti() == LiveInfoResponse.MANY_STREAM) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            (int) ((ScreenUtils.getScreenWidth() / 1280.0) * (47)));
                    layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
                    layoutParams.setMargins(0,
                            (int) ((ScreenUtils.getScreenWidth() / 1280.0) * (47)),
                            (int) ((ScreenUtils.getScreenWidth() / 1280.0) * (47)),
                            0);
                    // A new list is added to the full window player each time it enters
                    // fullscreen. The local adapter shadows the field and reuses the same click
                    // callback.
                    RecyclerView fullScreenRecycleView = new RecyclerView(getContext());
                    fullScreenRecycleView.setLayoutParams(layoutParams);
                    VideoSourceAdapter videoSourceAdapter = new VideoSourceAdapter(liveInfoResponse.getViewlist(), viewSourceClickCall);
                    videoSourceAdapter.setNewData(liveInfoResponse.getViewlist());
                    fullScreenRecycleView.setAdapter(videoSourceAdapter);
                    fullScreenRecycleView.setBackgroundResource(R.drawable.stream_tags_bg);
                    fullScreenRecycleView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
                    qlrtmpPlayer.getFullWindowPlayer().addView(fullScreenRecycleView);
                }
                muteMethod();
            }
        }).build(qlrtmpPlayer);
        qlrtmpPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orientation is changed first, then the player is moved into a fullscreen
                // window, with no action bar and with the status bar flag set.
                orientationUtils.resolveByClick();
                qlrtmpPlayer.startWindowFullscreen(getActivity(), false, true);

            }
        });

        // Closing the player posts the collapsed state, which has the same effect as tapping the
        // expanded live area.
        qlrtmpPlayer.setCloseCallback(videoView -> {
            grandpaViewModel.getLiveStateLiveData().postValue(MainViewModel.LIVE_STATE_ZIP);
        });

        // Starts the first stream, which was set up by the options built above.
        qlrtmpPlayer.startPlayLogic();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no player view, there is nothing to resume.
        if (qlrtmpPlayer == null) {
            return;
        }
        // onPause released the player in the expanded state, so resuming re-applies mute and
        // restarts it, unless the user had stopped it.
        if (grandpaViewModel.getLiveStateLiveData().getValue() == MainViewModel.LIVE_STATE_EXPAND) {
            muteMethod();
            if (!pausedByUser) {
                qlrtmpPlayer.getCurrentPlayer().startPlayLogic();
            }
        } else {

            // If the state has gone back to LIVE_STATE_ZIP while a fullscreen window was open, leave fullscreen
            // through its back button.
            if ((qlrtmpPlayer.getCurrentPlayer().getFullWindowPlayer() != null)) {
                // Only the collapsed state triggers leaving fullscreen; standby leaves the window
                // as it is.
                if (grandpaViewModel.getLiveStateLiveData().getValue() == MainViewModel.LIVE_STATE_ZIP) {
                    backToNormal();
                }
            }
        }
    }

    private void backToNormal() {
        // Clicking the full window's back button makes the player run its normal exit from
        // fullscreen. A fullscreen window must exist; onResume checks this before calling.
        qlrtmpPlayer.getCurrentPlayer().getFullWindowPlayer().getBackButton().performClick();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (qlrtmpPlayer == null) {
            return;
        }
        if (grandpaViewModel.getLiveStateLiveData().getValue() == MainViewModel.LIVE_STATE_EXPAND) {
            // Only the expanded state holds a live stream, so only then is the player released;
            // onResume restarts it.
            qlrtmpPlayer.getCurrentPlayer().release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommonEvent event) {
        // The event's message is compared against EventRules.backToNormalPlay, so the message must
        // not be null.
        if (event.getMessage().equals(EventRules.backToNormalPlay)) {
            backToNormal();
        }
    }

    private void muteMethod() {
        // The mute flag is stored in the view model, so it survives player rebuilds. The button's
        // listener is replaced on every call.
        GSYVideoManager.instance().setNeedMute(grandpaViewModel.isCloseVolume());
        qlrtmpPlayer.getMuteButton().setImageResource(grandpaViewModel.isCloseVolume() ? R.mipmap.lesson_ic_video01 : R.mipmap.lesson_ic_video04);
        qlrtmpPlayer.getMuteButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag, then applies it to the manager and the icon in the same
                // way as above.
                grandpaViewModel.setCloseVolume(grandpaViewModel.isCloseVolume() ? false : true);
                GSYVideoManager.instance().setNeedMute(grandpaViewModel.isCloseVolume());
                qlrtmpPlayer.getMuteButton().setImageResource(grandpaViewModel.isCloseVolume() ? R.mipmap.lesson_ic_video01 : R.mipmap.lesson_ic_video04);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels in-flight requests tagged with this fragment, which matches the tag set on the
        // live-info request, so their callbacks do not touch views that are gone.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
        // The player is released after the view teardown so that no playback outlives the view.
        destroyPlayer();
    }
}

/*
 * Shows a course's handouts as a refreshable three-level list and opens a handout when it is
 * tapped. loadViewLayout reads the course id and title from the launching Intent and sets the
 * content view. findViewById then binds the RecyclerView to a parent adapter backed by dataList,
 * and init starts the request. The response is reshaped into top-level beans, child beans and
 * handouts, then appended to dataList, with an empty-state view when nothing comes back.
 * Pull-to-refresh clears the list and fetches again.
 */
package cn.com.melvonex.classrelate.study;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.adapter.ClassTalkFatherAdapter;
import cn.com.melvonex.classrelate.study.bean.ClassTalkBean;
import cn.com.melvonex.classrelate.study.bean.ClassTalkChildrenBean;
import cn.com.melvonex.classrelate.study.bean.HandoutDTOListBean;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.bean.ClassCourceFileListBean;
import cn.com.melvonex.common.callback.QLListCallBack;
import cn.com.melvonex.common.config.FileTypeCode;
import cn.com.melvonex.common.config.HttpAPI;
import cn.com.melvonex.common.util.FileOpenUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class ClassTalkActivity extends BaseTitleActivity implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout talk_empty_layout;
    private RecyclerView recyclerView;
    private String courseId;
    private String title;
    private ClassTalkFatherAdapter fatherAdapter;
    /**
     * Shared with fatherAdapter; each change to it is followed by notifyDataSetChanged so the list
     * redraws.
     */
    private ArrayList<MultiItemEntity> dataList=new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public String updateTitle() {
        return title;
    }

    @Override
    protected void loadViewLayout() {
        // Both extras are null if the caller did not supply them; the title is what updateTitle
        // returns.
        courseId = getIntent().getStringExtra("courseId");
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.module_class_study_course_talk_activity);
    }

    @Override
    protected void findViewById() {
        recyclerView = findViewById(R.id.talk_recycler_view);
        talk_empty_layout = findViewById(R.id.talk_empty_layout);
        swipeRefreshLayout = findViewById(R.id.swipe_layout);
        // The adapter is created here, so this must run before setListener, which attaches the
        // click listener to it.
        fatherAdapter = new ClassTalkFatherAdapter(dataList);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(fatherAdapter);
    }

    @Override
    protected void setListener() {

        fatherAdapter.setClassTalkClickListener(new ClassTalkFatherAdapter.OnClassTalkClickListener() {
            @Override
            public void onClick(HandoutDTOListBean pushFilesDTOListBean) {
               // A video handout with a non-empty remark always opens in the web view; if it is
               // marked multi-view, its URL is first replaced by the relative URL.
               if (pushFilesDTOListBean.getFileType() == FileTypeCode.VIDEO && !TextUtils.isEmpty(pushFilesDTOListBean.getRemark())) {
                    if (dealWithNULL(pushFilesDTOListBean) == 1) {
                        pushFilesDTOListBean.setFileUrl(pushFilesDTOListBean.getFileRelativeUrl());
                    }
                    startWeb(pushFilesDTOListBean);
                } else {
                    // Any other file marked multi-view also opens in the web view with the
                    // relative URL. The rest are copied into a ClassCourceFileListBean and passed
                    // to FileOpenUtils.
                    if (dealWithNULL(pushFilesDTOListBean) == 1) {
                        pushFilesDTOListBean.setFileUrl(pushFilesDTOListBean.getFileRelativeUrl());
                        startWeb(pushFilesDTOListBean);
                    } else {
                        ClassCourceFileListBean classCourceFileListBean = new ClassCourceFileListBean(false, "");
                        classCourceFileListBean.setFileInfoFileUrl(pushFilesDTOListBean.getFileUrl());
                        classCourceFileListBean.setFileName(pushFilesDTOListBean.getFileName());
                        classCourceFileListBean.setName(pushFilesDTOListBean.getFileName());
                        classCourceFileListBean.setFileType(pushFilesDTOListBean.getFileType());
                        classCourceFileListBean.setTitleName(getString(R.string.class_course_talk));
                        FileOpenUtils.openFileAuto(ClassTalkActivity.this, classCourceFileListBean);
                    }
                }
            }
        });
    }


    /**
     * Returns 1 only when isMultiView parses as the integer 1; for example "1" or "01" give 1. A
     * null bean, an empty value, non-numeric text such as "true", or any other number gives 0, and
     * the parse exception is swallowed.
     */
    private int dealWithNULL(HandoutDTOListBean pushFilesDTOListBean) {
        if (pushFilesDTOListBean == null) {
            return 0;
        }
        if (TextUtils.isEmpty(pushFilesDTOListBean.getIsMultiView())) {
            return 0;
        }else {
            try {
                if (Integer.parseInt(pushFilesDTOListBean.getIsMultiView())==1){
                    return 1;
                }
            } catch (NumberFormatException e) {

            }
        }
        return 0;
    }

    //启动网页
    private void startWeb(HandoutDTOListBean pushFilesDTOListBean) {
        Intent intent = new Intent(ClassTalkActivity.this, OpenReMarkVideoWebViewHolderActivity.class);
        // The whole handout is handed to the web activity under the "PARAM_DATA_TAG" key.
        intent.putExtra("PARAM_DATA_TAG", pushFilesDTOListBean);
        startActivity(intent);
    }

    @Override
    protected void init() {
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Tagged with the activity so onDestroy can cancel the request via cancelTag.
        OkGo.<List<ClassTalkBean>>get(HttpAPI.getInstance().buildAPI("/webservice/app/selectCourseStructureWithHandout"))
                .params("courseId", courseId)
                .tag(this)
                .execute(new QLListCallBack<ClassTalkBean>(ClassTalkBean.class) {
                    @Override
                    public void onError(Response<List<ClassTalkBean>> response) {
                        super.onError(response);
                        // Stops the pull-to-refresh spinner if a refresh started this request.
                        if(swipeRefreshLayout.isRefreshing()){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSuccess(Response<List<ClassTalkBean>> response) {
                        if(swipeRefreshLayout.isRefreshing()){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // Results are appended to dataList rather than replacing it, so a reload
                        // relies on onRefresh clearing the list first. A null or empty body shows
                        // the empty view instead.
                        if(response.body()!=null&&response.body().size()>0){
                            talk_empty_layout.setVisibility(View.GONE);
                            for(ClassTalkBean bean:response.body()){
                                List<ClassTalkChildrenBean> classTalkChildrenBeanList = new ArrayList<>();
                                // A bean with children keeps them, and each child's handouts
                                // become its sub items; a child without handouts is still added,
                                // just with no sub items set. A bean without children has each of
                                // its own handouts wrapped in a new child bean, so the tree keeps
                                // three levels.
                                if(bean.getChildren()!=null&&bean.getChildren().size()>0){
                                    for(ClassTalkChildrenBean childrenBean:bean.getChildren()){
                                        List<HandoutDTOListBean> handoutDTOListBeanList = new ArrayList<>();
                                        if(childrenBean.getHandoutDTOList()!=null&&childrenBean.getHandoutDTOList().size()>0){
                                            for(HandoutDTOListBean handoutDTOListBean:childrenBean.getHandoutDTOList()){
                                                handoutDTOListBeanList.add(handoutDTOListBean);
                                            }
                                            childrenBean.setSubItems(handoutDTOListBeanList);
                                        }
                                        classTalkChildrenBeanList.add(childrenBean);

                                    }
                                }else{
                                    if(bean.getHandoutDTOList()!=null&&bean.getHandoutDTOList().size()>0){
                                        for(HandoutDTOListBean handoutDTOListBean:bean.getHandoutDTOList()){
                                            ClassTalkChildrenBean classTalkChildrenBean= new ClassTalkChildrenBean();
                                            classTalkChildrenBean.setHandoutDTOListBean(handoutDTOListBean);
                                            classTalkChildrenBeanList.add(classTalkChildrenBean);
                                        }
                                    }

                                }
                                bean.setSubItems(classTalkChildrenBeanList);
                                dataList.add(bean);
                                // Runs once per top-level bean, so the list redraws as each one is
                                // added.
                                fatherAdapter.notifyDataSetChanged();
                            }
                        }else{
                            talk_empty_layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The list is cleared and redrawn before the request, so it stays empty until a response
        // arrives and remains empty if the request fails.
        dataList.clear();
        fatherAdapter.notifyDataSetChanged();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
          // Cancels requests still tagged with this activity, so their callbacks do not touch the
          // views after destruction.
          OkGo.getInstance().cancelTag(this);
    }
}

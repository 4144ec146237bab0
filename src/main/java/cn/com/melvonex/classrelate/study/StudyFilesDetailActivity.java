/*
 * Loads one pushed material record by pushId and shows its files as a horizontal thumbnail strip
 * above a ViewPager with one page per file. getDetails fills pushFilesDTOListBeans and fragments
 * from the same response, in the same order. The strip and the pager drive each other by position:
 * a thumbnail click selects that page, and a page change highlights that thumbnail. Reading
 * progress is posted with type 0 when a file is opened and type 1 for the tracked file when
 * another file opens or the activity stops. Only files whose covertType is not 3 or 4 are tracked;
 * for those, the WebViewFragment instead receives pushId and classId.
 */
package cn.com.melvonex.classrelate.study;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.classrelate.study.adapter.ClassFileDetailIvAdapter;
import cn.com.melvonex.classrelate.study.adapter.StudyFilesViewFragmentPagerAdapter;
import cn.com.melvonex.classrelate.study.bean.ClassFilesDetailBean;
import cn.com.melvonex.classrelate.study.bean.PushFilesDTOListBean;
import cn.com.melvonex.classrelate.study.fragment.ImageFragment;
import cn.com.melvonex.classrelate.study.fragment.PdfViewFragment;
import cn.com.melvonex.classrelate.study.fragment.WebViewFragment;
import cn.com.melvonex.common.base.BaseFragment;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.callback.QLObjectCallBack;
import cn.com.melvonex.common.config.HttpAPI;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：资料详情的activity
 */
public class StudyFilesDetailActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    /**
     * fileId of the last tracked file, i.e. one whose covertType is not 3 or 4. It stays null
     * until the first such file is opened, and it is the file that gets the type 1 report.
     */
    private String preFileId;
    private ClassFileDetailIvAdapter fileIvAdapter;
    /**
     * The thumbnail adapter is built over this same list, so the addAll in getDetails followed by
     * notifyDataSetChanged is enough to show the thumbnails.
     */
    private List<PushFilesDTOListBean> pushFilesDTOListBeans = new ArrayList<>();
    private List<View> viewList = new ArrayList<>();
    private ViewPager viewPager;
    private WebViewFragment webViewFragment;
    private PdfViewFragment pdfViewFragment;
    private ImageFragment imageFragment;
    private StudyFilesViewFragmentPagerAdapter studyFilesViewPagerAdapter;
    /**
     * Pager pages in response order. Each file with covertType 1 to 5 adds one page, and files of
     * any other type add none.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private String title;
    private String pushId;
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so that title, pushId and classId are already
        // set if a hook run by the base class from there reads them, as updateTitle does with
        // title.
        title = getIntent().getStringExtra("title");
        pushId = getIntent().getStringExtra("id");
        classId = getIntent().getStringExtra("classId");
        super.onCreate(savedInstanceState);
    }

    @Override
    public String updateTitle() {
        return title;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_study_files_detail_activity);
    }

    @Override
    protected void findViewById() {
        recyclerView = findViewById(R.id.recyclerView);
        viewPager = findViewById(R.id.viewpager);
        fileIvAdapter = new ClassFileDetailIvAdapter(R.layout.module_class_study_files_detail_iv_item, pushFilesDTOListBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the thumbnails form a single scrolling row under the title.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(fileIvAdapter);
    }

    @Override
    protected void setListener() {
        // 缩略图Item的点击事件处理
        fileIvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The thumbnail index is used directly as the page index, which assumes the nth
                // thumbnail corresponds to the nth page.
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    protected void init() {
        // getDetails is asynchronous, so the page-change listener is registered before the pager
        // has an adapter. Setting the adapter later does not call onPageSelected for page 0, which
        // is why getDetails reports the first file itself.
        getDetails();
        initViewPager();
    }

    // 获取推送的资料详情
    private void getDetails() {
        OkGo.<ClassFilesDetailBean>get(HttpAPI.getInstance().buildAPI("/webservice/pushdata/details"))
                .tag(this)
                .params("id", pushId)
                .execute(new QLObjectCallBack<ClassFilesDetailBean>(ClassFilesDetailBean.class) {
                    @Override
                    public void onSuccess(Response<ClassFilesDetailBean> response) {
                        // 获取到资料detail的数据，然后将数据填充到缩略图的数据集中
                        pushFilesDTOListBeans.addAll(response.body().getPushFilesDTOList());
                        fileIvAdapter.notifyDataSetChanged();

                        // 生成fragment，放入到viewpager中
                        for (PushFilesDTOListBean pushFilesDTOListBean : response.body().getPushFilesDTOList()) {
                            // 按转换类型分类，图片
                            if (5 == pushFilesDTOListBean.getCovertType()) {
                                imageFragment = ImageFragment.newInstance();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("pushFilesDTOListBean", pushFilesDTOListBean);
                                imageFragment.setArguments(bundle);
                                fragments.add(imageFragment);
                            } else if (3 == pushFilesDTOListBean.getCovertType() || 4 == pushFilesDTOListBean.getCovertType()) {
                                // A non-empty remark sets the school flag to true. For example, a
                                // type 3 file with remark "x" passes true, and one with an empty
                                // remark passes false.
                                if (!TextUtils.isEmpty(pushFilesDTOListBean.getRemark())) {
                                    generateWebViewFragment(pushFilesDTOListBean, true);
                                } else {
                                    generateWebViewFragment(pushFilesDTOListBean, false);
                                }
                            } else if (2 == pushFilesDTOListBean.getCovertType()) {
                                pdfViewFragment = PdfViewFragment.newInstance();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("pushFilesDTOListBean", pushFilesDTOListBean);
                                pdfViewFragment.setArguments(bundle);
                                fragments.add(pdfViewFragment);
                            } else if (1 == pushFilesDTOListBean.getCovertType()) {
                                generateWebViewFragment(pushFilesDTOListBean, false);
                            }
                        }

                        // 设置viewpager的内容
                        studyFilesViewPagerAdapter = new StudyFilesViewFragmentPagerAdapter(getSupportFragmentManager(), fragments);
                        viewPager.setAdapter(studyFilesViewPagerAdapter);

                        // Opening the screen shows page 0 without any page-selected callback, so
                        // the first file is reported as opened here and becomes preFileId. This
                        // happens only when that file is not of type 3 or 4.
                        if (!pushFilesDTOListBeans.isEmpty()
                                && pushFilesDTOListBeans.get(0).getCovertType() != 3 && pushFilesDTOListBeans.get(0).getCovertType() != 4) {
                            saveReadingProgress(pushFilesDTOListBeans.get(0).getFileId(), 0);
                            preFileId = pushFilesDTOListBeans.get(0).getFileId();
                        }
                    }
                });
    }

    /**
     * Like the other branches, this wraps the file bean in the arguments. It also adds pushId,
     * classId and the school/local flag read by WebViewFragment.
     */
    private void generateWebViewFragment(PushFilesDTOListBean pushFilesDTOListBean, boolean isSchoolURL) {
        webViewFragment = WebViewFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pushFilesDTOListBean", pushFilesDTOListBean);
        bundle.putString("id",pushId);
        bundle.putString("classId",classId);
        bundle.putBoolean(WebViewFragment.SCHOOL_OR_LOCAL_TAG, isSchoolURL);
        webViewFragment.setArguments(bundle);
        fragments.add(webViewFragment);
    }

    // 初始化viewpager control
    private void initViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the selected thumbnail scrolled into view and highlighted, so it matches
                // the page.
                recyclerView.smoothScrollToPosition(position);
                fileIvAdapter.setBg(position);

                // Opening a page whose type is not 3 or 4 sends type 0 for that file. If the
                // tracked previous file differs, type 1 is sent for it and the new file becomes
                // preFileId. An empty preFileId simply takes the new file.
                if (pushFilesDTOListBeans.get(position).getCovertType() != 3 && pushFilesDTOListBeans.get(position).getCovertType() != 4) {
                    saveReadingProgress(pushFilesDTOListBeans.get(position).getFileId(), 0);

                    if (!TextUtils.isEmpty(preFileId)) {
                        if (!preFileId.equals(pushFilesDTOListBeans.get(position).getFileId())) {
                            saveReadingProgress(preFileId, 1);
                            preFileId = pushFilesDTOListBeans.get(position).getFileId();
                        }
                    } else {
                        preFileId = pushFilesDTOListBeans.get(position).getFileId();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onStop() {
        // When the screen stops, the tracked file is closed with type 1. preFileId is not cleared,
        // so a later stop sends type 1 again for the same file.
        super.onStop();
        if (!TextUtils.isEmpty(preFileId))
            saveReadingProgress(preFileId, 1);
    }

    /**
     * Posts the pushId, fileId and classId, a fixed rate of "100", and type: 0 when a file is
     * opened, 1 when it is left. The response is ignored.
     */
    private void saveReadingProgress(String fileId, int type) {
        OkGo.<String>post(HttpAPI.getInstance().buildAPI("/webservice/pushdata/saveReadingProgress"))
                .tag(this)
                .params("id", pushId)
                .params("fileId", fileId)
                .params("rate", "100")
                .params("classId", classId)
                .params("type", type)
                .execute(new QLObjectCallBack<String>(String.class) {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

}

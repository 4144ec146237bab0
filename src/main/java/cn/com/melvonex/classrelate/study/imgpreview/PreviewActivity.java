/*
 * Shows a swipeable preview of the image URLs passed in the launching intent and lets the user
 * save the image on the current page. init reads the "imgUrls" and "current" extras and builds one
 * PreviewFragment per URL up front. The pager adapter hands out those fragments by position, and
 * the page listener keeps a one-based "page of total" counter in step. The save button asks the
 * current page's fragment for its loaded bitmap and passes it to SandBoxUtil, whose callback shows
 * a loading dialog around the save and reports the result in a toast.
 */
package cn.com.melvonex.classrelate.study.imgpreview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.melvonex.classrelate.R;
import cn.com.melvonex.common.base.BaseTitleActivity;
import cn.com.melvonex.common.sandbox.SandBox2SDCallback;
import cn.com.melvonex.common.sandbox.SandBoxUtil;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

/**
 * 图片预览Activity
 */
public class PreviewActivity extends BaseTitleActivity {
    /**
     * Image URLs to show, one pager page each, kept in intent order.
     */
    private ArrayList<String> imgUrls;//访问路径
    private ViewPagerFix preview_vp;
    private TextView priview_txt;
    private MyPagerAdapter adapter;
    /**
     * Built once in init, in the same order as imgUrls, so a pager position is also an index into
     * this list.
     */
    private ArrayList<PreviewFragment> previewFragments;
    private ImageView saveImageView;
    /**
     * Zero-based index of the page to open first; stays 0 when the intent has no "current" extra.
     */
    private int current = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.module_class_imgpreview_activity);
    }

    @Override
    protected void findViewById() {
        priview_txt = (TextView) findViewById(R.id.priview_txt);
        preview_vp = (ViewPagerFix) findViewById(R.id.preview_vp);
        saveImageView = (ImageView) findViewById(R.id.save_picture_button);
    }

    @Override
    protected void setListener() {
        saveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager position indexes this list directly, because the adapter's getItem
                // returns the element at that same position.
                PreviewFragment previewFragment = previewFragments.get(preview_vp.getCurrentItem());
                if (previewFragment == null) {
                    return;
                }

                //图片未加载到位/加载失败，取消保存
                Bitmap bitmap = previewFragment.getBitmapNow();
                // getBitmapNow returns null until Glide has put the image into the view, so a page
                // that is still loading or failed to load is refused with a toast. Otherwise the
                // bitmap goes to SandBoxUtil, whose onBefore and onFinal show and dismiss the
                // loading dialog around the success or error toast.
                if (null == bitmap) {
                    ToastUtils.showShort(getString(R.string.cannot_save_unload_picture));
                    return;
                }

                //开始保存图片
                SandBoxUtil.getInstance().bitmapToSD(PreviewActivity.this, bitmap, new SandBox2SDCallback() {
                    @Override
                    public void onBefore() {
                        showLoadingDialog(getString(R.string.saving));
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtils.showShort(getString(R.string.picture_already_saved));
                    }

                    @Override
                    public void onError() {
                        ToastUtils.showShort(getString(R.string.save_picture_failed));
                    }

                    @Override
                    public void onFinal() {
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * Title设置
     */
    @Override
    public String updateTitle() {
        return getResources().getString(R.string.myquestions_pre);
    }

    @Override
    protected void init() {
        imgUrls = getIntent().getStringArrayListExtra("imgUrls");
        // The current field's value of 0 serves as the default when the extra is missing.
        current = getIntent().getIntExtra("current", current);
        // With a null or empty list nothing is built and the pager gets no adapter.
        if (imgUrls != null && imgUrls.size() > 0) {
            previewFragments = new ArrayList<PreviewFragment>();
            for (String url : imgUrls) {
                PreviewFragment previewFragment = new PreviewFragment(url);
                previewFragments.add(previewFragment);
            }

            // The counter is one-based: with current 2 and five URLs, the text is filled with 3
            // and 5.
            String currentText = String.format(mContext.getString(R.string.myquestions_pre_imgs), (current + 1), previewFragments.size());
            priview_txt.setText(currentText);
            adapter = new MyPagerAdapter(getSupportFragmentManager());
            preview_vp.setAdapter(adapter);
            preview_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The same format is applied on every page change, so position 0 shows as 1.
                    String currentText = String.format(mContext.getString(R.string.myquestions_pre_imgs), (position + 1), previewFragments.size());
                    priview_txt.setText(currentText);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Called after setAdapter so the pager already has the pages it needs to jump to.
            preview_vp.setCurrentItem(current);

        }
    }

    /**
     * Serves the prebuilt fragments instead of creating new ones, so the page count always equals
     * the number of URLs.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return previewFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return previewFragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The default id is the position, and FragmentPagerAdapter uses it to find an existing
            // fragment again for that page.
            return super.getItemId(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pages have no titles.
            return "";
        }
    }
}

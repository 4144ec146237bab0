/*
 * Shows one page of the introduction guide. newInstance stores the page number in the arguments,
 * onCreate reads it into page, and onCreateView inflates the layout. onCreateView also sizes the
 * background image to the screen width and then lets initViewByPage pick the images. Only page 4
 * shows the enter button, whose click logs the account out and calls jumpFlow on the host
 * LauncherActivity.
 */
package cn.com.melvonex.ebookcollege;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.melvonex.common.util.AccountUtils;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * @describe 引导页逻辑
 */
public class GuideFragment extends Fragment {

    /**
     * The valid range is 0 to 4; any other value leaves the images and button as the layout
     * defines them.
     */
    private int page = 0;
    private ImageView bgImageView;
    private TextView enterButton;
    private ImageView describeImageView;

    /**
     * Kept from onAttach so the enter button's click can check whether the host is a
     * LauncherActivity.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_app_guide_fragment, container, false);
        bgImageView = view.findViewById(R.id.bg_image_view);
        RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) bgImageView.getLayoutParams();
        // Keeps a 720:800 width-to-height ratio. Example: a 1080-pixel-wide screen gives 1080 /
        // 720 * 800 = 1200. The cast to double is needed, because with int division 1080 / 720
        // becomes 1 and every screen from 720 to 1439 pixels wide would get 800.
        bgLayoutParams.height = (int) ((double) ScreenUtils.getScreenWidth() / 720 * 800);
        bgImageView.setLayoutParams(bgLayoutParams);
        enterButton = view.findViewById(R.id.enter_button);
        describeImageView = view.findViewById(R.id.describe_image_view);
        initViewByPage();
        return view;
    }

    private void initViewByPage() {
        if (page == 0) {
            bgImageView.setImageResource(R.mipmap.page01);
            describeImageView.setBackgroundResource(R.mipmap.describe_1);
        } else if (page == 1) {
            bgImageView.setImageResource(R.mipmap.page02);
            describeImageView.setBackgroundResource(R.mipmap.describe_2);
        } else if (page == 2) {
            bgImageView.setImageResource(R.mipmap.page03);
            describeImageView.setBackgroundResource(R.mipmap.describe_3);
        } else if (page == 3) {
            bgImageView.setImageResource(R.mipmap.page04);
            describeImageView.setBackgroundResource(R.mipmap.describe_4);
        } else if (page == 4) {
            bgImageView.setImageResource(R.mipmap.page05);
            describeImageView.setBackgroundResource(R.mipmap.describe_5);
            // The button is made visible and given its listener only on the last page; on other
            // pages its visibility comes from the layout.
            enterButton.setVisibility(View.VISIBLE);
            enterButton.setOnClickListener(v -> {
                // Under any other host activity the click does nothing, and the account is not
                // logged out.
                if (mContext instanceof LauncherActivity) {
                    AccountUtils.getInstance().loginOut();
                    ((LauncherActivity) mContext).jumpFlow();
                }
            });
        }
    }

    public static final String POSITION = "POSITION";

    public static Fragment newInstance(int position) {
        GuideFragment mFragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance. A fragment built with the bare constructor has
        // null arguments, and this line throws. A bundle without POSITION gives page 0.
        page = getArguments().getInt(POSITION);
    }

}

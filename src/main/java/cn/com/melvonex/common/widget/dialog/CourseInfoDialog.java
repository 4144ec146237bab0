/*
 * Shows a fixed-width, centered info dialog in one of two layouts: a course card with course,
 * teacher and code texts, or a single tip text. Each constructor stores its strings and calls
 * initDialog with 1 or 2. initDialog scales the width from a 720-unit design width, inflates the
 * matching layout, fills its texts and wires the confirm view to dismiss. show applies the width
 * only while the owning activity is not finishing, and dismiss logs failures instead of throwing.
 */
package cn.com.melvonex.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import cn.com.melvonex.common.R;

import com.blankj.utilcode.util.LogUtils;

public class CourseInfoDialog extends AppCompatDialog {
    private int realWidth;
    private float perDesign;

    private Context mContext;
    View rootView;
    public static final int DIALOG_WIDTH_IN_DESIGN = 575;
    private TextView tvCourse,tvTeacher,tvCode,tvTip,tvConfirm;
    /**
     * Only the fields for the constructor used are set; the others stay null.
     */
    private String course,teacherName,code,tip;

    public CourseInfoDialog(Context context, String tip) {
        super(context, R.style.NormalDialog);
        this.mContext= context;
        this.tip = tip;
        initDialog(2);
    }

    public CourseInfoDialog(Context context,String teacherName,String code, String course) {
        super(context, R.style.NormalDialog);
        this.mContext= context;
        this.teacherName = teacherName;
        this.code = code;
        this.course = course;
        initDialog(1);
    }


    /**
     * Type 1 is the course layout and any other value the tip layout; both are 575 design units
     * wide, which is 862 px when the shorter screen side is 1080.
     */
    private void initDialog(int type) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels <= dm.heightPixels ? dm.widthPixels : dm.heightPixels;
        //按设计稿宽度720换算的缩放比例
        perDesign = (float) (screenWidth / 720.0);
        if (1 == type){
            rootView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_course_info, null);
            realWidth = (int) (perDesign * DIALOG_WIDTH_IN_DESIGN);
            tvCourse = rootView.findViewById(R.id.tv_course);
            tvTeacher = rootView.findViewById(R.id.tv_teacher);
            tvCode = rootView.findViewById(R.id.tv_code);
            tvCourse.setText(course);
            tvTeacher.setText(teacherName);
            tvCode.setText(code);
        }else{
            rootView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_tip_info, null);
            realWidth = (int) (perDesign * DIALOG_WIDTH_IN_DESIGN);
            tvTip = rootView.findViewById(R.id.tv_tip);
            tvTip.setText(tip);
        }

        tvConfirm = rootView.findViewById(R.id.tv_confirm);
        // The lookup returns null for a layout without tv_confirm; the dialog then closes only by
        // back key or outside touch, both enabled below.
        if (tvConfirm != null){
            tvConfirm.setOnClickListener(view -> CourseInfoDialog.this.dismiss());
        }
        setContentView(rootView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }





    @Override
    public void show() {

        // Requires an Activity context, or the cast throws ClassCastException.
        if (!((Activity) mContext).isFinishing()) {
            super.show();
            getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = realWidth;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);

        }
    }



    @Override
    public void dismiss() {
        try{
            super.dismiss();

        }catch (Exception e){
            //上下文不可用时忽略
            LogUtils.e("附着的Context不可用");
        }
    }
}

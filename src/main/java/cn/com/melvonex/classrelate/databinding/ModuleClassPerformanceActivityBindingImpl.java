/*
 * Binds a class-performance screen to four variables: a view model whose LiveData holds scores and
 * answer/interaction counts, a click proxy, the logged-in account and class info. Each setter
 * stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings then copies
 * and clears those bits and refreshes only the views whose inputs changed. The view model's data
 * is observed as local field 0, so a new value arriving there sets bit 0x1 through onChangeVmData.
 * Three click listeners share one callback method, which routes by source id to the proxy and
 * reads the current view model when the tap happens.
 */
package cn.com.melvonex.classrelate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.melvonex.classrelate.BR;
import cn.com.melvonex.classrelate.R;

/**
 * Implements the listener interface so that the three callback objects made in the constructor can
 * call back into _internalCallbackOnClick with their source ids.
 */
public class ModuleClassPerformanceActivityBindingImpl extends ModuleClassPerformanceActivityBinding implements cn.com.melvonex.classrelate.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that carry no binding expression to their slot in the bindings
     * array built by mapBindings; slots 20 to 42 are filled this way.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_bg_view, 20);
        sViewsWithIds.put(R.id.bottom_bg_view, 21);
        sViewsWithIds.put(R.id.top_card_view, 22);
        sViewsWithIds.put(R.id.space_center, 23);
        sViewsWithIds.put(R.id.vertical_top_space0, 24);
        sViewsWithIds.put(R.id.vertical_top_space1, 25);
        sViewsWithIds.put(R.id.horizontal_top_space1, 26);
        sViewsWithIds.put(R.id.teacher_icon_image_view, 27);
        sViewsWithIds.put(R.id.course_name_image_view, 28);
        sViewsWithIds.put(R.id.class_score_text_view, 29);
        sViewsWithIds.put(R.id.personal_score_layout, 30);
        sViewsWithIds.put(R.id.class_ava_layout, 31);
        sViewsWithIds.put(R.id.group_score_layout, 32);
        sViewsWithIds.put(R.id.group_score_view_pager, 33);
        sViewsWithIds.put(R.id.bottom_split_line, 34);
        sViewsWithIds.put(R.id.answer_performance_text_view, 35);
        sViewsWithIds.put(R.id.right_number_layout, 36);
        sViewsWithIds.put(R.id.error_number_layout, 37);
        sViewsWithIds.put(R.id.un_submit_layout, 38);
        sViewsWithIds.put(R.id.interact_performance_text_view, 39);
        sViewsWithIds.put(R.id.barrage_number_tag_text_view, 40);
        sViewsWithIds.put(R.id.ask_number_tag_text_view, 41);
        sViewsWithIds.put(R.id.race_number_layout, 42);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Each mboundViewN field holds a bound view that the base class does not expose; N is its slot
     * in the bindings array.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView14;
    @NonNull
    private final android.widget.ImageView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView18;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each callback is created once in the constructor, with ids 2, 1 and 3, and is attached only
     * during the initial binding pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    // flag 0x1: vm.data, 0x2: vm, 0x4: clickProxy, 0x8: account, 0x10: classInfo, 0x20: initial binding,
    // 0x40/0x80: shown class score uses avgClassScore / "0", 0x100/0x200: avgClassScore is non-null / null
    private long mDirtyFlags = -1L;

    /**
     * 43 is the size of the bindings array, covering slots 0 to 42 that are used below.
     */
    public ModuleClassPerformanceActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the view array, passes the named views to the base class, keeps the remaining bound
     * views as mboundView fields and resets their tags.
     */
    private ModuleClassPerformanceActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only field 0, the view model's LiveData,
        // is used.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[34]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.viewpager2.widget.ViewPager2) bindings[33]
            , (android.widget.Space) bindings[26]
            , (android.widget.TextView) bindings[39]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.Space) bindings[23]
            , (cn.com.melvonex.common.widget.VpSwipeRefreshLayout) bindings[0]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[22]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Space) bindings[24]
            , (android.widget.Space) bindings[25]
            );
        // Each bound view's tag is reset to null once mapBindings has located it.
        this.askNumberLayout.setTag(null);
        this.askNumberTextView.setTag(null);
        this.backImageView.setTag(null);
        this.barrageNumberLayout.setTag(null);
        this.barrageNumberTextView.setTag(null);
        this.courseNameTextView.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (android.widget.ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.swipeLayout.setTag(null);
        this.teacherNameTextView.setTag(null);
        this.userIconImageView.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback2 = new cn.com.melvonex.classrelate.generated.callback.OnClickListener(this, 2);
        // The int given to each listener is the source id that _internalCallbackOnClick switches
        // on: 1 for back, 2 for barrage, 3 for ask.
        mCallback1 = new cn.com.melvonex.classrelate.generated.callback.OnClickListener(this, 1);
        mCallback3 = new cn.com.melvonex.classrelate.generated.callback.OnClickListener(this, 3);
        // Leaves only bit 0x20 set, and every guard in executeBindings includes 0x20, so the first
        // pass fills all views and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 alone already selects every binding block,
                // so any pending bits add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, from construction or a setter until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id and returns false for an id this layout does not declare, leaving the
     * variable unset.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A value of the wrong type throws ClassCastException at the cast rather than returning
        // false.
        if (BR.vm == variableId) {
            setVm((cn.com.melvonex.classrelate.performance.PerformanceViewModel) variable);
        }
        else if (BR.clickProxy == variableId) {
            setClickProxy((cn.com.melvonex.classrelate.performance.PerformanceActivity.PerformanceProxy) variable);
        }
        else if (BR.account == variableId) {
            setAccount((cn.com.melvonex.common.bean.platform.PlatformLoginBean) variable);
        }
        else if (BR.classInfo == variableId) {
            setClassInfo((cn.com.melvonex.common.bean.co.CoClassExtendBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A new view model sets 0x2, which lies in the 0x23 mask, so the next pass reads vm.getData()
     * again and moves the LiveData observation to the new object; null resets every count to zero.
     */
    @Override
    public void setVm(@Nullable cn.com.melvonex.classrelate.performance.PerformanceViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding; requestRebind then schedules executeBindings instead
        // of running it at once.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is in none of the masks in executeBindings, so a new proxy changes no view; clicks
     * read mClickProxy when they happen.
     */
    @Override
    public void setClickProxy(@Nullable cn.com.melvonex.classrelate.performance.PerformanceActivity.PerformanceProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickProxy);
        super.requestRebind();
    }
    /**
     * Bit 0x8 drives only the 0x28 block: user name text and avatar.
     */
    @Override
    public void setAccount(@Nullable cn.com.melvonex.common.bean.platform.PlatformLoginBean Account) {
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.account);
        super.requestRebind();
    }
    /**
     * Bit 0x10 drives only the 0x30 block: course name and teacher name.
     */
    @Override
    public void setClassInfo(@Nullable cn.com.melvonex.common.bean.co.CoClassExtendBean ClassInfo) {
        this.mClassInfo = ClassInfo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.classInfo);
        super.requestRebind();
    }

    /**
     * Local field 0 is the view model's LiveData registered in executeBindings; any other id is
     * ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmData((androidx.lifecycle.MutableLiveData<cn.com.melvonex.common.bean.co.CoPerformanceWholeBean>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData change arrives as BR._all and sets 0x1, so the 0x23 block runs again; the true
     * result tells the base class that a rebind is needed.
     */
    private boolean onChangeVmData(androidx.lifecycle.MutableLiveData<cn.com.melvonex.common.bean.co.CoPerformanceWholeBean> VmData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Refreshes views in groups chosen by flag masks: 0x23 for view-model data, 0x28 for account,
     * 0x30 for class info, and 0x20 alone for one-time setup. Every mask contains 0x20, so the
     * initial pass runs all of them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setter running during this pass
            // marks bits for the next pass instead of losing them. Bits 0x40 to 0x200 exist only
            // in this local copy and record which branch of the class-average logic applies.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<cn.com.melvonex.common.bean.co.CoPerformanceWholeBean> vmData = null;
        cn.com.melvonex.common.bean.co.CoPerformanceWholeBean vmDataValue = null;
        cn.com.melvonex.common.bean.co.AnswerPerformance vmDataAnswerPerformance = null;
        // Fields are read once into locals so the whole pass works with one set of variables even
        // if a setter runs meanwhile.
        cn.com.melvonex.classrelate.performance.PerformanceViewModel vm = mVm;
        cn.com.melvonex.common.bean.co.InteratePerformance vmDataInteratePerformance = null;
        java.lang.String accountAvatar = null;
        java.lang.String vmDataCourseScoreAvgClassScore = null;
        java.lang.String classInfoCourseName = null;
        java.lang.String vmDataAnswerPerformanceNotSubmitNumJavaLangString = null;
        java.lang.String classInfoTeacherName = null;
        java.lang.String accountUserName = null;
        java.lang.String vmDataInteratePerformanceResponderNumJavaLangString = null;
        cn.com.melvonex.common.bean.co.CourseScore vmDataCourseScore = null;
        int vmDataCourseScorePersonalScore = 0;
        java.lang.String vmDataInteratePerformanceQuestionNumJavaLangString = null;
        java.lang.String vmDataAnswerPerformanceNotCorrectNumJavaLangString = null;
        java.lang.String vmDataCourseScorePersonalScoreJavaLangString = null;
        java.lang.String vmDataCourseScoreAvgClassScoreIsEmptyJavaLangStringVmDataCourseScoreAvgClassScore = null;
        int vmDataAnswerPerformanceErrorNum = 0;
        java.lang.String vmDataInteratePerformanceDanMuNumJavaLangString = null;
        int vmDataAnswerPerformanceCorrectNum = 0;
        java.lang.String vmDataAnswerPerformanceErrorNumJavaLangString = null;
        java.lang.String vmDataAnswerPerformanceCorrectNumJavaLangString = null;
        boolean vmDataCourseScoreAvgClassScoreIsEmpty = false;
        boolean vmDataCourseScoreAvgClassScoreJavaLangObjectNull = false;
        boolean vmDataCourseScoreAvgClassScoreJavaLangObjectNullVmDataCourseScoreAvgClassScoreIsEmpty = false;
        int vmDataAnswerPerformanceNotSubmitNum = 0;
        java.lang.String vmDataInteratePerformancePickNumJavaLangString = null;
        int vmDataInteratePerformanceQuestionNum = 0;
        int vmDataInteratePerformancePickNum = 0;
        int vmDataInteratePerformanceResponderNum = 0;
        int vmDataAnswerPerformanceNotCorrectNum = 0;
        int vmDataInteratePerformanceDanMuNum = 0;
        cn.com.melvonex.common.bean.co.CoClassExtendBean classInfo = mClassInfo;
        cn.com.melvonex.common.bean.platform.PlatformLoginBean account = mAccount;

        // Any null link in vm, data, value or a section leaves the defaults in place: counts 0 and
        // avgClassScore null, so the views show "0" rather than keeping earlier numbers.
        if ((dirtyFlags & 0x23L) != 0) {



                if (vm != null) {
                    // read vm.data
                    vmData = vm.getData();
                }
                // Observes the current LiveData as local field 0 and drops the observer on a
                // replaced one; with vmData null it only unregisters. LiveData updates reach
                // onFieldChange only while a lifecycle owner is set on this binding.
                updateLiveDataRegistration(0, vmData);


                // getValue returns null before the LiveData is first given a value, and then every
                // count falls back to 0.
                if (vmData != null) {
                    // read vm.data.getValue()
                    vmDataValue = vmData.getValue();
                }


                if (vmDataValue != null) {
                    // read vm.data.getValue().interatePerformance
                    vmDataInteratePerformance = vmDataValue.getInteratePerformance();
                    // read vm.data.getValue().courseScore
                    vmDataCourseScore = vmDataValue.getCourseScore();
                    // read vm.data.getValue().answerPerformance
                    vmDataAnswerPerformance = vmDataValue.getAnswerPerformance();
                }


                // The question and danMu counts go both to text views and, as raw ints, to
                // alphaSet below; the responder and pick counts go only to text.
                if (vmDataInteratePerformance != null) {
                    // read vm.data.getValue().interatePerformance.responderNum
                    vmDataInteratePerformanceResponderNum = vmDataInteratePerformance.getResponderNum();
                    // read vm.data.getValue().interatePerformance.questionNum
                    vmDataInteratePerformanceQuestionNum = vmDataInteratePerformance.getQuestionNum();
                    // read vm.data.getValue().interatePerformance.pickNum
                    vmDataInteratePerformancePickNum = vmDataInteratePerformance.getPickNum();
                    // read vm.data.getValue().interatePerformance.danMuNum
                    vmDataInteratePerformanceDanMuNum = vmDataInteratePerformance.getDanMuNum();
                }


                // avgClassScore is a String that may be null or empty and is handled by the branch
                // below, while personalScore is an int shown directly.
                if (vmDataCourseScore != null) {
                    // read vm.data.getValue().courseScore.avgClassScore
                    vmDataCourseScoreAvgClassScore = vmDataCourseScore.getAvgClassScore();
                    // read vm.data.getValue().courseScore.personalScore
                    vmDataCourseScorePersonalScore = vmDataCourseScore.getPersonalScore();
                }


                // notCorrectNum and errorNum are read separately and go to different text views,
                // mboundView11 and mboundView9.
                if (vmDataAnswerPerformance != null) {
                    // read vm.data.getValue().answerPerformance.notCorrectNum
                    vmDataAnswerPerformanceNotCorrectNum = vmDataAnswerPerformance.getNotCorrectNum();
                    // read vm.data.getValue().answerPerformance.correctNum
                    vmDataAnswerPerformanceCorrectNum = vmDataAnswerPerformance.getCorrectNum();
                    // read vm.data.getValue().answerPerformance.notSubmitNum
                    vmDataAnswerPerformanceNotSubmitNum = vmDataAnswerPerformance.getNotSubmitNum();
                    // read vm.data.getValue().answerPerformance.errorNum
                    vmDataAnswerPerformanceErrorNum = vmDataAnswerPerformance.getErrorNum();
                }

                // read String.valueOf(vm.data.getValue().interatePerformance.responderNum)
                vmDataInteratePerformanceResponderNumJavaLangString = java.lang.String.valueOf(vmDataInteratePerformanceResponderNum);
                // read String.valueOf(vm.data.getValue().interatePerformance.questionNum)
                vmDataInteratePerformanceQuestionNumJavaLangString = java.lang.String.valueOf(vmDataInteratePerformanceQuestionNum);
                // read String.valueOf(vm.data.getValue().interatePerformance.pickNum)
                vmDataInteratePerformancePickNumJavaLangString = java.lang.String.valueOf(vmDataInteratePerformancePickNum);
                // read String.valueOf(vm.data.getValue().interatePerformance.danMuNum)
                vmDataInteratePerformanceDanMuNumJavaLangString = java.lang.String.valueOf(vmDataInteratePerformanceDanMuNum);
                // read vm.data.getValue().courseScore.avgClassScore == null
                vmDataCourseScoreAvgClassScoreJavaLangObjectNull = (vmDataCourseScoreAvgClassScore) == (null);
                // read String.valueOf(vm.data.getValue().courseScore.personalScore)
                vmDataCourseScorePersonalScoreJavaLangString = java.lang.String.valueOf(vmDataCourseScorePersonalScore);
                // read String.valueOf(vm.data.getValue().answerPerformance.notCorrectNum)
                vmDataAnswerPerformanceNotCorrectNumJavaLangString = java.lang.String.valueOf(vmDataAnswerPerformanceNotCorrectNum);
                // read String.valueOf(vm.data.getValue().answerPerformance.correctNum)
                vmDataAnswerPerformanceCorrectNumJavaLangString = java.lang.String.valueOf(vmDataAnswerPerformanceCorrectNum);
                // read String.valueOf(vm.data.getValue().answerPerformance.notSubmitNum)
                vmDataAnswerPerformanceNotSubmitNumJavaLangString = java.lang.String.valueOf(vmDataAnswerPerformanceNotSubmitNum);
                // read String.valueOf(vm.data.getValue().answerPerformance.errorNum)
                vmDataAnswerPerformanceErrorNumJavaLangString = java.lang.String.valueOf(vmDataAnswerPerformanceErrorNum);
            // Records in the local flags whether avgClassScore is null: 0x200 for null, 0x100 for
            // non-null. Only 0x100 lets isEmpty be called below.
            if((dirtyFlags & 0x23L) != 0) {
                if(vmDataCourseScoreAvgClassScoreJavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // Runs for a new account or on the initial pass; a null account leaves both user name and
        // avatar null.
        if ((dirtyFlags & 0x28L) != 0) {



                if (account != null) {
                    // read account.userName
                    accountUserName = account.getUserName();
                    // read account.avatar
                    accountAvatar = account.getAvatar();
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {



                // A null classInfo clears both the course name and the teacher name.
                if (classInfo != null) {
                    // read classInfo.courseName
                    classInfoCourseName = classInfo.getCourseName();
                    // read classInfo.teacherName
                    classInfoTeacherName = classInfo.getTeacherName();
                }
        }
        // batch finished

        if ((dirtyFlags & 0x100L) != 0) {

                // Reached only when 0x100 was set and guarded again by the null check, so isEmpty
                // is never called on null; with 0x200 the result stays false.
                if (vmDataCourseScoreAvgClassScore != null) {
                    // read vm.data.getValue().courseScore.avgClassScore.isEmpty()
                    vmDataCourseScoreAvgClassScoreIsEmpty = vmDataCourseScoreAvgClassScore.isEmpty();
                }
        }

        // Joins both checks: true when avgClassScore is null or empty, recorded as 0x80, otherwise
        // 0x40.
        if ((dirtyFlags & 0x23L) != 0) {

                // read avgClassScore == null ? true : avgClassScore.isEmpty()
                vmDataCourseScoreAvgClassScoreJavaLangObjectNullVmDataCourseScoreAvgClassScoreIsEmpty = ((vmDataCourseScoreAvgClassScoreJavaLangObjectNull) ? (true) : (vmDataCourseScoreAvgClassScoreIsEmpty));
            if((dirtyFlags & 0x23L) != 0) {
                if(vmDataCourseScoreAvgClassScoreJavaLangObjectNullVmDataCourseScoreAvgClassScoreIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // Example: with avgClassScore null, 0x200 then 0x80 are set and "0" is shown; with "" it
        // is 0x100, isEmpty true, 0x80 and "0"; with "86.5" it is 0x100 then 0x40, and "86.5" is
        // shown as is.
        if ((dirtyFlags & 0x23L) != 0) {

                // a missing or empty class average is shown as "0"
                vmDataCourseScoreAvgClassScoreIsEmptyJavaLangStringVmDataCourseScoreAvgClassScore = ((vmDataCourseScoreAvgClassScoreJavaLangObjectNullVmDataCourseScoreAvgClassScoreIsEmpty) ? (java.lang.String.valueOf(0)) : (vmDataCourseScoreAvgClassScore));
        }
        // One-time setup on the initial pass: listeners, fonts and the swipe colour depend on no
        // variable, so later setter calls skip this block.
        if ((dirtyFlags & 0x20L) != 0) {

            // Listeners are attached once; since the callbacks read mVm and mClickProxy at tap
            // time, later setters need no reattaching.
            this.askNumberLayout.setOnClickListener(mCallback3);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.askNumberTextView, true);
            this.backImageView.setOnClickListener(mCallback1);
            this.barrageNumberLayout.setOnClickListener(mCallback2);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.barrageNumberTextView, true);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.mboundView10, true);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.mboundView11, true);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.mboundView18, true);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.mboundView19, true);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.mboundView6, true);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.mboundView7, true);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.mboundView8, true);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.mboundView9, true);
            // The colour resource is resolved through the swipe layout itself before it is handed
            // to the adapter.
            cn.com.melvonex.common.util.DataBindingAdapter.setSwipeRefreshLayoutLoadingColor(this.swipeLayout, getColorFromResource(this.swipeLayout, R.color.color_3eb296));
        }
        // Writes every view-model value; each count was turned into text by String.valueOf, so a
        // missing section shows "0".
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.askNumberTextView, vmDataInteratePerformanceQuestionNumJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.barrageNumberTextView, vmDataInteratePerformanceDanMuNumJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, vmDataAnswerPerformanceNotSubmitNumJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, vmDataAnswerPerformanceNotCorrectNumJavaLangString);
            // alphaSet gets the raw int counts, not the strings used for the text views.
            cn.com.melvonex.common.util.DataBindingAdapter.alphaSet(this.mboundView14, vmDataInteratePerformanceDanMuNum);
            cn.com.melvonex.common.util.DataBindingAdapter.alphaSet(this.mboundView17, vmDataInteratePerformanceQuestionNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView18, vmDataInteratePerformanceResponderNumJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, vmDataInteratePerformancePickNumJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmDataCourseScorePersonalScoreJavaLangString);
            // Shows the class average chosen above, "0" when it is missing or empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmDataCourseScoreAvgClassScoreIsEmptyJavaLangStringVmDataCourseScoreAvgClassScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, vmDataAnswerPerformanceCorrectNumJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, vmDataAnswerPerformanceErrorNumJavaLangString);
        }
        // Course and teacher name change only with classInfo or on the initial pass.
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.courseNameTextView, classInfoCourseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teacherNameTextView, classInfoTeacherName);
        }
        // User name and avatar change only with account or on the initial pass.
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, accountUserName);
            // The avatar is passed as read, which is null when account is null.
            cn.com.melvonex.common.util.DataBindingAdapter.loadHeadIcon(this.userIconImageView, accountAvatar, true);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Called by the three listeners with the source id each was built with; an id outside 1 to
        // 3 does nothing.
        switch(sourceId) {
            // Barrage tap: proxy, view model, LiveData value and its interaction section must all
            // be non-null, and then the current danMu count is passed on; any null link makes the
            // tap do nothing.
            case 2: {
                // localize variables for thread safety
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm.data
                androidx.lifecycle.MutableLiveData<cn.com.melvonex.common.bean.co.CoPerformanceWholeBean> vmData = null;
                // vm.data.getValue().interatePerformance
                cn.com.melvonex.common.bean.co.InteratePerformance vmDataValueInteratePerformance = null;
                // vm.data.getValue()
                cn.com.melvonex.common.bean.co.CoPerformanceWholeBean vmDataValue = null;
                // clickProxy
                cn.com.melvonex.classrelate.performance.PerformanceActivity.PerformanceProxy clickProxy = mClickProxy;
                // vm
                cn.com.melvonex.classrelate.performance.PerformanceViewModel vm = mVm;



                // Despite their names, these booleans hold "is not null".
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                vmJavaLangObjectNull = (vm) != (null);
                if (clickProxyJavaLangObjectNull && vmJavaLangObjectNull) {


                    // The count is read from the LiveData value at tap time, so it matches the
                    // latest data even while a rebind is still pending.
                    vmData = vm.getData();
                    if (vmData != null) {
                        // read vm.data.getValue()
                        vmDataValue = vmData.getValue();
                        if (vmDataValue != null) {
                            // read vm.data.getValue().interatePerformance
                            vmDataValueInteratePerformance = vmDataValue.getInteratePerformance();
                            if (vmDataValueInteratePerformance != null) {
                                // read clickProxy.clickToBarrage(vm.data.getValue().interatePerformance.danMuNum)
                                clickProxy.clickToBarrage(vmDataValueInteratePerformance.getDanMuNum());
                            }
                        }
                    }
                }
                break;
            }
            // Back tap depends only on the proxy, so it works before any view-model data arrives.
            case 1: {
                // localize variables for thread safety
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                cn.com.melvonex.classrelate.performance.PerformanceActivity.PerformanceProxy clickProxy = mClickProxy;


                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {


                    clickProxy.clickBack();
                }
                break;
            }
            // Ask tap follows the same null chain as case 2 but passes questionNum to clickAsk.
            case 3: {
                // localize variables for thread safety
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm.data
                androidx.lifecycle.MutableLiveData<cn.com.melvonex.common.bean.co.CoPerformanceWholeBean> vmData = null;
                // vm.data.getValue().interatePerformance
                cn.com.melvonex.common.bean.co.InteratePerformance vmDataValueInteratePerformance = null;
                // vm.data.getValue()
                cn.com.melvonex.common.bean.co.CoPerformanceWholeBean vmDataValue = null;
                // clickProxy
                cn.com.melvonex.classrelate.performance.PerformanceActivity.PerformanceProxy clickProxy = mClickProxy;
                // vm
                cn.com.melvonex.classrelate.performance.PerformanceViewModel vm = mVm;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                vmJavaLangObjectNull = (vm) != (null);
                if (clickProxyJavaLangObjectNull && vmJavaLangObjectNull) {


                    vmData = vm.getData();
                    if (vmData != null) {
                        // read vm.data.getValue()
                        vmDataValue = vmData.getValue();
                        if (vmDataValue != null) {
                            // read vm.data.getValue().interatePerformance
                            vmDataValueInteratePerformance = vmDataValue.getInteratePerformance();
                            if (vmDataValueInteratePerformance != null) {
                                // read clickProxy.clickAsk(vm.data.getValue().interatePerformance.questionNum)
                                clickProxy.clickAsk(vmDataValueInteratePerformance.getQuestionNum());
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}

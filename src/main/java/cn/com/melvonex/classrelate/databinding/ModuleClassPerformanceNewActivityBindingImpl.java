/*
 * Binds the class performance screen's layout to four variables: a PerformanceViewModel, a click
 * proxy, the logged-in account and class info. It writes names, avatar, scores and interaction
 * counts into views that mapBindings finds. Each setter, and the observer on vm.data, sets a bit
 * in mDirtyFlags and requests a rebind. executeBindings then takes those flags under the lock and
 * refreshes only the view groups whose bits are set. The 0x20 bit comes from invalidateAll, which
 * the constructor calls once; it runs the one-time setup of click listeners, fonts and the refresh
 * spinner colour. Clicks come back through _internalCallbackOnClick by source id.
 */
package cn.com.melvonex.classrelate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.melvonex.classrelate.BR;
import cn.com.melvonex.classrelate.R;

/**
 * Implements the callback Listener so that the three click listeners built in the constructor can
 * call back into this binding, each tagged with its own source id.
 */
public class ModuleClassPerformanceNewActivityBindingImpl extends ModuleClassPerformanceNewActivityBinding implements cn.com.melvonex.classrelate.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to their slot in the 60-entry bindings array. Views listed here are
     * found by id; slots 0 to 15 are not listed and are found by their layout tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 16 to 59 follow the layout's id order, and the super constructor call reads from
        // these same slot numbers, so adding or removing an id means updating both places.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.course_alert_text_view, 16);
        sViewsWithIds.put(R.id.teacher_alert_text_view, 17);
        sViewsWithIds.put(R.id.score_alert_text_view, 18);
        sViewsWithIds.put(R.id.group_name_text_view, 19);
        sViewsWithIds.put(R.id.score_left_holder_layout, 20);
        sViewsWithIds.put(R.id.personal_score_layout, 21);
        sViewsWithIds.put(R.id.class_ava_layout, 22);
        sViewsWithIds.put(R.id.group_score_layout, 23);
        sViewsWithIds.put(R.id.group_score_view_pager, 24);
        sViewsWithIds.put(R.id.interact_performance_text_view, 25);
        sViewsWithIds.put(R.id.barrage_number_image_view, 26);
        sViewsWithIds.put(R.id.barrage_number_tag_text_view, 27);
        sViewsWithIds.put(R.id.ask_number_image_view, 28);
        sViewsWithIds.put(R.id.ask_number_tag_text_view, 29);
        sViewsWithIds.put(R.id.race_number_layout, 30);
        sViewsWithIds.put(R.id.race_number_image_view, 31);
        sViewsWithIds.put(R.id.race_alert_text_view, 32);
        sViewsWithIds.put(R.id.pick_number_layout, 33);
        sViewsWithIds.put(R.id.pick_number_image_view, 34);
        sViewsWithIds.put(R.id.pick_alert_text_view, 35);
        sViewsWithIds.put(R.id.answer_state_text_view, 36);
        sViewsWithIds.put(R.id.snap_layout, 37);
        sViewsWithIds.put(R.id.snap_icon_image_view, 38);
        sViewsWithIds.put(R.id.tv_question, 39);
        sViewsWithIds.put(R.id.snap_arrow, 40);
        sViewsWithIds.put(R.id.tv_sum, 41);
        sViewsWithIds.put(R.id.tv_sun, 42);
        sViewsWithIds.put(R.id.tv_num, 43);
        sViewsWithIds.put(R.id.tv_error_num, 44);
        sViewsWithIds.put(R.id.practice_layout, 45);
        sViewsWithIds.put(R.id.practice_layout_icon_image_view, 46);
        sViewsWithIds.put(R.id.tv_practice, 47);
        sViewsWithIds.put(R.id.practice_arrow, 48);
        sViewsWithIds.put(R.id.tv_practice_number_value, 49);
        sViewsWithIds.put(R.id.tv_practice_number_number, 50);
        sViewsWithIds.put(R.id.vote_layout, 51);
        sViewsWithIds.put(R.id.vote_layout_icon_image_view, 52);
        sViewsWithIds.put(R.id.tv_vote_text, 53);
        sViewsWithIds.put(R.id.vote_arrow, 54);
        sViewsWithIds.put(R.id.tv_vote_number_value, 55);
        sViewsWithIds.put(R.id.tv_vote_number, 56);
        sViewsWithIds.put(R.id.select_practice_area_group, 57);
        sViewsWithIds.put(R.id.select_personal_button, 58);
        sViewsWithIds.put(R.id.select_group_button, 59);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * The three click listeners are built once in the constructor with source ids 2, 1 and 3 and
     * are attached in executeBindings only under the 0x20 bit. Each is nullable by type but is
     * always assigned.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public ModuleClassPerformanceNewActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 60-slot array, one slot for each tagged or
        // id-mapped view, before the private constructor casts the slots into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
    }
    private ModuleClassPerformanceNewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only vm.data is watched, under local
        // field id 0. Each cast must match the view type in the layout at that slot, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.viewpager2.widget.ViewPager2) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[35]
            , (android.widget.ImageView) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RadioButton) bindings[59]
            , (android.widget.RadioButton) bindings[58]
            , (android.widget.RadioGroup) bindings[57]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (cn.com.melvonex.common.widget.VpSwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[53]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (android.widget.ImageView) bindings[52]
            );
        // Tagged views carry binding tags from the layout; clearing them here frees setTag for the
        // app's own use once the views have been mapped.
        this.askNumberLayout.setTag(null);
        this.askNumberTextView.setTag(null);
        this.backImageView.setTag(null);
        this.barrageNumberLayout.setTag(null);
        this.barrageNumberTextView.setTag(null);
        this.courseNameTextView.setTag(null);
        // Unnamed bound views are taken straight from their slots; slots 10, 13, 6 and 7 match the
        // binding expressions applied to them in executeBindings.
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.pickNumberTextView.setTag(null);
        this.raceNumberTextView.setTag(null);
        this.swipeLayout.setTag(null);
        this.teacherNameTextView.setTag(null);
        this.userIconImageView.setTag(null);
        this.userNameTextView.setTag(null);
        // Stores this binding on the root view so that a later lookup by root returns this same
        // instance.
        setRootTag(root);
        // listeners
        mCallback6 = new cn.com.melvonex.classrelate.generated.callback.OnClickListener(this, 2);
        mCallback5 = new cn.com.melvonex.classrelate.generated.callback.OnClickListener(this, 1);
        mCallback7 = new cn.com.melvonex.classrelate.generated.callback.OnClickListener(this, 3);
        // Must come after the listeners are created, because the first executeBindings attaches
        // them under the 0x20 bit set here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags with only 0x20. Each section of executeBindings tests
                // a mask that contains 0x20 (0x23, 0x28, 0x30 and 0x20 itself), so this one bit
                // refreshes every view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change is waiting for executeBindings; the flags go back
            // to zero only when executeBindings takes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a variable id from the layout to its typed setter. The cast throws if the caller
     * passes an object of the wrong type for that id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((cn.com.melvonex.classrelate.performance.PerformanceViewModel) variable);
        }
        else if (BR.clickProxy == variableId) {
            setClickProxy((cn.com.melvonex.classrelate.performance.PerformanceNewActivity.PerformanceProxy) variable);
        }
        else if (BR.account == variableId) {
            setAccount((cn.com.melvonex.common.bean.platform.PlatformLoginBean) variable);
        }
        else if (BR.classInfo == variableId) {
            setClassInfo((cn.com.melvonex.common.bean.co.CoClassExtendBean) variable);
        }
        else {
            // An unknown id returns false so the caller can tell that the variable does not belong
            // to this layout, and the flags are left unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The bit 0x2 is part of mask 0x23, so a new ViewModel re-reads vm.data, moves the LiveData
     * registration to it and refreshes all score and count views. A null vm clears them to
     * defaults.
     */
    public void setVm(@Nullable cn.com.melvonex.classrelate.performance.PerformanceViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    /**
     * Bit 0x4 appears in no mask in executeBindings, so a new proxy changes no view. It is read
     * only when a click arrives, which is why setting it late still takes effect.
     */
    public void setClickProxy(@Nullable cn.com.melvonex.classrelate.performance.PerformanceNewActivity.PerformanceProxy clickProxy) {
        this.mClickProxy = clickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickProxy);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is part of mask 0x28, which refreshes only the user name and avatar.
     */
    public void setAccount(@Nullable cn.com.melvonex.common.bean.platform.PlatformLoginBean Account) {
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.account);
        super.requestRebind();
    }
    /**
     * Bit 0x10 is part of mask 0x30, which refreshes only the course name and teacher name.
     */
    public void setClassInfo(@Nullable cn.com.melvonex.common.bean.co.CoClassExtendBean ClassInfo) {
        this.mClassInfo = ClassInfo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.classInfo);
        super.requestRebind();
    }

    /**
     * Called when a watched observable changes; localFieldId 0 is the vm.data LiveData registered
     * in executeBindings. Returning true asks the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmData((androidx.lifecycle.MutableLiveData<cn.com.melvonex.common.bean.co.CoPerformanceWholeBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmData(androidx.lifecycle.MutableLiveData<cn.com.melvonex.common.bean.co.CoPerformanceWholeBean> VmData, int fieldId) {
        // LiveData changes arrive as BR._all, so any new value sets 0x1, which lies inside mask
        // 0x23 and refreshes every vm-derived view; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a change that arrives during binding
        // sets fresh bits and triggers a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmDataCourseScoreAvgClassScoreIsEmpty = false;
        java.lang.String accountUserName = null;
        cn.com.melvonex.classrelate.performance.PerformanceViewModel vm = mVm;
        java.lang.String vmDataInteratePerformanceQuestionNumStringValueOf = null;
        cn.com.melvonex.classrelate.performance.PerformanceNewActivity.PerformanceProxy clickProxy = mClickProxy;
        java.lang.String accountUserNameAvatar = null;
        java.lang.String vmDataCourseScoreAvgClassScore = null;
        cn.com.melvonex.common.bean.co.CoClassExtendBean classInfo = mClassInfo;
        java.lang.String classInfoCourseName = null;
        int vmDataInteratePerformanceQuestionNum = 0;
        cn.com.melvonex.common.bean.platform.PlatformLoginBean account = mAccount;
        java.lang.String vmDataInteratePerformanceDanMuNumStringValueOf = null;
        cn.com.melvonex.common.bean.co.CoPerformanceWholeBean vmDataValue = null;
        int vmDataInteratePerformanceResponderNum = 0;
        java.lang.String vmDataCourseScoreAvgClassScoreString = null;
        cn.com.melvonex.common.bean.co.CourseScore vmDataCourseScore = null;
        java.lang.String classInfoTeacherName = null;
        boolean vmDataCourseScoreAvgClassScoreIsEmpty1 = false;
        int vmDataInteratePerformancePickNum = 0;
        androidx.lifecycle.MutableLiveData<cn.com.melvonex.common.bean.co.CoPerformanceWholeBean> vmData = null;
        java.lang.String vmDataInteratePerformanceResponderNumStringValueOf = null;
        int vmDataCourseScorePersonalScore = 0;
        java.lang.String vmDataCourseScorePersonalScoreString = null;
        cn.com.melvonex.common.bean.co.InteratePerformance vmDataInteratePerformance = null;
        java.lang.String vmDataInteratePerformancePickNumStringValueOf = null;
        int vmDataInteratePerformanceDanMuNum = 0;

        // 0x23 covers the vm.data change (0x1), a new vm (0x2) and full invalidation (0x20). Each
        // link of the chain vm, data, value, interatePerformance or courseScore is read only when
        // the previous link is not null. A missing link leaves counts at 0 and strings null.
        if ((dirtyFlags & 0x23L) != 0) {



                if (vm != null) {
                    // read vm.data
                    vmData = vm.getData();
                }
                // Runs even when vmData is null, so observing moves to the current LiveData and an
                // old one from a replaced vm stops triggering rebinds.
                updateLiveDataRegistration(0, vmData);


                if (vmData != null) {
                    // read vm.data.getValue()
                    vmDataValue = vmData.getValue();
                }


                // Both sub-objects come from the same value, so the scores and the interaction
                // counts always show one consistent snapshot.
                if (vmDataValue != null) {
                    // read vm.data.value.interatePerformance
                    vmDataInteratePerformance = vmDataValue.getInteratePerformance();
                    // read vm.data.value.courseScore
                    vmDataCourseScore = vmDataValue.getCourseScore();
                }


                if (vmDataInteratePerformance != null) {
                    // read vm.data.value.interatePerformance.responderNum
                    vmDataInteratePerformanceResponderNum = vmDataInteratePerformance.getResponderNum();
                    // read vm.data.value.interatePerformance.questionNum
                    vmDataInteratePerformanceQuestionNum = vmDataInteratePerformance.getQuestionNum();
                    // read vm.data.value.interatePerformance.pickNum
                    vmDataInteratePerformancePickNum = vmDataInteratePerformance.getPickNum();
                    // read vm.data.value.interatePerformance.danMuNum
                    vmDataInteratePerformanceDanMuNum = vmDataInteratePerformance.getDanMuNum();
                }
                if (vmDataCourseScore != null) {
                    // read vm.data.value.courseScore.avgClassScore
                    vmDataCourseScoreAvgClassScore = vmDataCourseScore.getAvgClassScore();
                    // read vm.data.value.courseScore.personalScore
                    vmDataCourseScorePersonalScore = vmDataCourseScore.getPersonalScore();
                }


                // read String.valueOf(vm.data.value.interatePerformance.responderNum)
                vmDataInteratePerformanceResponderNumStringValueOf = java.lang.String.valueOf(vmDataInteratePerformanceResponderNum);
                // read String.valueOf(vm.data.value.interatePerformance.questionNum)
                vmDataInteratePerformanceQuestionNumStringValueOf = java.lang.String.valueOf(vmDataInteratePerformanceQuestionNum);
                // read String.valueOf(vm.data.value.interatePerformance.pickNum)
                vmDataInteratePerformancePickNumStringValueOf = java.lang.String.valueOf(vmDataInteratePerformancePickNum);
                // read String.valueOf(vm.data.value.interatePerformance.danMuNum)
                vmDataInteratePerformanceDanMuNumStringValueOf = java.lang.String.valueOf(vmDataInteratePerformanceDanMuNum);
                // read vm.data.value.courseScore.avgClassScore == null
                vmDataCourseScoreAvgClassScoreIsEmpty = vmDataCourseScoreAvgClassScore == null;
            // Records in local bits which branch the average-score check takes: 0x200 when the
            // string is null and 0x100 when it exists and needs isEmpty(). These bits live only in
            // this call, because mDirtyFlags was already reset.
            if((dirtyFlags & 0x23L) != 0) {
                if(vmDataCourseScoreAvgClassScoreIsEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read String.valueOf(vm.data.value.courseScore.personalScore)
                vmDataCourseScorePersonalScoreString = java.lang.String.valueOf(vmDataCourseScorePersonalScore);
        }
        // 0x28 means the account changed or everything was invalidated; with a null account both
        // the name and the avatar stay null.
        if ((dirtyFlags & 0x28L) != 0) {



                if (account != null) {
                    // read account.userName
                    accountUserName = account.getUserName();
                    // read account.avatar
                    accountUserNameAvatar = account.getAvatar();
                }
        }
        // With a null classInfo, both the course name and the teacher name are set to null, which
        // empties those text views.
        if ((dirtyFlags & 0x30L) != 0) {



                if (classInfo != null) {
                    // read classInfo.courseName
                    classInfoCourseName = classInfo.getCourseName();
                    // read classInfo.teacherName
                    classInfoTeacherName = classInfo.getTeacherName();
                }
        }
        // Calls isEmpty() only when the string exists. For a null score, 0x200 was set instead and
        // this block is skipped.
        if ((dirtyFlags & 0x100L) != 0) {

                // read vm.data.value.courseScore.avgClassScore.isEmpty()
                if (vmDataCourseScoreAvgClassScore != null) {

                    vmDataCourseScoreAvgClassScoreIsEmpty1 = vmDataCourseScoreAvgClassScore.isEmpty();
                }
        }
        // The null and empty cases merge here. A null score sets the flag through this line, and
        // "" through isEmpty() above. So null shows "0", "" shows "0", and "85.5" is shown as is.
        if ((dirtyFlags & 0x23L) != 0) {

                if(vmDataCourseScoreAvgClassScoreIsEmpty) {
                        vmDataCourseScoreAvgClassScoreIsEmpty1 = true;
                }
            // The 0x80 and 0x40 bits mark which side of the conditional was taken; nothing after
            // this reads them.
            if((dirtyFlags & 0x23L) != 0) {
                if(vmDataCourseScoreAvgClassScoreIsEmpty1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // a null or empty average class score is shown as "0"
                vmDataCourseScoreAvgClassScoreString = ((vmDataCourseScoreAvgClassScoreIsEmpty1) ? (java.lang.String.valueOf(0)) : (vmDataCourseScoreAvgClassScore));
        }
        // Only a full invalidation sets 0x20, so listeners, fonts and the refresh colour are
        // applied once and are not repeated on each data change.
        if ((dirtyFlags & 0x20L) != 0) {

            this.askNumberLayout.setOnClickListener(mCallback7);
            // The font adapter is applied to each number text view that later receives a count or
            // score, so the digits keep one typeface.
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.askNumberTextView, true);
            this.backImageView.setOnClickListener(mCallback5);
            this.barrageNumberLayout.setOnClickListener(mCallback6);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.barrageNumberTextView, true);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.mboundView6, true);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.mboundView7, true);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.pickNumberTextView, true);
            cn.com.melvonex.common.util.DataBindingAdapter.loadAliFont(this.raceNumberTextView, true);
            // The colour is resolved from resources relative to swipeLayout, which is the root
            // view in slot 0.
            cn.com.melvonex.common.util.DataBindingAdapter.setSwipeRefreshLayoutLoadingColor(this.swipeLayout, getColorFromResource(swipeLayout, R.color.color_3eb296));
        }
        // Counts are turned into strings with String.valueOf, so a missing performance object
        // shows "0" for each count rather than leaving old numbers in place.
        if ((dirtyFlags & 0x23L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.askNumberTextView, vmDataInteratePerformanceQuestionNumStringValueOf);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.barrageNumberTextView, vmDataInteratePerformanceDanMuNumStringValueOf);
            // The raw counts, not their strings, go to alphaSet for the icon views in slots 10 and
            // 13; with no data the count passed is 0.
            cn.com.melvonex.common.util.DataBindingAdapter.alphaSet(this.mboundView10, vmDataInteratePerformanceDanMuNum);
            cn.com.melvonex.common.util.DataBindingAdapter.alphaSet(this.mboundView13, vmDataInteratePerformanceQuestionNum);
            // The personal score is an int from courseScore and becomes "0" when courseScore or
            // any earlier link is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmDataCourseScorePersonalScoreString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmDataCourseScoreAvgClassScoreString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pickNumberTextView, vmDataInteratePerformancePickNumStringValueOf);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.raceNumberTextView, vmDataInteratePerformanceResponderNumStringValueOf);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Null names from a null classInfo are passed on to the adapter, which clears the
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.courseNameTextView, classInfoCourseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teacherNameTextView, classInfoTeacherName);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // The avatar URL and the user name come from the same account read, so they always
            // change together.
            cn.com.melvonex.common.util.DataBindingAdapter.loadHeadIcon(this.userIconImageView, accountUserNameAvatar, true);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTextView, accountUserName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;
        // vm.data.value.interatePerformance.questionNum
        int vmDataInteratePerformanceQuestionNum = 0;
        // clickProxy
        cn.com.melvonex.classrelate.performance.PerformanceNewActivity.PerformanceProxy clickProxy = mClickProxy;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        cn.com.melvonex.classrelate.performance.PerformanceViewModel vm = mVm;
        // vm.data
        androidx.lifecycle.MutableLiveData<cn.com.melvonex.common.bean.co.CoPerformanceWholeBean> vmData = null;
        // vm.data.getValue()
        cn.com.melvonex.common.bean.co.CoPerformanceWholeBean vmDataValue = null;
        // vm.data.value.interatePerformance
        cn.com.melvonex.common.bean.co.InteratePerformance vmDataInteratePerformance = null;
        // vm.data.value.interatePerformance.danMuNum
        int vmDataInteratePerformanceDanMuNum = 0;



        // Source id 1 is the back button and needs only the proxy; a null proxy makes the click do
        // nothing.
        if (sourceId == 1) {
            // Listener callback 1 
            clickProxyJavaLangObjectNull = (clickProxy) != (null);
            if (clickProxyJavaLangObjectNull) {




                clickProxy.clickBack();
            }
        }
        else if (sourceId == 2) {
            // Listener callback 2 
            clickProxyJavaLangObjectNull = (clickProxy) != (null);
            // The barrage click also needs vm, because it passes the current barrage count read at
            // click time. A missing vm, data value or performance object means no call is made.
            vmJavaLangObjectNull = (vm) != (null);
            if ((clickProxyJavaLangObjectNull) && (vmJavaLangObjectNull)) {



                    // read vm.data
                    vmData = vm.getData();

                // Each link is checked before it is read, so a click that lands before the first
                // data arrives does nothing instead of throwing.
                if ((vmData) != (null)) {


                    // read vm.data.getValue()
                    vmDataValue = vmData.getValue();

                    if ((vmDataValue) != (null)) {


                        // read vm.data.value.interatePerformance
                        vmDataInteratePerformance = vmDataValue.getInteratePerformance();

                        if ((vmDataInteratePerformance) != (null)) {


                            // read vm.data.value.interatePerformance.danMuNum
                            vmDataInteratePerformanceDanMuNum = vmDataInteratePerformance.getDanMuNum();

                            // Passes the count as it is now in the LiveData, which can be newer
                            // than the text last drawn if a rebind is still pending.
                            clickProxy.clickToBarrage(vmDataInteratePerformanceDanMuNum);
                        }
                    }
                }
            }
        }
        else if (sourceId == 3) {
            // Listener callback 3 
            clickProxyJavaLangObjectNull = (clickProxy) != (null);
            // The ask click follows the same checks as the barrage click but reads questionNum
            // instead of danMuNum.
            vmJavaLangObjectNull = (vm) != (null);
            if ((clickProxyJavaLangObjectNull) && (vmJavaLangObjectNull)) {



                    // read vm.data
                    vmData = vm.getData();

                if ((vmData) != (null)) {


                    // read vm.data.getValue()
                    vmDataValue = vmData.getValue();

                    if ((vmDataValue) != (null)) {


                        // read vm.data.value.interatePerformance
                        vmDataInteratePerformance = vmDataValue.getInteratePerformance();

                        if ((vmDataInteratePerformance) != (null)) {


                            // read vm.data.value.interatePerformance.questionNum
                            vmDataInteratePerformanceQuestionNum = vmDataInteratePerformance.getQuestionNum();

                            // Like the barrage click, the proxy gets the question count read at
                            // the moment of the click, and is not called when any link in the
                            // chain is null.
                            clickProxy.clickAsk(vmDataInteratePerformanceQuestionNum);
                        }
                    }
                }
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

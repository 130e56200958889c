/*
 * Displays a lesson's introduction: title, an optional tag label, view, comment and score counts,
 * stage and subject, teacher, time, access code and description. After the first view creation
 * binds the layout, it asks the presenter for data and fills the views in showData. showData also
 * stores the access code and enables the comment button unless the lesson is "notStarted".
 * Generated bindings route taps on the code, its tip and its icon to clickInviteCode, which copies
 * the stored code to the clipboard. Taps on the comment container go to clickCommentClass, which
 * opens the comment screen for the host activity's "id" extra.
 */
package com.lanvonix.shangxueyuan.business.attend_class.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.attend_class.activity.AttendClassMyActivity;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassHomeBean;
import com.lanvonix.shangxueyuan.business.attend_class.interfaces.AttendClassIntroduceContract;
import com.lanvonix.shangxueyuan.business.attend_class.presenter.AttendClassIntroducePresenter;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@YXCreatePresenter(presenter = AttendClassIntroducePresenter.class)
public class AttendClassIntroduceFragment extends YXBaseMvpFragment implements AttendClassIntroduceContract.IView {
    /**
     * Root kept after the first inflation; later onCreateView calls return it without inflating,
     * binding or requesting data again.
     */
    private View mView;

    @YXPresenterVariable
    AttendClassIntroduceContract.IPresenter mPresenter;

    /**
     * These are assigned by the generated binding and are null again after unbind.
     */
    TextView mTitleView;
    LabelsView mLabelsView;
    TextView mPcsView;
    TextView mStageSubjectView;
    TextView mTeacherView;
    TextView mTimeView;
    TextView mInviteCodeView;
    TextView mContentView;
    FrameLayout mCommentClassView;

    /**
     * Null until showData runs with non-null data; clickInviteCode does nothing while it is null
     * or empty.
     */
    private String inviteCode;

    public static AttendClassIntroduceFragment newInstance() {
        AttendClassIntroduceFragment fragment = new AttendClassIntroduceFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_attend_class_introduce, container, false);
        ButterKnife.bind(this, mView);
        // Stays disabled until showData sees a status other than "notStarted".
        mCommentClassView.setEnabled(false);
        // The underline flag is added to the paint's existing flags, so flags already set on this
        // paint, such as anti-aliasing, are kept.
        mInviteCodeView.getPaint().setFlags(mInviteCodeView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        onRefreshData();
        return mView;
    }

    public void onRefreshData() {
        mPresenter.requestData();
    }

    @Override
    public void showData(AttendClassHomeBean.DataBean data) {
        // Null data leaves every view and the stored access code as they were.
        if (data == null) {
            return;
        }
        mTitleView.setText(data.getLessonName());
        String tag = data.getCommentTag();
        // Only one tag is shown: it is wrapped in a one-element list for the labels view, and an
        // empty or null tag hides the view.
        if (TextUtils.isEmpty(tag)) {
            mLabelsView.setVisibility(View.GONE);
        } else {
            mLabelsView.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            list.add(tag);
            mLabelsView.setLabels(list);
        }
        float score = data.getLessonScore();
        // A zero score prints as "0" instead of "0.0"; a score of 4.5 prints as "4.5".
        String scoreStr = score != 0 ? String.valueOf(score) : "0";
        // The two %d placeholders need integral visit and reply counts; any other argument type
        // makes String.format throw IllegalFormatConversionException.
        mPcsView.setText(String.format(Locale.getDefault(), "%d人浏览  /  %d人评论  /  %s分",
                data.getVisitCount(), data.getReplyCount(), scoreStr));
        mStageSubjectView.setText(data.getStage_subject());
        mTeacherView.setText("授课老师: " + data.getLectureTeacherName() + "  " + data.getLectureTeacherOrganization());

        // Lesson type 102 shows a start-to-end range, and every other type shows the upload time.
        // The end is formatted with hours and minutes only, so the range reads as a full start
        // date and time followed by just the end time.
        boolean showTimeRange = data.getLessonType() == 102;
        if (showTimeRange) {
            String start = YXDateFormatUtil.timeStampToDate(data.getStartLessonTimeTimestamp(), "yyyy-MM-dd HH:mm");
            String end = YXDateFormatUtil.timeStampToDate(data.getEndLessonTimeTimestamp(), "HH:mm");
            mTimeView.setText("讲授时间: " + start + "-" + end);
        } else {
            String upload = YXDateFormatUtil.timeStampToDate(data.getLessonCreateTimeTimestamp(), "yyyy-MM-dd HH:mm");
            mTimeView.setText("上传时间: " + upload);
        }
        // Stored separately so clickInviteCode copies the value from the data, not the view's
        // text.
        inviteCode = String.valueOf(data.getVisitCode());
        mInviteCodeView.setText(inviteCode);
        mContentView.setText(data.getCourseIntroduction());
        mCommentClassView.setEnabled(!"notStarted".equals(data.getLessonStatus()));
    }

    void clickCommentClass() {
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        String id = activity.getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        AttendClassMyActivity.invoke(activity, id);
    }

    void clickInviteCode() {
        // Nothing is copied before data has arrived.
        if (TextUtils.isEmpty(inviteCode)) {
            return;
        }
        // Copies the stored code and shows the given confirmation message.
        AppUtils.setClipBoard(getActivity(), inviteCode, "访问码复制成功");
    }

}

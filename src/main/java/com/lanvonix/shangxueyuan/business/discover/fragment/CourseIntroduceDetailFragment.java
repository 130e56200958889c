/*
 * Shows a course's introduction page: the course description and the author description, each
 * rendered as rich text in a child web-view fragment, plus either one author block or a list of
 * lecturer rows. onCreateView inflates the layout once, binds the views, attaches the two
 * rich-text fragments and asks the presenter for the details; the result is handled by setData.
 * setData stores the description strings in fields and posts delayed messages, and the Handler
 * later pushes those strings into the child fragments. Each child fragment reports its content
 * height, which is written to its container so the section grows to fit.
 */
package com.lanvonix.shangxueyuan.business.discover.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.discover.beans.courseres.CourseInstroduceDetailBean;
import com.lanvonix.shangxueyuan.business.discover.interfaces.CourseIntroduceDetailContract;
import com.lanvonix.shangxueyuan.business.discover.presenters.CourseInstroduceDetailPresenter;
import com.lanvonix.shangxueyuan.business.discover.view.NotShjysAuthorRelativeLayout;
import com.lanvonix.shangxueyuan.business.schooldresource.fragment.PublishRichFragment;

import java.util.ArrayList;

/**
 * @Description: 课程简介
 */
@YXCreatePresenter(presenter = CourseInstroduceDetailPresenter.class)
public class CourseIntroduceDetailFragment extends YXBaseMvpFragment implements CourseIntroduceDetailContract.IView{
    /*----跳转用Key---*/
    public static final String COURSE_ID_KEY = "COURSE_ID_KEY";
    /**
     * Both keys are written by getInstance and read back in onCreate, so the course id and member
     * type travel in the arguments bundle, not in constructor parameters.
     */
    public static final String VIEW_MEMBER_TYPE_KEY = "VIEW_MEMBER_TYPE_KEY";

    /**
     * The view fields are package-private so the binding class in the same package can assign them
     * in its constructor and null them in unbind.
     */
    FrameLayout fl_course;//课程简介区域
    FrameLayout fl_auther;//作者简介区域
    ImageView iv_avatar;//作者头像
    LinearLayout ll_shjys_author;
    TextView tv_author_instroduce;
    TextView tv_course_instroduce;//课程简介
    LinearLayout ll_not_shjys_author;
    LinearLayout ll_not_shjys_author_list;

    @YXPresenterVariable
    private CourseInstroduceDetailPresenter mPresenter;
    private String mCourseId;
    private String mViewMemberType;

        //几个webview
    private PublishRichFragment publishRichFragment_course = new PublishRichFragment();//课程简介
    /**
     * Each instance is attached to its container by initWebView, and the Handler later writes
     * content into these same instances.
     */
    private PublishRichFragment publishRichFragment_auther = new PublishRichFragment();//作者简介
        //webview的富文本string
        private String richTextChapter_course;
        /**
         * Set by setData and read by the Handler only when a delayed message arrives, so if
         * setData runs twice within the delay, both messages show the later text.
         */
        private String richTextChapter_auther;

/**
 * Cached root view: once inflated, later onCreateView calls return it as is, so binding, fragment
 * attachment and the first request happen once per fragment instance.
 */
private View mRootView;

    private Unbinder mUnbinder;

    /**
     * Factory to use instead of the constructor: onCreate calls getArguments() without a null
     * check, so a fragment built any other way fails there.
     */
    public static CourseIntroduceDetailFragment getInstance(String mCourseId, String mViewMemberType) {
        CourseIntroduceDetailFragment fragment = new CourseIntroduceDetailFragment();
        Bundle args = new Bundle();
        args.putString(COURSE_ID_KEY, mCourseId);
        args.putString(VIEW_MEMBER_TYPE_KEY, mViewMemberType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourseId = getArguments().getString(COURSE_ID_KEY);
        mViewMemberType = getArguments().getString(VIEW_MEMBER_TYPE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_course_instroduce_detail, container, false);
            // Binding must come before initData, because initWebView and the later setData work on
            // the bound view fields.
            mUnbinder = ButterKnife.bind(this, mRootView);
            initData();
        }
        return mRootView;
    }


    /**
     * Re-issues the same details request as initData, with the id and member type saved in
     * onCreate, without rebuilding the view.
     */
    public void fresh() {
        mPresenter.requestCourseIntroduceDetail(mCourseId,mViewMemberType);
    }


    /**
     * Runs only from the first onCreateView; both rich-text sections are attached before the
     * request is sent.
     */
    private void initData() {
        //初始化webview
        initWebView(R.id.fl_course, fl_course, publishRichFragment_course,richTextChapter_course);
        initWebView(R.id.fl_auther,fl_auther, publishRichFragment_auther,richTextChapter_auther);

        //请求课程简介详情接口
        mPresenter.requestCourseIntroduceDetail(mCourseId,mViewMemberType);
    }

    /**
     * Points the rich fragment at the fixed local asset page and puts it into container resId
     * through the child fragment manager; commit is asynchronous, so the fragment attaches on a
     * later main-loop pass. The height callback converts the reported height with
     * YXScreenUtil.dpToPxInt and writes it to the container's layout params; the cast requires the
     * container's parent to be a LinearLayout, otherwise a ClassCastException is thrown.
     */
    private void initWebView(int resId, final FrameLayout layout, PublishRichFragment fragment,String content) {
        fragment.setUrl("file:///android_asset/js/designpublish/view.html");
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(resId, fragment);
        transaction.commit();
        fragment.setRichHeightCallBack(new PublishRichFragment.RichTextViewHeightCallBack() {
            @Override
            public void callBack(int height) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layout.getLayoutParams();
                layoutParams.height = YXScreenUtil.dpToPxInt(getActivity(),height);
                layout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * These are message codes (msg.what) that tell the Handler which section to fill, not delays;
     * the delay itself is the 500 ms passed to sendMessageDelayed.
     */
    private static final int DELAYOUT_COURSE = 1000;
    private static final int DELAYOUT_AUTHER = 2000;

    /**
     * Handler bound to the looper of the thread that constructs the fragment, so setRichContent
     * runs on that thread. Returning false lets Handler's own handleMessage run afterwards, which
     * does nothing here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what){
                case DELAYOUT_COURSE:
                    publishRichFragment_course.setRichContent(richTextChapter_course);
                    break;
                case DELAYOUT_AUTHER:
                    publishRichFragment_auther.setRichContent(richTextChapter_auther);
                    // Only the author section also sets a fixed background color on its web view.
                    publishRichFragment_auther.getWebView().setBackgroundColor(Color.parseColor("#fff8f8f8"));
                    break;
            }

            return false;
        }
    });
    /**
     * data is dereferenced without a check, so it must not be null. A non-empty course description
     * shows the course container and text view and schedules DELAYOUT_COURSE; an empty or null one
     * hides both. With no lecturer list the single author block is used; otherwise that block is
     * hidden and lecturer rows are built instead.
     */
    @Override
    public void setData(CourseInstroduceDetailBean.Data data) {
        //课程简介
        if(!TextUtils.isEmpty(data.getDescription())){
            fl_course.setVisibility(View.VISIBLE);
            tv_course_instroduce.setVisibility(View.VISIBLE);

            richTextChapter_course = data.getDescription();
            Message message = Message.obtain();
            message.what = DELAYOUT_COURSE;
            handler.sendMessageDelayed(message,500);//延迟设置富文本内容
        }else{
            tv_course_instroduce.setVisibility(View.GONE);
            fl_course.setVisibility(View.GONE);
        }

        //作者简介部分

        if(data.getCourseLecturerList() == null || data.getCourseLecturerList().size() == 0){//没有讲师列表
            ll_shjys_author.setVisibility(View.VISIBLE);
            ll_not_shjys_author.setVisibility(View.GONE);

                // In the single-author block, the avatar and the author text view are shown or
                // hidden together, both keyed on a non-empty avatar URL, while the description
                // container depends only on the description.
                if(TextUtils.isEmpty(data.getLecturerAvatar())){
                    iv_avatar.setVisibility(View.GONE);
                    tv_author_instroduce.setVisibility(View.GONE);
                }else{
                    iv_avatar.setVisibility(View.VISIBLE);
                    tv_author_instroduce.setVisibility(View.VISIBLE);
                    YXImageLoaderUtil.loadCornerImage(iv_avatar,data.getLecturerAvatar(),4);
                }
                if(!TextUtils.isEmpty(data.getLecturerDescription())){
                    fl_auther.setVisibility(View.VISIBLE);
                    richTextChapter_auther = data.getLecturerDescription();
                    Message message_auther = Message.obtain();
                    message_auther.what = DELAYOUT_AUTHER;
                    handler.sendMessageDelayed(message_auther,500);//延迟设置富文本内容
                }else{
                    fl_auther.setVisibility(View.GONE);
                }
        }else{//有讲师列表
            // Example: a list of two lecturers hides the single block and adds two rows; an empty
            // or null list takes the first branch instead.
            ll_shjys_author.setVisibility(View.GONE);
            ll_not_shjys_author.setVisibility(View.VISIBLE);
            initNotShjysAuthoView(data.getCourseLecturerList());//初始化作者列表区域
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bound views through the binding's unbind, which nulls every bound field; a
        // second unbind on the same binding throws IllegalStateException.
        mUnbinder.unbind();
    }
        //初始化作者列表区域
    private void initNotShjysAuthoView(ArrayList<CourseInstroduceDetailBean.Data.CourseLecturerV> list){
        // Returns without touching the view for a null or empty list, leaving any existing rows in
        // place.
        if(list == null || list.size() == 0){
            return;
        }
        // Clearing first keeps repeated setData calls from stacking rows: each call rebuilds one
        // row per lecturer, in list order.
        ll_not_shjys_author_list.removeAllViews();

        NotShjysAuthorRelativeLayout layout ;
        CourseInstroduceDetailBean.Data.CourseLecturerV bean;

        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            layout = new NotShjysAuthorRelativeLayout(getActivity());
            // Each row receives its lecturer's avatar, name, job name and description.
            layout.setContent(bean.getLecturerAvatar(),bean.getLecturerName(),bean.getLecturerJobName(),bean.getLecturerDescription());
            ll_not_shjys_author_list.addView(layout);
        }
    }
}

/*
 * Builds the per-class task detail screen: a pager of comment-type pages kept in step with a radio
 * group. The arguments carry a JSON list of comment-count entries. Each entry of type 1, 2 or 3
 * creates a list page or an unfinished page, labels that type's radio button with its name and
 * count, and adds one pager page. The pager and the radio group then drive each other, so swiping
 * checks a button and checking a button moves the pager. The view is inflated once and returned
 * unchanged on later calls.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.releasenotice.bean.TaskInfo;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReleaseTaskFragment extends LanvonixBaseFragment {


    /**
     * Filled in by ButterKnife.bind in onCreateView and null before that.
     */
    ViewPager mViewPager;
    RadioGroup radioGroup;
    RadioButton commentType1;
    RadioButton commentType2;
    RadioButton commentType3;


    /**
     * The inflated root is kept so repeat onCreateView calls skip rebuilding the pages.
     */
    private View mView;


    /**
     * data should be a JSON array of comment-count entries, and classID is stored under
     * receiverId; the task id comes first here, unlike the child fragments' newInstance.
     */
    public static ReleaseTaskFragment newInstance(String taskId, long classID,String host,String data) {
        ReleaseTaskFragment fragment = new ReleaseTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("host", host);
        bundle.putString("taskId", taskId);
        bundle.putLong("receiverId", classID);
        bundle.putString("data",data);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null) {
            return mView;
        }

        mView = inflater.inflate(R.layout.fragment_release_task_detail_class, container, false);
        // Binding must come before any use of the pager, the radio group or the buttons below.
        ButterKnife.bind(this, mView);

        Bundle arguments = getArguments();
        // Missing arguments, blank data and an empty parsed list all return the layout with no
        // pages and no listeners.
        if (arguments == null) {
            return mView;
        }

        String data = arguments.getString("data");
        if (TextUtils.isEmpty(data)) {
            return mView;
        }

        Gson gson = new Gson();
        // Gson parses the JSON array into a typed list, with the anonymous TypeToken keeping the
        // element type at runtime; malformed JSON throws JsonSyntaxException.
        List<TaskInfo.DataBean.TeacherTaskDetailClassInfoBean.TeacherCommentCountsBean> mListBeans = gson.fromJson(data, new TypeToken<List<TaskInfo.DataBean.TeacherTaskDetailClassInfoBean.TeacherCommentCountsBean>>() {
        }.getType());
        if (mListBeans == null || mListBeans.isEmpty()) {
            return mView;
        }

        String taskId = arguments.getString("taskId");
        long classID = arguments.getLong("receiverId");
        String host = arguments.getString("host");

        List<IndicatorDO> pages = new ArrayList<>();

        for (int i = 0; i < mListBeans.size(); i++) {
            if(pages.size()>3){
                break;
            }

            TaskInfo.DataBean.TeacherTaskDetailClassInfoBean.TeacherCommentCountsBean bean = mListBeans.get(i);
            int commentType = bean.getCommentType();
            // A null name becomes empty text, so a count of 5 shows "(5)" rather than "null(5)";
            // the name 待点评 with count 5 shows "待点评(5)".
            String commentName = bean.getCommentName() == null ? "" : bean.getCommentName();
            int count = bean.getCount();

            Fragment fragment;
            // Types other than 1 to 3 add no page and change no label.
            switch (commentType) {
                case 1:// 待点评

                    // Types 1 and 2 share the list fragment, which picks its empty text from the
                    // comment type.
                    fragment = ReleaseTaskDetailListFragment.newInstance(host, commentType, classID, taskId);
                    commentType1.setText(commentName + "(" + count + ")");
                    pages.add(new IndicatorDO("待点评", fragment));

                    break;

                case 2:// 点评

                    fragment = ReleaseTaskDetailListFragment.newInstance(host, commentType, classID, taskId);
                    commentType2.setText(commentName + "(" + count + ")");
                    pages.add(new IndicatorDO("已点评", fragment));

                    break;

                case 3:// 未完成

                    // Type 3 gets the unfinished page with the read-count header and the remind
                    // label.
                    fragment = ReleaseTaskDetailUndoneFragment.newInstance(host, commentType, classID, taskId);
                    commentType3.setText(commentName + "(" + count + ")");
                    pages.add(new IndicatorDO("未完成", fragment));

                    break;
            }
        }
        // The child fragment manager makes the pages belong to this fragment.
        MagicIndicatorPagerAdapter adapter = new MagicIndicatorPagerAdapter( getChildFragmentManager(), pages);

        mViewPager.setAdapter(adapter);

        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions map to buttons by index: 0, 1 and 2 check commentType1, commentType2
                // and commentType3.
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.commentType1);
                        break;

                    case 1:
                        radioGroup.check(R.id.commentType2);
                        break;

                    case 2:
                        radioGroup.check(R.id.commentType3);
                        break;
                }
            }
        });

        // The reverse mapping. Setting the page that is already shown does not fire onPageSelected
        // again, so the two listeners do not loop.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.commentType1:
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.commentType2:
                    mViewPager.setCurrentItem(1);
                    break;
                case R.id.commentType3:
                    mViewPager.setCurrentItem(2);
                    break;
            }
        });

        return mView;
    }

}

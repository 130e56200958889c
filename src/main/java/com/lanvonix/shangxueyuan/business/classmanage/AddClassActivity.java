/*
 * Lets a teacher pick classes to join, grade by grade, and submit them. onCreate wires a grade
 * pager with a tab indicator, a result list and the submit button, then chains two POSTs: the
 * teacher's subject settings land in mSubject, then the class list for the teacher's stage is
 * expanded into per-class entries in mClassOneData. The pager and its per-grade grid adapters read
 * this activity's lists through package-private getters, and the grids call addResultAdapterData
 * and removeResultAdapterData as classes are picked or dropped. Submitting posts mResultClassData,
 * refreshes teacher info, posts a class-change event, calls ClassManageActivity.invoke and closes
 * this screen.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.classmanage.bean.AddClassInfoDO;
import com.lanvonix.shangxueyuan.business.classmanage.bean.TeacherChooseBean;
import com.lanvonix.shangxueyuan.business.classmanage.bean.TeacherSubjectBean;
import com.lanvonix.shangxueyuan.common.bean.RefreshEvent;
import com.lanvonix.shangxueyuan.common.bean.RefreshType;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddClassActivity extends LanvonixBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Grades from the server, each carrying its expanded sub-class list; stays null until the
     * class list request succeeds, and the pager, the tabs and the grids treat null as zero items.
     */
    private List<AddClassInfoDO> mClassOneData;
    private ClassResultAdapter mResultAdapter;
    /**
     * Classes picked so far, newest first; this is exactly what the submit button sends.
     */
    private List<AddClassInfoDO> mResultClassData = new ArrayList<>();
    private AddClassListAdapter mListAdapter;
    private CommonNavigatorAdapter mIndicatorAdapter;
    /**
     * Subject settings fetched first; their data decides whether a picked class gets one subject
     * automatically or a choice dialog.
     */
    private TeacherSubjectBean mSubject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        setContentView(R.layout.activity_add_class);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> finish());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Adapters are attached before the requests start, so they show nothing (counts of zero)
        // until data arrives and updateClassListData notifies them.
        buildClassList();
        buildResultList();
        requestRemoteDate();
        commitClassData();
    }

    List<AddClassInfoDO> getClassOneData() {
        return mClassOneData;
    }

    List<AddClassInfoDO> getResultClassData() {
        return mResultClassData;
    }

    /**
     * Returns null while the subject request has not succeeded, and ClassListAdapter then ignores
     * class taps.
     */
    TeacherSubjectBean.SubjectData getSubjectData() {
        return mSubject == null ? null : mSubject.getData();
    }

    private void buildClassList() {
        ViewPager viewPager = findViewById(R.id.pager);
        mListAdapter = new AddClassListAdapter(this);
        viewPager.setAdapter(mListAdapter);
        MagicIndicator magicIndicator = findViewById(R.id.indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        mIndicatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the same list as the pager count, so tabs and pages stay
                // one-to-one.
                return mClassOneData != null ? mClassOneData.size() : 0;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_999fa7));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_111a38));
                simplePagerTitleView.setTextSize(15);
                if (mClassOneData != null) {
                    String title = mClassOneData.get(index).getGradeDesc();
                    if (!TextUtils.isEmpty(title)) simplePagerTitleView.setText(title);
                }
                simplePagerTitleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(index);
                });
                // Horizontal padding of 14.5dp on both sides of each tab title.
                int padding = UIUtil.dip2px(context, 14.5);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(ContextCompat.getColor(context, R.color.color_3677da));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                return indicator;
            }
        };
        commonNavigator.setAdapter(mIndicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selected tab and line in step with pager scrolling and page
        // changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void updateClassListData(List<AddClassInfoDO> classOneData) {
        // A null or empty response leaves any earlier data and both adapters untouched.
        if (classOneData == null || classOneData.isEmpty()) return;
        // Expand every grade into one entry per class, numbered from 1
        for (AddClassInfoDO addClassInfoDO : classOneData) {
            List<AddClassInfoDO> list = new ArrayList<>();
            // For example, a grade with classNum 3 and alreadyJoin [2] becomes clones with scores
            // 1, 2 and 3, and only the score-2 clone is marked joined, which disables its button
            // in the grid.
            for (int i = 0; i < addClassInfoDO.getClassNum(); i++) {
                try {
                    AddClassInfoDO clone = addClassInfoDO.clone();
                    List<Integer> alreadyJoin = addClassInfoDO.getAlreadyJoin();
                    // The score is the 1-based class number; AddClassListAdapter relies on this to
                    // map a score back to grid position score - 1.
                    clone.setScore(i + 1);
                    clone.setJoinedClass(alreadyJoin != null && alreadyJoin.contains(clone.getScore()));
                    list.add(clone);
                } catch (CloneNotSupportedException e) {
                    YXLogger.e(e);
                }
            }
            addClassInfoDO.setSubClassInfo(list);
        }
        mClassOneData = classOneData;
        // Both adapters must be notified: the pager for its page count and the navigator for its
        // tab titles.
        mListAdapter.notifyDataSetChanged();
        mIndicatorAdapter.notifyDataSetChanged();
    }

    private void requestRemoteDate() {
        // The requests run in sequence: the class list is only fetched after the subject settings
        // succeed, so mSubject is set before any class button can appear. If the first call fails,
        // only a toast appears and the grid stays empty.
        HttpUtils.post(UrlConstant.getUrl("/user-hub/check/teacher/multiple/subject")).execute(new StringCallback() {
            @Override
            public void onSuccess(String json) {
                mSubject = HttpUtils.gson.fromJson(json, TeacherSubjectBean.class);
                PostRequest post = HttpUtils.post(UrlConstant.getUrl("/user-hub/list/class/teacher/choose"));
                int stageCode = LocalDataSource.getInstance().getTeacherInfo().getStageCode();
                // The body is a one-field JSON object; for example, stage code 3 gives {"stage":
                // 3}.
                post.upJson(String.format(Locale.CHINA, "{\"stage\": %d}", stageCode));
                post.execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json) {
                        TeacherChooseBean teacherChooseBean = HttpUtils.gson.fromJson(json, TeacherChooseBean.class);
                        // getData may be null or empty, in which case updateClassListData returns
                        // early.
                        updateClassListData(teacherChooseBean.getData());
                    }

                    @Override
                    public void onError(Exception e, String json, String msg) {
                        YXToastUtil.showToast(msg);
                    }
                });
            }

            @Override
            public void onError(Exception e, String json, String msg) {
                YXToastUtil.showToast(msg);
            }
        });
    }

    private void buildResultList() {
        RecyclerView recyclerView = findViewById(R.id.select_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mResultAdapter = new ClassResultAdapter(this);
        recyclerView.setAdapter(mResultAdapter);
    }

    void addResultAdapterData(AddClassInfoDO infoDO) {
        TeacherSubjectBean subject = mSubject;
        // Picks are ignored here until the subject settings and their data have loaded.
        if (subject == null) return;
        TeacherSubjectBean.SubjectData data = subject.getData();
        if (data == null) return;
        // Inserting at index 0 puts the latest pick at the top of the result list.
        mResultClassData.add(0, infoDO);
        mResultAdapter.updateData();
    }

    void removeResultAdapterData(AddClassInfoDO infoDO) {
        // A class is identified by grade plus score; only the first match is removed.
        for (int i = 0; i < mResultClassData.size(); i++) {
            AddClassInfoDO addClassInfoDO = mResultClassData.get(i);
            if (infoDO.getGrade() == addClassInfoDO.getGrade() &&
                    infoDO.getScore() == addClassInfoDO.getScore()) {
                mResultClassData.remove(i);
                mResultAdapter.updateData();
                break;
            }
        }
        // Clears the selected flag and redraws the matching button in its grade grid, even when no
        // result entry matched.
        if (mListAdapter != null) mListAdapter.updateClassListPosition(infoDO);
    }

    /**
     * Only installs the submit button's click handler; nothing is sent until it is tapped.
     */
    private void commitClassData() {
        Button button = findViewById(R.id.submit_button);
        button.setOnClickListener(v -> {
            if (mResultClassData.isEmpty()) {
                YXToastUtil.showToast("最少加入一个班级");
                return;
            }
            try {
                JSONObject body = new JSONObject();
                JSONArray array = new JSONArray();
                // Each pick becomes {"grade", "score", "stage", "subjectCodes": [...]}, and all of
                // them are wrapped as {"classList": [...]}.
                for (AddClassInfoDO addClassInfoDO : mResultClassData) {
                    JSONObject object = new JSONObject();
                    object.put("grade", addClassInfoDO.getGrade());
                    object.put("score", addClassInfoDO.getScore());
                    object.put("stage", addClassInfoDO.getStage());
                    JSONArray subjectCodes = new JSONArray();
                    for (SubjectBean subject : addClassInfoDO.getSubjects()) {
                        subjectCodes.put(subject.code);
                    }
                    object.put("subjectCodes", subjectCodes);
                    array.put(object);
                }
                body.put("classList", array);
                // Disabled for the duration of the request to block double submits; it is enabled
                // again on the error path and after the teacher-info refresh.
                button.setEnabled(false);
                PostRequest request = HttpUtils.post(UrlConstant.getUrl("/user-hub/teacher/manual/join/class"));
                request.upJson(body).tag(requestTag).execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json) {
                        // After a successful join the cached teacher info is refreshed; success
                        // and failure of that refresh both post CHANGE_CLASS, open
                        // ClassManageActivity and close this screen, and differ only in the
                        // success toast.
                        HttpClientManager.getManager().requestTeacherInfo(getLifecycle(), new DealCallBack<TeacherInfo>() {
                            @Override
                            public void onSuccess(TeacherInfo teacherInfo) {
                                dismissDialog();
                                EventBus.getDefault().post(new RefreshEvent(RefreshType.CHANGE_CLASS));
                                button.setEnabled(true);
                                ClassManageActivity.invoke(AddClassActivity.this);
                                YXToastUtil.showToast("加入成功");
                                finish();
                            }

                            @Override
                            public void onFailure(String msg) {
                                dismissDialog();
                                EventBus.getDefault().post(new RefreshEvent(RefreshType.CHANGE_CLASS));
                                button.setEnabled(true);
                                ClassManageActivity.invoke(AddClassActivity.this);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e, String json, String msg) {
                        YXToastUtil.showToast(msg);
                        button.setEnabled(true);
                    }
                });
            } catch (JSONException e) {
                // A JSON build error is only logged; the button stays enabled because
                // setEnabled(false) comes after the loop.
                YXLogger.e(e);
            }
        });
    }
}

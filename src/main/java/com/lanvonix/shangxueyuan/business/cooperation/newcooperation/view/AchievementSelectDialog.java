/*
 * Shows a bottom dialog with two vertical lists, years and their activities, and reports the
 * chosen year and activity to a listener. The constructor inflates the layout, builds both
 * RecyclerViews, sends the year-list request, then sizes the window and wires the click listeners.
 * A successful response puts a made-up year entry with year -1000 at the head of the year list and
 * seeds the activity list with one "全部活动" entry whose course id is "0". Tapping a year rebuilds
 * the activity list from that year. Tapping an activity reports the current year and that
 * activity, then closes the dialog.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter.ActiveListAdapter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter.YearListAdapter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.AchievementDialogBean;
import com.lanvonix.shangxueyuan.business.discover.beans.SubjectListBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AchievementSelectDialog extends Dialog implements View.OnClickListener {

    /**
     * Context kept from the constructor and reused for inflation, layout managers and adapters.
     */
    private Context mContext;
    private String TAG = "AchievementSelectDialog";
    private RecyclerView Year_recycle_view, subject_recycle_view;
    private TextView tv_cancle;
    private YearListAdapter mYearListAdapter;
    private ActiveListAdapter mActiveListAdapter;
    /**
     * Backing list for the year adapter; the same instance is passed to setData each time.
     */
    List<AchievementDialogBean.DataBean> mYearList = new ArrayList<>();
    /**
     * Backing list for the activity adapter; it is cleared and refilled in place on every year
     * tap.
     */
    List<AchievementDialogBean.DataBean.ActivitiesBean> mActivitiesList = new ArrayList<>();
    private OnSelectListener mOnSelectListener;
    AchievementDialogBean.DataBean mYearBean; // 当前选中的年份
    AchievementDialogBean.DataBean.ActivitiesBean mActivitiesBean; // 当前选中的活动

    /**
     * initView must run before initListener, because initListener uses tv_cancle and both
     * adapters, which only exist once initView has run.
     */
    public AchievementSelectDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        View view = initView();
        initDialog(view);
        initListener();
    }


    /**
     * Sizes the window to full width and content height at the bottom, and lets a touch outside
     * cancel the dialog.
     */
    private void initDialog(View view) {
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * The year list sits in the view with id stage_recycle_view, and the activity list in
     * subject_recycle_view.
     */
    private View initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.achievement_select_dialog, null, false);
        Year_recycle_view = (RecyclerView) view.findViewById(R.id.stage_recycle_view);
        subject_recycle_view = (RecyclerView) view.findViewById(R.id.subject_recycle_view);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        initStageRecycleView(Year_recycle_view);
        initSubjectRecycleView(subject_recycle_view);
        return view;
    }

    /**
     * The year adapter is attached before requestStageList runs, so the response callback always
     * has an adapter to fill.
     */
    private void initStageRecycleView(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mYearListAdapter = new YearListAdapter(mContext);

        recyclerView.setAdapter(mYearListAdapter);
        requestStageList();
    }


    private void initSubjectRecycleView(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mActiveListAdapter = new ActiveListAdapter(mContext);
        recyclerView.setAdapter(mActiveListAdapter);
    }

    private void initListener() {
        tv_cancle.setOnClickListener(this);

        mYearListAdapter.setOnItemClickListener(new OnItemClickListener<AchievementDialogBean.DataBean>() {
            @Override
            public void onItemClick(View v, AchievementDialogBean.DataBean data, int position) {
                // mYearBean stays null until the user taps a year, so an activity picked before
                // that is reported with a null year.
                mYearBean = data;
                // 根据年份设置活动列表
                mActivitiesList.clear();
                // A year with null activities ends up with only the all-activities entry in the
                // list.
                if (mYearBean.getActivities() != null) {
                    mActivitiesList.addAll(mYearBean.getActivities());
                }
                // A new all-activities entry is created on every tap; setCourseId("0") matches the
                // entry that the first response adds.
                AchievementDialogBean.DataBean.ActivitiesBean mAllActivitiesBean = new AchievementDialogBean.DataBean.ActivitiesBean();
                mAllActivitiesBean.setTitle("全部活动");
                mAllActivitiesBean.setCourseId("0");
                // Where the all-activities entry goes depends on position: a year at position 2
                // with activities [A, B] gives [全部活动, A, B]. Position 0, the made-up year after
                // loading, puts the entry after its activities instead.
                if (position == 0) {
                    mActivitiesList.add(mAllActivitiesBean);
                } else {
                    mActivitiesList.add(0, mAllActivitiesBean);
                }
                // setData gets the same mActivitiesList instance, and notifyDataSetChanged redraws
                // it after the in-place changes.
                mActiveListAdapter.setData(mActivitiesList);
                mActiveListAdapter.notifyDataSetChanged();
            }
        });

        mActiveListAdapter.setOnItemClickListener(new OnItemClickListener<AchievementDialogBean.DataBean.ActivitiesBean>() {
            @Override
            public void onItemClick(View v, AchievementDialogBean.DataBean.ActivitiesBean data, int position) {
                mActivitiesBean = data;
                // Highlights the tapped row. Without a listener the choice is stored but the
                // dialog stays open.
                mActiveListAdapter.setSelect(position);

                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(mYearBean, mActivitiesBean);
                    dismiss();
                }
            }
        });
    }


    public void setSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    // 年份列表
    private void requestStageList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The group id is a fixed literal sent in the request body; on a JSONException the
            // body goes out without it.
            jsonObject.put("groupId", "3180849102925651968");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // upString, a PostRequest method, sends the body as raw JSON.
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/course-center/activity/group/year/list"));
        String requestString = jsonObject.toString();
        request.upString(requestString, HttpParams.MEDIA_TYPE_JSON);
        request.execute(new StringCallback() {
            @Override
            public void onError(Exception e, String code, String message) {
                super.onError(e, code, message);
                // Shows the error message passed to onError as a toast; the lists keep their
                // current contents.
                ToastManager.showMsg(message);
            }

            @Override
            public void onSuccess(String s) {
                Log.e("==全部年份==", s);
                // processResponse returns null when the JSON does not parse, and the early return
                // then leaves both lists unchanged.
                AchievementDialogBean achievementDialogBean = processResponse(AchievementDialogBean.class, s);
                if (achievementDialogBean == null) {
                    return;
                }
                // 全部年份
                AchievementDialogBean.DataBean yearBean = new AchievementDialogBean.DataBean();
                // The made-up year -1000 is added first, so it becomes position 0. The year tap
                // handler treats position 0 differently.
                yearBean.setYear(-1000);
                // Entries are appended to whatever mYearList already holds; the list is not
                // cleared here.
                mYearList.add(yearBean);
                // 添加年份列表
                mYearList.addAll(achievementDialogBean.getData());
                mYearListAdapter.setData(mYearList);
                mYearListAdapter.notifyDataSetChanged();
                // 添加全部活动列表
                AchievementDialogBean.DataBean.ActivitiesBean mAllActivitiesBean = new AchievementDialogBean.DataBean.ActivitiesBean();
                mAllActivitiesBean.setTitle("全部活动");
                mAllActivitiesBean.setCourseId("0");
                // Until the user taps a year, the activity list holds only this entry.
                mActivitiesList.add(mAllActivitiesBean);
                mActiveListAdapter.setData(mActivitiesList);
                mActiveListAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Builds a JSON body under the key in STAGE_ID_KEY; a null or empty code becomes "0", so ""
     * gives {"stage":"0"}.
     */
    private String buildSubjectListRequestParam(String stageCode) throws JSONException {
        if (TextUtils.isEmpty(stageCode)) {
            stageCode = "0";
        }

        JSONObject json = new JSONObject();
        json.put(STAGE_ID_KEY, stageCode);
        return json.toString();
    }

    private String STAGE_ID_KEY = "stage";
    // 活动列表
    private void requestSubjectList(String stageCode) {
        // The JSONException caught at the end can only come from buildSubjectListRequestParam,
        // because the inner put has its own catch.
        try {
            buildSubjectListRequestParam(stageCode);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("groupId", "3180849102925651968");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Posts the same group-id body to the same year-list path as requestStageList, but
            // parses the reply as SubjectListBean.
            PostRequest request = HttpUtils.post(UrlConstant.getUrl("/course-center/activity/group/year/list"));
            String requestString = jsonObject.toString();
            request.upString(requestString, HttpParams.MEDIA_TYPE_JSON);
            request.execute(new StringCallback() {
                @Override
                public void onError(Exception e, String code, String message) {
                    super.onError(e, code, message);
                    ToastManager.showMsg(message);
                }

                @Override
                public void onSuccess(String s) {
                    Log.e("==全部活动==", s);
                    SubjectListBean subjectListBean = processResponse(SubjectListBean.class, s);
                    if (subjectListBean == null) {
                        return;
                    }
                    SubjectListBean.SubjectBean bean = new SubjectListBean.SubjectBean();
                    bean.setSelected(true);
                    bean.setCode("");
                    bean.setName("全部活动");
                    // Puts a selected "全部活动" item with an empty code at the front of the parsed
                    // data before handing it to the activity adapter.
                    subjectListBean.getData().add(0, bean);
                    mActiveListAdapter.setData((List) subjectListBean.getData());
                    mActiveListAdapter.notifyDataSetChanged();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // Only the cancel text view is registered with this listener, so only its id is handled.
        switch (view.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
        }
    }

    /**
     * 对返回的Json字符串进行解析 JavaBean, 解析成功的情况下返回相应的JavaBean对象,
     * 解析的过程中发生错误, 返回null.
     *
     * @param clazz Json字符串所对应的JavaBean
     * @param json  返回的Json字符串
     * @return 解析Json字符串生成的JavaBean
     */
    private <T> T processResponse(Class<T> clazz, String json) {
        // Only JsonSyntaxException is caught. A reply that parses but holds other fields still
        // comes back as a non-null bean.
        T info = null;

        try {
            // 将字符串转为一个JavaBean对象
            info = HttpUtils.gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            Timber.tag(TAG).e("服务器请求返回值解析失败");
        }
        return info;
    }

    /**
     * activitiesBean is the tapped row. yearBean is the last year tapped, or null if none was
     * tapped.
     */
    public interface OnSelectListener {
        public void onSelect(AchievementDialogBean.DataBean yearBean, AchievementDialogBean.DataBean.ActivitiesBean activitiesBean);
    }

}

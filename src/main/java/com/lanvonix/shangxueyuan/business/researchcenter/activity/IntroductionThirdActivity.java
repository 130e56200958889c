/*
 * Shows an introduction screen for one research-center subject. The data comes from a JSON string
 * in the launching Intent or, when that extra is empty, from a network fetch. onCreate binds the
 * views first, then either calls initData with the Intent's position or starts the fetch. The
 * fetch callback stores the response in JsonData and calls initData for the first entry whose
 * resourceId is 1. initData caches grantType, subjectName and resourceId, which onClick later
 * reads to choose between going back, opening the subscription request, the course list or an H5
 * page.
 */
package com.lanvonix.shangxueyuan.business.researchcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.researchcenter.bean.ResearchCenterBean;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

public class IntroductionThirdActivity extends LanvonixBaseActivity implements View.OnClickListener {
    private TextView mLeftView, mMiddleView, mRightView, tv_right, tv_subjectName, tv_company, tv_grantType, tv_grantType_2, introduce;
    private RelativeLayout ry_latest_courses, ry_item;
    private ImageView iv_subscribe, iv_subject;
    private RecyclerView recycler;
    /**
     * Copied from the chosen entry in initData and 0 until then, so taps before data arrives pass
     * the "!= 3" checks in onClick.
     */
    private int grantType;
    private String schoolname;
    private String subjectName;
    private int resourceId;
    /**
     * Raw JSON of the whole list response. initData re-parses it on every call, so it must be set
     * before initData runs.
     */
    private String JsonData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction_third);
        JsonData = getIntent().getStringExtra("ResearchCenterBean");
        // Falls back to -1 when the extra is absent. initData uses it as a list index without
        // checking, so a non-empty JSON extra needs a valid position with it.
        int position = getIntent().getIntExtra("position",-1);
        // Must run before either branch, because both paths end in initData, which writes into the
        // views bound here.
        initView();
        // An absent or empty "ResearchCenterBean" extra switches to loading the list from the
        // server instead of the passed JSON.
        if (YXStringUtil.isEmpty(JsonData)) {
            GetStudyCenterResList();
        } else {
            initData(position);
        }
    }


    public void initView() {
        mLeftView = (TextView) findViewById(R.id.title_default_left);
        mMiddleView = (TextView) findViewById(R.id.title_default_middle);
        mRightView = (TextView) findViewById(R.id.title_default_right);
        tv_right = (TextView) findViewById(R.id.tv_right);
        mRightView.setTextColor(getResources().getColor(R.color.c3677DA));

        mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_back, 0, 0, 0);
        mMiddleView.setText("介绍");

        tv_subjectName = (TextView) findViewById(R.id.tv_subjectName);
        tv_company = (TextView) findViewById(R.id.tv_company);
        iv_subscribe = (ImageView) findViewById(R.id.iv_subscribe);
        iv_subject = (ImageView) findViewById(R.id.iv_subject);
        tv_grantType = (TextView) findViewById(R.id.tv_grantType);
        tv_grantType_2 = (TextView) findViewById(R.id.tv_grantType_2);
        introduce = (TextView) findViewById(R.id.introduce);
        recycler = (RecyclerView) findViewById(R.id.recycler);

        ry_latest_courses = (RelativeLayout) findViewById(R.id.ry_latest_courses);
        ry_item = (RelativeLayout) findViewById(R.id.ry_item);

        mLeftView.setOnClickListener(this);
        ry_latest_courses.setOnClickListener(this);
        tv_grantType.setOnClickListener(this);
        ry_item.setOnClickListener(this);
    }

    public void initData(int position) {
        // Parses the stored response and reads property.teacher.schoolname, so the parsed bean
        // needs its data list and those nested objects present.
        ResearchCenterBean bean = HttpUtils.gson.fromJson(JsonData, ResearchCenterBean.class);
        List<ResearchCenterBean.DataBean> data = bean.data;
        schoolname = bean.property.teacher.schoolname;
        subjectName = data.get(position).subjectName;
        resourceId = data.get(position).resourceId;
        tv_subjectName.setText(TextUtils.isEmpty(data.get(position).subjectName) ? "" : data.get(position).subjectName);

        tv_company.setText(TextUtils.isEmpty(data.get(position).company) ? "" : "出品单位: " + data.get(position).company);


        // Cached for onClick. Only values 1, 2 and 3 restyle the screen; any other value leaves
        // the layout defaults for the subscribe icon, button and labels.
        grantType = data.get(position).grantType;
        switch (data.get(position).grantType) {
            case 1:
                iv_subscribe.setImageResource(R.mipmap.icon_subscribe);
                tv_grantType.setText("已订阅");
                tv_grantType.setBackgroundResource(R.drawable.login_rounded_bgs);
                tv_grantType.setTextColor(getResources().getColor(R.color.cE1E0E5));
                tv_grantType_2.setVisibility(View.GONE);
                // Runs after initView set the click listener, so for subscribed items taps on the
                // button no longer reach onClick.
                tv_grantType.setClickable(false);
                break;
            case 2:
                iv_subscribe.setImageResource(R.mipmap.icon_subscribe_nos);
                tv_grantType.setText("订阅正式版");
                tv_grantType.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                tv_grantType.setTextColor(getResources().getColor(R.color.cE1E0E5));
                tv_grantType_2.setVisibility(View.VISIBLE);
                tv_grantType.setClickable(true);
                break;
            case 3:
                iv_subscribe.setImageResource(R.mipmap.icon_subscribe_no);
                tv_grantType.setText("申请订阅");
                tv_grantType.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                tv_grantType.setTextColor(getResources().getColor(R.color.cE1E0E5));
                tv_grantType_2.setVisibility(View.GONE);
                tv_grantType.setClickable(true);
                // Only the apply state hides tv_right; the other states leave its visibility
                // untouched.
                tv_right.setVisibility(View.GONE);
                break;
        }


        // Picks the subject icon by subjectId. An id outside these five keeps whatever image the
        // layout declares.
        switch (data.get(position).subjectId) {
            case 1102:
                iv_subject.setImageResource(R.mipmap.icon_1102);
                break;
            case 1103:
                iv_subject.setImageResource(R.mipmap.icon_math);
                break;
            case 1104:
                iv_subject.setImageResource(R.mipmap.icon_1104);
                break;
            case 720176:
                iv_subject.setImageResource(R.mipmap.icon_720176);
                break;
            case 1110:
                iv_subject.setImageResource(R.mipmap.icon_1110);
                break;
        }

        // Placed after the subjectId switch so that, for resourceId 1, its fixed icon replaces the
        // subject icon and a fixed introduction text replaces the entry's own introduce.
        if (data.get(position).resourceId == 1) {
            iv_subject.setImageResource(R.mipmap.icon_11111);
            introduce.setText("上海市教育委员会教学研究室是上海市教育委员会的直属事业单位，承担着上海市中小学、学前、中等职业、成人、特殊教育课程与教学研究、指导、服务工作。");
        } else {
            introduce.setText(TextUtils.isEmpty(data.get(position).introduce) ? "" : data.get(position).introduce);
        }
    }


    /**
     * Fetches the study-center list when no JSON was passed, tagging the request with requestTag.
     */
    private void GetStudyCenterResList() {
        //定义url连接
        GetRequest<String> request = HttpUtils.get(UrlConstant.getUrl("/homework-center/teacher/sc/getStudyCenterResList")).tag(requestTag);
        //关联出参
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                List<ResearchCenterBean.DataBean> data = HttpUtils.gson.fromJson(s, ResearchCenterBean.class).data;
                // Stored before initData is called, because initData parses JsonData rather than
                // taking the list as an argument.
                JsonData = s;
                if (data != null) {
                    // Only the first entry with resourceId 1 is displayed. With no such entry, or
                    // a null list, the views keep their layout defaults and the cached fields stay
                    // unset.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).resourceId == 1) {
                            initData(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                // Shows the server-provided message; the screen is left as initView prepared it.
                ToastManager.showMsg(msg);
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_default_left://返回
                finish();
                break;
            case R.id.tv_grantType: {//申请订阅
                // Passes the cached subjectName and resourceId plus a fixed "1". If data never
                // loaded, these are null and "0".
                ApplySubscriptionActivity.invoke(this, subjectName, "1", String.valueOf(resourceId));
                break;
            }
            case R.id.ry_latest_courses://所有课程
                // In the apply state (grantType 3) the course list is not opened, and the tap does
                // nothing.
                if (grantType != 3) {
                    startActivity(new Intent(this, AllCourseActivity.class).putExtra("grantType", grantType));
                }
                break;
            case R.id.ry_item:
                // For grantType 3 this row opens the same subscription request as the button. Any
                // other value opens the H5 introduce page under the server root returned by
                // UrlRepository.
                if (grantType != 3) {
                    WebResearchViewActivity.invoke(this, UrlRepository.getH5Server() + "#/training" + "/shanghai" + "/introduce",
                            "课程");
                } else {
                    ApplySubscriptionActivity.invoke(this, subjectName, "1", String.valueOf(resourceId));
                }
                break;
        }
    }
}

/*
 * Shows the details of one subject taken from a ResearchCenterBean that arrives as a JSON string
 * extra, together with a position index into its data list. initData parses the JSON with the
 * shared Gson and then fills the texts, a category list shown through IntroduceAdapter, a
 * subscribe badge and button chosen by grantType, and a subject icon chosen by subjectId. Tapping
 * the grant-type button opens ApplySubscriptionActivity with type "0" and the subject name,
 * subject id and stage id saved here.
 */
package com.lanvonix.shangxueyuan.business.researchcenter.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.researchcenter.adapter.IntroduceAdapter;
import com.lanvonix.shangxueyuan.business.researchcenter.bean.ResearchCenterBean;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.List;

public class IntroductionActivity extends LanvonixBaseActivity implements View.OnClickListener {

    private TextView mLeftView;
    private TextView mMiddleView;
    private TextView mRightView;

    private TextView tv_View;
    private TextView tv_subjectName;
    private TextView tv_company;
    private TextView tv_grantType,tv_grantType_2;
    private TextView introduce;
    private ImageView iv_subscribe;
    private ImageView iv_subject;

    private RecyclerView mRecyclerView;
    private IntroduceAdapter mIntroduceAdapter;

    private String JsonData;
    private String schoolname;
    private String subjectName;
    /**
     * resourceId holds the entry's subjectId, not its resourceId field, and it is what gets sent
     * as the resource id when applying.
     */
    private int resourceId, stageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        initView();
        initData();

    }

    /**
     * Unlike the apply screen, the left title keeps a back icon and the right title is recolored
     * but gets no text.
     */
    public void initView() {
        mLeftView = findViewById(R.id.title_default_left);
        mMiddleView = findViewById(R.id.title_default_middle);
        mRightView = findViewById(R.id.title_default_right);
        mRightView.setTextColor(getResources().getColor(R.color.c3677DA));
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_back, 0, 0, 0);
        mMiddleView.setText("介绍");

        tv_subjectName=findViewById(R.id.tv_subjectName);
        tv_company=findViewById(R.id.tv_company);
        iv_subscribe=findViewById(R.id.iv_subscribe);
        iv_subject=findViewById(R.id.iv_subject);
        tv_grantType=findViewById(R.id.tv_grantType);
        tv_grantType_2=findViewById(R.id.tv_grantType_2);
        introduce=findViewById(R.id.introduce);
        tv_View=findViewById(R.id.tv_View);

        mLeftView.setOnClickListener(this);
        // Only the back title and the grant-type button are wired to onClick; tv_grantType_2 gets
        // no listener.
        tv_grantType.setOnClickListener(this);


        mRecyclerView = findViewById(R.id.recycler);
        mIntroduceAdapter = new IntroduceAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mIntroduceAdapter);
    }

    /**
     * Expects the extras "ResearchCenterBean" and "position"; every detail shown comes from
     * data[position].
     */
    public void initData() {
        JsonData = getIntent().getStringExtra("ResearchCenterBean");
        int position = getIntent().getIntExtra("position",-1);

        ResearchCenterBean dataBeanXX= HttpUtils.gson.fromJson(JsonData, ResearchCenterBean.class);
        List<ResearchCenterBean.DataBean> dataBeans = dataBeanXX.data;

        // Name and ids are cached in fields so onClick can pass them on without parsing the JSON
        // again.
        schoolname = dataBeanXX.property.teacher.schoolname;
        subjectName = dataBeans.get(position).subjectName;
        resourceId = dataBeans.get(position).subjectId;
        stageId = dataBeans.get(position).stageId;

        // The adapter is updated only when the category list has entries; an empty list leaves it
        // as created in initView.
        if (dataBeans != null && dataBeans.get(position).categoryList.size() > 0) {
            mIntroduceAdapter.updateData(dataBeans.get(position).categoryList);

        }
        // Builds an HTML string with the brand's web domain shown in blue and renders it through
        // YXStringUtil.fromHtml.
        tv_View.setText(YXStringUtil.fromHtml("带*内容仅支持电脑端查看，可前往<font color=\"#5293f5\">"+ BrandUtils.getCurrentBrandWebDomain() +"</font>  "));
        tv_subjectName.setText(TextUtils.isEmpty(dataBeans.get(position).subjectName)?"":dataBeans.get(position).subjectName);
        // An empty company gives an empty line instead of a bare label.
        tv_company.setText(TextUtils.isEmpty(dataBeans.get(position).company)?"":"出品单位: "+dataBeans.get(position).company);
        introduce.setText(TextUtils.isEmpty(dataBeans.get(position).introduce)?"":dataBeans.get(position).introduce+"");

        // A grantType other than 1, 2 or 3 leaves the badge, button text and clickability as the
        // layout defines them.
        switch (dataBeans.get(position).grantType) {
            case 1://已订阅
                iv_subscribe.setImageResource(R.mipmap.icon_subscribe);
                tv_grantType.setText("已订阅");
                tv_grantType.setBackgroundResource(R.drawable.login_rounded_bgs);
                tv_grantType.setTextColor(getResources().getColor(R.color.cE1E0E5));
                tv_grantType_2.setVisibility(View.GONE);
                // setClickable(false) runs after the listener was set in initView, so taps on the
                // subscribed button no longer reach onClick and cannot start a second application.
                tv_grantType.setClickable(false);

                break;
            case 2://订阅正式版
                iv_subscribe.setImageResource(R.mipmap.icon_subscribe_nos);
                tv_grantType.setText("订阅正式版");
                tv_grantType.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                tv_grantType.setTextColor(getResources().getColor(R.color.cE1E0E5));
                tv_grantType_2.setVisibility(View.VISIBLE);
                tv_grantType.setClickable(true);
                break;
            case 3://申请订阅
                iv_subscribe.setImageResource(R.mipmap.icon_subscribe_no);
                tv_grantType.setText("申请订阅");
                tv_grantType.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                tv_grantType.setTextColor(getResources().getColor(R.color.cE1E0E5));
                tv_grantType_2.setVisibility(View.GONE);
                tv_grantType.setClickable(true);

                break;
        }

        // Only these five subject ids get an icon; any other id keeps the layout's default image.
        switch (dataBeans.get(position).subjectId) {
            case 1110:
                iv_subject.setImageResource(R.mipmap.icon_1110);
                break;
            case 1103:
                iv_subject.setImageResource(R.mipmap.icon_math);
                break;
            case 1102:
                iv_subject.setImageResource(R.mipmap.icon_1102);
                break;
            case 1104:
                iv_subject.setImageResource(R.mipmap.icon_1104);
                break;
            case 720176:
                iv_subject.setImageResource(R.mipmap.icon_720176);
                break;
        }



        // This runs after the grantType switch, so when the entry's resourceId is 1 this image
        // replaces the badge chosen above.
        if(dataBeans.get(position).resourceId == 1){
            iv_subscribe.setImageResource(R.mipmap.icon_11111);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_default_left:
                finish();
                break;
            case R.id.tv_grantType:
                // Passing type "0" makes ApplySubscriptionActivity include the stage id in its
                // request.
                ApplySubscriptionActivity.invoke(IntroductionActivity.this, subjectName, "0", String.valueOf(resourceId), String.valueOf(stageId));

                break;
            default:

                break;
        }
    }
}

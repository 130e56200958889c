/*
 * Shows a single course card taken from a research-center list passed through the intent. The card
 * carries the subscription state, a subject icon and a note naming the web domain. onCreate binds
 * the views and reads grantType from the intent. initData parses the ResearchCenterBean JSON extra
 * and fills the card from the entry at the position extra, and it must run after initView because
 * it writes to the bound views. Tapping the left title finishes the screen, and tapping the card
 * opens a web introduction page unless the intent's grantType is 3.
 */
package com.lanvonix.shangxueyuan.business.researchcenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.researchcenter.bean.ResearchCenterBean;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.List;

/**
 * 全部课程页面
 */
public class AllCourseActivity extends LanvonixBaseActivity implements View.OnClickListener {
    private TextView mLeftView;
    private TextView mMiddleView;
    private TextView mRightView;
    private TextView tv_subjectName,tv_company;
    private TextView tv_grantType,tv_grantType_2,introduce;
    private ImageView iv_subscribe, iv_subject;
    private TextView tv_View;
    private RelativeLayout ry_item;//整个布局
    /**
     * Comes from the intent, not from the list entry. Only the card click uses it.
     */
    private int grantType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_course);
        initView();
        // Defaults to -1 when the extra is absent, and that default still opens the web page on a
        // card click.
        grantType=getIntent().getIntExtra("grantType",-1);
    }

    public void initView() {
        mLeftView = findViewById(R.id.title_default_left);
        mMiddleView = findViewById(R.id.title_default_middle);
        mRightView = findViewById(R.id.title_default_right);
        mRightView.setTextColor(getResources().getColor(R.color.c3677DA));
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_back, 0, 0, 0);

        mMiddleView.setText("全部课程");
        tv_subjectName = findViewById(R.id.tv_subjectName);
        tv_company = findViewById(R.id.tv_company);
        iv_subscribe = findViewById(R.id.iv_subscribe);
        iv_subject = findViewById(R.id.iv_subject);
        tv_grantType = findViewById(R.id.tv_grantType);
        tv_grantType_2 = findViewById(R.id.tv_grantType_2);
        introduce=findViewById(R.id.introduce);
        tv_View = findViewById(R.id.tv_View);
        ry_item = findViewById(R.id.ry_item);
        mLeftView.setOnClickListener(this);
        ry_item.setOnClickListener(this);
    }

    public void initData() {
        String title = getIntent().getStringExtra("ResearchCenterBean");
        // position must index an entry of centerBean.data, and every field below is read from that
        // same entry.
        int position=getIntent().getIntExtra("position",-1);
        ResearchCenterBean centerBean = HttpUtils.gson.fromJson(title, ResearchCenterBean.class);
        List data = centerBean.data;
        ResearchCenterBean.PropertyBean propertyes = centerBean.property;
        // Built as HTML, so the current brand's web domain is shown in the colour of the font tag.
        tv_View.setText(YXStringUtil.fromHtml("带*内容仅支持电脑端查看，可前往<font color=\"#5293f5\">" + BrandUtils.getCurrentBrandWebDomain() + "</font>  "));

        // Null or empty texts become "". The company line gets its label prefix only when a
        // company is present.
        tv_subjectName.setText(TextUtils.isEmpty(((ResearchCenterBean.DataBean) data.get(position)).subjectName) ? "" : ((ResearchCenterBean.DataBean) data.get(position)).subjectName);
        tv_company.setText(TextUtils.isEmpty(((ResearchCenterBean.DataBean) data.get(position)).company) ? "" : "出品单位: "+((ResearchCenterBean.DataBean) data.get(position)).company);
        introduce.setText(!TextUtils.isEmpty(((ResearchCenterBean.DataBean) data.get(position)).introduce) ? ""+((ResearchCenterBean.DataBean) data.get(position)).introduce : "");
        // Entry grantType 1 and 3 hide tv_grantType_2 and 2 shows it. Each case sets its own icon,
        // label and background, and other values leave the views as inflated.
        switch ((((ResearchCenterBean.DataBean) data.get(position)).grantType)) {
            case 1:
                iv_subscribe.setImageResource(R.mipmap.icon_subscribe);
                tv_grantType.setText("已订阅");
                tv_grantType.setBackgroundResource(R.drawable.login_rounded_bgs);
                tv_grantType.setTextColor( getResources().getColor(R.color.cE1E0E5));
                tv_grantType_2.setVisibility(View.GONE);
                break;
            case 2:
                iv_subscribe.setImageResource(R.mipmap.icon_subscribe_nos);
                tv_grantType.setText("订阅正式版");
                tv_grantType.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                tv_grantType.setTextColor(getResources().getColor(R.color.cE1E0E5));
                tv_grantType_2.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_subscribe.setImageResource(R.mipmap.icon_subscribe_no);
                tv_grantType.setText("申请订阅");
                tv_grantType.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
                tv_grantType.setTextColor(getResources().getColor(R.color.cE1E0E5));
                tv_grantType_2.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Five subjectIds select their own icon, and any other id keeps the layout's image.
        switch ((((ResearchCenterBean.DataBean) data.get(position)).subjectId )){
            case 1110:
                iv_subject.setImageResource(R.mipmap.icon_1110);
                break;
            case 720176:
                iv_subject.setImageResource(R.mipmap.icon_720176);
                break;
            case 1103:
                iv_subject.setImageResource(R.mipmap.icon_math);
                break;
            case 1104:
                iv_subject.setImageResource(R.mipmap.icon_1104);
                break;
            case 1102:
                iv_subject.setImageResource(R.mipmap.icon_1102);
                break;
            default:
                break;
        }
        // This check runs after the grantType switch, so a resourceId of 1 overrides whichever
        // subscribe icon that switch set.
        if (1==((ResearchCenterBean.DataBean) data.get(position)).resourceId){
            iv_subscribe.setImageResource(R.mipmap.icon_11111);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_default_left:
                finish();
                break;
            case R.id.ry_item:
                // Uses the grantType from the intent rather than the entry's, so only an intent
                // value of 3 blocks the page.
                if (grantType!=3){
                    WebResearchViewActivity.invoke(AllCourseActivity.this, UrlRepository.getH5Server()+ "#/training/shanghai/introduce", "课程");
                }
                break;
        }
    }
}

/*
 * Lets a user apply to register a new school or, in unit mode, a new work unit, after first
 * checking whether a matching one already exists. The launch extras supply the region ids, the
 * city name and the job code. The user can change the city through SelectCityActivity, picks a
 * district from a list loaded from the server, and fills in a name and an address. Submitting
 * validates the form, then searches schools by name within the known region. Matches are shown in
 * a list, and picking one returns it to the caller; with no matches, or on "continue", a
 * confirmation leads to a JSON apply request. Both outcomes finish with RESULT_OK and a
 * "schoolBean" extra, which is null after a successful application.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.Region;
import com.lanvonix.shangxueyuan.bean.SchoolBean;
import com.lanvonix.shangxueyuan.bean.request.RegionRequest;
import com.lanvonix.shangxueyuan.bean.request.SearchSchoolRequest;
import com.lanvonix.shangxueyuan.bean.response.ApplySchoolResponse;
import com.lanvonix.shangxueyuan.bean.response.SearchSchoolResponse;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.ContentLoadingDialog;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.schoolcenter.dialog.SelectSchoolDialog;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MineRegisterSchoolActivity extends LanvonixBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by the invokeForResult overloads and read back in initData.
     */
    private static final String REGISTER_TYPE_KEY = "REGISTER_TYPE_KEY";
    private static final String JOB_CODE = "JOB_CODE";
    private static final String PROVICE_ID_KEY = "PROVICE_ID_KEY";
    private static final String CITY_ID_KEY = "CITY_ID_KEY";
    private static final String AREA_ID_KEY = "AREA_ID_KEY";
    private static final String CITY_NAME_KEY = "CITY_NAME_KEY";
    private EditText txSchoolName;
    private EditText txSchoolAddress;
    private TextView txSchoolCounty;
    private TextView txSchoolCity;
    /**
     * Form values are copied into these fields by submitSchoolInfo, and the later confirm-dialog
     * callback reuses them, so they must stay as they were when submit was tapped.
     */
    private String mSchoolCounty;
    /**
     * Region ids from the launch intent. MineSelectSchoolActivity.defaultValue marks an id as
     * absent, and absent ids are left out of both the search and the apply request.
     */
    private long mProviceId;
    private long mCityId;
    private long mAreaId;
    private String mCityName;
    private String mSchoolAddress;


    private TextView tv_request_school ;
    private TextView tv_register_type ;
    private TextView tv_register_type_name ;
    private TextView tv_register_content ;
    private LinearLayout ll_location;

    /**
     * District picked from the list dialog. Once set, its id takes precedence over the launch
     * mAreaId in both the search and the apply request.
     */
    private   Region mSelectedRegion;
    private String mSchoolName;
    private ContentLoadingDialog mLoadingDialog;
    /**
     * Position of the last district tapped, passed to CountyListAdapter each time the district
     * list is rebuilt. It is a list index, not a region id.
     */
    private int mSelectIndex = 0;
    //(1000 注册学校   2000 注册单位)
    private int mFrom = 1000;
    /**
     * Sent as jobCode in every apply request, even when it holds the default value.
     */
    private long mJobCode;

    /**
     * Full launch: the region ids become search and apply filters, and cityName is shown in the
     * city field.
     */
    public static void invokeForResult(int requestCode, int from, Activity resultCallbackActivity, long job_code, long provId, long cityId, long areaId, String cityName) {
        Intent intent = new Intent(resultCallbackActivity, MineRegisterSchoolActivity.class);
        intent.putExtra(REGISTER_TYPE_KEY, from);
        intent.putExtra(JOB_CODE, job_code);
        intent.putExtra(PROVICE_ID_KEY, provId);
        intent.putExtra(CITY_ID_KEY, cityId);
        intent.putExtra(AREA_ID_KEY, areaId);
        intent.putExtra(CITY_NAME_KEY, cityName);
        resultCallbackActivity.startActivityForResult(intent, requestCode);
    }

    public static void invokeForResult(int requestCode, int from, Activity resultCallbackActivity,int job_code) {
        Intent intent = new Intent(resultCallbackActivity, MineRegisterSchoolActivity.class);
        intent.putExtra(REGISTER_TYPE_KEY, from);
        // Widened to long because initData reads it with getLongExtra, which returns the default
        // for an extra stored as an int. No region extras are written here, so every id reads as
        // defaultValue and the city name as null.
        intent.putExtra(JOB_CODE, (long) job_code);
        resultCallbackActivity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to run before initView, because initView shows mCityName and
        // initDataByRegisterType switches on mFrom.
        setContentView(R.layout.activity_mine_register_school);
        initData();
        initView();
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        findViewById(R.id.select_school_city).setOnClickListener(this);
        findViewById(R.id.select_county).setOnClickListener(this);
        tv_request_school = (TextView) findViewById(R.id.tv_request_school);
        tv_register_type = (TextView) findViewById(R.id.tv_register_type);
        tv_register_type_name = (TextView) findViewById(R.id.tv_register_type_name);
        tv_register_content = (TextView) findViewById(R.id.tv_register_content);
        ll_location = (LinearLayout) findViewById(R.id.ll_location);
        txSchoolCity = (TextView) findViewById(R.id.tv_school_city);
        txSchoolCounty = (TextView) findViewById(R.id.select_countyText);
        txSchoolCity.setText(mCityName);
        txSchoolAddress = (EditText) findViewById(R.id.school_address);
        txSchoolName = (EditText) findViewById(R.id.school_name);
        // Created once and reused for every submission.
        mLoadingDialog = ContentLoadingDialog.newInstance("提交中");
        initDataByRegisterType();
    }



    private void initData() {
        mProviceId = getIntent().getLongExtra(PROVICE_ID_KEY, MineSelectSchoolActivity.defaultValue);
        mCityId = getIntent().getLongExtra(CITY_ID_KEY, MineSelectSchoolActivity.defaultValue);
        mAreaId = getIntent().getLongExtra(AREA_ID_KEY, MineSelectSchoolActivity.defaultValue);
        mCityName = getIntent().getStringExtra(CITY_NAME_KEY);
        mFrom  = getIntent().getIntExtra(REGISTER_TYPE_KEY,1000);
        mJobCode = getIntent().getLongExtra(JOB_CODE,MineSelectSchoolActivity.defaultValue);
    }
    /**
     * A mFrom other than 1000 or 2000 leaves the layout's own texts and the location row
     * unchanged.
     */
    private void initDataByRegisterType() {
        switch (mFrom){
            case 1000:
                tv_register_type .setText("找不到您的学校？可以进行学校登记，稍后会有专员进行审核。");
                ll_location.setVisibility(View.VISIBLE);
                tv_register_type_name .setText("学校全称");
                tv_register_content .setText("学校地址");
                tv_request_school .setText("申请新学校");

                break;
            case 2000:
                tv_register_type .setText("找不到您的单位？可以进行单位登记，稍后会有专员进行审核。");
                ll_location.setVisibility(View.GONE);
                tv_register_type_name .setText("单位全称");
                tv_register_content .setText("单位地址");
                tv_request_school .setText("申请新单位");
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.select_county:// 选择区/县
                loadAreaData();
                break;
            case R.id.select_school_city://选择城市
                // Request code 1001 is the one onActivityResult checks; the current city id and
                // name go along as extras.
                Intent intent = new Intent(this, SelectCityActivity.class);
                intent.putExtra("cityId", mCityId);
                intent.putExtra("cityName", mCityName);
                startActivityForResult(intent, 1001);
                break;
            case R.id.submit_btn:
                submitSchoolInfo();
                break;
            default:
                break;
        }
    }


    /**
     * Fetches the districts whose parent id is the current city id, again on each tap, through
     * fetchProvince. If no city is known, defaultValue is sent as pid.
     */
    private void loadAreaData() {
        RegionRequest request = new RegionRequest();
        request.pid = mCityId;
        HttpClientManager.getManager().fetchProvince(getLifecycle(), request, new DealCallBack<ArrayList<Region>>() {
            @Override
            public void onSuccess(ArrayList<Region> areaModel) {
                initAreaListView(areaModel);

            }

            @Override
            public void onFailure(String message) {
                ToastManager.showMsg(message);
            }
        });

    }


    /**
     * 选择城市页面返回的城市信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new city resets the county text, so in school mode submit will not pass until a
        // district is chosen again.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            mCityId = data.getLongExtra("cityId", MineSelectSchoolActivity.defaultValue);
            mCityName = data.getStringExtra("cityName");
            txSchoolCity.setText(mCityName);
            txSchoolCounty.setText("");
        }
    }


    /**
     * Shows the district list inside a RoundCornerDialog. With more than 6 entries the height is
     * capped at half the screen height, for example 960 px on a 1920 px tall screen. A tap stores
     * the position and region, shows the region name and closes the dialog.
     */
    private void initAreaListView(final ArrayList<Region> listData) {
        ListView lv = new ListView(this);
        lv.setDivider(getResources().getDrawable(R.drawable.list_divider));
        lv.setDividerHeight(2);
        lv.setSelector(R.color.color_ffffff);
        lv.setCacheColorHint(Color.TRANSPARENT);
        lv.setAdapter(new CountyListAdapter(listData, mSelectIndex));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final RoundCornerDialog dialog;
        if (listData.size() > 6){
            dialog = new RoundCornerDialog(this, lv, "所在区/县", dm.heightPixels / 2);
        } else {
            dialog = new RoundCornerDialog(this, lv, "所在区/县");
        }
        dialog.show();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mSelectIndex = position;
                mSelectedRegion = listData.get(position);
                txSchoolCounty.setText(mSelectedRegion.name);
                dialog.dismiss();
            }
        });
    }


    /**
     * Checks run in order: county (school mode only, since the location row is hidden for units),
     * empty name, name under 4 chars, empty address, address under 4 chars. The first failure
     * shows a toast and stops. For example, a 3-character name fails even with a valid address.
     * Length counts Java chars, so four Chinese characters pass.
     */
    private void submitSchoolInfo() {
        mSchoolCounty = txSchoolCounty.getText().toString();
        mSchoolName = txSchoolName.getText().toString();
        mSchoolAddress = txSchoolAddress.getText().toString();


        if (mFrom == 1000 && TextUtils.isEmpty(mSchoolCounty)) {
            ToastManager.showMsg("请选择所在的区 / 县");
        } else if (TextUtils.isEmpty(mSchoolName)) {
            switch (mFrom){
                case 1000:
                    ToastManager.showMsg("请填写学校全称");

                    break;
                case 2000:
                    ToastManager.showMsg("请填写单位全称");

                    break;

            }
        } else if (mSchoolName.length() < 4) {
            switch (mFrom){
                case 1000:
                    ToastManager.showMsg("学校全称至少四个字");

                    break;
                case 2000:
                    ToastManager.showMsg("单位全称至少四个字");


                    break;

            }
        } else if (TextUtils.isEmpty(mSchoolAddress)) {
            switch (mFrom){
                case 1000:
                    ToastManager.showMsg("请填写学校地址");

                    break;
                case 2000:
                    ToastManager.showMsg("请填写单位地址");


                    break;

            }
        } else if (mSchoolAddress.length() < 4) {
            switch (mFrom){
                case 1000:
                    ToastManager.showMsg("学校地址至少四个字");

                    break;
                case 2000:
                    ToastManager.showMsg("单位地址至少四个字");


                    break;

            }
        } else {
            // The request is started before the dialog shows. Making the dialog non-cancelable
            // blocks a second submit while waiting, and both callbacks dismiss it with state loss
            // allowed.
            searchSchoolByKeyWord();
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show(getSupportFragmentManager(), "tag");
        }
    }

    /**
     * The search is filtered by only the ids that are set; a picked district overrides the launch
     * area id. The search term is the full name just entered.
     */
    private void searchSchoolByKeyWord() {
        SearchSchoolRequest request = new SearchSchoolRequest();

        if (mProviceId != MineSelectSchoolActivity.defaultValue){
            request.provId =   mProviceId;
        }

        if (mCityId != MineSelectSchoolActivity.defaultValue){
            request.cityId =   mCityId;
        }

        if (mSelectedRegion != null){
            request.areaId =   mSelectedRegion.id;
        } else if (mAreaId != MineSelectSchoolActivity.defaultValue){
            request.areaId =   mAreaId;
        }


        request.search = mSchoolName;
        HttpClientManager.getManager().searchSchool(getLifecycle(), request, new DealCallBack<SearchSchoolResponse>() {
            @Override
            public void onSuccess(SearchSchoolResponse schoolResponse) {
                mLoadingDialog.dismissAllowingStateLoss();
                showSelectSchoolDialog(schoolResponse);
            }

            @Override
            public void onFailure(String message) {
                mLoadingDialog.dismissAllowingStateLoss();
                ToastManager.showMsg(message);
            }
        });

    }

    private void showSelectSchoolDialog(SearchSchoolResponse schoolResponse) {
        // A null or empty match list goes straight to the apply confirmation; otherwise the
        // matches are listed.
        ArrayList<SchoolBean> schools = schoolResponse.getDataX().schools;
        if (schools == null) {
            showSureDialog();
        } else {
            if (schools.size() == 0) {
                showSureDialog();
            } else {
                showSchoolsListDialog(schools);
            }
        }


    }

    private void showSureDialog() {
        // Cancel does nothing here; only ok sends the apply request, using the values captured at
        // submit time.
        ConfirmDialog dialog = ConfirmDialog.newInstance("", "您申请了新的学校（单位）,请等待专员审核，审核通过后就可以即可加入，是否确认？", "确认", "取消");
        dialog.show(getFragmentManager(), "ConfirmDialog");
        dialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
            @Override
            public void ok() {
                // Same district precedence as the search request.
                if (mSelectedRegion!= null){
                    SubmitSchoolRequest(mSchoolAddress, mSelectedRegion.id, mCityId,mJobCode,mProviceId,mSchoolName);

                }else {
                    SubmitSchoolRequest(mSchoolAddress, mAreaId, mCityId,mJobCode,mProviceId,mSchoolName);

                }
            }
        });

    }

    /**
     * Picking a match returns that SchoolBean to the caller and finishes, skipping the
     * application. The dialog's continue action opens the apply confirmation instead.
     */
    private void showSchoolsListDialog(final ArrayList<SchoolBean> schools) {
        boolean hasFixHeight = false;
        // hasFixHeight is true when there are three or more matches.
        if (schools.size() >= 3) hasFixHeight = true;
        ListView lv = new ListView(this);
        lv.setDivider(getResources().getDrawable(R.drawable.list_school_divider));
        lv.setDividerHeight(20);
        lv.setSelector(R.color.color_ffffff);
        lv.setCacheColorHint(Color.TRANSPARENT);
        lv.setAdapter(new SelectSchoolListAdapter(schools));
        final SelectSchoolDialog dialog = new SelectSchoolDialog(this, lv, hasFixHeight);
        dialog.setOnContinueItemClickListener(new SelectSchoolDialog.OnContinueItemClick() {
            @Override
            public void continueApply() {
                showSureDialog();
            }
        });

        dialog.show();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("schoolBean", (Serializable) schools.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * Builds the JSON body. Address and schoolName are left out when empty, each id is left out
     * when it equals defaultValue, and jobCode is always written. For example, a default provId
     * with cityId 12 gives only a cityId entry, with no provId. A JSONException is logged, and
     * whatever was put so far is still returned.
     */
    private String packParam(String schoolAddress, long areaId, long cityId, long job_code, long provId, String schoolName) {
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(schoolAddress)){
                object.put("address", schoolAddress);
            }
            if ( provId != MineSelectSchoolActivity.defaultValue){
                object.put("provId", provId);
            }
            if ( cityId != MineSelectSchoolActivity.defaultValue){
                object.put("cityId", cityId);
            }
          if ( areaId != MineSelectSchoolActivity.defaultValue){
                object.put("areaId", areaId);
            }

            object.put("jobCode", job_code);
            if (!TextUtils.isEmpty(schoolName)){
                object.put("schoolName", schoolName);
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
        return object.toString();
    }

    /**
     * Posts the JSON body to /user-center/school/apply. On success a non-cancelable dialog
     * appears, and its button returns RESULT_OK with a null schoolBean, which tells the caller an
     * application was made rather than a match picked. On error the server message is shown as a
     * toast through the application context.
     */
    private void SubmitSchoolRequest(String schoolAddress,long areaId, long cityId ,long job_code ,long provId,String schoolName) {
        HttpUtils.post(UrlConstant.getUrl("/user-center/school/apply"))
                .upString(packParam(schoolAddress, areaId, cityId,job_code,provId,schoolName), HttpParams.MEDIA_TYPE_JSON)
                .tag("")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        ApplySchoolResponse bean = HttpUtils.gson.fromJson(s, ApplySchoolResponse.class);
                        String message = "申请成功";
                        InviteCodeClassDialog dialog = InviteCodeClassDialog.newInstance(message, "", "知道了");
                        dialog.setCancelable(false);
                        dialog.setOnClickOkListener(new InviteCodeClassDialog.OnClickOk() {
                            @Override
                            public void ok() {
                                Intent intent = new Intent();
                                intent.putExtra("schoolBean",(Serializable) null);
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        });
                        dialog.show(getFragmentManager(), "promoteAmountDialog");
                    }

                    @Override
                    public void onError(Exception e, String errCode, String errMsg) {
                        ToastManager.showMsg(LanvonixApplication.getContext(),errMsg);
                    }
                });
    }




}

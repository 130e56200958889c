/*
 * Lets the user search schools by a keyword typed into the search box and pick one from the
 * results. Pressing the keyboard's search action sends the keyword through HttpClientManager,
 * bound to this activity's lifecycle, and a successful response is handed to updateViews. The
 * first successful response builds the adapter, the list footer and the row-click handler; later
 * responses only refresh the adapter's data. Picking a row posts EventSelectSchool on EventBus and
 * closes the screen. The footer's register button loads a common configuration and, if it holds a
 * customer-service phone number, offers that number in a dialog that dials it on confirm.
 */
package com.lanvonix.shangxueyuan.business.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.EventCloseQuerySchool;
import com.lanvonix.shangxueyuan.bean.EventSelectSchool;
import com.lanvonix.shangxueyuan.bean.SchoolBean;
import com.lanvonix.shangxueyuan.bean.request.SearchSchoolRequest;
import com.lanvonix.shangxueyuan.bean.response.SearchSchoolResponse;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SchoolAdapter;
import com.lanvonix.shangxueyuan.common.bean.CommonConfigBean;
import com.lanvonix.shangxueyuan.customerviews.CommonDialog;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SearchSchoolActivity extends LanvonixBaseActivity implements View.OnClickListener {
    private PublicLoadLayout rootView;
    private EditText searchInput;
    private TextView searchResult;
    /**
     * Read from the "areaId" intent extra and -1 when the extra is absent; any other value makes a
     * row pick also post EventCloseQuerySchool.
     */
    public long areaId;
    public long cityId;
    private ListView mListView;
    private SchoolAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_school);
        rootView = (PublicLoadLayout)findViewById(R.id.mainContent);
        searchInput = (EditText)findViewById(R.id.search_input);
        findViewById(R.id.iv_back).setOnClickListener(this);

        searchResult = (TextView)findViewById(R.id.search_result);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a query; returning true consumes it, while
                // returning false for other actions lets the default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    String key = v.getText().toString();
                    searchSchoolByKeyWord(key);
                    return true;
                }
                return false;
            }
        });
        mListView = (ListView)findViewById(R.id.listview);

        Intent intent = getIntent();
        areaId = intent.getLongExtra("areaId",-1);

    }
    private void searchSchoolByKeyWord(String keyWord){
        // The loading view stays up until updateViews hides it on success; on failure it is
        // replaced by the network error view.
        rootView.showLoadingView();
        SearchSchoolRequest request = new SearchSchoolRequest();
        request.search = keyWord;
        HttpClientManager.getManager().searchSchool(getLifecycle(), request, new DealCallBack<SearchSchoolResponse>() {
            @Override
            public void onSuccess(SearchSchoolResponse response) {
                updateViews(response.getDataX().schools);
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastManager.showMsg(errorMsg);
                rootView.showNetErrorView();
            }
        });
    }


    /**
     * Builds the list only on the first call, while adapter is still null, so the footer and click
     * listener are added just once; later calls go to refreshData. The result label is set on
     * every call.
     */
    private void updateViews(ArrayList<SchoolBean> schoolBeans){
        if(adapter == null){
            adapter = new SchoolAdapter(schoolBeans);
            mListView.setAdapter(adapter);
            LayoutInflater layoutInflater = getLayoutInflater();
            View footerView = layoutInflater.inflate( R.layout.fragment_school_item_footer_new, null);
            footerView.findViewById(R.id.look_for_help).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            footerView.findViewById(R.id.register_for_new_school).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getCommonConfiguration();
                }
            });
            mListView.addFooterView(footerView);
            // Suppresses the divider drawn above the footer row.
            mListView.setFooterDividersEnabled(false);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                    // The footer row sits at position size(), so this check keeps footer taps from
                    // reaching get(position).
                    if(position < schoolBeans.size()){
                        // The event is posted before finish(), so subscribers such as
                        // SelectSchoolActivity, which finishes on EventSelectSchool, close in the
                        // same step.
                        EventBus.getDefault().post(new EventSelectSchool(schoolBeans.get(position)));
                        // 如果是从查询指定地区的班级入口进来的,直接结束
                        if(areaId != -1){
                            EventBus.getDefault().post(new EventCloseQuerySchool());
                        }

                        finish();
                    }

                }
            });
        }else{
            adapter.refreshData(schoolBeans);
        }
        // With 3 schools the label reads "搜索结果（3）"; an empty list shows the
        // no-schools-in-this-area message instead.
        if (schoolBeans.size() > 0){
            searchResult.setText("搜索结果（" +schoolBeans.size() +"）");
        }else {
            searchResult.setText("该地区暂无收录学校");
        }
        rootView.hiddenLoadingView();


    }

    /**
     * Posts to the common-config endpoint tagged with requestTag and parses the raw string with
     * Gson. A dialog appears only when the bean, its data and a non-empty customer-service phone
     * are all present; otherwise a success shows nothing. A network error shows a generic retry
     * toast.
     */
    private void getCommonConfiguration() {
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/cms-center/commonConfig/getCommonConfig"))
                .tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                CommonConfigBean bean = HttpUtils.gson.fromJson(s,CommonConfigBean.class);
                if ((bean != null) && (bean.getData() != null)){
                    String phoneNumber = bean.getData().getCustomerServicePhone();
                    if (!TextUtils.isEmpty(phoneNumber)){
                        showDialog(phoneNumber);
                    }
                }
            }

            @Override
            public void onError(Exception e, String s, String s1) {
                ToastManager.showMsg("网络请求失败，请稍后重试");
            }
        });

    }

    private void showDialog(final String phone){
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContent(phone);
        // Confirming the dialog dials the number, using the context of the object passed to the
        // positive listener.
        commonDialog.setOnPositiveListener(listener -> AppUtils.dialPhoneNumber(listener.getContext(), phone));
        commonDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is wired to this listener in onCreate.
        if (view.getId() == R.id.iv_back){
            finish();
        }
    }
}

/*
 * Shows a horizontally scrolling list of course brands loaded from the server and opens a brand's
 * page on tap. Each constructor runs initView to set up the RecyclerView, then initData to create
 * the adapter and send the first request, then initListener, which needs the adapter to exist. The
 * request is asynchronous: on a successful parse the adapter receives the brand list and is
 * attached to the RecyclerView, which has no adapter until then, while errors only show a toast.
 * onFresh and requestBrandList send the same request again.
 */
package com.lanvonix.shangxueyuan.business.discover.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.activity.CourseBrandIntroduceActivity;
import com.lanvonix.shangxueyuan.business.discover.adapters.LanvoNixHomeBrandAdapter;
import com.lanvonix.shangxueyuan.business.discover.beans.BrandDataBean;
import com.lanvonix.shangxueyuan.business.discover.beans.BrandListResponse;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

import timber.log.Timber;

public class BrandHorizontalListView extends LinearLayout {
    private static final String TAG = "BrandHorizontalListView";
    private View mRootView = null;
    private RecyclerView recyclerView;
    private Context mContext;
    private LanvoNixHomeBrandAdapter mLanvoNixHomeBrandAdapter;

    public BrandHorizontalListView(Context context) {
        super(context);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    public BrandHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    public BrandHorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mLanvoNixHomeBrandAdapter.setBrandDataBeanOnItemClickListener(new OnItemClickListener<BrandDataBean>() {
            @Override
            public void onItemClick(View view, BrandDataBean itemElement, int position) {
                // The brand page opens on every tap. The tracking event below is only added for
                // brands whose mark is "shjy" or "zgjsyxw", and a null or empty mark skips it.
                CourseBrandIntroduceActivity.invoke(mContext, itemElement.getBrandId());
                if (!TextUtils.isEmpty(itemElement.getBrandMark())) {
                    String code = itemElement.getBrandMark();
                    switch (code) {
                        case "shjy":
                            AppUtils.getButtonClick("yxcourse_shjys", "t_app/pages/yxcourse_courselist");
                            break;
                        case "zgjsyxw":
                            AppUtils.getButtonClick("yxcourse_zgjsyxw", "t_app/pages/yxcourse_courselist");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void initView() {
        // With attachToRoot true the call returns this view itself, so mRootView is this layout
        // and the lookup searches its inflated children.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_brand_list, this, true);
        recyclerView = mRootView.findViewById(R.id.brand_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        // The adapter exists before the request finishes and before initListener runs, so the
        // listener can be set on it at once.
        mLanvoNixHomeBrandAdapter = new LanvoNixHomeBrandAdapter();
        requestBrandList();
    }

    public void onFresh() {
        requestBrandList();
    }

    public void requestBrandList() {
        // The callback runs later on response, so this method returns before any data arrives.
        String url = UrlConstant.getUrl("/course-center/brand/list");
        HttpUtils.post(url).execute(new StringCallback() {
            @Override
            public void onError(Exception e, String code, String message) {
                super.onError(e, code, message);
                // Only the error message is shown to the user. Existing items are left as they
                // were.
                ToastManager.showMsg(message);
            }

            @Override
            public void onSuccess(String s) {
                BrandListResponse brandListResponse = processResponse(BrandListResponse.class, s);
                // 解析失败时不刷新列表
                if (brandListResponse == null) {
                    return;
                }
                ArrayList<BrandDataBean> data = brandListResponse.data;
                mLanvoNixHomeBrandAdapter.setDataList(data);
                // setAdapter runs on every successful response, so the first success is what
                // attaches the list, and later refreshes attach the same adapter again.
                recyclerView.setAdapter(mLanvoNixHomeBrandAdapter);
            }
        });
    }

    private <T> T processResponse(Class<T> clazz, String responseData) {
        T response;
        try {
            // Malformed JSON raises JsonSyntaxException, which is logged under TAG and turned into
            // a null result instead of reaching the network callback.
            response = HttpUtils.gson.fromJson(responseData, clazz);
        } catch (JsonSyntaxException e) {
            Timber.tag(TAG).e("服务器请求返回值解析失败");
            response = null;
        }
        return response;
    }
}

/*
 * Shows a bottom sheet listing the experiences written about one expert resource, with pages
 * loaded as the list scrolls. onCreateView wires the list and its listeners and then requests page
 * 1. Each further page is fetched when the list can no longer scroll down and pages remain.
 * loadPage posts the resource id and page number as JSON, and the reply is parsed into TipsBean.
 * Rows are added to mRows and the whole list is handed to the adapter again. The loading flag and
 * the page counters are shared between the scroll listener and the HTTP callbacks.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.adapter.TipsDetailsAdapter;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.TipsBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet listing the experiences (tips) written about an expert resource. A tap on a row's
 * "look" opens that experience; a tap on its creator opens the creator's page. Both close it.
 */
public class TipsDialog extends DialogFragment {
    /**
     * Stays 0 unless setTipsDialog is called before the view is created, and 0 is then sent as the
     * resource id.
     */
    private long mResourceId;
    private final TipsDetailsAdapter mAdapter = new TipsDetailsAdapter();
    /**
     * Last page that loaded successfully; it only advances once a valid reply arrives.
     */
    private int pageIndex = 1;
    /**
     * Starts at 1 so that, before any reply, the condition pageIndex < totalPage is false and
     * scrolling cannot request a second page.
     */
    private int totalPage = 1;
    /**
     * Set while a request is in flight, so the many onScrolled calls made at the bottom of the
     * list start only one request.
     */
    private boolean loading;
    /**
     * Every loaded page is added here and the whole list is passed to the adapter, so it holds
     * pages 1 to pageIndex in order.
     */
    private final List<TipsBean.DataBean.RowsBean> mRows = new ArrayList<>();

    /** Sets the expert resource whose experiences are listed; call before show. */
    public void setTipsDialog(long resourceId) {
        this.mResourceId = resourceId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_resource_tips, container, false);
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(mAdapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) is false once the list is at its bottom. Example: with
                // totalPage 3 and page 1 shown, hitting the bottom loads page 2, then page 3;
                // after that, 3 < 3 stops further loads.
                if (!rv.canScrollVertically(1) && pageIndex < totalPage) {
                    loadPage(pageIndex + 1);
                }
            }
        });
        // Opens the chosen experience by asset id under the "NOTICE_DETAIL" extra, then closes the
        // sheet.
        mAdapter.setItemListener(assetId -> {
            startActivity(new Intent(getContext(), ResourceDetailActivity.class).putExtra("NOTICE_DETAIL", assetId));
            dismiss();
        });
        mAdapter.setItemNextListener(this::dismiss);
        // Runs on each view creation; page 1 clears mRows in onSuccess, so a recreated view does
        // not show rows twice.
        loadPage(1);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null, for example when the fragment is not shown as a dialog, so the
        // window is only sized when it exists.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void loadPage(int page) {
        if (loading) {
            return;
        }
        loading = true;
        JSONObject json = new JSONObject();
        try {
            json.put("specialistContentId", mResourceId);
            json.put("pageIndex", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/search"))
                .upString(json.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Cleared before parsing, so a reply without rows still lets the next
                        // scroll retry.
                        loading = false;
                        TipsBean bean = HttpUtils.gson.fromJson(s, TipsBean.class);
                        // An empty or malformed reply leaves pageIndex and totalPage unchanged, so
                        // the same page is requested again on the next scroll to the bottom.
                        if (bean == null || bean.data == null || bean.data.rows == null) {
                            return;
                        }
                        pageIndex = page;
                        totalPage = bean.data.totalPage;
                        // Page 1 replaces the list instead of adding to it.
                        if (page == 1) {
                            mRows.clear();
                        }
                        mRows.addAll(bean.data.rows);
                        mAdapter.updateData(mRows);
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        // On failure, pageIndex stays put, so a later scroll to the bottom asks
                        // for the same page again.
                        loading = false;
                        ToastManager.showMsg(msg);
                    }
                });
    }
}

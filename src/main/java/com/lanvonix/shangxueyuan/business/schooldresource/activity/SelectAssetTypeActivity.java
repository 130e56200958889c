/*
 * Shows a two-level picker of asset types fetched from the server. The top level is a vertical
 * list, and each row holds its own three-column grid of child types. onCreate reads the course and
 * file extras and then requests the type list. The response builds the outer adapter, and the
 * outer adapter builds one child adapter for each row as it binds. Tapping a child opens
 * DesignPublishActivity with the parent key, the child key and name, and the unchanged extras,
 * then closes this screen.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DesignFileBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.SelectAssetTypeBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAssetTypeActivity extends LanvonixBaseActivity implements View.OnClickListener{

    private LinearLayout lL_back;
    private RecyclerView mRecyclerView;

    /**
     * These three values come only from the launching intent. They are passed through untouched to
     * DesignPublishActivity.
     */
    List<DesignFileBean> listAssetFile;
    String courseId;
    String courseName;

    /**
     * Puts no extras, so listAssetFile, courseId and courseName stay null and are forwarded as
     * null when a child type is picked.
     */
    public static void invoke(Context context) {
        Intent intent_profile = new Intent(context, SelectAssetTypeActivity.class);
        context.startActivity(intent_profile);
    }
    public static void invoke(Context context, List<DesignFileBean> assetfiles, String courseId, String courseName) {
        Intent intent_profile = new Intent(context, SelectAssetTypeActivity.class);
        // The cast needs the list's runtime class and its DesignFileBean elements to be
        // Serializable for the extra to be stored.
        intent_profile.putExtra("listAssetFile", (Serializable) assetfiles);
        intent_profile.putExtra("courseId", courseId);
        intent_profile.putExtra("courseName", courseName);
        context.startActivity(intent_profile);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_assettype);
        lL_back = findViewById(R.id.lL_back);
        mRecyclerView = ((RecyclerView) findViewById(R.id.recycler));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        lL_back.setOnClickListener(this);

        // This unchecked cast returns null when the activity was started with the no-argument
        // invoke.
        listAssetFile = (List<DesignFileBean>)getIntent().getSerializableExtra("listAssetFile");
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        // The request runs asynchronously. The adapter is not attached until the response arrives,
        // so the list is empty until then.
        getAssetType();

        AppUtils.getBrowsePage("t_app/pages/selectresourcecategory");
    }

    @Override
    public void onClick(View v) {
        // Only the back row registers this listener, so any other id does nothing.
        switch (v.getId()) {
            case R.id.lL_back:
                finish();
                break;
        }
    }

    /**
     * 资产类型获取
     */
    private void getAssetType() {
        // The body sent is {"includeAll":false}. The catch exists only because JSONObject.put
        // declares a checked exception.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("includeAll", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loading dialog opened here is closed in both onSuccess and onError, so every path
        // through the request dismisses it.
        showLoadingDialog();
        // The request is grouped under the base activity's requestTag, which is OkGo's key for
        // cancelling requests by tag.
        HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/type/list/v2"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        dismissDialog();
                        SelectAssetTypeBean assetTypeBean = HttpUtils.gson.fromJson(s, SelectAssetTypeBean.class);
                        // A null body or a missing data list is treated as a failure: a toast is
                        // shown and the screen closes instead of showing an empty list.
                        if (assetTypeBean != null && assetTypeBean.getData()!=null){
                            List<SelectAssetTypeBean.DataBean> assetTypes = assetTypeBean.getData();
                            // A new adapter and layout manager are created on each successful
                            // response. The data is loaded after the adapter is attached, so
                            // notifyDataSetChanged reaches the RecyclerView.
                            SelectAssetAdapter adapter = new SelectAssetAdapter(SelectAssetTypeActivity.this);
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(SelectAssetTypeActivity.this));
                            mRecyclerView.setAdapter(adapter);
                            adapter.updateData(assetTypes);
                        }else {
                            ToastManager.showMsgSystem("系统异常！");
                            finish();
                        }
                    }
                    @Override
                    public void onError(Exception e, String s, String msg) {
                        dismissDialog();
                        ToastManager.showMsgSystem(msg);
                        finish();
                    }
                });
    }

    /**
     * Renders the top-level types. Each row shows the value text and an icon loaded by Glide, and
     * above them a nested grid of that type's children.
     */
    public class SelectAssetAdapter extends RecyclerView.Adapter<SelectAssetAdapter.ViewHolder> {
        List<SelectAssetTypeBean.DataBean> typeList = new ArrayList<>();
        private Context context;
        /**
         * This is overwritten on every bind, so it only ever holds the child adapter of the row
         * bound most recently. Each row's grid keeps its own adapter through setAdapter.
         */
        private AssetChildAdapter mAssetChildAdapter;

        public SelectAssetAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public SelectAssetAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new SelectAssetAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.asset_type_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            SelectAssetTypeBean.DataBean item = typeList.get(position);
            if (item != null) {
                viewHolder.tv_type.setText(item.getValue());
                Glide.with(SelectAssetTypeActivity.this).load(item.getIcon()).into(viewHolder.iv_type);
                // item.getKey() becomes parentAssetType for every child in this row. For example,
                // a row with key K and children c1 and c2 gives taps that send K together with
                // c1's or c2's key.
                mAssetChildAdapter = new AssetChildAdapter(context, item.getKey());
                GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
                viewHolder.mRecyclerView.setLayoutManager(mLayoutManager);
                viewHolder.mRecyclerView.setAdapter(mAssetChildAdapter);
                // getChildTypes() must not be null, because updateData passes it to addAll, which
                // throws on null.
                mAssetChildAdapter.updateData(item.getChildTypes());
            }
        }

        @Override
        public int getItemCount() {
            return typeList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            RecyclerView mRecyclerView;
            ImageView iv_type;
            TextView tv_type;
            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Copies the elements into the adapter's own list, so later changes to the caller's list
         * do not show. A null argument throws at addAll.
         */
        public void updateData(List<SelectAssetTypeBean.DataBean> data) {
            this.typeList.clear();
            typeList.addAll(data);
            notifyDataSetChanged();
        }

    }


    /**
     * Shows the child types of one parent in a grid. Tapping a name hands the full selection to
     * DesignPublishActivity and ends this activity.
     */
    public class AssetChildAdapter extends RecyclerView.Adapter<AssetChildAdapter.ViewHolder> {
        List<SelectAssetTypeBean.DataBean.ChildTypesBean> childTypeList = new ArrayList<>();
        public Context context;
        String parentAssetType = "";

        AssetChildAdapter(Context context,String parentAssetType) {
            this.context = context;
            this.parentAssetType = parentAssetType;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.asset_type_child_item, viewGroup, false));

        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

            final SelectAssetTypeBean.DataBean.ChildTypesBean info = childTypeList.get(position);

            if (info != null) {
                // TextUtils.isEmpty treats null as empty, so a null or "" value shows as an empty
                // label rather than passing null to setText.
                viewHolder.tv_name.setText(TextUtils.isEmpty(childTypeList.get(position).getValue()) ? ("") : (childTypeList.get(position).getValue()));
                viewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // info is final and captured per bind, so a recycled holder's new listener
                        // always refers to the child now shown in it.
                        DesignPublishActivity.invoke(SelectAssetTypeActivity.this, parentAssetType, info.getKey(), info.getValue(), listAssetFile, courseId, courseName);
                        // Finishing removes the picker from the back stack, so backing out of the
                        // publish screen skips it.
                        SelectAssetTypeActivity.this.finish();

                    }
                });
            }
        }

        @Override
        public int getItemCount(){
            return childTypeList.size();
        }

        public void updateData(List<SelectAssetTypeBean.DataBean.ChildTypesBean> data) {
            this.childTypeList.clear();
            childTypeList.addAll(data);
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

}

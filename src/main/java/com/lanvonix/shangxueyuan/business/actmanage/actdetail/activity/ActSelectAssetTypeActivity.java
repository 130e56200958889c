/*
 * Fetches the asset type tree from the server and shows it as a two-level list in which the user
 * picks one child type. onCreate reads the optional tab name and parent type from the intent, then
 * getAssetType posts a JSON request. On success, SelectAssetAdapter shows one row per top-level
 * type, and each row holds a three-column grid run by its own AssetChildAdapter. Tapping a child
 * posts a RefreshSelectAssetType event on the default RxBus and closes the activity; a failed or
 * empty response also closes it, with a toast.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshSelectAssetType;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DesignFileBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.SelectAssetTypeBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActSelectAssetTypeActivity extends LanvonixBaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private LinearLayout lL_back;
    /**
     * Value of the child type to show as selected; stays null when the activity is started without
     * it, so then no child matches.
     */
    private String tabName;
    /**
     * Key of the top-level type whose children are checked against tabName; null means no group
     * matches.
     */
    private String parentAssetTypes;
    List<DesignFileBean> listAssetFile;

    /**
     * Starts the screen with no extras, so nothing is preselected.
     */
    public static void invoke(Context context) {
        Intent intent = new Intent(context, ActSelectAssetTypeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The extra keys must match those read in onCreate. For example, invoke(ctx, "A", "k1")
     * preselects the child with value "A" inside the group whose key is "k1".
     */
    public static void invoke(Context context, String tabName, String assetTypes) {
        Intent intent = new Intent(context, ActSelectAssetTypeActivity.class);
        intent.putExtra("tabName", tabName);
        intent.putExtra("parentAssetType", assetTypes);
        context.startActivity(intent);
    }

    /**
     * The cast needs a list that is Serializable at runtime, such as an ArrayList; any other list
     * type throws ClassCastException here.
     */
    public static void invoke(Context context, List<DesignFileBean> data) {
        Intent intent = new Intent(context, ActSelectAssetTypeActivity.class);
        intent.putExtra("listAssetFile", (Serializable) data);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_assettype);
        lL_back = (LinearLayout) findViewById(R.id.lL_back);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        lL_back.setOnClickListener(this);
        tabName = getIntent().getStringExtra("tabName");
        parentAssetTypes = getIntent().getStringExtra("parentAssetType");
        // Unchecked cast; the result is null when the intent lacks this extra.
        listAssetFile = (List<DesignFileBean>) getIntent().getSerializableExtra("listAssetFile");
        // The request starts only after both extras are stored, because the child adapter reads
        // them when it binds rows.
        getAssetType();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lL_back:
                finish();
                break;
        }
    }

    /**
     * Posts {"includeAll":false} as a JSON body, tagged with requestTag, and builds the adapters
     * in the success callback.
     */
    private void getAssetType() {
        JSONObject jsonObject = new JSONObject();
        try {
            // put with a literal, non-null key does not throw in practice; the catch only handles
            // the checked exception.
            jsonObject.put("includeAll", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks below dismiss this dialog before doing anything else.
        showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/activity/type/list"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                SelectAssetTypeBean typeBean = HttpUtils.gson.fromJson(s, SelectAssetTypeBean.class);
                // A null bean or a null data list is handled the same way as a failed request.
                if (null != typeBean && null != typeBean.getData()) {
                    List<SelectAssetTypeBean.DataBean> list = typeBean.getData();
                    // A new adapter and layout manager are installed on each success, with one
                    // vertical row per top-level type.
                    SelectAssetAdapter assetAdapter = new SelectAssetAdapter(ActSelectAssetTypeActivity.this);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(ActSelectAssetTypeActivity.this));
                    mRecyclerView.setAdapter(assetAdapter);
                    assetAdapter.updateData(list);
                } else {
                    ToastManager.showMsgSystem("系统异常！");
                    ActSelectAssetTypeActivity.this.finish();
                }
            }

            @Override
            public void onError(Exception e, String responseStr, String tips) {
                dismissDialog();
                // Shows the message text handed to the error callback, then leaves the screen.
                ToastManager.showMsgSystem(tips);
                ActSelectAssetTypeActivity.this.finish();
            }
        });
    }

    //父适配器
    public class SelectAssetAdapter extends RecyclerView.Adapter<SelectAssetAdapter.ViewHolder> {
        /**
         * Owned copy of the rows; updateData replaces its whole contents.
         */
        List<SelectAssetTypeBean.DataBean> typeList = new ArrayList<>();
        private Context context;
        /**
         * Overwritten on each bind, so it refers only to the adapter of the row bound most
         * recently.
         */
        private AssetChildAdapter mAssetChildAdapter;

        public SelectAssetAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //加载模板，返回ViewHolder
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.asset_type_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            //获取某一个单元数据
            final SelectAssetTypeBean.DataBean info = typeList.get(position);
            if (null != info) {
                holder.tv_type.setText(info.getValue());
                Glide.with(ActSelectAssetTypeActivity.this).load(info.getIcon()).into(holder.iv_type);
                // Each bind builds a new child adapter for the row's key. Its preselection check
                // compares that key with parentAssetTypes.
                mAssetChildAdapter = new AssetChildAdapter(context, info.getKey());
                // Three columns, so for example seven children fill three grid rows (3, 3, 1).
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                holder.mRecyclerView.setLayoutManager(gridLayoutManager);
                holder.mRecyclerView.setAdapter(mAssetChildAdapter);
                // getChildTypes must be non-null, because updateData calls addAll on it.
                mAssetChildAdapter.updateData(info.getChildTypes());
            }
        }

        @Override
        public int getItemCount() {
            return typeList.size();
        }

        /**
         * Clears first and then copies, so later changes to the caller's list do not change the
         * rows; a null list throws at addAll.
         */
        public void updateData(List<SelectAssetTypeBean.DataBean> list) {
            typeList.clear();
            typeList.addAll(list);
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.recycler)
            RecyclerView mRecyclerView;
            @BindView(R.id.iv_type)
            ImageView iv_type;
            @BindView(R.id.tv_type)
            TextView tv_type;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    //子适配器
    public class AssetChildAdapter extends RecyclerView.Adapter<AssetChildAdapter.ViewHolder> {
        List<SelectAssetTypeBean.DataBean.ChildTypesBean> childTypeList = new ArrayList<>();
        public Context context;
        /**
         * Key of the owning top-level type, given with every event this adapter posts.
         */
        String parentAssetType = "";

        AssetChildAdapter(Context context, String parentAssetType) {
            this.context = context;
            this.parentAssetType = parentAssetType;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //加载模板，返回ViewHolder
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.asset_type_child_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            //获取某一个单元数据
            final SelectAssetTypeBean.DataBean.ChildTypesBean info = childTypeList.get(position);
            if (null != info) {
                // A null or empty value is shown as an empty string.
                holder.tv_name.setText((TextUtils.isEmpty(childTypeList.get(position).getValue()) ? ""
                        : childTypeList.get(position).getValue()));
                // Selection is worked out again on every bind. With parentAssetTypes "k1" and
                // tabName "A", only the child with value "A" in group "k1" is selected; a child
                // with the same value in group "k2" is not. Any earlier flag set by a tap is
                // overwritten here.
                if (parentAssetType.equals(parentAssetTypes) && null != childTypeList.get(position).getValue()
                        && childTypeList.get(position).getValue().equals(tabName)) {
                    info.setSelected(true);
                } else {
                    info.setSelected(false);
                }
                // Copies the flag into the TextView's selected state, which drives its selected
                // appearance.
                if (info.isSelected()) {
                    holder.tv_name.setSelected(true);
                } else {
                    holder.tv_name.setSelected(false);
                }
                // The listener is replaced on every bind, so it always refers to the item now in
                // this cell.
                holder.tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mark lasts only until the next bind, which works out the selection
                        // again from tabName; the activity finishes just after anyway.
                        info.setSelected(true);
                        notifyDataSetChanged();
                        RxBus rxBus = RxBus.getDefault();
                        // The event carries the parent key, then the child value, then the child
                        // key.
                        rxBus.post(new RefreshSelectAssetType(parentAssetType, info.getValue(), info.getKey()));
                        // Closes the enclosing activity once the choice has been posted.
                        finish();
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return childTypeList.size();
        }

        /**
         * Same rule as the parent adapter: the list is cleared and copied, and a null list throws.
         */
        public void updateData(List<SelectAssetTypeBean.DataBean.ChildTypesBean> list) {
            childTypeList.clear();
            childTypeList.addAll(list);
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_name)
            TextView tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills tv_name through the matching binding class before the constructor returns,
                // so onBindViewHolder can use it.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}

/*
 * Shows the files of one course activity, fetched from the server, as a tickable list, and sends
 * the ticked files on to the asset-type selection screen. onCreate reads the courseId and
 * courseName extras, initView wires the views and the adapter, and getData posts courseId and
 * stores the parsed list in dataList, which the adapter also holds. Tapping a row or the
 * select-all control flips the beans' selected flags and then calls updateViews, which recounts
 * the selection, updates the labels, the select-all icon and the button, and redraws the rows.
 * Tapping tv_move turns the selected beans into DesignFileBean objects and opens
 * SelectAssetTypeActivity, or shows a dialog if the teacher profile is incomplete.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActSendSchoolBean;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.SelectAssetTypeActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.DesignFileBean;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActSendSchoolActivity extends LanvonixBaseActivity implements View.OnClickListener {
    private Context mContext;
    private PublicLoadLayout rootView;
    private RecyclerView recycler;
    private RecyclerView recyclerSelect;
    private TextView tv_empty;
    private TextView tv_count;
    private TextView tv_move;
    private LinearLayout ry_recyclerSelect;
    private LinearLayout ly_empty;
    private TextView tv_learn_more;
    /**
     * Created once in initView and filled in getData with the same list object as dataList, so a
     * flag toggled through either reference is seen by both.
     */
    MyRecyclerViewAdapter mAdapter;
    /**
     * getData compares the response size with this value; it stays 0 here, so any non-empty
     * response takes the list branch.
     */
    int index = 0;
    private LinearLayout lL_back;
    /**
     * Created in onCreate; onDestroy removes all of its pending callbacks and messages and drops
     * it.
     */
    Handler handler;
    LinearLayout lL_all;
    private ImageView iv_all;
    /**
     * Whether every item is selected, recomputed by updateViews; the select-all click uses its
     * negation as the new flag for every item.
     */
    boolean isSelectAll = false;

    /**
     * Rebuilt from scratch on each tap of tv_move and passed to SelectAssetTypeActivity.
     */
    List<DesignFileBean> assetFilesList;
    /**
     * Sent in the request body and forwarded on publish; JSONObject.put with a null value removes
     * the key, so a missing extra yields an empty JSON body.
     */
    String courseId;
    /**
     * Null when the screen is opened through the one-argument invoke.
     */
    String courseName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        rootView = new PublicLoadLayout(this);
        mContext = this;
        rootView = new PublicLoadLayout(mContext);
        rootView.setContentView(R.layout.activity_act_send_school);
        setContentView(rootView);
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        // initView must run before getData, because the response callback uses recycler, tv_empty
        // and mAdapter, which initView assigns.
        initView();
        getData();
        AppUtils.getBrowsePage("t_app/pages/releaseactivityresourcetoxblist");
    }


    private void initView() {
        tv_learn_more = findViewById(R.id.tv_learn_more);
        lL_back = findViewById(R.id.lL_back);
        lL_all = findViewById(R.id.lL_all);
        iv_all = findViewById(R.id.iv_all);
        recycler = findViewById(R.id.recycler);
        recyclerSelect = findViewById(R.id.recyclerSelect);
        tv_empty = findViewById(R.id.tv_empty);
        tv_count = findViewById(R.id.tv_count);
        tv_move = findViewById(R.id.tv_move);
        ry_recyclerSelect = findViewById(R.id.ry_recyclerSelect);
        ly_empty = findViewById(R.id.ly_empty);
        // tv_count and ry_recyclerSelect also route here, but onClick has no case for their ids
        // and falls to default.
        lL_back.setOnClickListener(this);
        lL_all.setOnClickListener(this);
        tv_move.setOnClickListener(this);
        tv_count.setOnClickListener(this);
        tv_learn_more.setOnClickListener(this);
        ry_recyclerSelect.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);

        // Until setData runs, the adapter's list is null, so getItemCount returns 0 and the list
        // starts empty.
        if (mAdapter == null) {
            mAdapter = new MyRecyclerViewAdapter(this);
            recycler.setAdapter(mAdapter);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    /**
     * Leaves courseName unset, so it reaches SelectAssetTypeActivity as null.
     */
    public static void invoke(Activity activity, String courseId) {
        Intent intent = new Intent(activity, ActSendSchoolActivity.class);
        intent.putExtra("courseId", courseId);
        activity.startActivity(intent);
    }

    public static void invoke(Activity activity, String courseId, String courseName) {
        Intent intent = new Intent(activity, ActSendSchoolActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        activity.startActivity(intent);
    }

    /**
     * Null whenever the load fails or returns no items; every reader checks for null before use.
     */
    List<ActSendSchoolBean.DataBean> dataList;

    public void getData() {
        // The request body is a JSON object holding only courseId.
        JSONObject params = new JSONObject();
        try {
            params.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> stringPostRequest;
        stringPostRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/activity/file/list"))
                .upString(params.toString(), HttpParams.MEDIA_TYPE_JSON);
        stringPostRequest.tag(requestTag);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                Timber.e("====s==" + s);
                // A null bean, null data or an empty list all lead to the same empty state as a
                // network error.
                ActSendSchoolBean actSendSchoolBean = HttpUtils.gson.fromJson(s, ActSendSchoolBean.class);
                if (actSendSchoolBean != null && actSendSchoolBean.getData() != null && actSendSchoolBean.getData().size() > 0) {
                    if (actSendSchoolBean.getData().size() > index) {
                        recycler.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.GONE);
                        dataList = actSendSchoolBean.getData();
                        // The adapter receives the same list reference; updateViews then refreshes
                        // the labels and notifies the adapter.
                        mAdapter.setData(dataList);
                        updateViews();
                    } else {
                        // Resetting dataList makes the select-all and publish clicks do nothing
                        // while the empty view shows.
                        dataList = null;
                        recycler.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                        ly_empty.setVisibility(View.VISIBLE);
                        tv_move.setBackgroundResource(R.drawable.shape_rectangle_160dp_fff8f8f8);
                    }
                } else {
                    dataList = null;
                    recycler.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                    ly_empty.setVisibility(View.VISIBLE);
                    tv_move.setBackgroundResource(R.drawable.shape_rectangle_160dp_fff8f8f8);
                }
            }

            @Override
            public void onError(Exception e, String s, String msg) {
                // Shows the error text, then the same empty state as an empty response.
                ToastManager.showMsg(msg);
                dataList = null;
                recycler.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                ly_empty.setVisibility(View.VISIBLE);
                tv_move.setBackgroundResource(R.drawable.shape_rectangle_160dp_fff8f8f8);
            }
        });
    }

    /**
     * 更新 item 选中状态，并根据 选中item 的个数更新 已选个数 文案
     */
    private void updateViews() {
        // Does nothing on a null or empty list, so the labels keep their previous text.
        if (dataList != null && dataList.size() > 0) {
            List<ActSendSchoolBean.DataBean> selectedItems = new ArrayList<>();
            int count = 0;
            int selectNum = 0;
            for (ActSendSchoolBean.DataBean value : dataList) {
                count++;
                if (value.isSelected()) {
                    selectNum++;
                    selectedItems.add(value);
                }
            }
            if (count > 0) {
                // Example: 5 items with 3 selected show the unchecked icon with isSelectAll false
                // and both labels read 3; with all 5 selected the checked icon shows and
                // isSelectAll becomes true.
                if (selectNum != count) {
                    iv_all.setImageResource(R.mipmap.ic_check_no);
                    isSelectAll = false;
                } else {
                    iv_all.setImageResource(R.mipmap.ic_check_class);
                    isSelectAll = true;
                }
            } else {
                iv_all.setImageResource(R.mipmap.ic_check_no);
                isSelectAll = false;
            }

            tv_count.setText("已选" + selectNum + "位");
            tv_move.setText("发布至资源中心(" + selectNum + ")");
            // The button uses the same background as the empty state when nothing is selected and
            // a different drawable once at least one item is.
            if (selectNum == 0) {
                tv_move.setBackgroundResource(R.drawable.shape_rectangle_160dp_fff8f8f8);
            } else {
                tv_move.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
            }
            // Redraws every row so the tick icons follow the flags changed by the caller.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lL_all:
                // Not a per-item toggle: with 2 of 5 selected, isSelectAll is false, so all 5
                // become selected; only when all are selected does a tap clear every item.
                if (dataList != null && dataList.size() > 0) {
                    for (ActSendSchoolBean.DataBean value : dataList) {
                        value.setSelected(!isSelectAll);
                    }
                    updateViews();
                }
                break;
            case R.id.lL_back:
                AppUtils.getButtonClick("activitydetail_mag_sheretoxblist_return", "t_app/pages/releaseactivityresourcetoxblist");
                finish();
                break;
            case R.id.tv_learn_more:
                // Opens a help page in the in-app web view with a fixed title.
                WebViewActivity.invoke(this, "https://static.example/static-page/teacher/activityContentPublicSchool.html", "哪些内容可以发布到资源中心？");
                break;
            case R.id.tv_move:
                AppUtils.getButtonClick("activitydetail_mag_sheretoxblist_confirm", "t_app/pages/releaseactivityresourcetoxblist");
                // Nothing is loaded, so the tap is ignored after the click event is logged.
                if (dataList == null || dataList.size() == 0) {
                    return;
                }
                // Used only to check that at least one item was selected; the ids are not sent
                // anywhere.
                JSONArray selectedIds = new JSONArray();
                assetFilesList = new ArrayList<>();
                for (ActSendSchoolBean.DataBean item : dataList) {
                    if (item.isSelected()) {
                        DesignFileBean value = new DesignFileBean();
                        // Every converted entry gets the same fixed hash value.
                        value.fileHash = "-1";
                        value.fileName = item.materialFullName;
                        value.filePath = item.materialUrl;
                        value.materialSizeFormat = item.materialSizeFormat;
                        value.snapshot = item.materialTypeIcon;
                        value.materialFullName = item.materialFullName;
                        value.createDate = item.gmtCreate;
                        value.previewUrl = item.previewUrl;//预览地址
                        // Long.parseLong throws NumberFormatException if materialId is null or not
                        // a decimal number.
                        value.materialId = Long.parseLong(item.materialId);
                        value.fileSize = item.materialSize;
                        value.fileSizeFormat = item.materialSizeFormat;
                        assetFilesList.add(value);
                        selectedIds.put(item.materialId);
                    }
                }
                // With no selection the user sees a toast and the screen stays open.
                if (selectedIds.length() == 0) {
                    ToastManager.showMsg("至少选中一个文件！");
                    return;
                }
                // The files are forwarded only for a teacher whose profile is complete; otherwise
                // a prompt dialog opens and nothing is sent.
                if (UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    SelectAssetTypeActivity.invoke(this, assetFilesList, courseId, courseName);
                } else {
                    DialogUtils.showNeedProfileDialog(this, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Binds each bean's tick state, name, type name and type icon, and toggles the bean on tap; it
     * reads whatever list setData last gave it.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private Context context;
        List<ActSendSchoolBean.DataBean> listData;

        public MyRecyclerViewAdapter(Context context) {
            this.context = context;
        }

        private void setData(List<ActSendSchoolBean.DataBean> listData) {
            this.listData = listData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_act_send_school_list, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Guards against binding before data arrives or after an empty response.
            if (listData == null || listData.size() == 0) {
                return;
            }
            // Any exception while binding is printed and the row keeps whatever it showed before.
            try {
                ActSendSchoolBean.DataBean item = listData.get(position);
                holder.iv_select.setVisibility(View.VISIBLE);
                if (item.isSelected()) {
                    holder.iv_select.setImageResource(R.mipmap.ic_check_class);
                } else {
                    holder.iv_select.setImageResource(R.mipmap.ic_check_no);
                }
                holder.tv_name.setText(TextUtils.isEmpty(item.materialFullName) ? "" : item.materialFullName);
                holder.tv_materialType.setText(TextUtils.isEmpty(item.materialTypeName) ? "" : item.materialTypeName);
                // The else branch cancels any pending Glide load and clears the image, so a
                // recycled row does not show the previous item's icon.
                if (!TextUtils.isEmpty(item.materialTypeIcon)) {
                    Glide.with(ActSendSchoolActivity.this).asBitmap().load(item.materialTypeIcon).into(holder.iv_materialTypeIcon);
                } else {
                    Glide.with(ActSendSchoolActivity.this).clear(holder.iv_materialTypeIcon);
                    holder.iv_materialTypeIcon.setImageDrawable(null);
                }
                // The listener is set again on each bind and captures this row's bean; updateViews
                // then recounts and redraws the whole list, not only this row.
                holder.vg_item.setOnClickListener(view -> {
                    item.setSelected(!item.isSelected());
                    updateViews();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            // Zero rows before setData or after a null list is set.
            if (listData == null) {
                return 0;
            }
            return listData.size();
        }
    }

    /**
     * Caches the row's child views once per inflated row so binding does not look them up again.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private ImageView iv_select;
        private LinearLayout vg_item;
        private ImageView iv_materialTypeIcon;
        private TextView tv_name;
        private TextView tv_materialType;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            vg_item = itemView.findViewById(R.id.vg_item);
            iv_select = itemView.findViewById(R.id.iv_select);
            iv_materialTypeIcon = itemView.findViewById(R.id.iv_materialTypeIcon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_materialType = itemView.findViewById(R.id.tv_materialType);
        }
    }
}

/*
 * Shows a non-cancelable dialog listing users, lets the user toggle each row, and follows the
 * selected ones in a single POST. A newInstance factory builds the fragment with an arguments
 * bundle, and the setters write the list and the two mode flags into it. onCreateView reads them
 * back, then getData preselects every row and updateViews sets the button's label and count. The
 * fragment and its inner adapter share one list, so the selection flags toggled in rows are the
 * same ones the follow click reads. A success with data 1 dismisses the dialog and posts a refresh
 * event; errors end in a notice dialog or a toast.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.FollowerBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.ConcernDialogRefreshEvent;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.NoFollowUserBean;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog that lists users to follow, all preselected on open, and follows the selected ones in one
 * batch request. setDataList, setCooperation and setIsUserInfo must be called before it is shown,
 * since the view and item layouts read them at creation. They are kept in the arguments, so a dialog
 * that the system re-creates gets them back.
 */
public class ConcernDialog extends DialogFragment {
    /**
     * Argument keys for the title, content and button texts that the multi-argument factories
     * store.
     */
    public static final String DIALOG_TITLE = "dialogTitle";
    public static final String DIALOG_CONTENT = "dialogContent";
    public static final String DIALOG_BUTTON = "dialogButton";
    /**
     * Argument keys under which the setters persist the user list and the two mode flags.
     */
    private static final String DATA_LIST = "dataList";
    private static final String IS_COOPERATION = "isCooperation";
    private static final String IS_USER_INFO = "isUserInfo";
    private TextView tv_concern, tv_top;
    /**
     * Created once in onCreateView, and given the same list reference as dataList through setData.
     */
    MyRecyclerViewAdapter mAdapter;

    LinearLayout contentLayout;
    private Animator anim;

    private OnClickOk okListener;
    /**
     * Built per instance from the class name and the creation time in milliseconds; it tags the
     * follow request so onDestroy can cancel it.
     */
    protected final String requestTag = getClass().getSimpleName() + System.currentTimeMillis();

    List<NoFollowUserBean.DataBean> dataList;
    private RecyclerView recycler;
    /**
     * Threshold in getData: the list is shown only when it holds more than this many users, so at
     * 0 any non-empty list passes.
     */
    int index = 0;

    /**
     * True only after updateViews finds every user selected; getData selects each user with its
     * negation, so at first open, while it is still false, all users end up selected.
     */
    boolean isSelectAll = false;
    //是否是协作组入口
    private boolean isCooperation = false;
    /**
     * Chooses the item layout, and whether a third card row listing stages and subjects is filled.
     */
    private boolean isUserInfo = false;

    /**
     * Every factory attaches a bundle, even an empty one, because the setters write into
     * getArguments() and a fragment given no arguments returns null there.
     */
    public static ConcernDialog newInstance() {
        ConcernDialog fragment = new ConcernDialog();
        fragment.setCancelable(false);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;

    }

    public void setCooperation(boolean isCooperation) {
        this.isCooperation = isCooperation;
        getArguments().putBoolean(IS_COOPERATION, isCooperation);
    }

    public void setIsUserInfo(boolean isUserInfo) {
        this.isUserInfo = isUserInfo;
        getArguments().putBoolean(IS_USER_INFO, isUserInfo);
    }


    /**
     * The list is copied into an ArrayList because putSerializable takes a Serializable and the
     * List interface is not one; the copy holds the same bean objects, so each bean must itself be
     * serializable.
     */
    public void setDataList(List<NoFollowUserBean.DataBean> dataList) {
        Log.e("=dataList===", JSON.toJSONString(dataList));
        this.dataList = dataList;
        getArguments().putSerializable(DATA_LIST, new ArrayList<>(dataList));
    }

    public static ConcernDialog newInstance(String title, String content, String button) {
        ConcernDialog fragment = new ConcernDialog();
        fragment.setCancelable(false);
        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, title);
        args.putString(DIALOG_CONTENT, content);
        args.putString(DIALOG_BUTTON, button);
        fragment.setArguments(args);
        return fragment;
    }

    public static ConcernDialog newInstance(String title) {
        ConcernDialog fragment = new ConcernDialog();
        fragment.setCancelable(false);
        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reads the list and flags back from the arguments rather than from the fields, so a
     * re-created dialog gets the same state the setters stored.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_concern, container, false);
        // Removing the title feature and setting a fully transparent ColorDrawable leave only the
        // inflated layout visible, without a title bar or the window's own background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        tv_concern = (TextView) view.findViewById(R.id.tv_concern);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        tv_top = (TextView) view.findViewById(R.id.tv_top);
        String title = getArguments().getString(DIALOG_TITLE);
        String content = getArguments().getString(DIALOG_CONTENT);
        String button = getArguments().getString(DIALOG_BUTTON);
        dataList = (List<NoFollowUserBean.DataBean>) getArguments().getSerializable(DATA_LIST);
        isCooperation = getArguments().getBoolean(IS_COOPERATION);
        isUserInfo = getArguments().getBoolean(IS_USER_INFO);

        // Outside the cooperation entry the header reads as a recommendation and the separate
        // title is hidden; inside it, the header invites following group members and the title is
        // shown.
        if (!isCooperation) {
            tv_top.setText("为您推荐");
            view.findViewById(R.id.tv_title).setVisibility(View.GONE);
        } else {
            tv_top.setText("组员动态也精彩，一起关注吧~");
            view.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        }

        tv_concern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.getButtonClick("ysq_recommendgroup_follow", "t_app/pages/indexysq");

                // Builds a body such as {"followToType":"user","followToIds":[a,c]} when, of users
                // a, b and c, only a and c are selected.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("followToType", "user");
                    JSONArray pValue = new JSONArray();


                    if (dataList != null) {
                        for (NoFollowUserBean.DataBean dataBean : dataList) {
                            if (dataBean.isSelected) {
                                pValue.put(dataBean.followToId);
                            }
                        }
                    }
                    // With nothing selected a toast asks the user to choose and no request is
                    // sent; the greyed button set by updateViews still receives clicks.
                    if (pValue.length() == 0) {
                        ToastManager.showMsgSystem("请选择要关注的成员！");
                        return;
                    }

                    jsonObject.put("followToIds", pValue);
                    GetMomentCenterFollowerBatch(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        // The adapter is created only on the first view creation of this fragment.
        if (mAdapter == null) {
            mAdapter = new MyRecyclerViewAdapter(getActivity());
            recycler.setAdapter(mAdapter);
        }
        // Must follow the view lookups above, because getData writes to recycler and tv_concern.
        getData();


        contentLayout = (LinearLayout) view.findViewById(R.id.layout);
        // The content layout grows from 10% to full size on both axes over 300 ms at a constant
        // rate, scaling about its center by default.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1f);
        anim = ObjectAnimator.ofPropertyValuesHolder(contentLayout, pvhX, pvhY);
        anim.setDuration(300);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
        return view;
    }



    @Override
    public void onDestroy() {
        // A follow request still pending is cancelled, so its answer never reaches a closed dialog.
        HttpUtils.cancelTag(requestTag);
        super.onDestroy();
    }

    public void setOnClickOkListener(OnClickOk okListener) {
        this.okListener = okListener;
    }

    /**
     * Binds rows to the shared user list; a row tap flips that user's flag and lets updateViews
     * recount and redraw every row.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyViewHolder> {
        List<NoFollowUserBean.DataBean> listData;
        private Context context;

        public MyRecyclerViewAdapter(Context ctx) {
            context = ctx;
        }


        private void setData(List<NoFollowUserBean.DataBean> data) {
            listData = data;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder;
            View v;

            // The isUserInfo layout is the one whose rows also get a third card row of stages and
            // subjects in onBindViewHolder.
            if (isUserInfo) {
                v = LayoutInflater.from(context).inflate(R.layout.item_attention_dialog_list_three, parent, false);
            } else {
                v = LayoutInflater.from(context).inflate(R.layout.item_attention_dialog_list, parent, false);
            }
            holder = new MyViewHolder(v);
            return holder;
        }


        @Override
        public void onBindViewHolder(MyViewHolder viewHolder, int position) {
            if (listData == null || listData.size() == 0) {
                return;
            }
            try {
                NoFollowUserBean.DataBean user = listData.get(position);
                viewHolder.iv_select.setVisibility(View.VISIBLE);

                // The check icon mirrors the bean's flag, so redrawing after a toggle is all it
                // takes to show the new state.
                if (user.isSelected()) {
                    viewHolder.iv_select.setImageResource(R.mipmap.ic_check_class);
                } else {
                    viewHolder.iv_select.setImageResource(R.mipmap.ic_check_no);
                }

                // Each text defaults to an empty string, so a null field on the bean or its region
                // shows as blank rather than as the text null.
                String tag = "", jobName = "", cityName = "", areaName = "", schoolName = "", workPlaceName = "";
                if (user != null) {
                    if (user.tag != null) {
                        tag = user.tag;
                    }

                    if (user.jobName != null) {
                        jobName = user.jobName;
                    }

                    if (user.region != null) {
                        if (user.region.cityName != null) {
                            cityName = user.region.cityName;
                        }

                        if (user.region.areaName != null) {
                            areaName = user.region.areaName;
                        }
                    }

                    if (user.schoolName != null) {
                        schoolName = user.schoolName;
                    }

                    if (user.workPlaceName != null) {
                        workPlaceName = user.workPlaceName;
                    }
                }

                viewHolder.user_info_card.setUserInfo(0, TextUtils.isEmpty(user.name) ? "" : user.name, jobName, tag);
                // The card's row at index 1 is cleared first because holders are recycled; a job
                // code other than 1 to 4 would otherwise keep the previous user's workplace or
                // school.
                viewHolder.user_info_card.setUserInfo(1, "", "");

                // Codes 1 and 4 show the workplace alone; 2 and 3 show the school with city and
                // area joined without a separator, so city X and area Y give XY.
                switch (user.jobCode) {
                    case 1:
                    case 4:
                        viewHolder.user_info_card.setUserInfo(1, workPlaceName, "");
                        break;
                    case 2:
                    case 3:
                        viewHolder.user_info_card.setUserInfo(1, schoolName, cityName + areaName);
                        break;
                }

                if (isUserInfo) {
                    String subjectStr = "";
                    // Each stage name is followed directly by its subjects, each subject ending in
                    // 、; stage S with subjects p and q, then stage T with r, builds Sp、q、Tr、,
                    // which becomes Sp、q、Tr.
                    if (user.stageRefSubjectCodes != null && user.stageRefSubjectCodes.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        boolean hasOther = false;
                        for (NoFollowUserBean.DataBean.StageRefSubjectCodesBean stageRefSubjectCodesBean : user.stageRefSubjectCodes) {
                            if (stageRefSubjectCodesBean.stageName != null) {
                                buffer.append(stageRefSubjectCodesBean.stageName);
                            }
                            if (stageRefSubjectCodesBean.subjects != null && stageRefSubjectCodesBean.subjects.size() > 0) {
                                for (NoFollowUserBean.DataBean.StageRefSubjectCodesBean.SubjectsBean subjectsBean : stageRefSubjectCodesBean.subjects) {
                                    if (subjectsBean.subjectName != null) {
                                        buffer.append(subjectsBean.subjectName).append("、");
                                        hasOther = true;
                                    }
                                }
                            }
                        }

                        // drop the trailing separator
                        if (hasOther) {
                            buffer.deleteCharAt(buffer.length() - 1);
                        }

                        subjectStr = buffer.toString();
                    }
                    viewHolder.user_info_card.setUserInfo(2, subjectStr, "");
                }

                viewHolder.user_info_card.setUserAvaral(user.avatarUrl);
                // Re-set on every bind, so it always toggles the bean currently shown in this
                // holder.
                viewHolder.vg_item.setOnClickListener(v -> {
                    user.setSelected(!user.isSelected());
                    updateViews();
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            if (listData == null) {
                return 0;
            }
            return listData.size();
        }
    }

    /**
     * Looks up the row container, the selection icon and the info card once per inflated row, so
     * binding only sets their contents.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        private LinearLayout vg_item;
        private UserInfoCardView user_info_card;
        private ImageView iv_select;
        private ImageView iv_avaral;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            vg_item = (LinearLayout) view.findViewById(R.id.vg_item);

            iv_select = (ImageView) view.findViewById(R.id.iv_select);
            user_info_card = (UserInfoCardView) view.findViewById(R.id.user_info_card);
            iv_avaral = (ImageView) view.findViewById(R.id.iv_avaral);
        }
    }


    public interface OnClickOk {
        void ok();
    }

    /**
     * Recounts the selection after every change: isSelectAll becomes true only when all users are
     * selected. The button turns blue with the count, for example 一键关注(3) for three, or grey with
     * the bare label for none. An empty or null list returns early and leaves the button
     * unchanged.
     */
    private void updateViews() {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        int totalCount = 0;
        int selectedCount = 0;
        List<NoFollowUserBean.DataBean> selectDataList = new ArrayList<>();
        for (NoFollowUserBean.DataBean dataBean : dataList) {
            totalCount++;
            if (dataBean.isSelected()) {
                selectedCount++;
                selectDataList.add(dataBean);
            }
        }
        if (totalCount > 0) {
            if ((selectedCount) != totalCount) {
                isSelectAll = false;
            } else {
                isSelectAll = true;
            }
        } else {
            isSelectAll = false;
        }
        if (selectedCount == 0) {
            tv_concern.setBackgroundResource(R.drawable.shape_rectangle_160dp_fff8f8f8);
            tv_concern.setText("一键关注");
        } else {
            tv_concern.setBackgroundResource(R.drawable.shape_r15_solid_5293f5);
            tv_concern.setText("一键关注(" + selectedCount + ")");
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Hands the shared list to the adapter, caps the list height, then preselects users; it
     * dereferences dataList without a null check, so setDataList must have been called first.
     */
    public void getData() {
        mAdapter.setData(dataList);
        if (dataList.size() > 0) {
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // More than six users limits the visible height to six rows of 48 dp each, so the rest
            // scroll; six or fewer wrap their content.
            if (dataList.size() > 6) {
                params.height = YXScreenUtil.dpToPxInt(getActivity(), 48) * 6;
            }
            recycler.setLayoutParams(params);
            if (dataList.size() > index) {
                recycler.setVisibility(View.VISIBLE);
                if (dataList != null && dataList.size() > 0) {
                    for (NoFollowUserBean.DataBean dataBean : dataList) {
                        // Sets every flag to the negation of isSelectAll, and updateViews then
                        // recomputes it; at first open this selects all, and a second call would
                        // clear all.
                        dataBean.setSelected(!isSelectAll);
                    }
                    updateViews();
                }
            } else {
                dataList = null;
                recycler.setVisibility(View.GONE);
                tv_concern.setBackgroundResource(R.drawable.shape_rectangle_160dp_fff8f8f8);
            }
        } else {
            // An empty list is dropped to null and hidden, and the button is greyed.
            dataList = null;
            recycler.setVisibility(View.GONE);
            tv_concern.setBackgroundResource(R.drawable.shape_rectangle_160dp_fff8f8f8);
        }


    }

    /**
     * Sends the prepared JSON string as the request body with the JSON media type, tagged so
     * onDestroy can cancel it.
     */
    private void GetMomentCenterFollowerBatch(String json) {
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/moment-center/follower/batch"));
        postRequest.upString(json, HttpParams.MEDIA_TYPE_JSON).tag(requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("=== 批量关注 ", "onSuccess--" + s);
                // Only data equal to 1 counts as success: it toasts, closes the dialog and then
                // posts ConcernDialogRefreshEvent for subscribers. Any other value, or a null
                // parse result, returns and leaves the dialog open with its selection.
                FollowerBean bean = HttpUtils.gson.fromJson(s, FollowerBean.class);
                if (bean != null) {
                    if (bean.getData() == 1) {
                        ToastManager.showMsgSystem("关注成功");

                    } else {
                        return;
                    }
                }
                if (bean == null) {
                    return;
                }
                ConcernDialog.this.dismiss();
                EventBus.getDefault().post(new ConcernDialogRefreshEvent());
            }

            @Override
            public void onError(Exception e, String s, String errorMsg) {
                // The error code string 30010020 gets a non-cancelable notice dialog saying the
                // group's member limit is reached; every other error shows its message as a toast.
                if (s != null && "30010020".equals(s)) {
                    InviteCodeClassDialog dialog = InviteCodeClassDialog.newInstance("", "协作组成员已达上限,暂时无法加入", "知道了");
                    dialog.setCancelable(false);
                    dialog.show(getFragmentManager(), "promoteAmountDialog");

                } else {
                    ToastManager.showMsgSystem(errorMsg);
                }
            }
        });
    }


}

/*
 * Shows the segments of an activity (its "links") as a list, opens a segment's view or edit screen
 * when it is tapped, and offers a per-item menu to edit, delete or reorder segments. lazyInitView
 * builds the adapter and its two listeners and then calls refresh, which fetches the whole list
 * through GetActLinkList and pushes it into the adapter. The data list, mDataBean and menuPosition
 * are shared state: the menu listener records the chosen item, and onClick and the reorder and
 * delete requests read it later. setDataSelf must run before lazyInitView, because the adapter
 * setup and the item listener read mActDataBean and self. RxBus links the fragment to its host: a
 * RefreshActLinkDetail event reloads the list, and the fragment posts RefreshActDetail and
 * RefreshisRefreshActDetail back.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.bean.response.GetMediaDetailResponse;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSigninDetailInitiatorActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSigninDetailJoinedActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.CheckInEditActivity;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInDetailBean;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveAddMeetingActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveAddYanLiveActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveCreatAndUpdateDiscussActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveCreatAndUpdateTaskActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveTopicDetailActivity;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveBaseResponse;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicDetailBean;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveYanLiveBean;
import com.lanvonix.shangxueyuan.business.active_step.file.activity.SegmentFileActivity;
import com.lanvonix.shangxueyuan.business.active_step.meeting.activity.SegmentMeetingActivity;
import com.lanvonix.shangxueyuan.business.active_step.meeting.activity.SegmentMeetingActivity_v3;
import com.lanvonix.shangxueyuan.business.active_step.richtext.activity.SegmentRichTextActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.adapter.ActLinkDetailAdapter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActLinkBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.dialog.ActRoundCornerDialog;
import com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity.AddResourcesActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity.CheckBulletinActivity;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActDetail;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActLinkDetail;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshisRefreshActDetail;
import com.lanvonix.shangxueyuan.business.meeting.activity.MeetingIntroductionActivity;
import com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TeacherNoticeDetailClassInfoBean;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.releasetask.fragment.base.LazyFragment;
import com.lanvonix.shangxueyuan.business.yanzhibo.activity.YanZhiBoDetailActivity;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the segment list of one activity; the course id and the view permissions come from
 * static fields of ActDetailActivity, not from this fragment's arguments.
 */
public class ActLinkDetailFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Two distinct codes sent in a RefreshActDetail event so that listeners can tell whether the
     * last fetch returned any segments; only their inequality matters to the code here.
     */
    private static final int NO_DATA_INT = 74565;
    private static final int HAVE_DATA_INT = 74566;

    /**
     * Index of the item whose menu was opened last, compared with 0 and data.size() - 1 to decide
     * whether moving up or down is possible.
     */
    int menuPosition;
    private ActLinkDetailAdapter adapter;
    boolean isEdit;
    TextView tv_learn_more;
    View view_empty;
    boolean self;
    LinearLayout ly_empty;
    TextView tv_empty;
    RecyclerView mLikeRecyclerView;
    String noticeId;
    /**
     * Paging counters used by GetActLinkList: refresh sets pageIndex to 0, and a fetch runs only
     * while pageIndex < totalPage. totalPage is never raised above 1, so each refresh makes
     * exactly one request. For example, refresh sets pageIndex 0 and the fetch makes it 1; a later
     * onMoreShow finds 1 < 1 false and sends nothing.
     */
    int pageIndex = 0, totalPage = 1;
    String activityName;
    TeacherNoticeDetailClassInfoBean currentClassInfo = null;

    /**
     * Current segment list. A successful fetch replaces it with the server's list, the menu checks
     * bounds against it, and GetActMemberOrderIndexAdjust swaps entries in it and sends its order
     * to the server.
     */
    List<ActLinkBean.DataBean> data = new ArrayList<>();

    public static ActLinkDetailFragment getInstance() {
        return new ActLinkDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The isRegistered check stops a second registration with RxBus when onCreate runs again
        // on the same instance; onDestroy undoes the registration.
        super.onCreate(savedInstanceState);
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }

        // Arguments are optional: with no bundle, currentClassInfo stays null and noticeId stays
        // unset.
        if (getArguments() != null) {
            currentClassInfo = (TeacherNoticeDetailClassInfoBean) getArguments().getSerializable("data");
            noticeId = getArguments().getString("noticeId");
        }
    }

    /**
     * Activity details supplied by setDataSelf; the sign-in and meeting branches of the item
     * listener read its self, joined and isManager flags without a null check.
     */
    public ActDetailBean.DataBean mActDataBean;

    /**
     * Stores the activity bean, its self flag and its name, which lazyInitView passes to the
     * adapter and the item listener passes on when a segment is opened.
     */
    public void setDataSelf(ActDetailBean.DataBean data, String activityName) {
        this.mActDataBean = data;
        this.self = data.self;
        this.activityName = activityName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_act_link_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // The "learn more" link shares onClick with the menu items and is told apart by its view
        // id.
        tv_learn_more.setOnClickListener(this::onClick);
        mLikeRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ActLinkDetailAdapter(mActivity);
        mLikeRecyclerView.setAdapter(adapter);
        // The adapter gets the ownership flag and activity bean before any rows are added, so each
        // row can be drawn for the right role from the start.
        adapter.setDataSelf(self, mActDataBean);
        // Shows whatever data holds at this moment, which is empty on first creation; refresh at
        // the end of this method loads the real list.
        adapter.addAll(data);
        adapter.setNoMore(R.layout.view_no_more);
        // The "more" footer calls GetActLinkList when it appears, but after the first load
        // pageIndex already equals totalPage, so the call sends nothing.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                GetActLinkList();
            }

            @Override
            public void onMoreClick() {

            }
        });
        // Despite its name, this listener opens the per-item action menu: edit, delete, move up and
        // move down. mDataBean and menuPosition record the chosen item for
        // onClick and GetActMemberOrderIndexAdjust. The dialog and its four views are built once
        // and reused, so every enabled state below must be reset for each item.
        adapter.setDeleteListener((position, dataBean) -> {
            // These two fields outlive the lambda: onClick reads mDataBean for edit and delete,
            // and GetActMemberOrderIndexAdjust reads menuPosition.
            mDataBean = dataBean;
            menuPosition = position;
            // The menu view and dialog are created on first use only; later calls reuse the same
            // TextViews and dialog.
            if (null == dialogLink) {
                View menuView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_act_link_list, null);
                tvEdit = (TextView) menuView.findViewById(R.id.tv1);
                tvDelete = (TextView) menuView.findViewById(R.id.tv2);
                tvMoveUp = (TextView) menuView.findViewById(R.id.tv3);
                tvMoveDown = (TextView) menuView.findViewById(R.id.tv4);
                tvEdit.setOnClickListener(this::onClick);
                tvDelete.setOnClickListener(this::onClick);
                tvMoveUp.setOnClickListener(this::onClick);
                tvMoveDown.setOnClickListener(this::onClick);
                dialogLink = new ActRoundCornerDialog(mActivity, menuView, "");
            }
            // A sign-in segment whose status is "can-apply" cannot be edited from the menu, so the
            // edit entry is greyed out and disabled; any other item resets it to enabled, since
            // the views are shared.
            if ("sign-in".equals(dataBean.segmentType) && "can-apply".equals(dataBean.status)) {
                tvEdit.setTextColor(getResources().getColor(R.color.c999FA7));
                tvEdit.setEnabled(false);
            } else {
                tvEdit.setTextColor(getResources().getColor(R.color.c111A38));
                tvEdit.setEnabled(true);
            }


            // The first item cannot move up; every other position re-enables the entry that an
            // earlier item may have disabled.
            if (menuPosition == 0) {
                tvMoveUp.setTextColor(getResources().getColor(R.color.c999FA7));
                tvMoveUp.setEnabled(false);
            } else {
                tvMoveUp.setEnabled(true);
                tvMoveUp.setTextColor(getResources().getColor(R.color.c111A38));
            }
            // The last item cannot move down. With three items, position 2 disables "move down";
            // with a single item, position 0 disables both move entries.
            if (menuPosition == data.size() - 1) {
                tvMoveDown.setTextColor(getResources().getColor(R.color.c999FA7));
                tvMoveDown.setEnabled(false);
            } else {
                tvMoveDown.setTextColor(getResources().getColor(R.color.c111A38));
                tvMoveDown.setEnabled(true);
            }
            // The dialog is shown only after every entry's state has been set for this item.
            dialogLink.show();
        });

        // Opens a segment when its row is tapped, choosing the screen by segmentType. Unknown
        // types do nothing beyond the call to AppUtils below.
        adapter.setItemListener((position, bean) -> {
            // Runs for every tap, before the type check and before any permission check, with the
            // course id, activity name, segment id, title and type name.
            AppUtils.getViewActivityLinkDetail(ActDetailActivity.courseId, activityName, "" + bean.segmentId, bean.title, bean.segmentTypeName);
            switch (bean.segmentType) {
                case "live":
                    // Live, rich-text and all three meeting types open only when ActDetailActivity
                    // allows all segments to be viewed or the user has joined; otherwise a toast
                    // says the user is not a member of this activity.
                    if (ActDetailActivity.allViewSegment || ActDetailActivity.joined) {
                        getYanLiveDetail(bean.segmentId, false);
                    } else {
                        ToastManager.showMsgSystem("很抱歉，您不是当前活动成员");
                    }

                    break;
                case "task":
                // Task and discussion segments open without a membership check here;
                // getTopicDetail in view mode starts the topic screen after the detail request
                // succeeds.
                case "discussion":
                    getTopicDetail(bean.segmentId, bean.segmentType, false);
                    break;
                case "document":
                // Documents, videos and files also skip the membership check and go through
                // getMediaDetail in view mode.
                case "video":
                case "file":
                    getMediaDetail(bean.segmentId, bean.segmentType, false, bean.segmentTypeName);
                    break;
                // For sign-in, the activity's creator gets the initiator screen. A joined member
                // must first have a complete teacher profile, or a dialog asks for it and nothing
                // opens. Anyone else gets the not-a-member toast.
                case "sign-in":
                    if (mActDataBean.self) {
                        ActiveSigninDetailInitiatorActivity.invoke(getActivity(), bean.segmentId, mActDataBean);
                    } else {
                        if (mActDataBean.joined) {
                            if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                                DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
                                return;
                            }
                            ActiveSigninDetailJoinedActivity.invoke(getActivity(), String.valueOf(bean.segmentId));
                        } else {
                            ToastManager.showMsgSystem("很抱歉，您不是当前活动成员");
                        }

                    }
                    break;
                case "rich-text":
                    if (ActDetailActivity.allViewSegment || ActDetailActivity.joined) {
                        getRichDetail(String.valueOf(bean.segmentId));
                    } else {
                        ToastManager.showMsgSystem("很抱歉，您不是当前活动成员");
                    }

                    break;
                case "meeting":
                    if (ActDetailActivity.allViewSegment || ActDetailActivity.joined) {
                        // A completed meeting first reports the user as joined through joinRoom.
                        // That request is not awaited, and the introduction screen opens either
                        // way.
                        if ("completed".equals(bean.status)) {
                            joinRoom(bean.segmentId);
                        }

                        // The third argument is true for the creator or a manager of the activity
                        // and false for everyone else.
                        if (mActDataBean.self || mActDataBean.isManager) {
                            MeetingIntroductionActivity.invoke(getActivity(), bean.segmentId, true);
                        } else {
                            MeetingIntroductionActivity.invoke(getActivity(), bean.segmentId, false);
                        }
                    } else {
                        ToastManager.showMsgSystem("很抱歉，您不是当前活动成员");
                    }

                    break;
                case "meeting-v3":
                    if (ActDetailActivity.allViewSegment || ActDetailActivity.joined) {
                        SegmentMeetingActivity_v3.invoke(getActivity(), bean.segmentId);
                    } else {
                        ToastManager.showMsgSystem("很抱歉，您不是当前活动成员");
                    }

                    break;
                case "meeting-plus":
                    if (ActDetailActivity.allViewSegment || ActDetailActivity.joined) {
                        SegmentMeetingActivity.invoke(getActivity(), bean.segmentId);
                    } else {
                        ToastManager.showMsgSystem("很抱歉，您不是当前活动成员");
                    }

                    break;
                case "briefing":

                    // Briefings open the bulletin screen for the whole course, parsed from the
                    // static course id string, with no membership check.
                    CheckBulletinActivity.invoke(getActivity(), Long.valueOf(ActDetailActivity.courseId));
                    break;
                default:
                    break;

            }
        });
        // Loads the list for the first time once the adapter and listeners are in place.
        refresh();
    }

    /**
     * Reload request from elsewhere in the app, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshActLinkDetail actLinkDetail) {
        if (null != actLinkDetail) {
            // Shows or hides view_empty to match the host activity's isVisibility flag, which
            // assumes the host is an ActDetailActivity.
            if (((ActDetailActivity) mActivity).isVisibility()) {
                view_empty.setVisibility(View.VISIBLE);
            } else {
                view_empty.setVisibility(View.GONE);
            }
            // The adapter is null until lazyInitView has run; before that, only the visibility of
            // view_empty changes. Resetting totalPage keeps refresh able to fetch again.
            if (null != adapter) {
                totalPage = 1;
                refresh();
            }
        }
    }

    /**
     * Resets paging so that GetActLinkList sends one request and replaces the list.
     */
    private void refresh() {
        pageIndex = 0;
        GetActLinkList();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that the bus stops delivering events to a
        // destroyed fragment.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Menu entries, created once by the menu listener in lazyInitView; they are null until the
     * first menu is opened.
     */
    private TextView tvEdit, tvDelete, tvMoveUp, tvMoveDown;
    private ActRoundCornerDialog dialogLink;


    /**
     * Item whose menu was opened last, used for editing and deleting; it stays set after the
     * dialog closes.
     */
    ActLinkBean.DataBean mDataBean;

    @Override
    public void onClick(View v) {
        // Handles the learn-more link and the four menu entries. The tv ids exist only in the menu
        // layout, so those cases assume the menu listener has already set mDataBean and
        // dialogLink.
        switch (v.getId()) {
            case R.id.tv_learn_more:
                WebViewActivity.invoke(getActivity(), "https://static.example/static-page/teacher/activityAdd.html", "添加环节有什么用？");
                break;
            case R.id.tv1:
                // Edit dispatch: briefing and rich-text segments only get a toast saying editing
                // is not supported in the app. The other types fetch their detail with isEdit true
                // and open the matching edit screen when the request succeeds.
                switch (mDataBean.segmentType) {
                    case "briefing":
                        ToastManager.showMsgSystem("暂不支持，请在网页版编辑简报");
                        break;
                    case "sign-in":
                        getSignInDetail(mDataBean.segmentId, mDataBean.segmentType, true);
                        break;
                    case "discussion":
                    case "task":
                        getTopicDetail(mDataBean.segmentId, mDataBean.segmentType, true);
                        break;
                    case "live":
                        getYanLiveDetail(mDataBean.segmentId, true);
                        break;
                    case "meeting":
                    case "meeting-v3":
                    case "meeting-plus":
                        getMeetingDetail(mDataBean.segmentId, mDataBean.segmentType, true);
                        break;
                    case "rich-text":
                        ToastManager.showMsgSystem("暂不支持，请在网页编辑图文");
                        break;
                    case "document":
                    case "video":
                    case "file":
                        getMediaDetail(mDataBean.segmentId, mDataBean.segmentType, true, mDataBean.segmentTypeName);
                        break;
                    default:
                        break;

                }
                // The menu closes right away; the edit screen appears later, when the detail
                // request returns.
                dialogLink.dismiss();
                break;
            case R.id.tv2:
                // A segment whose status is "end" cannot be deleted. The method returns before the
                // dismiss call, so the menu stays open behind the toast.
                if (!TextUtils.isEmpty(mDataBean.status) && mDataBean.status.equals("end")) {
                    ToastManager.showMsgSystem("此环节不可删除");
                    return;
                } else {
                    final ConfirmDialog dialog = ConfirmDialog.newInstance("确定删除？", "删除后无法找回内容", "删除");
                    dialog.show(mActivity.getFragmentManager(), "showTip");
                    // Removal runs only if the user confirms; cancelling sends no request.
                    // GetActLinkRemove reads mDataBean when it runs, not when the dialog opened.
                    dialog.setOnClickOkListener(() -> {
                        GetActLinkRemove();

                    });
                }
                dialogLink.dismiss();
                break;
            // Move up swaps with the previous item, and tv4 (move down) swaps with the next one;
            // both send the new order at once.
            case R.id.tv3:
                GetActMemberOrderIndexAdjust(false);
                dialogLink.dismiss();
                break;
            case R.id.tv4:
                GetActMemberOrderIndexAdjust(true);
                dialogLink.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the full segment list for the course and replaces both data and the adapter's
     * contents. Empty and null results switch to the empty-state layout. Each outcome posts a
     * RefreshActDetail event with HAVE_DATA_INT or NO_DATA_INT.
     */
    private void GetActLinkList() {
        // Guard tied to refresh: pageIndex must be below totalPage, and it is raised before the
        // request, so repeated calls between refreshes send nothing.
        if (pageIndex < totalPage) {
            pageIndex++;
            JSONObject jb = new JSONObject();
            try {
                jb.put("courseId", ActDetailActivity.courseId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only courseId is sent; no page number is included, so the response is the whole
            // list.
            PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/list/v2"));
            postRequest.upString(jb.toString(), HttpParams.MEDIA_TYPE_JSON);
            postRequest.tag(requestTag)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String response) {
                            ActLinkBean bean = HttpUtils.gson.fromJson(response, ActLinkBean.class);
                            // The parsed list replaces the field; it is not appended to. A null
                            // data value falls into the empty branch below.
                            data = bean.data;
                            if (data != null && data.size() > 0) {
                                if (adapter != null) {
                                    // Notifications are paused during clear and addAll so the list
                                    // is not redrawn between emptying and refilling, and one full
                                    // notifyDataSetChanged follows below.
                                    adapter.setNotifyOnChange(false);
                                    adapter.clear();
                                    adapter.addAll(data);
                                    adapter.setNotifyOnChange(true);
                                }
                                ly_empty.setVisibility(View.GONE);
                                mLikeRecyclerView.setVisibility(View.VISIBLE);
                                RxBus.getDefault().post(new RefreshActDetail(HAVE_DATA_INT));
                            } else {
                                // The empty state posts NO_DATA_INT, hides the list and fills
                                // tv_empty with a hint about what activity segments are for.
                                RxBus.getDefault().post(new RefreshActDetail(NO_DATA_INT));
                                mLikeRecyclerView.setVisibility(View.GONE);
                                ly_empty.setVisibility(View.VISIBLE);
                                tv_empty.setText("活动环节帮助发起人\n在活动进行时迅速使用工具或者发布素材");
                            }
                            // Runs in both branches, so an empty result also redraws the adapter;
                            // its old rows stay in it, though, because clear runs only when there
                            // is data.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }


                        @Override
                        public void onError(Exception e, String errCode, String msg) {
                            ToastManager.showMsg(msg);
                        }
                    });
        }
    }

    /**
     * 删除活动环节；
     */
    private void GetActLinkRemove() {
        // Sends the segment id of the menu's current item together with the course id.
        JSONObject jb = new JSONObject();
        try {
            jb.put("segmentId", mDataBean.segmentId);
            jb.put("courseId", ActDetailActivity.courseId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/remove"));
        postRequest.upString(jb.toString(), HttpParams.MEDIA_TYPE_JSON);
        postRequest.tag(requestTag)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(String response) {
                                 // A successful delete reloads the list and posts
                                 // RefreshisRefreshActDetail(true) so that other listeners can
                                 // react to the change.
                                 refresh();
                                 RxBus.getDefault().post(new RefreshisRefreshActDetail(true));
                             }


                             @Override
                             public void onError(Exception e, String errCode, String msg) {
                                 // On failure the list is left as it is, and the server's message
                                 // is shown.
                                 dismissDialog();
                                 ToastManager.showMsg(msg);
                             }
                         }
                );
    }

    /**
     * 活动模版环节顺序；
     *
     * @param down 是否下移；
     */
    private void GetActMemberOrderIndexAdjust(boolean down) {
        // Swaps the selected item with its neighbour in the local list first, then sends the whole
        // list as the new order with orderIndex 0..n-1. For example, [A,B,C] with menuPosition 1
        // moved down becomes [A,C,B] and is sent as A:0, C:1, B:2. The boundary returns repeat the
        // disabled states set on tvMoveUp/tvMoveDown.
        if (down) {
            // Repeats the check that disabled "move down" on the last item, so a click that gets
            // through anyway does nothing.
            if (menuPosition == data.size() - 1) {
                return;
            }
            Collections.swap(data, menuPosition, menuPosition + 1);

        } else {
            if (menuPosition == 0) {
                return;
            }
            Collections.swap(data, menuPosition, menuPosition - 1);
        }
        // Keeps a reference to the list that was just swapped and the two indexes, so that the
        // error callback can undo the swap on that same list even if data is replaced in the
        // meantime.
        final List<ActLinkBean.DataBean> swapped = data;
        final int from = menuPosition, to = down ? menuPosition + 1 : menuPosition - 1;
        JSONObject jb = new JSONObject();
        JSONArray segmentOrderList = new JSONArray();
        // Each entry carries the course id, the segment id and its new position, in the list's
        // current order after the swap.
        try {
            int i = 0;
            for (ActLinkBean.DataBean bean : data) {
                JSONObject segmentOrderListItem = new JSONObject();
                segmentOrderListItem.put("courseId", ActDetailActivity.courseId);
                segmentOrderListItem.put("segmentId", bean.segmentId);

                segmentOrderListItem.put("orderIndex", i);
                segmentOrderList.put(segmentOrderListItem);
                i++;
            }
            jb.put("segmentOrderList", segmentOrderList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/order/index/adjust"));
        postRequest.upString(jb.toString(), HttpParams.MEDIA_TYPE_JSON);
        postRequest.tag(requestTag)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(String response) {
                                 // On success the list is fetched again, so the adapter shows the
                                 // server's order; the local swap alone is not displayed.
                                 refresh();
                             }


                             @Override
                             public void onError(Exception e, String errCode, String msg) {
                                 // Swapping the same two indexes again restores the order the list
                                 // had before the request.
                                 Collections.swap(swapped, from, to);
                                 dismissDialog();
                                 ToastManager.showMsg(msg);
                             }
                         }
                );
    }


    /**
     * 获取文档详情
     * segmentId: 素材环节id
     */
    private void getMediaDetail(long segmentId, String segmentType, boolean isEdit, String segmentTypeName) {
        // Fetches a document, video or file segment. In view mode it posts
        // RefreshisRefreshActDetail(false) and opens the file screen by segment id. In edit mode
        // it opens the resource editor with the fetched detail and the course id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("segmentId", segmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/course-center/media/detail/v2"));
        request.tag(requestTag).upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {

                GetMediaDetailResponse mediaDetailResponse = HttpUtils.gson.fromJson(s, GetMediaDetailResponse.class);
                // The response is parsed in both modes, but only the edit branch passes it on.
                if (!isEdit) {

                    RxBus.getDefault().post(new RefreshisRefreshActDetail(false));
                    SegmentFileActivity.invoke(mActivity, segmentId);
                } else {
                    // Only these three types reach the editor; any other segmentType does nothing
                    // after a successful fetch.
                    switch (segmentType) {
                        case "video":
                        case "document":
                        case "file":
                            AddResourcesActivity.invoke(mActivity, segmentType, Long.parseLong(ActDetailActivity.courseId), mediaDetailResponse.getData());
                            break;
                    }
                }
            }

            @Override
            public void onError(Exception e, String errCode, String msg) {
                super.onError(e, errCode, msg);
                ToastManager.showMsgSystem(msg);
            }
        });
    }

    /**
     * 获取话题详情
     */
    private void getTopicDetail(long segmentId, String segmentType, boolean isEdit) {
        // Fetches a task or discussion segment. In view mode the response body is not read: a
        // successful request only posts the event and opens the topic screen.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("segmentId", segmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/course-center/topic/detail"));
        request.tag(requestTag)
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                if (!isEdit) {
                    RxBus.getDefault().post(new RefreshisRefreshActDetail(false));
                    ActiveTopicDetailActivity.invoke(mActivity, segmentId, Long.parseLong(ActDetailActivity.courseId), mActDataBean);
                } else {
                    // In edit mode the body is parsed with a TypeToken so that Gson keeps the
                    // generic ActiveBaseResponse<ActiveTopicDetailBean> type, and segmentType then
                    // picks the discussion or task editor.
                    ActiveBaseResponse<ActiveTopicDetailBean> response = new Gson().fromJson(s, new TypeToken<ActiveBaseResponse<ActiveTopicDetailBean>>() {
                    }.getType());
                    switch (segmentType) {
                        case "discussion":
                            ActiveCreatAndUpdateDiscussActivity.invokeToUpdate(mActivity, response.getData(), Long.parseLong(ActDetailActivity.courseId));
                            break;
                        case "task":
                            ActiveCreatAndUpdateTaskActivity.invokeToUpdate(mActivity, response.getData(), Long.parseLong(ActDetailActivity.courseId));
                            break;
                    }

                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                super.onError(e, code, msg);
                ToastManager.showMsgSystem(msg);
            }

        });
    }

    /**
     * 获取直播详情
     */
    private void getYanLiveDetail(long mSegmentId, boolean isEdit) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("segmentId", mSegmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/course-center/segment/live/detail"));
        request.tag(requestTag)
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // The live detail is parsed before the mode check because both branches use it;
                // setEdit stores the mode on the bean for the next screen.
                ActiveBaseResponse<ActiveYanLiveBean> response = new Gson().fromJson(s, new TypeToken<ActiveBaseResponse<ActiveYanLiveBean>>() {
                }.getType());
                ActiveYanLiveBean yanLiveBean = response.getData();
                yanLiveBean.setEdit(isEdit);
                if (!isEdit) {

                    RxBus.getDefault().post(new RefreshisRefreshActDetail(false));
                    // View mode reports the user as joined without waiting for that request, and
                    // then opens the live page from the bean's app URL.
                    joinYanLive(mSegmentId);
                    YanZhiBoDetailActivity.invokeByActLink(getActivity(), yanLiveBean.getAppUrl());
                } else {
                    ActiveAddYanLiveActivity.invoke(getActivity(), yanLiveBean);
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                super.onError(e, code, msg);
                ToastManager.showMsgSystem(msg);
            }
        });
    }

    /**
     * 当前用户加入燕直播
     *
     * @param segmentId 环节id
     */
    private void joinYanLive(long segmentId) {
        // Sends the segment id to the live "user join" endpoint; the success callback is empty,
        // and failures go only to the callback's default onError.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("segmentId", segmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/course-center/segment/live/user/join"));
        request.tag(requestTag).upString(jsonObj.toString(), HttpParams.MEDIA_TYPE_JSON).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(Exception e, String errCode, String msg) {
                super.onError(e, errCode, msg);
            }
        });

    }

    /**
     * 获取会议详情
     */
    private void getMeetingDetail(long segmentId, String segmentType, boolean isEdit) {
        // Used only for editing meetings of all three types: it opens the meeting editor with the
        // fetched detail and the start time of the course.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("segmentId", segmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/course-center/segment/meeting/detail"));
        // Unlike most requests here, the body is sent through upJson.
        request.upJson(jsonObject.toString()).tag(requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                MeetingDetailBean bean = new Gson().fromJson(s, MeetingDetailBean.class);
                // The response can arrive after the fragment has left its activity; a null
                // getActivity() means nothing opens. The cast assumes the host is an
                // ActDetailActivity.
                if (getActivity() != null) {
                    long courseStartTime = ((ActDetailActivity) getActivity()).dataBean.startTime;
                    ActiveAddMeetingActivity.invokeToUpdate(getActivity(), bean, courseStartTime);
                }
            }

            @Override
            public void onError(Exception e, String errCode, String msg) {
                ToastManager.showMsgSystem(msg);
            }
        });


    }

    /**
     * 获取签到详情
     */
    private void getSignInDetail(long segmentId, String segmentType, boolean isEdit) {

        // Used only from the edit menu: fetches the sign-in detail and opens the check-in editor
        // with it and the activity bean.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("segmentId", segmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/course-center/segment/sign/in/detail"));
        request.upJson(jsonObject.toString()).tag(requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {

                // Parsed with a TypeToken into ABaseResponse<ActiveSignInDetailBean>, a different
                // wrapper from the ActiveBaseResponse used by the topic and live requests.
                ABaseResponse<ActiveSignInDetailBean> response = new Gson().fromJson(s, new TypeToken<ABaseResponse<ActiveSignInDetailBean>>() {
                }.getType());
                CheckInEditActivity.invokeToUpdate(mActivity, response.getData(), mActDataBean);
            }

            @Override
            public void onError(Exception e, String errCode, String msg) {
                ToastManager.showMsgSystem(msg);
            }
        });


    }

    /**
     * 获取图文详情
     */
    private void getRichDetail(String mSegmentId) {

        // Takes the id as a String, so JSONObject writes it as a JSON string, while the other
        // requests send a long; the success path parses it back with Long.parseLong.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("segmentId", mSegmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/segment/rich/text/detail"));
        postRequest.upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The response body is not read; a successful request only confirms access
                        // before the rich-text screen opens.
                        SegmentRichTextActivity.invoke(getActivity(), Long.parseLong(mSegmentId));
                    }

                    @Override
                    public void onError(Exception e, String errCode, String msg) {
                        // When the server returns error code 3032009, a fixed message replaces the
                        // server's own: the content can be viewed only while the activity is
                        // running. Other errors show the server's message.
                        if (!TextUtils.isEmpty(errCode) && "3032009".equals(errCode)) {
                            ToastManager.showMsg("仅活动进行期间可查看");

                        } else {
                            ToastManager.showMsg(msg);

                        }
                    }
                });

    }


    /**
     * 调用join接口，将参会人员状态改为已参会
     */
    public void joinRoom(long segmentId) {
        // Reports the user as present at a meeting segment; the item listener calls it only for
        // meetings with status "completed". Both callbacks are empty, so the outcome is neither
        // shown nor awaited.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("segmentId", segmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/course-center/segment/meeting/user/join"));
        request.tag(requestTag).upJson(jsonObj.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(Exception e, String errCode, String msg) {

            }
        });
    }

}

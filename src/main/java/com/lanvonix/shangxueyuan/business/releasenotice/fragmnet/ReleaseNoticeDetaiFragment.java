/*
 * Shows one receiver group of a sent notice, with a tab for each feedback type and a paged list of
 * receivers for the selected tab. onCreate reads the group, notice id and receipt flag from the
 * arguments, and initData registers for RxBus events. lazyInitView binds the views and calls
 * rebuild, which labels up to three tabs from the group's counts, settles the selected commentType
 * and calls reload. reload swaps in a fresh adapter and fetches page 1; further pages load as the
 * list's footer appears. When a ReleaseTaskDetailBean event arrives, the fragment swaps in the
 * matching group and rebuilds, and replies to an adapter that has since been replaced are thrown
 * away.
 */
package com.lanvonix.shangxueyuan.business.releasenotice.fragmnet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasenotice.adapter.ReleaseNoticeAdapter;
import com.lanvonix.shangxueyuan.business.releasetask.bean.MineNoticeBean;
import com.lanvonix.shangxueyuan.business.releasetask.bean.ReleaseTaskDetailBean;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TeacherNoticeDetailClassInfoBean;
import com.lanvonix.shangxueyuan.business.releasetask.bean.TeacherNoticeDetailConfirmStatusDtoListBean;
import com.lanvonix.shangxueyuan.business.releasetask.fragment.base.LazyFragment;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One receiving class or group of a sent notice: tabs per feedback type (from the group's
 * confirm-status counts) and the paged list of receivers with their read state. The group comes
 * under "data", the notice id under "noticeId", the notice's receipt flag under "receiptFlag";
 * each detail reload of the screen refreshes it.
 */
public class ReleaseNoticeDetaiFragment extends LazyFragment implements RadioGroup.OnCheckedChangeListener {
    private RecyclerView recyclerView;
    private RadioButton[] tabs;
    private RadioGroup radioGroup;
    private TextView tvEmpty;
    private ReleaseNoticeAdapter adapter;
    private TeacherNoticeDetailClassInfoBean classInfo;
    private String noticeId;
    private boolean receiptFlag;
    /**
     * The server's comment type for the selected tab, not the tab's position; it starts at 1 and
     * rebuild resets it when the group has no tab of that type.
     */
    private int commentType = 1;
    /**
     * The last page loaded, 0 before any; loadPage asks for pageIndex + 1 and stops once pageIndex
     * reaches totalPage.
     */
    private int pageIndex;
    /**
     * Starts at 1 so the first loadPage passes its check before any reply has given the real page
     * count.
     */
    private int totalPage = 1;

    public static ReleaseNoticeDetaiFragment getInstance() {
        return new ReleaseNoticeDetaiFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // noticeId is read with getSerializable and cast, so it must have been put in as a
            // String; absent keys give null, and an absent receiptFlag gives false.
            classInfo = (TeacherNoticeDetailClassInfoBean) getArguments().getSerializable("data");
            noticeId = (String) getArguments().getSerializable("noticeId");
            receiptFlag = getArguments().getBoolean("receiptFlag");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initData() {
        // The isRegistered check keeps a repeated initData from registering the same fragment
        // twice.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        radioGroup = view.findViewById(R.id.radioGroup);
        tvEmpty = view.findViewById(R.id.tv_empty);
        // Buttons are matched to counts by position: button i shows counts[i], and
        // onCheckedChanged maps back the same way.
        tabs = new RadioButton[]{view.findViewById(R.id.commentType1), view.findViewById(R.id.commentType2),
                view.findViewById(R.id.commentType3)};
        LinearLayout remind = view.findViewById(R.id.ly_allSend);
        remind.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        radioGroup.setOnCheckedChangeListener(this);
        // Runs only after the views are bound, because rebuild writes to tabs and reload sets the
        // adapter on recyclerView.
        rebuild();
    }

    /** The screen reloaded the notice: take this group's new counts and the receipt flag. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReleaseTaskDetailBean bean) {
        // Without a group from the arguments there is no receiverId to match, so the event is
        // ignored.
        if (bean == null || bean.data == null || classInfo == null) {
            return;
        }
        if (bean.data.noticeInfoDetail != null) {
            receiptFlag = bean.data.noticeInfoDetail.receiptFlag;
        }
        List<TeacherNoticeDetailClassInfoBean> groups = bean.data.teacherNoticeDetailGroupInfo;
        if (groups != null) {
            for (TeacherNoticeDetailClassInfoBean group : groups) {
                // Groups are matched by receiverId; if none matches, the old classInfo stays, but
                // the receipt flag and the tab labels are still refreshed.
                if (group.receiverId != null && group.receiverId.equals(classInfo.receiverId)) {
                    classInfo = group;
                    break;
                }
            }
        }
        // The event can arrive before lazyInitView binds the views; then only classInfo and
        // receiptFlag change, and lazyInitView's own rebuild uses them later.
        if (recyclerView != null) {
            rebuild();
        }
    }

    private void rebuild() {
        List<TeacherNoticeDetailConfirmStatusDtoListBean> counts = classInfo == null ? null
                : classInfo.teacherNoticeDetailConfirmStatusDtoList;
        // Example: with counts of type 1 (count 5) and type 2 (count 3) and receiptFlag false, the
        // first two buttons read 已读(5) and 未读(3) and the third is hidden; with null counts all
        // three are hidden.
        for (int i = 0; i < tabs.length; i++) {
            if (counts != null && i < counts.size()) {
                TeacherNoticeDetailConfirmStatusDtoListBean c = counts.get(i);
                tabs[i].setVisibility(View.VISIBLE);
                tabs[i].setText(tabName(c.commentType) + "(" + c.count + ")");
            } else {
                tabs[i].setVisibility(View.GONE);
            }
        }
        // If the current commentType is not among the new counts, it falls back to the first one:
        // with types 2 and 3 while 1 was selected, commentType becomes 2.
        if (counts != null && !counts.isEmpty()) {
            boolean found = false;
            for (TeacherNoticeDetailConfirmStatusDtoListBean c : counts) {
                found |= c.commentType == commentType;
            }
            if (!found) {
                commentType = counts.get(0).commentType;
            }
        }
        // Runs even when counts is null or empty; loadPage still sends a request with the current
        // commentType as long as classInfo is set.
        reload();
    }

    /**
     * The label depends on receiptFlag: with receipts, type 1 is unconfirmed and type 2 is
     * confirmed; without, type 1 is read and type 2 is unread; any other type is labelled unread.
     */
    private String tabName(int type) {
        switch (type) {
            case 1:
                return receiptFlag ? "未确认" : "已读";
            case 2:
                return receiptFlag ? "已确认" : "未读";
            default:
                return "未读";
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        List<TeacherNoticeDetailConfirmStatusDtoListBean> counts = classInfo == null ? null
                : classInfo.teacherNoticeDetailConfirmStatusDtoList;
        // The checked id maps back to a position in counts; any id other than the second and third
        // buttons counts as the first.
        int index = checkedId == R.id.commentType2 ? 1 : checkedId == R.id.commentType3 ? 2 : 0;
        // A position past the end of counts is ignored, and the list stays as it was.
        if (counts != null && index < counts.size()) {
            commentType = counts.get(index).commentType;
            reload();
        }
    }

    private void reload() {
        // Paging starts over, and because a new adapter replaces the old one, replies still in
        // flight for the old adapter fail the identity check in loadPage.
        pageIndex = 0;
        totalPage = 1;
        adapter = new ReleaseNoticeAdapter(mActivity, receiptFlag, commentType);
        // Reaching the footer at the end of the list asks for the next page; tapping it does
        // nothing.
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                loadPage();
            }

            @Override
            public void onMoreClick() {
            }
        });
        adapter.setNoMore(R.layout.view_no_more);
        recyclerView.setAdapter(adapter);
        loadPage();
    }

    /** Asks for the next page of receivers of this group and tab. */
    private void loadPage() {
        // Stops once every page is in: after page 3 of 3, pageIndex 3 >= totalPage 3.
        if (classInfo == null || pageIndex >= totalPage) {
            return;
        }
        // Captures the adapter this request belongs to, so its reply can tell whether a tab change
        // or rebuild has replaced it meanwhile.
        final ReleaseNoticeAdapter target = adapter;
        JSONObject object = new JSONObject();
        try {
            object.put("noticeId", noticeId);
            object.put("receiverId", classInfo.receiverId);
            object.put("commentType", commentType);
            // Pages are requested from 1 upward: the first call after reload sends 1.
            object.put("pageIndex", pageIndex + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl(UrlConstant.noticeTeacherFeedbackNoticeList))
                .upString(object.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Drops replies meant for a replaced adapter and replies that arrive after
                        // the fragment has been detached.
                        if (target != adapter || isDetached()) {
                            return;
                        }
                        MineNoticeBean bean = HttpUtils.gson.fromJson(s, MineNoticeBean.class);
                        MineNoticeBean.DataBean.NoticeFeedbackInfoDtoPaginationBean page =
                                bean == null || bean.data == null ? null : bean.data.noticeFeedbackInfoDtoPagination;
                        // A reply without the pagination object ends paging for this adapter and
                        // leaves the empty hint as it was.
                        if (page == null) {
                            adapter.stopMore();
                            return;
                        }
                        // Takes the page number from the reply when it is positive, otherwise
                        // counts one up; a reply without pageIndex after page 1 moves on to 2.
                        pageIndex = page.pageIndex > 0 ? page.pageIndex : pageIndex + 1;
                        // Taken straight from the reply; a 0 here makes the next check stop paging
                        // at once, since pageIndex is at least 1.
                        totalPage = page.totalPage;
                        if (page.rows != null) {
                            adapter.addAll(page.rows);
                        }
                        if (pageIndex >= totalPage) {
                            adapter.stopMore();
                        }
                        // The empty hint is shown only after a page has arrived and the list still
                        // holds no rows.
                        tvEmpty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Exception e, String s, String msg) {
                        // An error stops paging only for the current adapter; the next tab change
                        // or rebuild starts paging again.
                        if (target == adapter) {
                            adapter.stopMore();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registration made in initData lasts until here, so events can still reach onEvent
        // between onDestroyView and onDestroy.
        RxBus.getDefault().unregister(this);
    }
}

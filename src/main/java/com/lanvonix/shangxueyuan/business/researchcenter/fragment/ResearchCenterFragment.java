/*
 * Loads the study center resource list from the server and shows it in a list, with a line of text
 * for the school's subscription count. A header fades in as the page scrolls, and the status bar
 * flips between transparent and a dark color once the header is fully hidden or fully shown. The
 * list is fetched when the view is first set up, on pull-to-refresh, and when an EventBus refresh
 * event of type MODIFY_SCHOOL_DISCIPLINE arrives. Each load that returns items replaces the
 * adapter's data and its two click listeners. Those listeners send a tap to an introduction
 * screen, a web page or a notice dialog, chosen by the item's resourceId and teachingType.
 */
package com.lanvonix.shangxueyuan.business.researchcenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.homepage.main.BaseTabFragment;
import com.lanvonix.shangxueyuan.business.researchcenter.activity.IntroductionActivity;
import com.lanvonix.shangxueyuan.business.researchcenter.activity.IntroductionThirdActivity;
import com.lanvonix.shangxueyuan.business.researchcenter.adapter.ResearchCenterAdapter;
import com.lanvonix.shangxueyuan.business.researchcenter.bean.ResearchCenterBean;
import com.lanvonix.shangxueyuan.business.researchcenter.dialog.ResearchCenterDialog;
import com.lanvonix.shangxueyuan.common.bean.RefreshEvent;
import com.lanvonix.shangxueyuan.common.bean.RefreshType;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ResearchCenterFragment extends BaseTabFragment {
        /**
         * Assigned in buildHeader; the request callback's onAfter calls finishRefresh on it, so
         * buildHeader must run before the first load.
         */
        private SmartRefreshLayout mRefresh;
        private RecyclerView mRecyclerView;
        private ResearchCenterAdapter mResearchCenterAdapter;
        /**
         * Summary text of the subscription count, rewritten on every successful load.
         */
        private  TextView subscribeNum;
        public static ResearchCenterFragment newInstance() {
            return new ResearchCenterFragment();
        }

        public ResearchCenterFragment() {
            super(R.layout.home_research_center_layout);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Paired with the unregister in onDestroy, so onRefreshEvent receives events only
            // between these two calls.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            View view = getView();
            // buildHeader runs before GetStudyCenterResList below, so mRefresh is set before any
            // response arrives.
            buildHeader(view);
            mRecyclerView =view.findViewById(R.id.recycler);
            mRecyclerView.setHasFixedSize(true);
            // The list does not scroll by itself; it moves with the surrounding NestedScrollView,
            // which also drives the header fade.
            mRecyclerView.setNestedScrollingEnabled(false);
            mResearchCenterAdapter =new ResearchCenterAdapter(getActivity());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mResearchCenterAdapter);
            subscribeNum = view.findViewById(R.id.subscribeNum);

            view.findViewById(R.id.iv_Subscribe_dialog).setOnClickListener((v)->{
                ResearchCenterDialog dialog = ResearchCenterDialog.newInstance();
                // The dialog can't be dismissed by tapping outside it or pressing back; it is
                // shown through the activity's framework fragment manager.
                dialog.setCancelable(false);
                dialog.show(getActivity().getFragmentManager(), "researchCenterDialog");

            });

            // First load of the list; later loads come from pull-to-refresh or a refresh event.
            GetStudyCenterResList();

        }

        @Override
        public void tabChanged() {
            // Reapplies the color last chosen by the scroll listener, so the status bar matches
            // the header again when this tab is shown.
            YXScreenUtil.setStatusBarColor(getActivity(), statusBarColor);
        }
        /**
         * Resource id of the status bar color currently applied; the scroll listener compares
         * against it so the color is set only when it actually changes.
         */
        private int statusBarColor = android.R.color.transparent;

        private void buildHeader(View view) {
            TextView headerView = (TextView) view.findViewById(R.id.header);
            NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.scroll);
            mRefresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);

            // One sixth of the screen height, divided as integers before it becomes a float; a
            // 1920 px tall screen gives 320.
            float limit = getResources().getDisplayMetrics().heightPixels / 6;
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollY <= limit) {
                    // Alpha rises linearly with the scroll offset; with limit 320, scrollY 160
                    // gives alpha 0.5.
                    headerView.setAlpha(scrollY / limit);
                } else {
                    headerView.setAlpha(1);
                }

                // The color changes only at alpha 1 or 0, so partial fades leave the last color in
                // place.
                if (headerView.getAlpha() == 1 && statusBarColor != R.color.color_99000000) {
                    YXScreenUtil.setStatusBarColor(getActivity(), R.color.color_99000000);
                    statusBarColor = R.color.color_99000000;
                } else if (headerView.getAlpha() == 0 && statusBarColor != android.R.color.transparent) {
                    YXScreenUtil.setStatusBarColor(getActivity(), android.R.color.transparent);
                    statusBarColor = android.R.color.transparent;
                }
            });
            // Pull-to-refresh reloads the whole list; the spinner is stopped in the request's
            // onAfter.
            mRefresh.setOnRefreshListener((refreshlayout) -> {
                GetStudyCenterResList();
            });
        }

        private void GetStudyCenterResList(){

            GetRequest request = HttpUtils.get(UrlConstant.getUrl("/homework-center/teacher/sc/getStudyCenterResList"));
            // Tagged with the inherited requestTag, so this request can be identified by that tag.
            request.tag(requestTag).execute(new StringCallback() {
                @Override
                public void onSuccess(String s) {
                    Log.d("====研修中心首页资源列表","onSuccess--"+s);

                     ResearchCenterBean researchCenterBean = HttpUtils.gson.fromJson(s, ResearchCenterBean.class);
                    List<ResearchCenterBean.DataBean> data = researchCenterBean.data;
                    ResearchCenterBean.PropertyBean property = researchCenterBean.property;
                    // A positive count shows the subscribed-subject message with the number, for
                    // example 3; zero or less shows the not-subscribed message.
                    if(property.subscribeNum>0){
                        subscribeNum.setText("您的学校已订阅"+property.subscribeNum+"项学科");
                    }else {
                        subscribeNum.setText("您的学校还未订阅内容");
                    }
                    // A null or empty list leaves the adapter's current items and listeners in place.
                    if(data!=null&&data.size()>0){
                        mResearchCenterAdapter.updateData(data);
                    }else {
                        return;
                    }
                    // Both listeners are set again on every load that brings items, so clicks always
                    // use the latest data and raw JSON. The raw string and the position are passed to
                    // the next screen.
                    mResearchCenterAdapter.setItemClicksubjectListener(new ResearchCenterAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // In the subject listener, resourceId 1 opens
                            // IntroductionThirdActivity and any other value opens
                            // IntroductionActivity. Both screens get the same extras.
                            if (data.get(position).resourceId==1){
                                Intent intent = new Intent(getActivity(), IntroductionThirdActivity.class);
                                intent.putExtra("position",position);
                                intent.putExtra("ResearchCenterBean",s);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(getActivity(), IntroductionActivity.class);
                                intent.putExtra("position",position);
                                intent.putExtra("ResearchCenterBean",s);
                                startActivity(intent);
                            }
                        }
                    });
                    // In the general item listener, resourceId 1 takes priority. After that,
                    // teachingType 1 opens a web page, and anything else shows a notice dialog.
                    mResearchCenterAdapter.setItemClickListener(new ResearchCenterAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                           if (data.get(position).resourceId==1){
                                Intent intent = new Intent(getActivity(), IntroductionThirdActivity.class);
                                intent.putExtra("position",position);
                                intent.putExtra("ResearchCenterBean",s);
                                startActivity(intent);
                             }else if(data.get(position).teachingType==1){
                               // Builds a hash route on the H5 server base from the item's stage
                               // and subject ids. Stage 2 and subject 5 end in /stage/2/subject/5.
                               String url = UrlRepository.getH5Server()+"#/training/teaching/list/stage/"+data.get(position).stageId+"/subject/"+data.get(position).subjectId;
                                WebViewActivity.invoke(getContext(), url);
                            }else {
                                InviteCodeClassDialog promoteAmountDialog = InviteCodeClassDialog
                                        .newInstance("", "仅当前学科的任课老师 \n可查看本内容", "知道了");
                                // The notice dialog must be closed with its own button.
                                promoteAmountDialog.setCancelable(false);
                                promoteAmountDialog.show(getActivity().getFragmentManager(), "promoteAmountDialog");
                                return;
                            }

                        }
                    });



                }

                @Override
                public void onError(Exception e, String code, String msg) {

                    Log.d("===研修中心首页资源列表","aaa--onError--"+msg);
                    // Shows the error message from the callback to the user; the list and the
                    // subscription text keep their previous contents.
                    ToastManager.showMsg(msg);


                }
                @Override
                public void onAfter(String s, Exception e) {
                    super.onAfter(s, e);
                    // onAfter runs after either success or error, so the refresh spinner always
                    // stops.
                    mRefresh.finishRefresh();
                }
            });


        }

    /**
     * MAIN delivery makes the reload start on the main thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only MODIFY_SCHOOL_DISCIPLINE triggers a reload; every other event type is ignored.
        switch (event.getEventType()) {
            case MODIFY_SCHOOL_DISCIPLINE:
                Timber.d("刷新研修中心数据。");
                GetStudyCenterResList();
                break;
            default:
        }
    }

    }

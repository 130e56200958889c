/*
 * Topic detail screen: a header with the topic's description, cover and counts above a paged list
 * of moments for that topic. TopicDetailCirclePresenter pages the moments, and listData holds the
 * list its getData returns. CircleTopicDetailPresenter fetches the header data that arrives in
 * onMomentTopicDetailSuccess. onCreate reads the arguments, registers with RxBus and EventBus,
 * starts the header request and wires the activity's join button; onCreateView adds the header row
 * and the refresh listener. RxBus events patch likes, comments and removals in listData without a
 * reload, and onDestroy unregisters from both buses and clears the handler.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.YXBaseListFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomExpandableTextView;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.homepage.message.TapeFilterMessage;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.adapter.ResearchCircleDynamicAdapters;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.PostCircleActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicDetailBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.MomentBean;
import com.lanvonix.shangxueyuan.business.researchcircle.interfaces.ResearchCircleTopicDetailContract;
import com.lanvonix.shangxueyuan.business.researchcircle.presenter.CircleTopicDetailPresenter;
import com.lanvonix.shangxueyuan.business.researchcircle.presenter.TopicDetailCirclePresenter;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.CircleTopicDetailRefreshEvent;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshCommentCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshLikeCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshListCircle;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@YXCreatePresenter(presenter = {TopicDetailCirclePresenter.class, CircleTopicDetailPresenter.class})
public class CircleTopicDetailFragment extends YXBaseListFragment implements ResearchCircleTopicDetailContract.IView {
    // Argument keys; onCreate reads the same literal strings.
    private static String CIRCLE_TOPIC_DETAIL_BRAND = "CIRCLE_TOPIC_DETAIL_BRAND";
    private static String CIRCLE_TOPIC_DETAIL_TITLE = "CIRCLE_TOPIC_DETAIL_TITLE";

    @YXPresenterVariable
    public TopicDetailCirclePresenter mPresenter;
    @YXPresenterVariable
    public CircleTopicDetailPresenter mCircleTopicDetailPresenter;
    private ResearchCircleDynamicAdapters mAdapter;
    private String brand;
    private String title;//标题
    // Runs the delayed full refresh after a removal; emptied and nulled in onDestroy.
    public Handler handler;


    private CustomExpandableTextView comment_expandable_view;
    private LinearLayout LL_comment_expandable;
    private RelativeLayout rl_previewUrl;
    private RelativeLayout rl_previewUrl_no;
    private ImageView iv_previewUrl;
    private TextView tv_title_no;
    private TextView tv_momentNum_no;
    private TextView tv_title;
    private TextView tv_momentNum;

    private List<MomentBean.DataBean.RowsBean> listData;
    // Minimal topic row built from the header response and handed to PostCircleActivity when the
    // user joins; null until the header request succeeds.
    private CircleTopicBean.DataBean.RowsBean data;
    // Title with every "#" removed, used for requests and the adapter; for example "#Reading#"
    // becomes "Reading".
    private String newTitle;//标题

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            brand = getArguments().getString("CIRCLE_TOPIC_DETAIL_BRAND");
            title = getArguments().getString("CIRCLE_TOPIC_DETAIL_TITLE");
        }
        handler = new Handler();

        // RxBus delivers the refresh, like, comment and list events; EventBus delivers
        // TapeFilterMessage.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        EventBus.getDefault().register(this);

        // Requires the title argument, since replaceAll is called on it directly.
        newTitle = title.replaceAll("#", "");
        mPresenter.setTopicName(newTitle);

        mCircleTopicDetailPresenter.requestMomentTopicDetail(brand, "", newTitle);

        // The join button is in the host activity's layout, so the activity's views must already
        // exist when onCreate runs.
        TextView tv_take_part_topic=getActivity().findViewById(R.id.tv_take_part_topic);
        tv_take_part_topic.setOnClickListener(view -> {


            AppUtils.getButtonClick("ysq_topicdetail_partake", "t_app/pages/topicdetail");



            // A user without a completed profile gets a prompt dialog instead of the post screen.
            if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {

                DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_CLICK_TIP);

            } else {
                PostCircleActivity.invoke(getActivity(), data);
            }


        });
        // Kept so the event handlers can edit the presenter's rows in place.
        listData = mPresenter.getData();
        doBusiness();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setTopicHeaderView();
        // Pull-to-refresh reloads both the first page and the header so the counts match;
        // load-more only pages.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mFetcher.fetchFirstPage();
                mCircleTopicDetailPresenter.requestMomentTopicDetail(brand, "", newTitle);
            }

            @Override
            public void onLoadMore() {
                mFetcher.fetchNextPage();
            }
        });
        return view;
    }

    private void setTopicHeaderView() {
        // Inflated with the recycler as parent but not attached, so its layout params fit;
        // addHeaderView then makes it the first row.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.head_circle_topic_detail, mRecyclerView, false);
        comment_expandable_view = headerView.findViewById(R.id.comment_expandable_view);
        LL_comment_expandable = headerView.findViewById(R.id.LL_comment_expandable);

        rl_previewUrl = headerView.findViewById(R.id.rl_previewUrl);
        rl_previewUrl_no = headerView.findViewById(R.id.rl_previewUrl_no);
        tv_title_no = headerView.findViewById(R.id.tv_title_no);
        tv_momentNum_no = headerView.findViewById(R.id.tv_momentNum_no);
        tv_title = headerView.findViewById(R.id.tv_title);
        tv_momentNum = headerView.findViewById(R.id.tv_momentNum);
        iv_previewUrl = headerView.findViewById(R.id.iv_previewUrl);

        mRecyclerView.addHeaderView(headerView);

    }

    public void setTopicHeader(CircleTopicDetailBean.DataBean data) {

        // Only a null description hides the block; an empty string still shows it.
        if (data.getDescription() == null) {
            LL_comment_expandable.setVisibility(View.GONE);
        } else {
            comment_expandable_view.setText(data.getDescription());
            LL_comment_expandable.setVisibility(View.VISIBLE);
        }


        // A snapshot cover is loaded centre-cropped with 4dp rounded corners; without one the
        // no-cover layout is shown instead.
        if (data.getMaterialVO() != null && data.getMaterialVO().getSnapshotCover() != null) {
            GlideApp.with(getActivity()).load(data.getMaterialVO().getSnapshotCover()).
                    error(R.mipmap.icon_default_xiaoben).transforms(new CenterCrop(), new RoundedCorners(YXScreenUtil.dpToPxInt(getActivity(), 4f))).
                    into(iv_previewUrl);
            rl_previewUrl.setVisibility(View.VISIBLE);
            rl_previewUrl_no.setVisibility(View.GONE);
        } else {
            rl_previewUrl.setVisibility(View.GONE);
            rl_previewUrl_no.setVisibility(View.VISIBLE);
        }

        // Both header variants get the same text, so whichever is visible is current; title
        // Reading with 10 reads, 3 moments and 2 users gives "#Reading#" and "10阅读  3条动态  2人参与".
        tv_title_no.setText("#" + data.getTitle() + "#");
        tv_momentNum_no.setText(data.getReadNum() + "阅读  " + data.getMomentNum() + "条动态  " + data.getUserNum() + "人参与");
        tv_title.setText("#" + data.getTitle() + "#");
        tv_momentNum.setText(data.getReadNum() + "阅读  " + data.getMomentNum() + "条动态  " + data.getUserNum() + "人参与");

    }

    @Override
    public void onFirstPageSuccess() {
        // A first row whose momentId is "1" is treated as an empty result: the loading dialog is
        // dismissed, the empty view is shown and the adapter is cleared instead of the normal
        // handling.
        if (listData.size() != 0) {
            if (listData.get(0).momentId.equals("1")) {
                dismissDialog();
                showErrorView("暂无动态");

                mAdapter.setData(null);
                mAdapter.notifyDataSetChanged();

            } else {
                super.onFirstPageSuccess();
            }
        } else {
            super.onFirstPageSuccess();
        }
    }

    @Override
    protected void showErrorView(String msg) {
        // Ignores msg and always shows the same empty-state text.
        super.showErrorView("暂无动态");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending delayed refreshes are removed before the handler is nulled, so none run after
        // destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EventBus.getDefault().unregister(this);
        RxBus.getDefault().unregister(this);
    }


    // Stores brand and title under the keys that onCreate reads.
    public static CircleTopicDetailFragment getInstance(String brand, String title) {
        CircleTopicDetailFragment fragment = new CircleTopicDetailFragment();
        Bundle args = new Bundle();
        args.putString(CIRCLE_TOPIC_DETAIL_BRAND, brand);
        args.putString(CIRCLE_TOPIC_DETAIL_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseAdapter initAdapter() {
        mAdapter = new ResearchCircleDynamicAdapters(getActivity());
        mAdapter.setUserInfo(true);
        mAdapter.setTypeRecord(1);
        mAdapter.setTopicTitle(newTitle);
        return mAdapter;
    }


    @Override
    public void onCodeError(String code, String msg) {
        // Errors without a message are not shown.
        if (msg != null) {
            ToastManager.showMsgSystem(msg);
        }
    }


    @Override
    public void onMomentTopicDetailSuccess(CircleTopicDetailBean.DataBean data) {

        // Only the title is copied into the row that is passed to PostCircleActivity.
        this.data = new CircleTopicBean.DataBean.RowsBean();
        this.data.setTitle(data.getTitle());

        setTopicHeader(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleTopicDetailRefreshEvent event) {
        if (event != null) {
            // A refresh event reloads the header and the first page together.
            mCircleTopicDetailPresenter.requestMomentTopicDetail(brand, "", newTitle);

            mFetcher.fetchFirstPage();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshLikeCircle likeCircle) {


        // status holds the new like count as a number string; every row whose momentId matches is
        // updated.
        if (likeCircle != null && likeCircle.status != null) {
            for (MomentBean.DataBean.RowsBean item : listData) {
                if (item.getMomentId().equals(likeCircle.momentId)) {
                    item.setLikeCount(Integer.parseInt(likeCircle.status));
                    item.setLiked(likeCircle.liked);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCommentCircle commentCircle) {
        // Type 4660 adds a comment and 4661 deletes one; other types do nothing.
        switch (commentCircle.type) {
            case 4660:
                // The new comment is built locally from the current user's name, the event's tags
                // and the user's job. It goes first in the moment's comments, the count is set
                // from status, and only the first matching moment is changed.
                if (commentCircle != null && commentCircle.status != null && commentCircle.Comment != null && commentCircle.commentId != null) {
                    for (MomentBean.DataBean.RowsBean item : listData) {
                        if (item.getMomentId().equals(commentCircle.id)) {
                            MomentBean.DataBean.RowsBean.CommentsBean.SenderBean senderBean = new MomentBean.DataBean.RowsBean.CommentsBean.SenderBean();
                            TeacherInfo teacherInfo = UserInfoManager.getManager().getTeacherInfo();
                            if (!TextUtils.isEmpty(teacherInfo.getName())) {
                                senderBean.setName(teacherInfo.getName());
                            }
                            MomentBean.DataBean.RowsBean.CommentsBean.SenderBean.AdditionBeanX additionBeanX = new MomentBean.DataBean.RowsBean.CommentsBean.SenderBean.AdditionBeanX();
                            // addition is attached only when there are tags or a job name, so
                            // otherwise it stays unset.
                            if (commentCircle.tags != null) {
                                additionBeanX.tags = commentCircle.tags;
                                senderBean.addition = additionBeanX;
                            }
                            if (teacherInfo.getJob() != null && !TextUtils.isEmpty(teacherInfo.getJob().getName())) {
                                additionBeanX.job = teacherInfo.getJobName();
                                senderBean.addition = additionBeanX;
                            }
                            MomentBean.DataBean.RowsBean.CommentsBean commentsBean = new MomentBean.DataBean.RowsBean.CommentsBean();
                            commentsBean.setComment(commentCircle.Comment);
                            commentsBean.commentId = commentCircle.commentId;
                            commentsBean.setSender(senderBean);
                            if (item.comments == null) item.comments = new ArrayList<>();
                            item.comments.add(0, commentsBean);
                            item.setCommentCount(Integer.parseInt(commentCircle.status));
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
                break;
            case 4661:
                // A delete carries no comment text; the event's commentId is searched in every
                // moment's comments.
                if (commentCircle != null && commentCircle.status != null && commentCircle.Comment == null&&commentCircle.id!=null && commentCircle.commentId != null) {
                    for (MomentBean.DataBean.RowsBean item : listData) {
                        if (item.comments != null && item.comments.size() > 0) {
                            for (MomentBean.DataBean.RowsBean.CommentsBean subitem : item.comments) {
                                if (commentCircle.commentId.equals(subitem.commentId)) {

                                    // Breaking right after remove means the for-each iterator is
                                    // not advanced over the changed list; the outer loop still
                                    // visits the remaining moments.
                                    item.comments.remove(subitem);
                                    item.setCommentCount(Integer.parseInt(commentCircle.status));
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                }


                            }


                        }


                    }
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshListCircle listCircle) {
        if (listCircle != null && listCircle.id != null) {
            for (MomentBean.DataBean.RowsBean item : listData) {
                if (item.getMomentId().equals(listCircle.id)) {

                    // -1000 means no row position is given: the list is left as it is and only the
                    // delayed full refresh runs.
                    if (listCircle.position != -1000) {
                        listData.remove(listCircle.positionL);
                        mAdapter.notifyItemRemoved(listCircle.position);
                    }

                    if (mAdapter != null) {
                        // Full rebind 500 ms later, posted on the handler whose callbacks
                        // onDestroy removes.
                        handler.postDelayed(() -> mAdapter.notifyDataSetChanged(), 500);

                    }
                    break;

                }
            }
        }

    }

    // EventBus annotations are written in full because the imported Subscribe and ThreadMode names
    // belong to RxBus.
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(TapeFilterMessage event) {
        if (event != null) {
            // A tape filter change reloads only the list, not the header.
            mFetcher.fetchFirstPage();
        }
    }


}

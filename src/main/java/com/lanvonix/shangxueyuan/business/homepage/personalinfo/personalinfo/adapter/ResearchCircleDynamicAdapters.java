/*
 * Binds each moment row of a research-circle feed into a RecyclerView item, and handles the row's
 * own actions: delete, follow or unfollow, like, comment, image preview and inline video.
 * onBindViewHolder takes the row bean and fills the header card, text, referenced resources, image
 * grid or first video, like and comment counts and the first few comments. A moment whose id is
 * "1" is treated as a usage-guide entry: it opens a web page and hides every interactive section.
 * Delete and like send JSON POSTs and report their results through RxBus or EventBus for other
 * screens to refresh. Follow changes update every loaded row by the same publisher and then
 * refresh the whole list. One preview slot remembers the last clicked video so that only one plays
 * at a time.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.UserInfoCardView;
import com.lanvonix.shangxueyuan.acommon.util.UserInfoCardUtil;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.homepage.message.TapeFilterMessage;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.util.FollowerUtil;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.view.VideoPreviewCircleView;
import com.lanvonix.shangxueyuan.business.releasetask.adapter.FullyGridLayoutManager;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.PostCircleCommentActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.ResearchCircleDetailActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.adapter.CircleCommentAdapter;
import com.lanvonix.shangxueyuan.business.researchcircle.adapter.ImageListCircleAdapter;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.ImageBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.Like;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.MomentBean;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshLikeCircle;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshListCircle;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.customerviews.TopicTextMaxView;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.Dimen;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ResearchCircleDynamicAdapters  extends BaseAdapter<MomentBean.DataBean.RowsBean, ResearchCircleDynamicAdapters.MyViewHolder> {

    /**
     * Tag attached to every request this adapter sends. The class name plus the creation time in
     * milliseconds makes the tag distinct per adapter instance, so all of one instance's requests
     * can be found by it.
     */
    protected final String requestTag = getClass().getSimpleName() + System.currentTimeMillis();
    /**
     * Reused list of preview items, cleared and rebuilt on every image click before it is handed
     * to the picture previewer. All rows share this one list.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    /**
     * Passed to each image sub-adapter and appended to every preview media tag, so the same file
     * shown under different tabs gets a different tag.
     */
    private String tabPosition = "0";
    /**
     * Forwarded to the user-info card helper when the header is bound. It has no other effect
     * here.
     */
    private boolean isUserInfo = false;

    /**
     * Kept as a FragmentActivity because the confirm dialogs need its fragment manager, and the
     * profile dialog and resource navigation need an activity.
     */
    private FragmentActivity mActivity;


    /**
     * The video preview whose play button was pressed last. A later press in another row pauses
     * it, and stopVideo also uses it.
     */
    private VideoPreviewCircleView lastClickVideoPreviewCircleView;

    /**
     * The MaterialBean that was bound into lastClickVideoPreviewCircleView. It is used to reset
     * that view after pausing it, so the two fields always change together.
     */
    private MaterialBean lastClickMaterialBean;//切换播放时保存

    /**
     * Passed to the content text view together with the note, so that the view can mark this topic
     * inside the text.
     */
    private String topicTitle;//生成高亮话题使用
    /**
     * Selects the analytics event names. With 1, clicks are reported as topic-detail events and
     * follow clicks are reported too; any other value reports index-page view events and no follow
     * event.
     */
    private int typeRecord; //为 1 时按话题详情页埋点
    public void setTypeRecord(int typeRecord) {
        this.typeRecord = typeRecord;
    }
    public void setUserInfo(boolean isUserInfo) {
        this.isUserInfo = isUserInfo;
    }
    public void setTopicTitle(String title) {
        this.topicTitle=title;
    }


    public void setTabPosition(String tabPosition) {
        this.tabPosition = tabPosition;
    }
    /**
     * The same activity is handed to the base adapter as its context and kept as mActivity for
     * dialogs.
     */
    public ResearchCircleDynamicAdapters(FragmentActivity context) {
        super(context);
        mActivity = context;
    }

    /**
     * Every row uses the same layout. Sections that do not apply are hidden during binding instead
     * of using separate view types.
     */
    @Override
    public ResearchCircleDynamicAdapters.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_school_based_list, parent, false);
        return new ResearchCircleDynamicAdapters.MyViewHolder(view);
    }


    /**
     * Each bind must set every section to visible or gone, because holders are recycled and would
     * otherwise keep the previous row's state. The try block wraps the whole bind: any exception,
     * for example a publish time that is not numeric, is logged, and the rest of that row keeps
     * whatever the holder showed before.
     */
    @Override
    public void onBindViewHolder(ResearchCircleDynamicAdapters.MyViewHolder holder, int position) {
        try {
            // Guards against binding when the data list is null or empty. An index past the end
            // would still throw and be caught below.
            if (mDatas == null || mDatas.isEmpty()) return;
            MomentBean.DataBean.RowsBean momentBean = mDatas.get(position);
            String momentId = momentBean.getMomentId();

            //内容部分
            final MomentBean.DataBean.RowsBean.ContentBean contentBean = momentBean.getContent();
            final MomentBean.DataBean.RowsBean.PublisherBean publisherBean = momentBean.getPublisher();

            //set头像
            UserInfoCardUtil.setUserInfoCardYanSheQu(holder.user_info_card,publisherBean,isUserInfo);

            //set文本
            if (contentBean == null) {
                // A null content bean hides the text, the references, the images and the video
                // below as well.
                holder.tv_content.setVisibility(View.GONE);
            } else {
                String note = contentBean.getNote();
                if (TextUtils.isEmpty(note)) {
                    holder.tv_content.setVisibility(View.GONE);
                } else {
                    holder.tv_content.setVisibility(View.VISIBLE);
                    // Text is capped at five lines before it is set.
                    holder.tv_content.setMaxShowLines(5);
                    holder.tv_content.setMyText(note);
                    if(!TextUtils.isEmpty(note))
                        holder.tv_content.onText(holder.tv_content,note,topicTitle,momentId,typeRecord);
                    // Clicking the text does the same thing as clicking the whole item: it records
                    // the analytics event, then opens either the guide web page or the detail
                    // screen.
                    holder.tv_content.setOnClickListener(v -> {

                        //关键页面友数埋点
                        if(typeRecord == 1){
                            AppUtils.getButtonClick("ysq_topicdetail_view", "t_app/pages/topicdetail");
                        }else
                            AppUtils.getButtonClick("ysq_yxdt_view", "t_app/pages/indexysq");

                        // Unlike the item click below, this path does not check contentBean for
                        // null, because this listener is only attached when content exists.
                        if ("1".equals(momentId)) {
                            WebViewActivity.invoke(mContext, contentBean.getUrl(), "使用宝典-研修圈");
                        } else {
                            nextResearchCircleDetail(momentId);
                        }
                    });
                }
            }
            // The bottom divider is always shown, including for the guide entry that returns early
            // below.
            holder.view_bottom.setVisibility(View.VISIBLE);

            // Row click. For the guide entry with no content, it shows a toast and returns before
            // opening anything.
            holder.ly_item.setOnClickListener(v -> {

                //关键页面友数埋点
                if(typeRecord == 1){
                    AppUtils.getButtonClick("ysq_topicdetail_view", "t_app/pages/topicdetail");
                }else
                    AppUtils.getButtonClick("ysq_yxdt_view", "t_app/pages/indexysq");

                if ("1".equals(momentId)) {
                    if (contentBean == null) {
                        YXToastUtil.showToast("数据异常，Content 为空。");
                        return;
                    }

                    WebViewActivity.invoke(mContext, contentBean.getUrl(), "使用宝典-研修圈");
                } else {
                    nextResearchCircleDetail(momentId);
                }
            });
            // Guide entry: every action section and the media are hidden, and the method returns
            // before the self-moment, follow, reference, like and comment bindings. So none of
            // those listeners are attached for this row.
            if ("1".equals(momentId)) {//使用宝典
                holder.ly_selfMoment.setVisibility(View.GONE);
                holder.ly_selfMoment_line.setVisibility(View.GONE);
                holder.tv_followState.setVisibility(View.GONE);
                holder.ly_reference.setVisibility(View.GONE);
                holder.ry_recyclerImg.setVisibility(View.GONE);
                holder.fragment_video.setVisibility(View.GONE);
                holder.ly_like_comment.setVisibility(View.GONE);
                holder.ly_like_comment_line.setVisibility(View.GONE);
                holder.ry_recycler_comment.setVisibility(View.GONE);
                holder.tv_empty_bottom.setVisibility(View.GONE);
                //set名称
                if (publisherBean != null) {
                    // A null name becomes an empty string before it goes into the card. Slot 0
                    // gets the name and slot 1 is cleared.
                    String nickName = publisherBean.getName();
                    if (nickName == null) {
                        nickName = "";
                    }
                    holder.user_info_card.setUserInfo(0, nickName, "", "");
                    holder.user_info_card.setUserInfo(1, "", "");
                }
                return;
            }
            // Only the author's own moments show the scope text and the delete button. Other rows
            // hide the whole block, so a recycled holder's old delete listener stays on a hidden
            // view.
            boolean isSelfMoment = momentBean.isSelfMoment();
            if (!isSelfMoment) {
                holder.ly_selfMoment.setVisibility(View.GONE);
                holder.ly_selfMoment_line.setVisibility(View.GONE);
            } else {
                holder.ly_selfMoment.setVisibility(View.VISIBLE);
                holder.ly_selfMoment_line.setVisibility(View.VISIBLE);
                holder.tv_scopeDescription.setText(momentBean.getScopeDescription());

                // Delete flow: a confirm dialog is shown first, and only pressing OK sends the
                // delete request.
                holder.iv_delete_circle.setOnClickListener(v -> {//删除我的动态
                    final ConfirmDialog dialog = ConfirmDialog.newInstance("确定删除吗？", "删除后无法找回内容", "确定");
                    dialog.show(mActivity.getFragmentManager(), "showTip");
                    // The request body is {"momentId": id}. A JSONException from put is only
                    // logged, and the request is still sent.
                    dialog.setOnClickOkListener(() -> {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("momentId", momentId);
                        } catch (JSONException e) {
                            YXLogger.e(e);
                        }
                        // On success the adapter does not remove the row itself. It posts events,
                        // and whoever listens for them does the refresh.
                        HttpUtils.post(UrlConstant.getUrl("/moment-center/moment/delete"))
                                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                                .tag(requestTag)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s) {

                                        // If this was the only loaded row, a
                                        // TapeFilterMessage(0,0) is also posted on EventBus before
                                        // the list-refresh event.
                                        if(mDatas.size()==1){
                                            EventBus.getDefault().post(new TapeFilterMessage(0,0));
                                        }
                                        // The position used here is the one captured when this row
                                        // was bound, not its current adapter position. The event
                                        // carries the moment id and that position as both its
                                        // range values.
                                        if (position<=mDatas.size()) {
                                            RxBus.getDefault().post(new RefreshListCircle(momentId, position, position));
                                        }

                                    }

                                    @Override
                                    public void onError(Exception e, String s, String message) {
                                        YXToastUtil.showToast(message);
                                    }
                                });
                    });
                });
            }

            // Without a publisher, the follow button is hidden and no follow listener is set.
            if (publisherBean == null) {//关注
                holder.tv_followState.setVisibility(View.GONE);
            } else {
                holder.tv_followState.setVisibility(View.VISIBLE);

                // The follow state is captured when the row is bound. It decides both the button's
                // look and which operation a click sends, until the row is bound again after
                // getFollow refreshes the list.
                final int followState = publisherBean.getFollowState();
                //处理相互关注的逻辑展示
                FollowerUtil.getFollower(holder.tv_followState, followState, publisherBean.isState());
                // The follow click requires a completed profile. Otherwise a prompt dialog is
                // shown and nothing is sent.
                holder.tv_followState.setOnClickListener(v -> {

                    if(typeRecord == 1)
                        AppUtils.getButtonClick("ysq_topicdetail_focus", "t_app/pages/topicdetail");

                    if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                        DialogUtils.showNeedProfileDialog(mActivity, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                    } else {
                        String followToId = publisherBean.getId();
                        String followToType = publisherBean.getUserType();
                        // operateType maps to the request field: 0 cancels a follow and 1 follows.
                        // States 0 and 3 send a follow, and states 1 and 2 send a cancel.
                        int operateType = 0;//取消
                        if (followState == 0 || followState == 3) {
                            operateType = 1;//关注
                        }

                        // Cancelling needs confirmation, but following is sent at once. For
                        // example, state 2 shows the dialog and then calls getFollow with
                        // operateType 0.
                        if (followState == 1 || followState == 2) {
                            final ConfirmDialog dialog = ConfirmDialog.newInstance("", "确认取消关注吗?", "确认", "取消");
                            dialog.show(mActivity.getFragmentManager(), "ConfirmDialog");
                            // A copy is made because the lambda needs an effectively final value
                            // and operateType is assigned twice above.
                            int finalOperateType = operateType;
                            dialog.setOnClickOkListener(() -> {
                                dialog.dismiss();
                                getFollow(followToId, followToType, finalOperateType, followState, publisherBean);
                            });
                        } else {
                            getFollow(followToId, followToType, operateType, followState, publisherBean);
                        }
                    }
                });
            }

            //引用资源
            boolean isShowReference = false;//用标记决定paddingBottom
            // Reference block. Forwarded moments, content type 7, show the forwarded text plus
            // this moment's shared assets. Other types show only the shared assets, each
            // clickable.
            if (contentBean == null) {
                holder.ly_reference.setVisibility(View.GONE);
            } else {
                int contentType = contentBean.getContentType();
                if (contentType == 7) {//转发的内容
                    MomentBean.DataBean.RowsBean.ContentBean.ForwardMomentBean forwardMomentBean = contentBean.getForwardMoment();
                    if (forwardMomentBean == null) {
                        holder.ly_reference.setVisibility(View.GONE);
                    } else {
                        holder.ly_reference.setVisibility(View.VISIBLE);
                        // Holders are recycled, so old reference views are cleared before new ones
                        // are added. Without this they would pile up on each rebind.
                        holder.ly_reference.removeAllViews();
                        MomentBean.DataBean.RowsBean.ContentBean content = forwardMomentBean.getContent();
                        // Builds HTML for Html.fromHtml: a blue "@name" from the outer moment's
                        // publisher, then " ：" and the forwarded content's note. For example, the
                        // name A and the note hi give "<font color='#5293f5'>@A</font> ：hi".
                        StringBuilder stringBuilder = new StringBuilder();
                        if (publisherBean != null) {
                            String name = publisherBean.getName();
                            if (!TextUtils.isEmpty(name)) {
                                String publisherName = "<font color='#5293f5'>@" + name + "</font>";
                                stringBuilder.append(publisherName);
                            }
                        }
                        if (content != null) {
                            String note = content.getNote();
                            if (!TextUtils.isEmpty(note)) {
                                stringBuilder.append(" ：").append(note);
                            }
                        }
                        // The text view is created only when the built string is not empty. It
                        // stays null otherwise, and the padding step below is skipped.
                        TextView mTextViewRef = null;
                        if (stringBuilder.length() > 0) {//有转发时内容
                            mTextViewRef = new TextView(mContext);
                            mTextViewRef.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            mTextViewRef.setBackgroundResource(R.drawable.shape_rectangle_4dp_fff8f8f8);
                            mTextViewRef.setTextColor(ContextCompat.getColor(mContext, R.color.color_111a38));
                            mTextViewRef.setText(Html.fromHtml(stringBuilder.toString()));
                            holder.ly_reference.addView(mTextViewRef);
                        }

                        // The assets come from the outer content bean, not from the forwarded
                        // moment, and these asset views get no click listener.
                        List<MomentBean.DataBean.RowsBean.ContentBean.AssetSharedListBean> assetSharedListBeans = contentBean.getAssetSharedList();
                        if (assetSharedListBeans != null && !assetSharedListBeans.isEmpty()) {
                            isShowReference = true;
                            for (int i = 0; i < assetSharedListBeans.size(); i++) {
                                final MomentBean.DataBean.RowsBean.ContentBean.AssetSharedListBean assetSharedListBean = assetSharedListBeans.get(i);
                                //新建一个View
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_reference, holder.ly_reference, false);
                                ImageView mImageView = view.findViewById(R.id.iv_reference_cover);
                                TextView mTextViewTitle = view.findViewById(R.id.tv_reference_title);
                                TextView mTextViewType = view.findViewById(R.id.tv_assetTypeName);
                                TextView mTextViewDesc = view.findViewById(R.id.tv_reference_description);
                                showLinkContent(assetSharedListBean, mImageView, mTextViewTitle, mTextViewType, mTextViewDesc);
                                holder.ly_reference.addView(view);
                            }
                        }
                        // When asset cards follow the forwarded text, its bottom padding is 0 so
                        // that it joins the first card. Otherwise it gets DP12 on all four sides.
                        if (mTextViewRef != null) {
                            if (isShowReference) {//显示子View，有内容时
                                //设置paddingBottom = 0
                                mTextViewRef.setPaddingRelative(Dimen.DP12, Dimen.DP12, Dimen.DP12, 0);
                            } else {
                                mTextViewRef.setPaddingRelative(Dimen.DP12, Dimen.DP12, Dimen.DP12, Dimen.DP12);
                            }
                        }
                    }
                } else {
                    // Non-forward content: the block is shown only when at least one shared asset
                    // exists.
                    List<MomentBean.DataBean.RowsBean.ContentBean.AssetSharedListBean> assetSharedListBeans = contentBean.getAssetSharedList();
                    if (assetSharedListBeans == null || assetSharedListBeans.isEmpty()) {
                        holder.ly_reference.setVisibility(View.GONE);
                    } else {
                        holder.ly_reference.setVisibility(View.VISIBLE);
                        holder.ly_reference.removeAllViews();
                        for (int i = 0; i < assetSharedListBeans.size(); i++) {
                            final MomentBean.DataBean.RowsBean.ContentBean.AssetSharedListBean assetSharedListBean = assetSharedListBeans.get(i);
                            //新建一个View
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_reference, holder.ly_reference, false);
                            ImageView mImageView = view.findViewById(R.id.iv_reference_cover);
                            TextView mTextViewTitle = view.findViewById(R.id.tv_reference_title);
                            TextView assetTypeName = view.findViewById(R.id.tv_assetTypeName);
                            TextView mTextViewDesc = view.findViewById(R.id.tv_reference_description);


                            // Inflating with the parent and attachToRoot false gives LinearLayout
                            // params, which allows this cast. Each card gets a DP12 bottom margin.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                            layoutParams.setMargins(0, 0, 0, Dimen.DP12);

                            showLinkContent(assetSharedListBean, mImageView, mTextViewTitle, assetTypeName, mTextViewDesc);
                            view.setOnClickListener(v -> {
                                // Assets with content type 6 only show a toast. Any other type
                                // opens its URL through the host activity, so that activity must
                                // be a LanvonixBaseActivity.
                                if (assetSharedListBean.getContentType() == 6) {
                                    YXToastUtil.showToast("您好，请登录电脑端查看资源详情，谢谢~");

                                } else {
                                    ((LanvonixBaseActivity) mActivity).GotoActivityByUrl(assetSharedListBean.getUrl());
                                }
                            });

                            holder.ly_reference.addView(view);
                        }
                    }
                }
            }

            //显示内容
            if (contentBean == null) {
                // Media section: images win over video. Only one of the two views is shown, and a
                // moment with both kinds shows only its images.
                holder.ry_recyclerImg.setVisibility(View.GONE);
                holder.fragment_video.setVisibility(View.GONE);
            } else {
                List<MomentBean.DataBean.RowsBean.ContentBean.AttachmentsBean> attachmentsBeans = contentBean.getAttachments();
                if (attachmentsBeans == null || attachmentsBeans.isEmpty()) {
                    holder.ry_recyclerImg.setVisibility(View.GONE);
                    holder.fragment_video.setVisibility(View.GONE);
                } else {
                    // Attachments are split by type string. Only "photo" and "video" are kept, and
                    // any other type is ignored.
                    List<MomentBean.DataBean.RowsBean.ContentBean.AttachmentsBean> imageList = new ArrayList<>();
                    List<MomentBean.DataBean.RowsBean.ContentBean.AttachmentsBean> videoList = new ArrayList<>();
                    for (MomentBean.DataBean.RowsBean.ContentBean.AttachmentsBean attachmentsBean : attachmentsBeans) {
                        String attachmentType = attachmentsBean.getAttachmentType();
                        if ("photo".equals(attachmentType)) {
                            imageList.add(attachmentsBean);
                        } else if ("video".equals(attachmentType)) {
                            videoList.add(attachmentsBean);
                        }
                    }
                    //展示图片内容
                    if (!imageList.isEmpty()) {
                        // The image branch hides the video view, so a recycled holder never shows
                        // a stale video beside the grid.
                        holder.ry_recyclerImg.setVisibility(View.VISIBLE);
                        holder.fragment_video.setVisibility(View.GONE);
                        final List<ImageBean> list = new ArrayList<>();
                        int imageListSize = imageList.size();
                        for (MomentBean.DataBean.RowsBean.ContentBean.AttachmentsBean attachmentBean : imageList) {
                            ImageBean imageBean = new ImageBean();
                            // type 1 marks a single image and type 2 marks an image in a
                            // multi-image grid. Every bean in one grid gets the same value.
                            if (imageListSize == 1) {
                                imageBean.type = 1;
                            } else {
                                imageBean.type = 2;
                            }
                            imageBean.thumbPath = attachmentBean.getThumbPath();
                            imageBean.filePath = attachmentBean.getFilePath();

                            list.add(imageBean);
                        }
                        // With exactly four images, a null placeholder is put at index 2. In three
                        // columns this gives a 2+2 layout: a, b, blank, then c, d.
                        if (imageListSize == 4) {
                            list.add(2, null);
                        }

                        // One image uses a single-column grid, and any other count uses three
                        // columns.
                        if (imageListSize == 1) {
                            FullyGridLayoutManager layoutManager= new FullyGridLayoutManager(mContext, 1,RecyclerView.VERTICAL,false);
                            holder.mRecyclerViewImg.setLayoutManager(layoutManager);
                        }else {
                            FullyGridLayoutManager layoutManager= new FullyGridLayoutManager(mContext, 3,RecyclerView.VERTICAL,false);
                            holder.mRecyclerViewImg.setLayoutManager(layoutManager);
                        }
                        // A new sub-adapter is created on every bind, so the grid always matches
                        // this row's list.
                        ImageListCircleAdapter adapter = new ImageListCircleAdapter(mContext);
                        adapter.setList(list);
                        adapter.setTabPosition(tabPosition);
                        holder.mRecyclerViewImg.setAdapter(adapter);
                        // Preview click: rebuilds the shared medias list and the matching child
                        // views, skipping the placeholder. Then it opens the external preview at
                        // the adjusted index.
                        adapter.setOnItemClickListener((pos, v) -> {
                            medias.clear();
                            List<View> imageViews = new ArrayList<>();
                            // getChildAt(i) assumes the grid's child order matches the adapter
                            // order, so each media keeps the view at the same index.
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                ImageBean item = adapter.getItem(i);
                                // Skipping the placeholder shifts later items left by one, so a
                                // clicked index past 2 is decremented. For example, a click on d
                                // at adapter position 4 becomes index 3 in [a, b, c, d].
                                if (item == null) { //占位项
                                    if (pos > 2) {
                                        pos--;
                                    }
                                    continue;
                                }
                                LocalMedia media = new LocalMedia();
                                media.setPath(item.filePath);
                                // The tag is the file path plus the adapter index plus
                                // tabPosition. For example, the path p at index 3 in tab "0" gives
                                // "p30".
                                media.setTag(item.filePath + i + tabPosition);

                                medias.add(media);
                                imageViews.add(holder.mRecyclerViewImg.getChildAt(i));
                            }
                            // The context is cast to Activity, so the adapter's context must be an
                            // activity.
                            PictureSelector.create((Activity) mContext)
                                    .themeStyle(R.style.picture_QQ_style)// xml设置主题
                                    .compress(true)
                                    .minimumCompressSize(100)
                                    .openExternalPreview(pos, imageViews, medias);
                        });
                        // Touch events on the image grid are passed to the comment container's
                        // onTouchEvent, and its result decides whether the event is consumed.
                        holder.mRecyclerViewImg.setOnTouchListener((v, event) -> {
                            return holder.ry_recycler_comment.onTouchEvent(event);
                        });
                    } else if (!videoList.isEmpty()) {//展示视频内容
                        // The video branch hides the image grid, which mirrors the image branch.
                        holder.ry_recyclerImg.setVisibility(View.GONE);
                        holder.fragment_video.setVisibility(View.VISIBLE);

                        final MaterialBean materialBean = new MaterialBean();
                        // Only the first video attachment is shown. Any others are ignored.
                        MomentBean.DataBean.RowsBean.ContentBean.AttachmentsBean attachmentsBean = videoList.get(0);
                        materialBean.setSnapshotCover(TextUtils.isEmpty(attachmentsBean.getThumbPath()) ? "" : attachmentsBean.getThumbPath());
                        // A non-null transferFilePath is preferred as the play URL. Otherwise
                        // filePath is used, and an empty or null value becomes "". The cover gets
                        // the same empty-to-"" handling.
                        if (attachmentsBean.getTransferFilePath() != null) {
                            materialBean.setMaterialUrl(attachmentsBean.getTransferFilePath());
                        } else {
                            materialBean.setMaterialUrl(TextUtils.isEmpty(attachmentsBean.getFilePath()) ? "" : attachmentsBean.getFilePath());
                        }
                        materialBean.setMaterialFullName("");
                        materialBean.setMaterialSizeFormat("30000");
                        holder.fragment_video.updateVideo(materialBean, true, mContext);
                        // Pressing play in a different row pauses the previous preview and rebinds
                        // it with its saved bean. This row's view and bean then become the
                        // last-clicked pair. Pressing play again in the same view skips the pause.
                        holder.fragment_video.setOnPlayClickListener(v -> {
                            if (lastClickVideoPreviewCircleView != null && holder.fragment_video != lastClickVideoPreviewCircleView) {
                                lastClickVideoPreviewCircleView.getPlayerView().pause();
                                lastClickVideoPreviewCircleView.updateVideo(lastClickMaterialBean, true, mContext);
                            }
                            lastClickVideoPreviewCircleView = holder.fragment_video;
                            lastClickMaterialBean = materialBean;
                        });

                    } else {
                        holder.ry_recyclerImg.setVisibility(View.GONE);
                        holder.fragment_video.setVisibility(View.GONE);
                    }
                }
            }

            // The liked state and counts are captured when the row is bound. The like click and
            // its error path restore the icon from this captured isLiked, not from the server's
            // latest value.
            final boolean isLiked = momentBean.isLiked();
            final String likeCount = String.valueOf(momentBean.getLikeCount());
            // The value comes from the comment count, even though the variable and view are named
            // for views.
            final String viewCount = String.valueOf(momentBean.getCommentCount());
            final List<MomentBean.DataBean.RowsBean.CommentsBean> commentsBeans = momentBean.getComments();

            // The like and comment bar is shown for every non-guide row. The publish time set next
            // is parsed with Long.parseLong as epoch milliseconds, so a null or non-numeric value
            // throws and ends the bind in the catch block.
            holder.ly_like_comment.setVisibility(View.VISIBLE);
            holder.ly_like_comment_line.setVisibility(View.VISIBLE);

            // 设置发布时间
            holder.publishTime.setText(YXDateFormatUtil.getTimeFormatTextHHMM(new Date(Long.parseLong(momentBean.getPublishTime()))));

            // Not liked uses the grey "look" icon and grey count. Liked uses the small liked icon
            // and orange count.
            if (!isLiked) {
                holder.iv_like.setImageResource(R.mipmap.icon_look);
                holder.likeCount.setTextColor(mContext.getResources().getColor(R.color.color_999fa7));
            } else {
                holder.iv_like.setImageResource(R.mipmap.ic_like_yes_xiao);
                holder.likeCount.setTextColor(mContext.getResources().getColor(R.color.color_f5a623));
            }
            holder.likeCount.setText(likeCount);
            // Like toggle: the server decides the new state. The request body is only the moment
            // id, and the response says whether the moment is now liked.
            holder.ly_likeCount.setOnClickListener(v -> {
                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog(mActivity, DialogUtils.ProfileType.TYPE_CLICK_TIP);
                } else {
                    // The icon changes at once, before the response. Liking shows the large liked
                    // icon with a scale animation, and unliking shows the detail icon without one.
                    if (isLiked) {
                        holder.iv_like.setImageResource(R.mipmap.icon_like_detail);
                    } else {
                        holder.iv_like.setImageResource(R.mipmap.ic_like_yes);
                        holder.iv_like.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.scale_like));
                    }


                    // A JSONException while building the body is only logged, and the request is
                    // still sent.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("momentId", momentId);
                    } catch (JSONException e) {
                        YXLogger.e(e);
                    }


                    // Both the icon and its container are disabled until the response arrives, so
                    // a second tap cannot send a parallel request.
                    holder.iv_like.setEnabled(false);
                    holder.ly_likeCount.setEnabled(false);

                    HttpUtils.post(UrlConstant.getUrl("/moment-center/moment/like"))
                            .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                            .tag(requestTag)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    // They are re-enabled before parsing, so a null data block
                                    // still leaves the button usable.
                                    holder.ly_likeCount.setEnabled(true);
                                    holder.iv_like.setEnabled(true);
                                    // This parses with the shared Gson into the Like type. A
                                    // response without data returns here, after the controls are
                                    // enabled again.
                                    Like.DataBean dataBean = HttpUtils.gson.fromJson(s, Like.class).getData();
                                    if (dataBean == null) return;
                                    // The count text comes from the server's number. This bound
                                    // row's like-state fields are not updated. Other listeners
                                    // receive count, state and moment id through RxBus.
                                    String likeCount = String.valueOf(dataBean.getLikeCount());
                                    boolean isLike = dataBean.isLiked();
                                    holder.likeCount.setText(likeCount);
                                    if (!isLike) {
                                        YXToastUtil.showToast("已取消");
                                    } else {
                                        YXToastUtil.showToast("谢谢支持");
                                    }

                                    RxBus.getDefault().post(new RefreshLikeCircle(likeCount, isLike, momentId));
                                }

                                @Override
                                public void onError(Exception e, String s, String message) {
                                    // On failure, the icon goes back to the state captured when
                                    // the row was bound, and the server message is shown.
                                    holder.ly_likeCount.setEnabled(true);
                                    holder.iv_like.setEnabled(true);
                                    holder.iv_like.setImageResource(isLiked ? R.mipmap.ic_like_yes_xiao : R.mipmap.icon_look);
                                    YXToastUtil.showToast(message);
                                }
                            });
                }
            });

            // The count label opens the comment-posting screen for this moment, but only for a
            // completed profile.
            holder.viewCount.setText(viewCount);
            // The profile dialog here takes the clicked view's context cast to Activity, not
            // mActivity.
            holder.ly_viewCount.setOnClickListener(v -> {
                if (!UserInfoManager.getManager().getTeacherInfo().isProfile()) {
                    DialogUtils.showNeedProfileDialog((Activity) v.getContext(), DialogUtils.ProfileType.TYPE_CLICK_TIP);
                } else {
                    Intent intent = new Intent(mContext, PostCircleCommentActivity.class);
                    intent.putExtra("momentId", momentId);
                    mContext.startActivity(intent);
                }
            });
            // At most five comments are shown. A "show all" label appears once five or more are
            // present.
            if (commentsBeans != null && !commentsBeans.isEmpty()) {
                holder.ry_recycler_comment.setVisibility(View.VISIBLE);
                CircleCommentAdapter commentAdapter = new CircleCommentAdapter();
                holder.mCircleCommentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

                holder.mCircleCommentRecyclerView.setAdapter(commentAdapter);
                // Only the element at index 5 is removed, and the row bean's own list is changed.
                // For example, 6 comments become 5. Because the list is changed in place, each
                // later rebind removes one more while more than five remain.
                if (commentsBeans.size() > 5) {
                    commentsBeans.remove(5);
                }
                // The data is given to the sub-adapter after its item listener is created, and
                // clicking any comment or the container opens the moment's detail screen.
                commentAdapter.updateData(commentsBeans);

                //点击“展开全部”或空白处进入我的动态详情
                holder.ry_recycler_comment.setOnClickListener(v -> {
                    nextResearchCircleDetail(momentId);
                });

                //点击评论item
                commentAdapter.setItemClickListener(pos -> nextResearchCircleDetail(momentId));
                // An exact count of five also shows "show all", even though nothing was cut. For
                // example, 5 shows it and 4 hides it.
                if (commentsBeans.size() >= 5) {
                    holder.tv_all.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_all.setVisibility(View.GONE);
                }
            } else {
                holder.ry_recycler_comment.setVisibility(View.GONE);
            }
            // The last loaded item gets an extra blank spacer below it.
            if (momentBean.isLastItem()) {
                holder.tv_empty_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.tv_empty_bottom.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Exceptions are logged and swallowed, so one bad row does not stop the list from
            // binding its other rows.
            YXLogger.e(e);
        }
    }


    /**
     * Opens the detail screen with the moment id as the "momentId" extra. Text, item, comment and
     * comment-container clicks all lead here.
     */
    public void nextResearchCircleDetail(String momentId) {
        Intent intent = new Intent(mContext, ResearchCircleDetailActivity.class);
        intent.putExtra("momentId", momentId);
        mContext.startActivity(intent);
    }

    /**
     * Fills one reference card from an asset. The content type decides what goes into the type
     * line and the description line. A type that is not listed leaves the card as inflated, and
     * the title and cover are not set.
     */
    private void showLinkContent(MomentBean.DataBean.RowsBean.ContentBean.AssetSharedListBean assetSharedListBean, ImageView mImageView, TextView mTextViewTitle, TextView mTextViewType, TextView mTextViewDesc) {
        // Types 0 and 6 share one layout: type line = asset type + three spaces + subject,
        // description = displayInfo2.
        switch (assetSharedListBean.getContentType()) {
            case 0:
            case 6:
                GlideApp.with(mContext).load(assetSharedListBean.getTitleImagePath()).centerCrop().into(mImageView);
                mTextViewTitle.setText(assetSharedListBean.getTitle());


                MomentBean.DataBean.RowsBean.ContentBean.AssetSharedListBean.AdditionBean additionBean = assetSharedListBean.getAddition();
                StringBuilder sb = new StringBuilder();
                String displayInfo = null;
                // Empty parts are skipped. For example, the asset type X and an empty subject give
                // "X   " with its trailing spaces.
                if (additionBean != null) {
                    String assertType = additionBean.getAssertType();
                    if (!TextUtils.isEmpty(assertType)) {
                        sb.append(assertType).append("   ");
                    }
                    String subject = additionBean.getSubject();
                    if (!TextUtils.isEmpty(subject)) {
                        sb.append(subject);
                    }
                    displayInfo = additionBean.getDisplayInfo2();
                }
                // A null addition bean leaves the type line empty and the description null.
                mTextViewType.setText(sb.toString());
                mTextViewDesc.setText(displayInfo);
                break;
            // Type 2 swaps the two lines: displayInfo2 goes to the type line, and the time range
            // and city go to the description.
            case 2:
                GlideApp.with(mContext).load(assetSharedListBean.getTitleImagePath()).centerCrop().into(mImageView);
                mTextViewTitle.setText(assetSharedListBean.getTitle());
                MomentBean.DataBean.RowsBean.ContentBean.AssetSharedListBean.AdditionBean additionBean2 = assetSharedListBean.getAddition();
                StringBuilder sb2 = new StringBuilder();
                String displayInfo2 = null;
                if (additionBean2 != null) {
                    String beginTime = additionBean2.getStartTime();
                    String endTime = additionBean2.getEndTime();
                    String addressName = additionBean2.getCityName();
                    boolean isShowTime = false;
                    // Both times must be present. They are parsed as epoch milliseconds with
                    // Long.parseLong, so a non-numeric value throws, and the bind's catch block
                    // handles it.
                    if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
                        isShowTime = true;
                        sb2.append(YXDateFormatUtil.getActiveTime(Long.parseLong(beginTime)))
                                .append(" 至 ")
                                .append(YXDateFormatUtil.getActiveTime(Long.parseLong(endTime)));
                    }
                    // The "  |  " separator is added only when both the time range and a city are
                    // present. For example, the result is "start 至 end  |  city".
                    if (isShowTime && !TextUtils.isEmpty(addressName)) {
                        sb2.append("  |  ");
                    }
                    if (!TextUtils.isEmpty(addressName)) {
                        sb2.append(addressName);
                    }
                    displayInfo2 = additionBean2.getDisplayInfo2();
                }
                mTextViewType.setText(displayInfo2);
                mTextViewDesc.setText(sb2.toString());
                break;
            // Type 3 lists stage, subject and grade, separated by two spaces, in the description.
            // displayInfo2 goes to the type line.
            case 3:
                GlideApp.with(mContext).load(assetSharedListBean.getTitleImagePath()).centerCrop().into(mImageView);
                mTextViewTitle.setText(assetSharedListBean.getTitle());
                MomentBean.DataBean.RowsBean.ContentBean.AssetSharedListBean.AdditionBean additionBean3 = assetSharedListBean.getAddition();
                StringBuilder sb3 = new StringBuilder();
                String displayInfo3 = null;
                if (additionBean3 != null) {
                    String stageName = additionBean3.getStage();
                    if (!TextUtils.isEmpty(stageName)) {
                        sb3.append(stageName).append("  ");
                    }
                    String subjectName = additionBean3.getSubject();
                    if (!TextUtils.isEmpty(subjectName)) {
                        sb3.append(subjectName).append("  ");
                    }
                    String gradeName = additionBean3.getGrade();
                    if (!TextUtils.isEmpty(gradeName)) {
                        sb3.append(gradeName);
                    }
                    displayInfo3 = additionBean3.getDisplayInfo2();
                }
                mTextViewType.setText(displayInfo3);
                mTextViewDesc.setText(sb3.toString());
                break;
            // Type 4 puts displayInfo2 in the type line and the source name in the description.
            // Both are null when there is no addition bean.
            case 4:
                GlideApp.with(mContext).load(assetSharedListBean.getTitleImagePath()).centerCrop().into(mImageView);
                mTextViewTitle.setText(assetSharedListBean.getTitle());

                MomentBean.DataBean.RowsBean.ContentBean.AssetSharedListBean.AdditionBean additionBean4 = assetSharedListBean.getAddition();
                String sourceName = null;
                String displayInfo4 = null;
                if (additionBean4 != null) {
                    sourceName = additionBean4.getSourceName();
                    displayInfo4 = additionBean4.getDisplayInfo2();
                }
                mTextViewType.setText(displayInfo4);
                mTextViewDesc.setText(sourceName);
                break;
        }
    }

    /**
     * Pauses the remembered preview only while it reports playing, then rebinds it with its saved
     * bean. It does nothing if no play button was ever pressed.
     */
    public void stopVideo() {
        if (lastClickVideoPreviewCircleView != null
                && lastClickVideoPreviewCircleView.getPlayerView().getPlayStatus()) {
            lastClickVideoPreviewCircleView.getPlayerView().pause();
            lastClickVideoPreviewCircleView.updateVideo(lastClickMaterialBean, true, mContext);
        }
    }

    /**
     * Sends a single follow or unfollow request. On success it works out the new follow state for
     * this publisher locally and copies it to every loaded row by the same publisher before a full
     * refresh.
     */
    public void getFollow(String followToId, String followToType, int operateType, int followState, MomentBean.DataBean.RowsBean.PublisherBean publisher) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("followToId", followToId);
            jsonObject.put("followToType", followToType);
            jsonObject.put("operateType", operateType);//0 取消，1 关注
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException while building the body is only printed, and the request is still sent.
        HttpUtils.post(UrlConstant.getUrl("/moment-center/follower/single"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The state transitions on success: from 0 or 1 the new state equals
                        // operateType (0→1 on follow, 1→0 on cancel). From 2, a cancel gives 3,
                        // and from 3, a follow gives 2. Any other combination leaves the state
                        // unchanged.
                        if (followState == 0 || followState == 1) {
                            publisher.setFollowState(operateType);
                        } else if (followState == 2) {
                            if (operateType == 0) {
                                publisher.setFollowState(3);
                            }
                        } else if (followState == 3) {
                            if (operateType == 1) {
                                publisher.setFollowState(2);
                            }
                        }
                        // Rows are matched by publisher id, so every moment by this author shows
                        // the new state. Each matched row also gets setState(false), which the
                        // follow button reads when it is bound again.
                        for (MomentBean.DataBean.RowsBean momentsBean : mDatas) {
                            if (momentsBean.publisher != null && momentsBean.publisher.id.equals(publisher.id)) {
                                momentsBean.publisher.followState = publisher.followState;
                                momentsBean.publisher.setState(false);
                            }
                        }
                        // A full refresh rebinds every row, so the follow listeners capture the
                        // updated followState.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Exception e, String s, String message) {
                        YXToastUtil.showToast(message);
                    }
                });
    }

    /**
     * Holds one row's views, looked up once by id from item_school_based_list. The adapter binds
     * them and attaches their listeners.
     */
    static class MyViewHolder extends BaseViewHolder {

        private LinearLayout ly_item;//详情item
        private LinearLayout ly_selfMoment;//我的动态
        private FrameLayout ly_selfMoment_line;//我的动态其余隐藏的线
        private TextView tv_scopeDescription;
        private ImageView iv_delete_circle;//删除我的动态

        private UserInfoCardView user_info_card;
        private TextView tv_followState;//关注状态
        private TopicTextMaxView tv_content;//内容
        private LinearLayout ly_reference;//引用资源
        private RelativeLayout ry_recyclerImg;//图片内容
        private RecyclerView mRecyclerViewImg;//图片内容
        private VideoPreviewCircleView fragment_video;//视频内容
        private RelativeLayout ly_like_comment;//点赞评论
        private FrameLayout ly_like_comment_line;//点赞评论线
        private TextView publishTime;//发布时间
        RelativeLayout ly_likeCount;//点赞数量
        ImageView iv_like;//点赞
        TextView likeCount;
        private LinearLayout ly_viewCount;//回复数量
        private TextView viewCount;
        private LinearLayout ry_recycler_comment;//评论内容
        private RecyclerView mCircleCommentRecyclerView;
        private TextView tv_all;//展开全部
        private View view_bottom;//分割线
        private TextView tv_empty_bottom;//空白分割线

        /**
         * Any id missing from the layout leaves its field null, and the bind would then throw into
         * its catch block.
         */
        MyViewHolder(View itemView) {
            super(itemView);

            ly_item = itemView.findViewById(R.id.ly_item);//详情item
            ly_selfMoment = itemView.findViewById(R.id.ly_selfMoment);
            ly_selfMoment_line = itemView.findViewById(R.id.ly_selfMoment_line);
            tv_scopeDescription = itemView.findViewById(R.id.tv_scopeDescription);
            iv_delete_circle = itemView.findViewById(R.id.iv_delete_circle);//删除我的动态
            user_info_card = itemView.findViewById(R.id.user_info_card);
            tv_followState = itemView.findViewById(R.id.tv_followState);
            tv_content = itemView.findViewById(R.id.tv_content);
            ly_reference = itemView.findViewById(R.id.ly_reference);
            ry_recyclerImg = itemView.findViewById(R.id.ry_recyclerImg);
            mRecyclerViewImg = itemView.findViewById(R.id.recyclerImg);
            fragment_video = itemView.findViewById(R.id.fragment_video);
            ly_like_comment = itemView.findViewById(R.id.ly_like_comment);
            ly_like_comment_line = itemView.findViewById(R.id.ly_like_comment_line);
            publishTime = itemView.findViewById(R.id.publishTime);
            ly_likeCount = itemView.findViewById(R.id.ly_likeCount);
            iv_like = itemView.findViewById(R.id.iv_like);
            likeCount = itemView.findViewById(R.id.likeCount);
            ly_viewCount = itemView.findViewById(R.id.ly_viewCount);
            viewCount = itemView.findViewById(R.id.viewCount);
            ry_recycler_comment = itemView.findViewById(R.id.ry_recycler_comment);
            mCircleCommentRecyclerView = itemView.findViewById(R.id.recyclerComment);
            tv_all = itemView.findViewById(R.id.tv_all);
            view_bottom = itemView.findViewById(R.id.view_bottom);
            tv_empty_bottom = itemView.findViewById(R.id.tv_empty_bottom);
        }
    }

}

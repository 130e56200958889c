/*
 * Backs the comment-detail screen with three server calls: a paged load of a comment's replies,
 * posting a reply, and deleting a comment. Each request is built with HttpUtils, tagged with TAG,
 * and answered through an anonymous StringCallback that checks mView before calling the view,
 * since the response can arrive after the view is gone. clear() cancels every request still under
 * that tag. A successful delete also broadcasts a RefreshCommentCircle event on RxBus, so other
 * screens showing the same moment can update their comment count.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.presenter;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.ResearchCircleDetailActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CommentCount;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CommentReplyBean;
import com.lanvonix.shangxueyuan.business.researchcircle.interfaces.ResearchCircleCommentDetailContract;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshCommentCircle;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResearchCircleDetailCommentDetailPresenter extends YXBasePresenter<ResearchCircleCommentDetailContract.IView> implements ResearchCircleCommentDetailContract.IPresenter {
    @Override
    public void clear() {
        // Every request below sets .tag(TAG), and that is what lets this single call cancel all of
        // them at once.
        HttpUtils.cancelTag(TAG);
    }

    //    GET /moment-center/moment/comment/replies
    @Override
    public void momentCenterCommentReplies(String commentId, String momentId, final int pageIndex) {
        // pageIndex is final so the callback can hand the same page number back to the view
        // together with the data it belongs to.
        HttpUtils.get(UrlConstant.getUrl("/moment-center/moment/comment/replies"))
                .params("commentId", commentId)
                .params("momentId",momentId)
                .params("pageIndex",pageIndex)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Returning before parsing avoids Gson work when no view is attached to
                        // receive the result.
                        if (mView == null) return;
                        CommentReplyBean bean = HttpUtils.gson.fromJson(s, CommentReplyBean.class);
                        // Only status code 200 is treated as success; other codes reach the view
                        // as a string code together with the server's description.
                        if (bean != null && bean.getStatus().getCode() == 200) {
                            mView.onMomentCenterCommentRepliesSuccess(bean.data,pageIndex);
                        } else if (bean != null) {
                            mView.onCodeError(bean.getStatus().getCode()+"", bean.getStatus().getDesc());
                        } else {
                            // Gson returns null for an empty body, which reaches the view as an
                            // empty code and an empty message.
                            mView.onCodeError("", "");
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (mView != null) {
                            mView.onCodeError(code, msg);
                        }
                    }
                });
    }

    //    POST /moment-center/moment/comment/reply
    @Override
    public void momentCenterCommentReply(String commentId,String momentId,String commentReply) {
        // A failed put is only printed, so the request is still sent with whatever fields were
        // added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentId",commentId);
            jsonObject.put("momentId",momentId);
            jsonObject.put("commentReply",commentReply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body goes out as a raw JSON string with the JSON media type, not as form parameters.
        HttpUtils.post(UrlConstant.getUrl("/moment-center/moment/comment/reply"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (mView == null) return;
                        BaseStatusBean bean = HttpUtils.gson.fromJson(s, BaseStatusBean.class);
                        // Only status code 200 counts as a successful reply; any other code goes to
                        // the view with the server's description. An empty body parses to null and is reported with an
                        // empty code and message.
                        if (bean != null && bean.getStatus().getCode() == 200) {
                            mView.momentCenterCommentReplySuc();
                        } else if (bean != null) {
                            mView.momentCenterCommentReplyError(bean.getStatus().getCode()+"", bean.getStatus().getDesc());
                        } else {
                            mView.momentCenterCommentReplyError("","");
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (mView != null) {
                            mView.momentCenterCommentReplyError(code,msg);
                        }
                    }
                });
    }

    @Override
    public void getCommentDelete(final String assetCommentId) {
        // The caller's id is sent under the key commentId.
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("commentId", assetCommentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.post(UrlConstant.getUrl("/moment-center/moment/comment/delete"))
                .upString(jObj.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The body is parsed before mView is checked, unlike the other callbacks,
                        // so the refresh event below is still posted when no view is attached.
                        CommentCount commentDelete = HttpUtils.gson.fromJson(s, CommentCount.class);
                        if (commentDelete == null) {
                            if (mView != null) {
                                // A body that cannot be parsed is reported with a fixed code and a
                                // fixed delete-failed message.
                                mView.getCommentDeleteError("errorCode", "删除失败");
                            }
                            return;
                        }
                        CommentCount.DataBean data = commentDelete.data;
                        // The refresh event carries the new comment count and the detail screen's
                        // momentId. It is posted before the status check whenever data came back,
                        // so subscribers get it whatever code came back.
                        if (data != null) {
                            RxBus.getDefault().post(new RefreshCommentCircle(data.commentCount + "", ResearchCircleDetailActivity.momentId, null,assetCommentId,4661));
                        }
                        if (mView == null) return;
                        if (commentDelete.getStatus().code==200) {
                            // On 200 the view gets the id it passed in and the comment count
                            // returned by the server.
                            mView.getCommentDeleteSuc(assetCommentId, data.commentCount);
                        }else {
                            // A non-200 code drops the server's own code and description; the view
                            // gets the same fixed pair used for an unparsable body.
                            mView.getCommentDeleteError("errorCode", "删除失败");
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (mView != null) {
                            // Transport failures pass the library's code and message straight
                            // through.
                            mView.getCommentDeleteError(code, msg);
                        }
                    }
                });
    }
}

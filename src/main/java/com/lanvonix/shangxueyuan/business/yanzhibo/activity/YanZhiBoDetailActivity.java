/*
 * Web view screen for a live broadcast page, opened through three invoke variants that differ only
 * in how the token and the from parameter are added to the URL. While open, it listens on RxBus
 * for RefreshCommentData, as posted by the comment screen, and passes the new comment to the
 * page's JavaScript. It does this through the web view fragment, as JSON with handlerName
 * "commentRefresh". On destroy it posts RefreshActLinkDetail, then unregisters.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActLinkDetail;
import com.lanvonix.shangxueyuan.business.yanzhibo.bean.RefreshCommentData;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.UrlRepository;

import org.json.JSONException;
import org.json.JSONObject;

public class YanZhiBoDetailActivity extends WebViewActivity {

    // built on each call so the current token is used
    private static String getDetailUrl(String id) {
        // Example: id "42" gives server + "/applive/42/liveDetail?token=" + token +
        // "&from=sanrenxing".
        return UrlRepository.getLanvoNixServer() + String.format("/applive/%s/liveDetail?token=", id) + LocalDataSource.getInstance().getJtToken() + "&from=sanrenxing";
    }

    //url 拼接直播id
    public static void invoke(Activity context, String id) {
        Intent intent = new Intent(context, YanZhiBoDetailActivity.class);
        String detailUrl = getDetailUrl(id);
        intent.putExtra("title", "研直播");
        intent.putExtra("url", detailUrl);
        context.startActivity(intent);
    }

    //url 不拼接直播id
    public static void invokeByUrl(Activity context, String url) {
        Intent intent = new Intent(context, YanZhiBoDetailActivity.class);
        // Starts the query with "?", so the given url must not already carry one.
        String urlWithToken = url + "?token=" + LocalDataSource.getInstance().getJtToken() + "&from=sanrenxing";
        intent.putExtra("title", "研直播");
        intent.putExtra("url", urlWithToken);
        context.startActivity(intent);
    }

    //actLink 拼接token
    public static void invokeByActLink(Activity context, String link) {
        Intent intent = new Intent(context, YanZhiBoDetailActivity.class);
        // Joins with "&", so the link must already contain a query string.
        String linkWithToken = link + "&token=" + LocalDataSource.getInstance().getJtToken() + "&from=sanrenxing";
        intent.putExtra("title", "研直播");
        intent.putExtra("url", linkWithToken);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; events arrive on the main thread only while the
        // activity exists.
        RxBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCommentData eventMsg) {
        // Only JSONException is caught; the fields are copied one by one from the event's data.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("handlerName", "commentRefresh");
            JSONObject commentJson = new JSONObject();
            commentJson.put("id", eventMsg.getData().getId());
            commentJson.put("userId", eventMsg.getData().getUserId());
            commentJson.put("anonymous", eventMsg.getData().getAnonymous());
            commentJson.put("content", eventMsg.getData().getContent());
            commentJson.put("replyNum", eventMsg.getData().getReplyNum());
            commentJson.put("likeNum", eventMsg.getData().getLikeNum());
            commentJson.put("replyCommentRecordId", eventMsg.getData().getReplyCommentRecordId());
            commentJson.put("commentId", eventMsg.getData().getCommentId());
            commentJson.put("createTime", eventMsg.getData().getCreateTime());
            commentJson.put("userName", eventMsg.getData().getUserName());
            commentJson.put("avatar", eventMsg.getData().getAvatar());
            commentJson.put("userLiked", eventMsg.getData().getUserLiked());
            commentJson.put("replays", eventMsg.getData().getReplays());


            jsonObject.put("data", commentJson);
            // The page receives {"handlerName":"commentRefresh","data":{...comment fields}} as a
            // single string.
            getWebViewFragment().SendDataToJs(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Posted while this activity is still registered, so other subscribers can refresh when
        // the detail page closes.
        RxBus.getDefault().post(new RefreshActLinkDetail());
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}

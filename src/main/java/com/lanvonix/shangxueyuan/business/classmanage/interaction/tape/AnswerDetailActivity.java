/*
 * Displays one Q&A question and its answers. onCreate reads the question id from the "id" extra,
 * wraps the layout in a PublicLoadLayout and calls requestData. requestData fetches the question
 * detail, parses it with Gson into mData and hands it to setData, which fills the title, the HTML
 * body, the discussion count and the answer list. mData is the shared state the answer button
 * needs before it can open ReleaseAnswerActivity. While the activity lives it is registered on
 * EventBus, and each RefreshAnswerDetaiEvent repeats the fetch.
 */
package com.lanvonix.shangxueyuan.business.classmanage.interaction.tape;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.business.classmanage.bean.AnswerDetailRespone;
import com.lanvonix.shangxueyuan.business.classmanage.bean.RefreshAnswerDetaiEvent;
import com.lanvonix.shangxueyuan.business.classmanage.interaction.tape.adapter.AnswerDetailAdapter;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.util.List;

import me.wcy.htmltext.HtmlImageLoader;
import me.wcy.htmltext.HtmlText;
import me.wcy.htmltext.OnTagClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnswerDetailActivity extends YXBaseMvpActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title,tv_count;
    private TextView tv_content,iv_answer;
    private RecyclerView mRecyclerView;
    private AnswerDetailAdapter mAdapter;
    private View noCommentView;
    private String questionId;
    private PublicLoadLayout rootView;
    private AnswerDetailRespone.AnswerDetailBean mData;

    /**
     * Starts this screen for the given question id, passed as the "id" extra that onCreate reads
     * back. A call that NoFastClickUtils counts as a fast double click returns without starting
     * anything, so a quick double tap opens one screen rather than two.
     */
    public static void invoke(Context context,String id){
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(context,AnswerDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PublicLoadLayout holds the real layout so requestData can put its loading, network-error
        // and other-error views over it. It must be the content view before initView looks up the
        // child views.
        rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_answer_detail);
        setContentView(rootView);
        questionId = getIntent().getStringExtra("id");
        initView();
        initListener();
        requestData();
        // This registration pairs with the unregister in onDestroy, so events stop reaching a
        // destroyed screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView(){
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_count = findViewById(R.id.tv_count);
        iv_answer = findViewById(R.id.iv_answer);
        initRecyclerView();
    }

    /**
     * Renders the question body, which is HTML, into tv_content. Each image tag goes through the
     * loader below: the loading placeholder shows while Glide fetches the URL, the fail drawable
     * replaces it on error, and the width limit comes from getTextWidth, with fitWidth turned off.
     */
    private void initRichText(){
        HtmlText.from(mData.getContent()).setImageLoader(new HtmlImageLoader() {
            @Override
            public void loadImage(String url, Callback callback) {
                // The loaded drawable reaches HtmlText through this listener's onResourceReady,
                // not through the target, whose callback is empty; the target only gives Glide
                // somewhere to deliver the request. Returning false from onResourceReady lets
                // Glide go on to that target as usual.
                Glide.with(AnswerDetailActivity.this).load(url).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves Glide's own failure handling in place. The
                        // HtmlText callback is told of the failure so it shows the error drawable.
                        callback.onLoadFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onLoadComplete(resource);
                        return false;
                    }
                }).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                    }
                });
            }

            @Override
            public Drawable getDefaultDrawable() {
                return ContextCompat.getDrawable(AnswerDetailActivity.this, R.drawable.image_placeholder_loading);
            }

            @Override
            public Drawable getErrorDrawable() {
                return ContextCompat.getDrawable(AnswerDetailActivity.this, R.drawable.image_placeholder_fail);
            }

            @Override
            public boolean fitWidth() {
                return false;
            }


            @Override
            public int getMaxWidth() {
                return getTextWidth(tv_content);
            }
        }).setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onImageClick(Context context, List<String> imageList, int position) {
            }

            @Override
            public void onLinkClick(Context context, String link) {

            }
        }).into(tv_content);
    }

    private int getTextWidth(TextView textView) {
        // Screen width in pixels less the view's horizontal padding, used as the widest an inline
        // image may be. On a 1080 px screen with 30 px padding on each side this gives 1020.
        return getResources().getDisplayMetrics().widthPixels -
                textView.getPaddingLeft() - textView.getPaddingRight();
    }

    private void initRecyclerView(){
        noCommentView = findViewById(R.id.no_data_view);
        mRecyclerView = findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL );
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void initListener(){
        iv_back.setOnClickListener(this);
        iv_answer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_answer:
                // the question detail may not be loaded yet
                if (mData != null) {
                    ReleaseAnswerActivity.invoke(this,mData.getId());
                }
                break;
        }
    }


    /**
     * Shows the loading view and fetches the detail for questionId, tagged with requestTag. A body
     * that fails to parse, parses to null or has no data field shows the other-error view. So does
     * any exception thrown while setData fills the views, since it runs inside the same try. A
     * failed request shows the network-error view instead.
     */
    private void requestData(){
        rootView.showLoadingView();
        HttpUtils.get(UrlConstant.getUrl("/toolkits-center/qa/question/detail"))
                .params("questionId",questionId)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body) {
                        rootView.hiddenLoadingView();
                        try {
                            AnswerDetailRespone data = HttpUtils.gson.fromJson(body, AnswerDetailRespone.class);
                            if (data == null || data.data == null) {
                                rootView.showOtherErrorView();
                            } else {
                                mData = data.data;
                                setData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            rootView.showOtherErrorView();
                        }
                    }

                    @Override
                    public void onError(Exception e, String url, String msg) {
                        rootView.hiddenLoadingView();
                        rootView.showNetErrorView();
                    }
                });
    }

    /**
     * The answer adapter is created on the first load that has answers and reused on later
     * refreshes, which only pass it the new list. An empty answer list shows noCommentView
     * instead.
     */
    private void setData(){
        if (mData != null){
            tv_title.setText(mData.getTitle());
            initRichText();
            // With 5 comments the header reads 讨论(5).
            tv_count.setText("讨论("+mData.getCommentCount()+")");
            if (!mData.getAnswerVOList().isEmpty()) {
                if (mAdapter == null) {
                    mAdapter = new AnswerDetailAdapter(mData.getAnswerVOList());
                    mRecyclerView.setAdapter(mAdapter);
                }
                mAdapter.setData(mData.getAnswerVOList());
                noCommentView.setVisibility(View.GONE);
            } else {
                noCommentView.setVisibility(View.VISIBLE);
            }
        }else {
            rootView.showOtherErrorView();
        }
    }

    /**
     * Runs on the main thread because requestData touches views; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshAnswerDetaiEvent event) {
        if (event != null) {
            requestData();
        }
    }
}

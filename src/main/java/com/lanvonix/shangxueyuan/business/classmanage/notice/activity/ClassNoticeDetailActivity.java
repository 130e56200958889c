/*
 * Shows the full detail of one class notice. onCreate reads the notice id from the Intent, wires
 * up the views, then asks the presenter to load the detail. The presenter answers through
 * getNoticeDetailSuccess or getNoticeDetailFail. On success the bean is kept in mData and
 * setUIData fills the title, publisher, time, HTML body and attachment list. The body is rendered
 * by HtmlText, with its images fetched by Glide. Tapping an attachment goes through
 * invokeAttachment, which chooses an in-app image preview, a web preview page or a toast from the
 * file's type.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.classmanage.notice.adapter.ClassNoticeFileAdapter;
import com.lanvonix.shangxueyuan.business.classmanage.notice.bean.ClassNoticeBean;
import com.lanvonix.shangxueyuan.business.classmanage.notice.interfaces.ClassNoticeDetailContract;
import com.lanvonix.shangxueyuan.business.classmanage.notice.presenter.ClassNoticeDetailPresenter;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.wcy.htmltext.HtmlImageLoader;
import me.wcy.htmltext.HtmlText;
import me.wcy.htmltext.OnTagClickListener;

@YXCreatePresenter(presenter = ClassNoticeDetailPresenter.class)
public class ClassNoticeDetailActivity extends YXBaseMvpActivity implements ClassNoticeDetailContract.IView {
    /**
     * Intent extra key that invoke writes and onCreate reads back.
     */
    public static final String NOTICE_ID = "noticeId";


    /**
     * The id is passed through unchanged; a null id reaches getNoticeDetail as null.
     */
    public static void invoke(Context context, String noticeId) {
        Intent intent = new Intent(context, ClassNoticeDetailActivity.class);
        intent.putExtra(NOTICE_ID, noticeId);
        context.startActivity(intent);
    }


    private ImageView iv_back;
    private TextView tv_notice_title;
    private TextView tv_notice_publisher;
    private TextView tv_notice_time;
    private TextView tv_notice_content;
    private NestedScrollView sv_content;
    private RecyclerView rv_files;

    private ClassNoticeFileAdapter mFileAdapter;

    @YXPresenterVariable
    private ClassNoticeDetailPresenter mDetailPresenter;

    private String mNoticeId;
    /**
     * Stays null until getNoticeDetailSuccess runs; setUIData, initRichText and setFiles read it
     * without a null check, so they may only run after a successful load.
     */
    private ClassNoticeBean mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_activity_notice_detail);
        mNoticeId = getIntent().getStringExtra(NOTICE_ID);
        initView();
        initListener();
        // Issued after initView and initListener because the success callback writes straight into
        // those views and the adapter.
        mDetailPresenter.getNoticeDetail(mNoticeId);
    }

    private void initView() {
        sv_content = findViewById(R.id.sv_content);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_notice_title = (TextView) findViewById(R.id.tv_notice_title);
        tv_notice_publisher = (TextView) findViewById(R.id.tv_notice_publisher);
        tv_notice_time = (TextView) findViewById(R.id.tv_notice_time);
        tv_notice_content = (TextView) findViewById(R.id.tv_notice_content);
        rv_files = (RecyclerView) findViewById(R.id.rv_files);
        rv_files.setLayoutManager(new LinearLayoutManager(this));
        mFileAdapter = new ClassNoticeFileAdapter(this);
        rv_files.setAdapter(mFileAdapter);

        // Kept hidden until data arrives; only setUIData makes it visible again, so after a failed
        // load the content stays hidden.
        sv_content.setVisibility(View.GONE);
    }

    public void initListener() {
        iv_back.setOnClickListener(view -> onClick(view));
        mFileAdapter.setOnItemClickListener(new OnItemClickListener<ClassNoticeBean.FileData>() {
            @Override
            public void onItemClick(View itemView, ClassNoticeBean.FileData data, int position) {
                invokeAttachment(ClassNoticeDetailActivity.this, data);
            }
        });
    }

    /**
     * The type comes from resourceDetail.materialType, falling back to the text after the file
     * name's last dot. For example, "report.PDF" gives "PDF", which is lowercased into the pdf
     * branch. A name with no dot makes lastIndexOf return -1, so substring(0) yields the whole
     * name (e.g. "readme"), which reaches the default toast.
     */
    public static void invokeAttachment(Activity activity, ClassNoticeBean.FileData data) {
        String materialType = null;
        if (data == null) {
            ToastManager.showMsgSystem("当前格式不支持在手机端预览,请登录网页版查看");
            return;
        }
        // Any exception, such as one from a null file name, is swallowed and leaves materialType
        // as it was before the throw.
        try {
            if (data.getResourceDetail() != null) {
                materialType = data.getResourceDetail().getMaterialType();
            }
            if (TextUtils.isEmpty(materialType)) {
                materialType = data.getFileName().substring(data.getFileName().lastIndexOf(".") + 1);
            }
        } catch (Exception e) {

        }
        // Null only when there is no detail type and the file name lookup threw; an empty type
        // from the detail falls through to the default toast instead.
        if (materialType == null) {
            ToastManager.showMsgSystem("当前格式不支持在手机端预览,请登录网页版查看");
            return;
        }
        // Matching ignores case, so "PNG" or "PDF" reaches the same branch as "png" or "pdf".
        switch (materialType.toLowerCase(Locale.ROOT)) {
            case "img":
            case "png":
            case "jpg":
            case "jpeg":
                // The single image is wrapped in a one-item list and the preview opens at index 0.
                List<LocalMedia> mLocalList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(data.getUrl());
                mLocalList.add(localMedia);
                PictureSelector.create(activity)
                        .themeStyle(R.style.picture_QQ_style)
                        .openExternalPreview(0, mLocalList);
                break;
            case "pdf":
            case "ppt":
            case "pptx":
            case "pps":
            case "xls":
            case "xlsx":
            case "doc":
            case "docx":
            case "txt":
                // Document types open only through the server's preview URL in a WebView; the
                // file's own url is not used here, and without a preview URL the user just gets a
                // toast.
                if (data.getResourceDetail() != null && !TextUtils.isEmpty(data.getResourceDetail().getPreviewUrl())) {
                    WebViewActivity.invoke(activity, data.getResourceDetail().getPreviewUrl(), "详情");
                } else {
                    ToastManager.showMsgSystem("抱歉，暂不支持手机查看，请在电脑上查看，谢谢~");
                }
                break;
            default:
                ToastManager.showMsgSystem("当前格式不支持在手机端预览,请登录网页版查看");
                break;
        }
    }

    private void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void setUIData() {
        sv_content.setVisibility(View.VISIBLE);
        //设置title
        if (mData.getFiles() != null && !mData.getFiles().isEmpty()) {
            // The icon is drawn between x=10 and its intrinsic width, with its top at 0 and bottom
            // at its intrinsic height.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_attachment);
            drawable.setBounds(10, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

            // The "{#img}" text never shows: the ImageSpan covers exactly those characters. With
            // the title "Exam" (length 4), msg has length 10 and the span runs from 4 to 10.
            String msg = mData.getTitle() + "{#img}";
            SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
            ssb.setSpan(span, mData.getTitle().length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_notice_title.setText(ssb);
        } else {
            tv_notice_title.setText(mData.getTitle());
        }
        tv_notice_publisher.setText(String.format("发布人：%s", mData.getPublisher()));
        // createTime is handed to the shared formatter as a timestamp and shown in the same
        // pattern the list rows use.
        tv_notice_time.setText(YXDateFormatUtil.timeStampToDate(mData.getCreateTime(), "yyyy年MM月dd日 HH:mm"));
        initRichText();
        setFiles();
    }

    private void initRichText() {
        // The notice body comes from getContext() as HTML, and HtmlText renders it into
        // tv_notice_content through the loader below.
        HtmlText.from(mData.getContext())
                .setImageLoader(new HtmlImageLoader() {
                    @Override
                    public void loadImage(String url, final HtmlImageLoader.Callback callback) {
                        // The drawable reaches HtmlText only through the listener's callback; the
                        // SimpleTarget is only there to start the request, and its onResourceReady
                        // does nothing.
                        Glide.with(ClassNoticeDetailActivity.this)
                                .load(url)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // On failure the callback is notified. Returning false
                                        // leaves Glide's own handling in place.
                                        callback.onLoadFailed();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        callback.onLoadComplete(resource);
                                        // Returning false lets Glide still hand the drawable to
                                        // the target below, which ignores it, so the callback
                                        // stays the only consumer.
                                        return false;
                                    }
                                })
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {


                                    }
                                });
                    }

                    @Override
                    public Drawable getDefaultDrawable() {
                        return ContextCompat.getDrawable(ClassNoticeDetailActivity.this, R.drawable.image_placeholder_loading);
                    }

                    @Override
                    public Drawable getErrorDrawable() {
                        return ContextCompat.getDrawable(ClassNoticeDetailActivity.this, R.drawable.image_placeholder_fail);
                    }

                    @Override
                    public int getMaxWidth() {
                        // Uses the screen width minus the view's horizontal padding, not the
                        // view's measured width, so it is valid even before layout.
                        return getTextWidth(tv_notice_content);
                    }

                    @Override
                    public boolean fitWidth() {
                        return false;
                    }
                })
                .setOnTagClickListener(new OnTagClickListener() {
                    @Override
                    public void onImageClick(Context context, List<String> imageList, int position) {
                        //点击了图片
                    }

                    @Override
                    public void onLinkClick(Context context, String url) {
                        //点击了链接
                    }
                })
                .into(tv_notice_content);
    }

    /**
     * 获取文本有效宽度
     */
    private int getTextWidth(TextView textView) {
        // Example: on a 1080 px wide screen with 32 px padding on each side this returns 1016.
        // Margins of parent views are not subtracted.
        return getResources().getDisplayMetrics().widthPixels - textView.getPaddingLeft() - textView.getPaddingRight();
    }

    private void setFiles() {
        if (mData.getFiles() != null && !mData.getFiles().isEmpty()) {
            rv_files.setVisibility(View.VISIBLE);
            // The adapter gets the bean's list as it is, and the whole list is refreshed.
            mFileAdapter.setData(mData.getFiles());
            mFileAdapter.notifyDataSetChanged();
        } else {
            // Hidden when the list is null or empty, matching the title's attachment icon, which
            // appears under the same condition.
            rv_files.setVisibility(View.GONE);
        }
    }


    @Override
    public void getNoticeDetailSuccess(ClassNoticeBean data) {
        // Each success replaces the stored bean and redraws every field, so a repeated callback
        // simply re-renders.
        mData = data;
        setUIData();
    }

    @Override
    public void getNoticeDetailFail(String errorMsg) {
        // Only a toast is shown; nothing is retried and the content view stays hidden.
        YXToastUtil.showToast(errorMsg);
    }
}

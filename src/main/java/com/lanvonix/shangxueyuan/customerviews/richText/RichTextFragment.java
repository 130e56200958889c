/*
 * Shows a panel with a title bar and an HTML body rendered into a TextView, with the body's images
 * fetched by Glide. newInstance stores the title and HTML as arguments, onCreate reads them, and
 * onCreateView renders them once the views exist. setContent can later replace both. The back and
 * down buttons pass their clicks to listeners the host installs, and they do nothing until a
 * listener is set.
 */
package com.lanvonix.shangxueyuan.customerviews.richText;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;

import java.util.List;

import me.wcy.htmltext.HtmlImageLoader;
import me.wcy.htmltext.HtmlText;
import me.wcy.htmltext.OnTagClickListener;

public class RichTextFragment extends LanvonixBaseFragment {
    private ImageView iv_down, iv_back;
    private PublicLoadLayout rootView;
    private View lL_title;
    private TextView tv_title;
    private TextView tv;
    /**
     * Hold the last title and HTML given, first from the arguments and later from setContent,
     * which overwrites them.
     */
    private String mTitle, mContent;

    private View.OnClickListener mCloseListener, mDownListener;

    /**
     * Although the parameter is named url, it is stored under the "content" key and rendered as
     * HTML markup, not loaded as an address.
     */
    public static RichTextFragment newInstance(String url, String title) {
        RichTextFragment fragment = new RichTextFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            mContent = getArguments().getString("content");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is set into a PublicLoadLayout rather than inflated into container, so the
        // inflater and container parameters are not used.
        rootView = new PublicLoadLayout(getContext());
        rootView.setContentView(R.layout.rich_text_fragment);

        lL_title = rootView.findViewById(R.id.lL_title);
        iv_back = rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> {
            if (null != mCloseListener) {
                mCloseListener.onClick(v);
            }
        });
        iv_down = rootView.findViewById(R.id.iv_down);
        iv_down.setOnClickListener(v -> {
            if (null != mDownListener) {
                mDownListener.onClick(v);
            }
        });
        tv_title = rootView.findViewById(R.id.tv_title);

        tv = rootView.findViewById(R.id.tv);
        // This must come after every findViewById above, because setContent uses lL_title,
        // tv_title and tv.
        setContent(mTitle, mContent);
        return rootView;
    }

    public void setCloseListener(View.OnClickListener listener) {
        this.mCloseListener = listener;
    }

    public void setDownListener(View.OnClickListener listener) {
        this.mDownListener = listener;
    }

    /**
     * Call only after onCreateView has run, since this uses the view fields directly; before that
     * they are null.
     */
    public void setContent(String title, String content) {
        this.mTitle = title;
        this.mContent = content;
        lL_title.setVisibility(View.VISIBLE);
        // A null or empty title leaves the title view with whatever text it already shows.
        if (!YXStringUtil.isEmpty(mTitle)) {
            tv_title.setText(mTitle);
        }
        initRichText(mContent);
    }

    private void initRichText(String mContent) {
        // HtmlText parses the markup and sets the result on tv. For each image it asks the loader
        // below for a placeholder, a maximum width and the final drawable.
        HtmlText.from(mContent)
                .setImageLoader(new HtmlImageLoader() {
                    @Override
                    public void loadImage(String url, Callback callback) {
                        // The listener hands the finished drawable or the failure to HtmlText's
                        // callback. Returning false lets Glide go on to the target, whose empty
                        // body means the image reaches the text only through the callback.
                        Glide.with(getContext())
                                .load(url)
                                .listener(new RequestListener<Drawable>() {

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        callback.onLoadComplete(resource);
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        callback.onLoadFailed();
                                        return false;
                                    }
                                })
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                                    }
                                });
                    }

                    @Override
                    public Drawable getDefaultDrawable() {
                        // Shown in the text while an image is still loading; getErrorDrawable
                        // supplies the image used when loading fails.
                        return ContextCompat.getDrawable(getContext(), R.drawable.image_placeholder_loading);
                    }

                    @Override
                    public Drawable getErrorDrawable() {
                        return ContextCompat.getDrawable(getContext(), R.drawable.image_placeholder_fail);
                    }

                    @Override
                    public int getMaxWidth() {
                        // Caps image width at the text area's width, as computed by getTextWidth.
                        return getTextWidth(tv);
                    }

                    @Override
                    public boolean fitWidth() {
                        return false;
                    }
                })
                .setOnTagClickListener(new OnTagClickListener() {

                    // Clicks on images and links are received but have no effect.
                    @Override
                    public void onImageClick(Context context, List<String> imageUrls, int position) {

                    }

                    @Override
                    public void onLinkClick(Context context, String url) {
                    }
                })
                .into(tv);
    }

    private int getTextWidth(TextView textView) {
        // Uses the full screen width, not the measured view width, so it gives a value even before
        // layout. For example, a 1080 px screen with 24 px padding on each side gives 1080 - 24 -
        // 24 = 1032.
        return getResources().getDisplayMetrics().widthPixels - textView.getPaddingLeft() - textView.getPaddingRight();
    }
}

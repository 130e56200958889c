/*
 * Supplies a ViewPager with one full-size, center-cropped ImageView per banner entry, loads each
 * entry's picture, and opens the entry's link on tap. updateData replaces the whole list, and each
 * page view also serves as its own page key.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.home.bean.BannersBean;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

class BannerAdapter extends PagerAdapter {
    /**
     * Owned by the adapter: updateData copies the entries in, so later changes to the caller's
     * list do not show up here.
     */
    private List<BannersBean.DataBean> mData = new ArrayList<>();

    @Override
    public int getCount() {
        return mData.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = mData.get(position).getPicture();
        // A null or empty picture URL shows the default banner directly instead of calling the
        // image loader.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.ic_banner_default);
        } else {
            YXImageLoaderUtil.loadImage(imageView, url, R.drawable.ic_banner_default);
        }
        // 点击事件
        imageView.setOnClickListener(view -> {
            AppUtils.getButtonClick("yxcenter_banner", "t_app/pages/indexyxcenter");
            try {
                // The entry is picked by the position captured when the page was built. A null
                // link makes the tap do nothing beyond the getButtonClick call, and any exception
                // raised while routing is printed instead of crashing the click.
                if (mData.get(position).getUrl() != null) {
                    String linkUrl = mData.get(position).getUrl().trim();
                    // jsbridge URLs are routed inside the app only when the context is a
                    // LanvonixBaseActivity. All other cases open the web page.
                    if ("jsbridge".equals(Uri.parse(linkUrl).getScheme()) && view.getContext() instanceof LanvonixBaseActivity) {
                        ((LanvonixBaseActivity) view.getContext()).GotoActivityByUrl(linkUrl);
                    } else {
                        WebViewActivity.invoke(view.getContext(), mData.get(position).getUrl(), "  ");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        container.addView(imageView);
        return imageView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }


    /**
     * A null list just clears the entries. This does not notify the pager; BannerView calls
     * refresh afterwards.
     */
    public void updateData(List<BannersBean.DataBean> list) {
        this.mData.clear();
        if (list != null) {
            this.mData.addAll(list);
        }
    }
}

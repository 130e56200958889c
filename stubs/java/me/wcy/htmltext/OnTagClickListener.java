// Stand-in for html-text (me.wcy.htmltext): taps on images and links of an HTML text.
package me.wcy.htmltext;

import android.content.Context;

import java.util.List;

/** An image (with all image urls and its index) or a link was tapped. */
public interface OnTagClickListener {
    void onImageClick(Context context, List<String> imageUrlList, int position);

    void onLinkClick(Context context, String url);
}

// Stand-in for html-text (me.wcy.htmltext): shows HTML in a TextView with loaded images and
// clickable links and images.
package me.wcy.htmltext;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** HtmlText.from(html).setImageLoader(l).setOnTagClickListener(c).into(textView). */
public class HtmlText {
    private final String source;
    private HtmlImageLoader imageLoader;
    private OnTagClickListener onTagClickListener;

    private HtmlText(String source) {
        this.source = source == null ? "" : source;
    }

    public static HtmlText from(String source) {
        return new HtmlText(source);
    }

    public HtmlText setImageLoader(HtmlImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public HtmlText setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void into(final TextView textView) {
        final List<String> imageUrls = new ArrayList<>();
        Html.ImageGetter getter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String url) {
                imageUrls.add(url);
                final Holder holder = new Holder();
                if (imageLoader == null) {
                    return holder;
                }
                holder.set(imageLoader.getDefaultDrawable(), imageLoader.getMaxWidth(), false);
                imageLoader.loadImage(url, new HtmlImageLoader.Callback() {
                    @Override
                    public void onLoadComplete(Drawable drawable) {
                        holder.set(drawable, imageLoader.getMaxWidth(), imageLoader.fitWidth());
                        textView.setText(textView.getText());
                    }

                    @Override
                    public void onLoadFailed() {
                        holder.set(imageLoader.getErrorDrawable(), imageLoader.getMaxWidth(), false);
                        textView.setText(textView.getText());
                    }
                });
                return holder;
            }
        };
        Spanned spanned = Build.VERSION.SDK_INT >= 24
                ? Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, getter, null)
                : Html.fromHtml(source, getter, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        if (onTagClickListener != null) {
            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            for (int i = 0; i < images.length; i++) {
                final int position = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        onTagClickListener.onImageClick(widget.getContext(), imageUrls, position);
                    }
                }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
                int start = text.getSpanStart(link);
                int end = text.getSpanEnd(link);
                text.removeSpan(link);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        onTagClickListener.onLinkClick(widget.getContext(), link.getURL());
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
    }

    /** Drawable standing for an image until (and after) it is loaded. */
    private static class Holder extends Drawable {
        private Drawable drawable;

        void set(Drawable d, int maxWidth, boolean fitWidth) {
            drawable = d;
            if (d == null) {
                setBounds(0, 0, 0, 0);
                return;
            }
            int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : maxWidth;
            int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : maxWidth / 2;
            if (maxWidth > 0 && (w > maxWidth || fitWidth)) {
                h = (int) ((long) h * maxWidth / Math.max(1, w));
                w = maxWidth;
            }
            d.setBounds(0, 0, w, h);
            setBounds(0, 0, w, h);
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

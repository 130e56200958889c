// Stand-in for NewbieGuide (com.app.hubert.guide.core): builds and shows a guide.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the pages one after another over the activity, each a dimmed layer with holes at the
 * highlighted views and the pages' layouts; a tap moves on. A label is shown showCounts times
 * (once by default): the count, kept in the SharedPreferences "NewbieGuide" under the label, goes
 * up when the last page is dismissed.
 */
public class Builder {
    public static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private String label;
    private boolean alwaysShow;
    private int showCounts = 1;
    private final List<GuidePage> pages = new ArrayList<>();
    private FrameLayout layer;
    private int index;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean b) {
        this.alwaysShow = b;
        return this;
    }

    public Builder setShowCounts(int count) {
        this.showCounts = count;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public void show() {
        // Returns quietly here, whereas NewbieGuide throws when no page was added or no label was
        // set; a null label is allowed in this stub and the guide is then never counted.
        if (activity == null || activity.isFinishing() || pages.isEmpty()) {
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences(PREFS, 0);
        int shown = label == null ? 0 : sp.getInt(label, 0);
        if (!alwaysShow && shown >= showCounts) {
            return;
        }
        index = 0;
        showPage();
    }

    private void showPage() {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (layer != null) {
            decor.removeView(layer);
        }
        if (index >= pages.size()) {
            layer = null;
            if (label != null) {
                SharedPreferences sp = activity.getSharedPreferences(PREFS, 0);
                sp.edit().putInt(label, sp.getInt(label, 0) + 1).apply();
            }
            return;
        }
        final GuidePage page = pages.get(index);
        layer = new PageLayer(page);
        layer.setClickable(true);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With everywhereCancelable false nothing here moves the guide on or removes it,
                // because show returns nothing, whereas NewbieGuide's show returns a Controller
                // with showNextPage and remove for that.
                if (page.everywhereCancelable) {
                    index++;
                    showPage();
                }
            }
        });
        if (page.layoutRes != 0) {
            LayoutInflater.from(activity).inflate(page.layoutRes, layer, true);
        }
        int[] origin = new int[2];
        decor.getLocationOnScreen(origin);
        for (HighLight h : page.highLights) {
            if (h.relativeGuide == null || h.view == null) {
                continue;
            }
            View guide = LayoutInflater.from(activity).inflate(h.relativeGuide.layout, layer, false);
            Rect r = bounds(h, origin);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            switch (h.relativeGuide.gravity) {
                case Gravity.TOP:
                    lp.gravity = Gravity.BOTTOM;
                    lp.bottomMargin = decor.getHeight() - r.top + h.relativeGuide.padding;
                    lp.leftMargin = r.left;
                    break;
                case Gravity.LEFT:
                    lp.gravity = Gravity.END;
                    lp.rightMargin = decor.getWidth() - r.left + h.relativeGuide.padding;
                    lp.topMargin = r.top;
                    break;
                case Gravity.RIGHT:
                    lp.leftMargin = r.right + h.relativeGuide.padding;
                    lp.topMargin = r.top;
                    break;
                default:
                    lp.topMargin = r.bottom + h.relativeGuide.padding;
                    lp.leftMargin = r.left;
                    break;
            }
            layer.addView(guide, lp);
        }
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static Rect bounds(HighLight h, int[] origin) {
        int[] loc = new int[2];
        h.view.getLocationOnScreen(loc);
        int left = loc[0] - origin[0] - h.padding;
        int top = loc[1] - origin[1] - h.padding;
        return new Rect(left, top, left + h.view.getWidth() + 2 * h.padding, top + h.view.getHeight() + 2 * h.padding);
    }

    /** Dimmed layer with holes at the highlights. */
    private class PageLayer extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        PageLayer(GuidePage page) {
            super(activity);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(page.backgroundColor);
            int[] origin = new int[2];
            getLocationOnScreen(origin);
            for (HighLight h : page.highLights) {
                if (h.view == null) {
                    continue;
                }
                RectF r = new RectF(bounds(h, origin));
                switch (h.shape) {
                    case CIRCLE:
                        canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
                        break;
                    case OVAL:
                        canvas.drawOval(r, clear);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(r, h.round, h.round, clear);
                        break;
                    default:
                        canvas.drawRect(r, clear);
                }
            }
        }
    }
}

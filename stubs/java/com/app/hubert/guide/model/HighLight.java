// Stand-in for NewbieGuide (com.app.hubert.guide.model): a highlighted view of a guide page.
package com.app.hubert.guide.model;

import android.view.View;

/** A view to highlight, its shape, corner radius and padding, and the guide shown beside it. */
public class HighLight {
    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    public final View view;
    public final Shape shape;
    public final int round;
    public final int padding;
    public final RelativeGuide relativeGuide;

    public HighLight(View view, Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.relativeGuide = relativeGuide;
    }
}

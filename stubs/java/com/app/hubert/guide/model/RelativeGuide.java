// Stand-in for NewbieGuide (com.app.hubert.guide.model): a layout placed beside a highlight.
package com.app.hubert.guide.model;

/** Layout shown at gravity (Gravity.TOP/BOTTOM/LEFT/RIGHT) of the highlight, padding px away. */
public class RelativeGuide {
    public final int layout;
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    public RelativeGuide(int layout, int gravity) {
        this(layout, gravity, 0);
    }
}

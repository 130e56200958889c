// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.model):
// where a title sits in the strip.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Bounds of a title view, and of its content (the text), in the strip. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int contentWidth() {
        return mContentRight - mContentLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}

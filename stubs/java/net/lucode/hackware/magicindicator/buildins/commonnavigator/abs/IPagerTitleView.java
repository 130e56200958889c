// Stand-in for MagicIndicator (…commonnavigator.abs): one title of the strip.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title that hears when it is selected or being scrolled to/from. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

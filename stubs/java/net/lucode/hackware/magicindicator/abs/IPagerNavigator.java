// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): what a MagicIndicator shows.
package net.lucode.hackware.magicindicator.abs;

/** A tab strip following a pager. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}

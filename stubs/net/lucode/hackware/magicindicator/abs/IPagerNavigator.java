package net.lucode.hackware.magicindicator.abs;

/**
 * Stand-in for MagicIndicator (not served by any registry): what a navigator inside a
 * MagicIndicator is told about the pager.
 */
public interface IPagerNavigator {

    void onPageSelected(int position);

    void notifyDataSetChanged();
}

package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator (not served by any registry): marks the selected one of count equal
 * slots.
 */
public interface IPagerIndicator {

    void onPageSelected(int position, int count);
}

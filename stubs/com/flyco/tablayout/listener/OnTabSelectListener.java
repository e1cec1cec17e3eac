/*
 * Small working replacement for the FlycoTabLayout library (com.flyco.tablayout), written from the
 * app's callers: told when a tab is tapped (another tab, or the current one again).
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}

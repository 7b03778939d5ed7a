/*
 * Stand-in for the Banner library (com.youth.banner), which no registry here serves: told which slide
 * was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

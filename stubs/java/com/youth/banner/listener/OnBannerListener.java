// Stand-in for youth Banner's OnBannerListener (com.youth.banner.listener): a banner image was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

// Stand-in for youth Banner's Transformer (com.youth.banner): the page animations of the banner's pager.
package com.youth.banner;

import android.support.v4.view.ViewPager;

public class Transformer {
    /**
     * Youth Banner names a class here, not an instance.
     */
    public static final ViewPager.PageTransformer Accordion = (page, position) -> {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    };
}

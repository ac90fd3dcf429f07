// Stand-in for Banner 1.x (com.youth.banner), written for Hiker: the constants RecommendFragment
// passes to Banner.
package com.youth.banner;

import android.view.Gravity;

/**
 * CENTER is a Gravity flag here, unlike the library's own value.
 */
public class BannerConfig {
    /** setBannerStyle：圆点指示器 */
    public static final int CIRCLE_INDICATOR = 1;
    /** setIndicatorGravity：指示器居中（底部） */
    public static final int CENTER = Gravity.CENTER_HORIZONTAL;
}

// Stand-in for ImmersionBar's barlibrary (com.gyf.barlibrary), written for Hiker: only the status
// bar height that LibraryFragment reads.
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;

public class ImmersionBar {

    /** 系统状态栏高度（px），系统没有该尺寸时为 0 */
    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

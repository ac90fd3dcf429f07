package com.pelnobex.hiker.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开应用市场中本应用的详情页（评分）。
 */
public class ApplicationMarketUtil {

    public static void openApplicationMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK allows starting from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

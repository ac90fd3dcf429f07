/*
 * Initializes the Universal Image Loader singleton with its default configuration when the app
 * process starts, before any screen can load images.
 */
package com.pelnobex.hiker.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class HikerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        StorageUtils.getOwnCacheDirectory(getApplicationContext(), "Hiker/Cache");
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        // init must run before any ImageLoader display call, which otherwise fails for lack of a
        // configuration.
        ImageLoader.getInstance().init(configuration);
    }
}

/*
 * Downloads images through Universal Image Loader, configuring the loader once with ten threads, a
 * 10 s connect timeout, a 20 s read timeout and disk caching. Every download displays into one
 * shared off-screen ImageView, so results reach callers only through the listeners they pass.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

public class MyImageLoader {
	/**
	 * Created lazily on first use with a 0 by 0 layout size, then reused for every later download.
	 */
	private static ImageView mFakeImage;

	public static ImageView getSingleFakeImage(Activity activity, String url) {
		ImageSize targetImageSize = new ImageSize(0, 0);
		if (mFakeImage == null) {
			mFakeImage = new ImageView(activity);
			mFakeImage.setLayoutParams(new ViewGroup.LayoutParams(targetImageSize
					.getWidth(), targetImageSize.getHeight()));
			mFakeImage.setTag(url);
		}
		return mFakeImage;
	}

	private static void iniImageLoader(Activity mActivity) {
		// The isInited guard makes repeat calls do nothing, so the singleton keeps the
		// configuration from its first call.
		if (!ImageLoader.getInstance().isInited()) {

			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheOnDisk(true).build();

			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					mActivity)
					.threadPoolSize(10)
					.imageDownloader(
							new BaseImageDownloader(mActivity, 10 * 1000,
									20 * 1000))
					.defaultDisplayImageOptions(options).writeDebugLogs()
					.build();

			ImageLoader.getInstance().init(config);
		}
	}

	public static void download(Activity activity, String url,
			FakeImageSimpleImageLoadingListener mImageLoadingListener,
			ImageLoadingProgressListener mImageLoadingProgressListener) {
		iniImageLoader(activity);
		// Null display options make the loader fall back to the default options set in
		// iniImageLoader, which turn on disk caching.
		ImageLoader.getInstance().displayImage(
				url,
				MyImageLoader.getSingleFakeImage(activity, url),
				// DisplayImageOptions
				null, mImageLoadingListener, mImageLoadingProgressListener);

	}
}

package com.elnorix.StarsWallpaperHD;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/** The app's decoded asset images, kept by asset path. */
public final class ImageCache
{
	private static ImageCache instance;
	private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>(32);

	public static synchronized ImageCache getInstance(Context context)
	{
		if (instance == null)
			instance = new ImageCache();
		return instance;
	}

	/** Returns the cached image, or starts the task that loads it and returns null. */
	public BitmapDrawable loadDrawable(String path, ImageLoadTask task)
	{
		BitmapDrawable d = drawables.get(path);
		if (d == null)
			task.execute();
		return d;
	}

	void put(String path, BitmapDrawable d)
	{
		drawables.put(path, d);
	}
}

package com.elnorix.StarsWallpaperHD;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread and caches it. The view gets it only if its tag
 * still holds this path, since a recycled view may be waiting for another image by then.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable>
{
	private final ImageView imageView;
	private final String path;
	private final Context context;

	public ImageLoadTask(ImageView imageView, String path)
	{
		this.imageView = imageView;
		this.path = path;
		context = imageView.getContext().getApplicationContext();
	}

	@Override
	protected final BitmapDrawable doInBackground(Void... params)
	{
		try (InputStream in = context.getAssets().open(path))
		{
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null)
				return null;
			BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);
			ImageCache.getInstance(context).put(path, d);
			return d;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	@Override
	protected final void onPostExecute(BitmapDrawable d)
	{
		if (d != null && path.equals(imageView.getTag()))
		{
			imageView.setImageDrawable(d);
			imageView.setTag(null);
		}
	}
}

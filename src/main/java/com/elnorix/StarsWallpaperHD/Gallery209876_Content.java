/*
 * Shows one full photo, picked by the index_position that the starting intent carries. onCreate
 * maps that position through photo_files to an asset path and asks the shared ImageCache for it. A
 * cached image is shown at once; otherwise an ImageLoadTask decodes it and fills the view later.
 */
package com.elnorix.StarsWallpaperHD;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

public class Gallery209876_Content extends AndromoActivity
{
	private static AndromoActivity.ParentHelper helper = new AndromoActivity.ParentHelper();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The gallery passes the adapter position, which indexes the full photos as it does the
		// thumbnails.
		int position = getIntent().getIntExtra("index_position", 0);
		// The position must lie within photo_files; a missing extra gives 0, the first photo.
		String[] photoFiles = getResources().getStringArray(R.array.Gallery209876_photo_files);
		ImageView photo = findViewById(R.id.photo);
		String imagePath = "Gallery209876/gallery_0/" + photoFiles[position];
		// The tag must hold the path before loading starts, since the load task shows its result
		// only on a view whose tag still equals that path.
		photo.setTag(imagePath);
		BitmapDrawable d = ImageCache.getInstance(this).loadDrawable(imagePath, new ImageLoadTask(photo, imagePath));
		if (d != null)
		{
			photo.setImageDrawable(d);
			photo.setTag(null);
		}
	}

	@Override
	protected void setContentView()
	{
		super.setContentView(R.layout.photo_content_main);
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_001_classes);
	}

	@Override
	protected boolean isParentReachable()
	{
		return helper.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return this.getString(R.string.Gallery209876_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Content";
	}
}

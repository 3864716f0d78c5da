/*
 * One callback, openPhotoContent, which receives the index of a photo.
 */
package com.elnorix.StarsWallpaperHD;

public interface ItemClickListener
{
	void openPhotoContent(int index);
}

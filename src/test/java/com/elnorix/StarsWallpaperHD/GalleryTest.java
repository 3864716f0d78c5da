/*
 * Checks the launched gallery end to end: the launcher's target and title, one loaded thumbnail
 * per index entry, a tap that opens the matching photo screen whose Up closes it, the long-press
 * menu, and sharing through the app's content provider.
 */
package com.elnorix.StarsWallpaperHD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GalleryTest extends LaunchedGallery
{
	@Test
	public void theLauncherOpensTheGalleryWithOneLoadedThumbnailPerIndexEntry() throws Exception
	{
		Intent launch = gallery.getPackageManager().getLaunchIntentForPackage(gallery.getPackageName());
		assertEquals(Gallery209876.class.getName(), launch.getComponent().getClassName());
		assertEquals(gallery.getString(R.string.Gallery209876_activity_title), gallery.getSupportActionBar().getTitle());

		String[] thumbnails = array(R.array.Gallery209876_photo_index_files);
		// getChildCount counts only laid-out cells, so this also requires every cell to fit the
		// test screen at once.
		assertEquals(thumbnails.length, recycler.getChildCount());
		for (int i = 0; i < thumbnails.length; i++)
		{
			ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			// A null tag means the image reached the view, either from the cache or from a
			// finished load task.
			assertNull(thumbnail.getTag());
			// Colours are compared at pixel (0, 0) of the decoded asset and of the shown bitmap.
			assertEquals(assetColour(thumbnails[i]), shownColour(thumbnail));
		}
	}

	@Test
	public void aTapOpensThatPhotoWhoseUpLeadsBack() throws Exception
	{
		recycler.getChildAt(1).performClick();
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery209876_Content.class.getName(), started.getComponent().getClassName());
		// Tapping cell 1 must pass 1 as index_position.
		assertEquals(1, started.getIntExtra("index_position", -1));

		Gallery209876_Content content = Robolectric.buildActivity(Gallery209876_Content.class, started).setup().get();
		// Idling the main looper delivers the load task's result, which AsyncTask posts back to
		// that looper.
		idle();
		assertEquals(assetColour(array(R.array.Gallery209876_photo_files)[1]), shownColour(content.findViewById(R.id.photo)));

		// The gallery names no parent that exists, the photo screen names the gallery.
		assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		// Up is handled by the photo screen rather than passed on, so clickMenuItem reports true.
		assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
		assertTrue(content.isFinishing());
	}

	@Test
	public void aLongPressOffersWallpaperAndShare()
	{
		AlertDialog menu = longPress(2);
		assertEquals(gallery.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
		ListAdapter entries = menu.getListView().getAdapter();
		assertEquals(2, entries.getCount());
		assertEquals(gallery.getString(R.string.photo_context_menu_wallpaper), entries.getItem(0).toString());
		assertEquals(gallery.getString(R.string.photo_context_menu_share), entries.getItem(1).toString());
	}

	@Test
	public void shareHandsThePhotoBytesThroughTheAppsProvider() throws Exception
	{
		String[] photos = array(R.array.Gallery209876_photo_files);
		// The first and last positions cover both ends of photo_files.
		for (int position : new int[] {0, photos.length - 1})
		{
			choose(position, R.string.photo_context_menu_share);
			Intent chooser = shadowOf(gallery).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("image/jpeg", send.getType());
			Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			// The shared Uri, opened through the content resolver, must give exactly the asset's
			// bytes.
			assertArrayEquals(asset(photos[position]), read(gallery.getContentResolver().openInputStream(stream)));
		}
	}
}

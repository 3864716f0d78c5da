/*
 * Tests the long-press wallpaper entry. With storage permission it copies the photo into a
 * Pictures folder, registers the copy with MediaStore and starts a titled Set As chooser. It also
 * covers reused MediaStore rows, name clashes, a failed copy, permission requests and their
 * rationale, and setting the wallpaper directly when no app takes Set As.
 */
package com.elnorix.StarsWallpaperHD;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images.Media;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WallpaperTest extends LaunchedGallery
{
	/**
	 * Passed back to onRequestPermissionsResult as if the system had answered for this permission.
	 */
	private static final String[] PERMISSIONS = {WRITE_EXTERNAL_STORAGE};

	private void grant()
	{
		// Granted on the application, so the gallery's own permission check passes.
		shadowOf(gallery.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
	}

	private static File picture(String name)
	{
		// Copies are expected in this folder under the public Pictures directory, with the name
		// exactly as written.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Stars Wallpaper HD..");
		return new File(folder, name);
	}

	private static byte[] bytes(File file) throws Exception
	{
		return read(new FileInputStream(file));
	}

	private Intent startedSetAs()
	{
		// Each call consumes one started activity, which must be the chooser with the set_as
		// title; the intent it wraps is returned.
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(gallery.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void setAsWallpaperCopiesThePhotoAndStartsTheSetAsChooser() throws Exception
	{
		grant();
		choose(0, R.string.photo_context_menu_wallpaper);
		Intent setAs = startedSetAs();
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		assertEquals("image/*", setAs.getType());
		// The receiving app needs the read grant to open the copy's Uri.
		assertTrue((setAs.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertArrayEquals(asset("photo1.jpg"), bytes(picture("wallpaper.jpg")));
		// The first insert registers the copy's absolute path in the external images table.
		ShadowContentResolver.InsertStatement registered = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0);
		assertEquals(Media.EXTERNAL_CONTENT_URI, registered.getUri());
		assertEquals(picture("wallpaper.jpg").getAbsolutePath(), registered.getContentValues().getAsString(Media.DATA));
	}

	@Test
	public void aKnownMediaStoreRowIsReusedAndEachLookupClosesItsCursor()
	{
		grant();
		RoboCursor none = new RoboCursor(), known = new RoboCursor();
		known.setColumnNames(Collections.singletonList(BaseColumns._ID));
		known.setResults(new Object[][] {{7}});
		// The first lookup finds no row, so the copy is inserted; the second finds _ID 7, so the
		// Set As Uri becomes the content Uri with 7 appended.
		shadowOf(gallery.getContentResolver()).setCursor(Media.EXTERNAL_CONTENT_URI, none);
		choose(0, R.string.photo_context_menu_wallpaper);
		startedSetAs();
		shadowOf(gallery.getContentResolver()).setCursor(Media.EXTERNAL_CONTENT_URI, known);
		choose(0, R.string.photo_context_menu_wallpaper);
		assertEquals(Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, "7"), startedSetAs().getData());
		// Both cursors must be closed, whether the lookup found a row or not.
		assertTrue(none.isClosed() && known.isClosed());
	}

	@Test
	public void aFailedCopyToastsTheFailureAndStartsNoChooser() throws Exception
	{
		grant();
		File folder = picture("wallpaper.jpg").getParentFile();
		folder.getParentFile().mkdirs();
		// A plain file where the folder should be makes the copy fail.
		assertTrue(folder.createNewFile());
		choose(0, R.string.photo_context_menu_wallpaper);
		assertNull(shadowOf(gallery).getNextStartedActivity());
		assertEquals(gallery.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTakenNameGetsTheNextNumberForItsExtension() throws Exception
	{
		grant();
		// Position 0 twice, then 1: the second jpg copy finds wallpaper.jpg taken and becomes
		// wallpaper1.jpg, while the png still gets wallpaper.png, as a taken name is judged
		// together with its extension.
		for (int position : new int[] {0, 0, 1})
		{
			choose(position, R.string.photo_context_menu_wallpaper);
			startedSetAs();
		}
		assertArrayEquals(asset("photo1.jpg"), bytes(picture("wallpaper1.jpg")));
		assertArrayEquals(asset("photo2.png"), bytes(picture("wallpaper.png")));
	}

	@Test
	public void withoutPermissionItAsksAndOnlyAGrantSetsTheWallpaper()
	{
		choose(0, R.string.photo_context_menu_wallpaper);
		// Without the permission, the choice only asks for it, with request code 2.
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
		shadowOf(gallery).clearNextStartedActivities();
		// An empty result, as when the request is cancelled, and a denial both start nothing.
		gallery.onRequestPermissionsResult(2, PERMISSIONS, new int[0]);
		gallery.onRequestPermissionsResult(2, PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(gallery).getNextStartedActivity());

		grant();
		gallery.onRequestPermissionsResult(2, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED});
		assertEquals(Intent.ACTION_ATTACH_DATA, startedSetAs().getAction());
	}

	@Test
	public void theRationaleShowsFirstAndItsOkAsks()
	{
		shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
		choose(0, R.string.photo_context_menu_wallpaper);
		// While the rationale shows, no permission has been requested yet.
		assertNull(shadowOf(gallery).getLastRequestedPermission());
		AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
		rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withNoSetAsAppTheWallpaperIsSetDirectlyAndItsBroadcastToasts() throws Exception
	{
		grant();
		// With activity checks on, no installed app resolves Set As, so the photo goes straight to
		// WallpaperManager.
		shadowOf(gallery.getApplication()).checkActivities(true);
		choose(0, R.string.photo_context_menu_wallpaper);
		// The system wallpaper's first pixel must match the photo.
		assertEquals(assetColour("photo1.jpg"), shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));

		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		idle();
		assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		idle();
		// One toast in the whole test: only the first wallpaper-changed broadcast shows a message.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}

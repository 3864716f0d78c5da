/*
 * Base of the gallery tests. Before each test it makes AsyncTask work run on the starting thread,
 * builds and sets up the launcher gallery, and idles the main looper so thumbnail results arrive.
 * Its helpers long-press cells, pick menu entries, read assets and compare first pixels.
 */
package com.elnorix.StarsWallpaperHD;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The gallery as the launcher opens it, and what the tests do and read in it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class LaunchedGallery
{
	/**
	 * The asset folder the photo screen also loads from, so names taken from the resource arrays
	 * resolve here.
	 */
	static final String FOLDER = "Gallery209876/gallery_0/";
	Gallery209876 gallery;
	RecyclerView recycler;

	@Before
	public final void launch()
	{
		// Set before buildActivity, since thumbnail loads start while the gallery is set up.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		gallery = Robolectric.buildActivity(Gallery209876.class).setup().get();
		idle();
		recycler = gallery.findViewById(R.id.recycler);
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	String[] array(int id)
	{
		return gallery.getResources().getStringArray(id);
	}

	/** A long press on the cell at this position opens the photo menu, returned as shown. */
	AlertDialog longPress(int position)
	{
		recycler.getChildAt(position).performLongClick();
		idle();
		// The latest dialog is taken to be the photo menu that the long press opened.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Long press, then the menu entry with this title. */
	void choose(int position, int titleId)
	{
		AlertDialog menu = longPress(position);
		ListAdapter entries = menu.getListView().getAdapter();
		// Every entry with that title is clicked; if none matches, nothing is clicked and the
		// caller sees no result.
		for (int i = 0; i < entries.getCount(); i++)
			if (entries.getItem(i).toString().equals(gallery.getString(titleId)))
				shadowOf(menu.getListView()).performItemClick(i);
		idle();
	}

	byte[] asset(String name) throws IOException
	{
		return read(gallery.getAssets().open(FOLDER + name));
	}

	static byte[] read(InputStream in) throws IOException
	{
		// The stream passed in is closed on return or on failure.
		try (InputStream stream = in)
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			stream.transferTo(out);
			return out.toByteArray();
		}
	}

	int assetColour(String name) throws IOException
	{
		return BitmapFactory.decodeStream(gallery.getAssets().open(FOLDER + name)).getPixel(0, 0);
	}

	static int shownColour(ImageView view)
	{
		// The view must show a BitmapDrawable, or the cast throws.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}
}

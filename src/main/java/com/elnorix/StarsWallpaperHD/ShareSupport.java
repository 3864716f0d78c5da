package com.elnorix.StarsWallpaperHD;

import android.app.Activity;

/**
 * This build asks for the Set As chooser only where the Android version calls for it, and has no
 * alternative to show when no app takes Set As.
 */
public final class ShareSupport
{
	public static boolean prefersSetAsIntent()
	{
		return false;
	}

	public static boolean hasAlternative()
	{
		return false;
	}

	public static void showAlternative(Activity activity)
	{
		// hasAlternative() is false, so there is nothing to show.
	}
}

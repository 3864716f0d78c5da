package com.elnorix.StarsWallpaperHD;

import android.app.Activity;

/**
 * How this build sets a wallpaper: through the Set As chooser only where Android has no other
 * way, and with no alternative screen when no app takes Set As.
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

/*
 * Starts the given intent as a new activity from the given activity.
 */
package com.elnorix.StarsWallpaperHD;

import android.app.Activity;
import android.content.Intent;

public final class ContentLauncher
{
	public static void launch(Activity activity, Intent intent)
	{
		activity.startActivity(intent);
	}
}

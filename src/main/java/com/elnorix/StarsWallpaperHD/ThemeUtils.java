package com.elnorix.StarsWallpaperHD;

import android.content.Context;

public final class ThemeUtils
{
	/** The theme the manifest gives the application. */
	public static int getThemeId(Context context)
	{
		return context.getApplicationInfo().theme;
	}
}

package com.elnorix.StarsWallpaperHD;

public final class WallpaperSupport
{
	/** This build offers "Set as wallpaper". */
	private static final boolean DISABLED = false;

	public static boolean isDisabled()
	{
		return DISABLED;
	}
}

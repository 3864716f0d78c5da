// Stand-in for the ad service, which this project does not rebuild: it loads no ad and leaves
// the ad area empty.
package com.elnorix.StarsWallpaperHD;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader
{
	public static void loadAd(Activity activity, LinearLayout adLayout)
	{
	}
}

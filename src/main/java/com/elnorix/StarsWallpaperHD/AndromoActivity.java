package com.elnorix.StarsWallpaperHD;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: the subclass supplies its layout, and this class sets up its toolbar
 * and, where a parent screen exists, the up arrow.
 */
public abstract class AndromoActivity extends AppCompatActivity
{
	protected abstract void setContentView();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isDetailActivity();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView();
		if (isToolbarEnabled())
		{
			setSupportActionBar(findViewById(R.id.toolbar));
			if (isParentReachable())
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	protected void setToolbarTitle(int resId)
	{
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
			actionBar.setTitle(resId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every screen is started from its parent, so up returns to it by closing this one.
		if (item.getItemId() == android.R.id.home && isParentReachable())
		{
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onDelayedAdLoad()
	{
	}

	public static class ParentHelper
	{
		/** True when one of the activity's parent class names names a class of the app. */
		public boolean isReachable(AndromoActivity activity, String theme)
		{
			for (String name : activity.getParentClassNamesArray())
			{
				try
				{
					Class.forName(name);
					return true;
				}
				catch (ClassNotFoundException e)
				{
					// not part of this app, try the next one
				}
			}
			return false;
		}
	}
}

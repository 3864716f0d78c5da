/*
 * Shows a grid of thumbnails for images bundled as assets and lets the user open one, or
 * long-press it to set it as wallpaper or share it. onCreate sizes square cells from the screen
 * and hands them to PhotoAdapter, whose view holders send taps to openPhotoContent and build a
 * context menu whose item id is the adapter position. onContextItemSelected routes on the menu
 * group. The wallpaper action first checks WRITE_EXTERNAL_STORAGE and stores the position in
 * pendingPosition so onRequestPermissionsResult can resume it. applyWallpaper then either copies
 * the asset to the public Pictures folder, registers it with MediaStore and offers an
 * ACTION_ATTACH_DATA chooser, or streams the asset straight to WallpaperManager, in which case
 * wallpaperPending lets WallpaperReceiver show a success toast.
 */
package com.elnorix.StarsWallpaperHD;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery209876 extends AndromoActivity implements ItemClickListener
{	
	
	/**
	 * -1 means not yet resolved; onCreate fills it from ThemeUtils only while it is still -1.
	 */
	int themeId = -1;
	

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	// 0 = list, 1 = grid
	private int state = 1;
		
	/**
	 * Both stay zero until onCreate derives them from the display size, so the adapter must be
	 * built after that step.
	 */
	private int columnWidth = 0;
	private int columnCount = 0;
	
	/**
	 * Static because the nested view holder class is static and reads these flags without an
	 * activity instance; the static block below fixes them once per class load.
	 */
	private static boolean canSetWallpaper;
	private static boolean canShare;
	PhotoAdapter adapter;
	/**
	 * Holds the adapter position across the asynchronous permission request so
	 * onRequestPermissionsResult can apply the same photo afterwards.
	 */
	private int pendingPosition;
	private int pendingIndex = -1;
	/**
	 * True only while a direct WallpaperManager write started here is outstanding; the receiver
	 * clears it so the success toast appears once.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Set to 2 before any permission request, matching case 2 in onRequestPermissionsResult.
	 */
	int permissionRequestCode;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it listens only for the activity's
	 * lifetime.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * One helper shared by every instance; isParentReachable asks it whether the parent screen can
	 * be reached.
	 */
	private static AndromoActivity.ParentHelper helper;
	static
	{
		canSetWallpaper = !WallpaperSupport.isDisabled();
		canShare = true;
		
		helper = new AndromoActivity.ParentHelper();
	}
	
	/**
	 * Static, so it has no outer activity; the click listener and column width arrive through the
	 * constructor. Each entry of the index array becomes one square thumbnail, loaded through the
	 * shared ImageCache.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter 
	{
		private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		/**
		 * Thumbnails come from this index array, while getAssetPath reads
		 * R.array.Gallery209876_photo_files; the same adapter position is used as the index into
		 * both.
		 */
		int photoIndexArrayRes = R.array.Gallery209876_photo_index_files;
		String[] photoFiles;
		private ItemClickListener listener;
		Resources resources;
		/**
		 * Side length in pixels of each square cell, computed in onCreate.
		 */
		private int columnWidth;
				
		public PhotoAdapter(Context context, int width, ItemClickListener l)
		{
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoIndexArrayRes);
			columnWidth = width;
			listener = l;
		}
				
		public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
		    ImageView thumbnail = null;
		    private ItemClickListener clickListener;
		 
		    public ThumbnailViewHolder(View itemView, int columnWidth, ItemClickListener l) 
		    {
		        super(itemView);
		        clickListener = l;
		        itemView.setOnClickListener(this);
		        // The long-press menu is attached only when at least one action is available, so
		        // with both flags false a long press shows nothing.
		        if (canSetWallpaper || canShare)
		        	itemView.setOnCreateContextMenuListener(this);
		        thumbnail = itemView.findViewById(R.id.thumbnail);
		        if (thumbnail != null)
		        {
		        	// Makes every thumbnail a square of columnWidth by columnWidth pixels, so a
		        	// grid row fills the screen width.
		        	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(columnWidth, columnWidth);
		        	thumbnail.setLayoutParams(lp);
		        }
		    }
		            
		    @Override
		    public final void onClick(View view)
		    {
		    	if (clickListener != null)
		        {
		            // getAdapterPosition can be RecyclerView.NO_POSITION while the holder is being
		            // removed; the value is passed on unchanged.
		            clickListener.openPhotoContent(getAdapterPosition());
		        }
		    }
		    
		    @Override
		    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
		    {
		    	// The position becomes the menu item id and the group encodes the action (1
		    	// wallpaper, 3 share); onContextItemSelected decodes both.
		    	final int position = this.getAdapterPosition();
		    	menu.setHeaderTitle(R.string.photo_context_menu_title);
		    	if (canSetWallpaper)
		    		menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
		    	if (canShare)
		    		menu.add(3, position, 0, R.string.photo_context_menu_share);
		    }
		}
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
		    return new ThumbnailViewHolder(view, columnWidth, listener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			ThumbnailViewHolder vh = (ThumbnailViewHolder) holder;
			ImageView iv;
			BitmapDrawable d;
			
			if (vh != null)
			{
				iv = vh.thumbnail;
				if (iv != null)
				{
					// For index entry "stars.png" this gives "Gallery209876/gallery_0/stars.png".
					String imagePath = "Gallery209876/gallery_0/" + photoFiles[position];
					ImageLoadTask task = new ImageLoadTask(iv, imagePath);
			    	// The tag is set before loading and cleared only when the cache returns a
			    	// drawable at once; when loadDrawable returns null the tag keeps the path this
			    	// view was last bound to.
			    	iv.setTag(imagePath);
			    	d = imageCache.loadDrawable(imagePath, task);
					if (d != null)
					{
						iv.setImageDrawable(d);
						iv.setTag(null);
					}	
				}
			}
		}
		
		@Override
		public final int getItemCount()
		{
			// Item count comes from the index array alone.
			return photoFiles.length;
		}
		
	}
		
	/**
	 * Inner, not static, so it can read and clear the activity's wallpaperPending flag.
	 */
	final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// The broadcast fires on any wallpaper change; the flag limits the toast to changes
			// this activity started directly.
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	/**
	 * An empty entry in the full-size file list means the position has no asset, and "" is
	 * returned; every caller checks for "" before opening anything. An index past the array end
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private String getAssetPath(int pos)
	{
		String[] photoFiles = getResources().getStringArray(R.array.Gallery209876_photo_files);
		
		if (photoFiles[pos].equals(""))
			return "";
		return "Gallery209876/gallery_0/" + photoFiles[pos];
	}
	
	private void applyWallpaper(int pos)
	{
		if (canSetWallpaper)
		{
			//on Gingerbread and later, or when preferred, launch the Set As intent
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || ShareSupport.prefersSetAsIntent())
			{
				// On Gingerbread and later this branch is always taken, so the direct write below
				// runs only on older devices that do not prefer the Set As intent.
				launchSetAsIntent(pos);
			}
			else //otherwise set the wallpaper directly
			{	
				String assetPath = getAssetPath(pos);
				
				if (!assetPath.equals(""))
				{
					InputStream is;
					try
					{
						// Raised before the write so the broadcast that setStream triggers finds
						// it set; the catch lowers it again when opening or writing fails.
						wallpaperPending = true;
						is = getResources().getAssets().open(assetPath);
						// setStream reads the whole stream before returning, which is why the
						// stream can be closed on the next steps.
						WallpaperManager wm = WallpaperManager.getInstance(this);
						wm.setStream(is);
						is.close();
						getActivityTitleForAnalytics();
					}
					catch(IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}
		
	/**
	 * Copies the asset to public storage, gets a MediaStore content URI for the copy and lets the
	 * user pick a Set As handler. If no handler exists, it shows ShareSupport's alternative or
	 * falls back to writing the wallpaper directly.
	 */
	private void launchSetAsIntent(int pos)
	{
		if (canSetWallpaper)
		{	
			String assetPath = getAssetPath(pos);
			Uri publicUri;
			Uri imageUri;
			if (!assetPath.equals(""))
			{
				publicUri = copyAssetToPictures(pos, canSetWallpaper);
				imageUri = publicUri == null ? null : insertImageIntoMediaStore(this, new File(publicUri.getPath()));
				
				if (imageUri != null)
				{	
					Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					setAsIntent.setDataAndType(imageUri, "image/*");
					setAsIntent.putExtra("mimeType", "image/*");
					// The read and write grants let the chosen app open the content URI without
					// holding storage permission itself.
					setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try
					{
						startActivity(chooser);
					}
					catch (ActivityNotFoundException e)
					{
						if (ShareSupport.hasAlternative())
						{
							ShareSupport.showAlternative(this);
						}
						else
						{				
							//failed to set as, fall back to setting the wallpaper directly
							try
							{
								// The fallback repeats applyWallpaper's direct path, including
								// raising and lowering wallpaperPending.
								if (!assetPath.equals(""))
								{
									InputStream is;
									try
									{
										wallpaperPending = true;
										is = getResources().getAssets().open(assetPath);
										WallpaperManager wm = WallpaperManager.getInstance(this);
										wm.setStream(is);
										is.close();
										getActivityTitleForAnalytics();
									}
									catch(IOException ioe)
									{
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (NullPointerException npe)
							{
								// ignored
							}
						}			
					}
				}
			}
		}
	}
	
	/**
	 * When wallpaper is true the copy is named "wallpaper" plus the asset's extension, so
	 * "stars.png" becomes "wallpaper.png" (or wallpaper1.png if that exists). Returns null when
	 * the position has no asset, or when the copy fails, which is shown.
	 */
	private Uri copyAssetToPictures(int pos, boolean wallpaper)
	{
		// "image" and ".jpg" are only defaults; they are replaced from the asset's own name
		// whenever it has one.
		Resources res = getResources();
		Uri retUri = null;
		Uri assetUri;
		File fOutFile = null;
		String baseName = "image";
		String fileExt = ".jpg";
		String picturesDirPath;
		
        AssetFileDescriptor fd;
        File picturesDir;
        
        String assetPath = getAssetPath(pos);
        
        if (!assetPath.equals(""))
        {
	        assetUri = Uri.parse(assetPath);
	        if (assetUri != null)
	        {
	        	String fileName = assetUri.getLastPathSegment();
	        	// The extension keeps its dot, so "stars.png" gives ".png".
	        	fileExt = fileName.substring(fileName.lastIndexOf("."));
	        	if (wallpaper)
	        	{
	        		baseName = "wallpaper";
	        		if (fileName == null || "".equals(fileName))
	        		{
	        			fileName = baseName;
	        			fileExt = ".jpg";
	        		}
	        		else
	        		{
	        			fileExt = fileName.substring(fileName.lastIndexOf("."));
	        			fileName = baseName;
	        		}
	        	}
	        	else
	        	{
	        		if (fileName == null || "".equals(fileName))
	        		{
	        			fileName = baseName;
	        			fileExt = ".jpg";
	        		}
	        	}
	        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
	        		// The copy goes to a folder named "Stars Wallpaper HD.." inside the shared
	        		// Pictures directory, created on first use by mkdirs below.
	        		picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Stars Wallpaper HD..");
	    		}
	    		else
	    		{
	    			// Before Froyo there is no public-directory call, so the same folder is built
	    			// by hand under the external storage root.
	    			picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Stars Wallpaper HD..");
	    		}
	        	
	        	//create the 'Stars Wallpaper HD..' directory if it doesn't exist
	        	if(!picturesDir.exists())
	        		picturesDir.mkdirs();
	        	
	        	picturesDirPath = picturesDir.getAbsolutePath();
	            if (picturesDirPath != null)
	            {
	            	picturesDirPath = uniqueFilePath(picturesDirPath, fileName, fileExt);
	            }
	        	
	        	if (picturesDirPath != null)
	        	{
	        		retUri = Uri.parse(picturesDirPath);
	        		if (retUri != null)
	        			fOutFile = new File(retUri.getPath());
	        	}
	        	
		        if (fOutFile != null)
		        {
		        	try
		        	{            
			            // openFd only works for assets stored uncompressed in the package; a
			            // compressed asset throws FileNotFoundException, an IOException, so the
			            // copy is reported as failed and null is returned.
			            fd = res.getAssets().openFd(assetPath);
			        	copyAsset(fd, fOutFile);
					    
					    //update the gallery
					    Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, retUri);
					    this.sendBroadcast(mediaScannerIntent);
		            }
		            catch (IOException e)
		            {
				        e.printStackTrace();
				        retUri = null;
				        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				    }		            
		        }
	        }
        }
        return retUri;
	}
	
	/**
	 * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
	 * content URI. If none exists and the file is on disk, it inserts a row with only DATA set. It
	 * returns null when the file is missing.
	 */
	private static Uri insertImageIntoMediaStore(Context c, File file)
	{
		String path = file.getAbsolutePath();
		Cursor imagesCursor = c.getContentResolver().query(
	    Media.EXTERNAL_CONTENT_URI,
	    new String[] { BaseColumns._ID }, 
	    Media.DATA + "=? ",
	    new String[] { path }, null);
		
		if (imagesCursor != null && imagesCursor.moveToFirst())
		{
		    // Only the first match is used if several rows share the path.
		    int imageId = imagesCursor.getInt(imagesCursor.getColumnIndex(BaseColumns._ID));

		    imagesCursor.close();
		    return Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
		}
		if (imagesCursor != null)
		    imagesCursor.close();
		
		//media store doesn't know about the file yet
		if (file.exists())
		{
		    ContentValues values = new ContentValues();
		    values.put(Media.DATA, path);
		    // insert returns the new row's content URI, or null if the provider refuses it.
		    return c.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
		}
		
		return null;
	}
	
	private static String uniqueFilePath(String dir, String base, String fileExt)
	{
		int fileNum = 0;
		String fileName = base + fileExt;
		File f = new File(dir, fileName);
	    while (f.exists()) {
	    	fileNum++;
	        fileName = base + fileNum + fileExt;         
	        f = new File(dir, fileName);
	    }
	    return "file://" + dir + File.separator + fileName;
	}
	
	/**
	 * Copies the asset in 8 KB chunks through buffered streams. Any IOException is printed and
	 * rethrown to the caller after both streams have been closed.
	 */
	private static void copyAsset(AssetFileDescriptor src, File dst) throws IOException
	{
	    InputStream in = null;
	    OutputStream out = null;

	    try {

	      in = new BufferedInputStream(src.createInputStream());
	      out = new BufferedOutputStream(new FileOutputStream(dst));

	      // Copy the bits from in to out
	      byte[] buf = new byte[8192];
	      int len;
	      // read returns -1 at end of stream, which ends the loop.
	      while ((len = in.read(buf)) > 0) {
	        out.write(buf, 0, len);
	      }
	    }
	    catch (IOException e)
	    {
	      e.printStackTrace();
	      throw e;
	    }
	    finally
	    {
	      try {
	        if (in != null) {
	          in.close();
	        }
	        if (out != null) {
	          // Closing the buffered output stream flushes its last partial buffer; without it the
	          // tail of the image would be lost.
	          out.close();
	        }
	      }
	      catch (IOException e)
	      {
	        e.printStackTrace();
	        throw e;
	      }

	    }
	}
	
	@Override
	public String[] getParentClassNamesArray()
	{
		// Supplies the class names the base activity uses to find this screen's parent.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
    @Override
	public boolean onContextItemSelected(MenuItem item)
	{    
		// The item id carries the adapter position set in onCreateContextMenu; NO_POSITION means no
		// photo and goes to the superclass.
		int photoIndex = item.getItemId();
		boolean result = false;
		
		if (photoIndex != RecyclerView.NO_POSITION)
		{
			int group = item.getGroupId();
			Intent intent = null;
			
			switch(group)
			{
				case 1: //set wallpaper
					if (canSetWallpaper)
					{
						// Code 2 must match case 2 in onRequestPermissionsResult, or the grant
						// would never lead to applyWallpaper.
						permissionRequestCode = 2;
						pendingPosition = photoIndex;
						
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
						{
							// The rationale dialog is shown after an earlier denial; only the OK
							// button requests permission, and Cancel drops the action.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								String msg = this.getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener l = new DialogInterface.OnClickListener()
								{
									@Override
									public final void onClick(DialogInterface dialog, int which)
									{
										if (which == DialogInterface.BUTTON_POSITIVE)
										{
											ActivityCompat.requestPermissions(Gallery209876.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
										}
									}
								};
												
								AlertDialog dialog = new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, l).setNegativeButton(android.R.string.cancel, l).create();
								dialog.show();					
							}
							else
							{
								// Some permissions have not been granted
								// ask for them
								ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
							}
					        
						}
						else
						{
							// Permission is already granted, so the wallpaper is applied at once
							// without the round trip.
							applyWallpaper(pendingPosition);							
						}
					}
					result = true;
					break;
				case 2: //export
					result = true;
					break;
					
				case 3: //share
					if (canShare)
					{
						// getShareIntent returns null when the position has no asset, and then
						// nothing is started.
						intent = getShareIntent(photoIndex);
					}
					if (intent != null)
					{
						startActivity(intent);
					}
					result = true;
					break;
				default:
					result = super.onContextItemSelected(item);
					break;				
			}			
		}
		else
			result = super.onContextItemSelected(item);
		return result;
	}
    
	private Intent getShareIntent(int position)
	{
		if (canShare)
		{
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("image/jpeg");
			
			String assetPath = getAssetPath(position);
			
			if (!assetPath.equals(""))
			{
				Uri sharedUri = Uri.parse("content://com.elnorix.StarsWallpaperHD.provider.FileAssetProvider/" + assetPath);
				
				sendIntent.putExtra(Intent.EXTRA_STREAM, sharedUri);
					
				Intent chooser = Intent.createChooser(sendIntent, getString(R.string.share_using));
				
				if (chooser != null)
				{
					return chooser;
				}
			}
		}
		return null;
	}
    
    @Override
    public void onBackPressed()
    {
    	super.onBackPressed();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//create the intent filter and register for wallpaper change intent
		IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered before any other setup so a wallpaper change during this activity's life is
		// seen; onDestroy unregisters it.
		registerReceiver(wallpaperReceiver, wallpaperIntentFilter);
		
		if (themeId == -1)
		{
			themeId = ThemeUtils.getThemeId(this);
		}
		this.setToolbarTitle(R.string.Gallery209876_activity_title);
		
		recyclerView = findViewById(R.id.recycler);
		
		if (recyclerView != null)
		{
			//get display width and height
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// The cell starts as a third of the shorter side. On a 1000×1800 screen: min(333,
			// 600)=333, 1000/333=3, and since 3 < 3.003 the count rises to 4.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			
			columnCount = display.getWidth() / columnWidth;
			if (columnCount < (double)display.getWidth() / columnWidth)
				columnCount++;
			
			// Width is then spread evenly across the columns: 1000/4=250 pixels each, so the cells
			// shrink to fill the row exactly, apart from integer truncation.
			columnWidth = display.getWidth() / columnCount;
	
			
			// use this setting to improve performance if you know that changes in content do not change the layout size of the RecyclerView
			recyclerView.setHasFixedSize(true);
			
			// choose the layout manager for the current layout type
			switch (state)
			{
			case 0: layoutManager = new LinearLayoutManager(this); break;
			// state is fixed at 1, so the grid manager with columnCount spans is the one used.
			case 1: layoutManager = new GridLayoutManager(this, columnCount); break;
			default: layoutManager = new LinearLayoutManager(this); break;
			}
			recyclerView.setLayoutManager(layoutManager);
						
			// specify an adapter
			adapter = new PhotoAdapter(this, columnWidth, this);
			if (state == 1)
			{
				// Spacing is added only in grid mode; 4.0F is passed to GridSpacingDecoration as
				// the gap.
				RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(this, 4.0F);
			    recyclerView.addItemDecoration(itemDecoration);
			}
			recyclerView.setAdapter(adapter);
		}
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		// The ad is requested once here and again from onDelayedAdLoad.
		AdLoader.loadAd(this, contentAdLayout);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void setContentView()
	{
		super.setContentView(R.layout.photo_index_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected String getActivityTitleForAnalytics()
	{
		return this.getString(R.string.Gallery209876_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo Index";
	}
	
	@Override
	public final void openPhotoContent(int index)
	{
		try
		{
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("com.elnorix.StarsWallpaperHD.Gallery209876_Content");
			Intent i = new Intent(this, c);			
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen receives the adapter position under "index_position", with
			// CLEAR_TOP so an existing copy above this activity is reused.
			i.putExtra("index_position", index);
			
			ContentLauncher.launch(this, i);
		}
		catch (ClassNotFoundException e)
		{
			// do nothing
		}
	}

	@Override
	protected boolean isParentReachable()
	{
		// The "material" argument is passed to the shared helper as is.
		return helper.isReachable(this, "material");
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}
	
	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentAdLayout);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// unregister the wallpaper change intent receiver
		unregisterReceiver(wallpaperReceiver);
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 2: 
				// grantResults can be empty if the request was interrupted; a denial or an empty
				// result leaves the pending wallpaper unapplied.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					applyWallpaper(pendingPosition);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
}

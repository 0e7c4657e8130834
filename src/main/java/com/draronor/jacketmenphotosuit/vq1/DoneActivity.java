/*
 * Shows saved images from the shared ViewFilesActivity.imagePaths list in a swipeable pager. The
 * user can set the shown image as wallpaper, share it or delete it. The pager's scroll callback
 * records the visible page in scrollPosition, and each of the three button actions reads that
 * index to pick its file. Deleting removes the file, asks the media scanner to drop its entry,
 * then starts a new ViewFilesActivity and closes this screen.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.draronor.adsconfig.AdsConfig;
import com.draronor.analyticsconfig.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class DoneActivity extends Activity implements View.OnClickListener {

	private WallpaperManager wallpaperManager;
	private String imagePath;
	/**
	 * Display size in pixels, filled in onCreate and used as the target size when the wallpaper
	 * bitmap is decoded.
	 */
	private int screenWidth, screenHeight;

	private ViewPager pager;
	/**
	 * Start page taken from the "pos" extra; the snap logic in the page listener also overwrites
	 * it.
	 */
	private int currentItem = 0;
	/**
	 * Page index last reported by onPageScrolled. It starts at 0 and picks the file for wallpaper,
	 * share and delete.
	 */
	private int scrollPosition = 0;

	/**
	 * Decodes src at the largest power-of-two sample size that keeps both sides at or above
	 * newWidth x newHeight. For example, a 4000x3000 file with a 1000x700 target gives scale 4 and
	 * a 1000x750 bitmap. If the file cannot be opened or decoded, it returns null.
	 */
	private static Bitmap decodeScaledBitmap(String src, int newWidth, int newHeight) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			//Setting to true to decode image bounds only
			//rather than entire image into memory
			options.inJustDecodeBounds = true;

			// The bounds pass reads this stream, so the full decode opens the file again.
			try (FileInputStream in = new FileInputStream(src)) {
				BitmapFactory.decodeStream(in, null, options);
			}

			int scale = 1;
			while (options.outWidth / scale / 2 >= newWidth
					&& options.outHeight / scale / 2 >= newHeight)
				scale *= 2;


			// A fresh options object leaves inJustDecodeBounds false, so this pass returns pixels,
			// subsampled by scale.
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inSampleSize = scale;

			//The decode operation
			try (FileInputStream in = new FileInputStream(src)) {
				bitmap = BitmapFactory.decodeStream(in, null, options2);
			}

		} catch (IOException e) {}

		// Any I/O failure, including a missing file, leaves bitmap null.
		return bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_done);
		MyApplication.getInstance().sendEvent(this.getClass().toString(), "Click Event","onCreate Metohd");

		// getExtras() must be non-null, so the starting intent has to carry the "pos" extra.
		currentItem  = getIntent().getExtras().getInt("pos");
		pager = (ViewPager)findViewById(R.id.pager);

		// The adapter and the button actions share the static ViewFilesActivity.imagePaths list,
		// so page indexes are indexes into that list.
		ImagePagerAdapter adapter = new ImagePagerAdapter(this,
				ViewFilesActivity.imagePaths);
		pager.setAdapter(adapter);
		
		pager.setCurrentItem(currentItem);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		wallpaperManager = WallpaperManager.getInstance(this);

		Button setWall = (Button)findViewById(R.id.done_setwallpaper);
		Button share = (Button)findViewById(R.id.done_share);
		Button delete = (Button)findViewById(R.id.done_delete);
		setWall.setOnClickListener(this);
		share.setOnClickListener(this);
		delete.setOnClickListener(this);

		// Returning false leaves every touch to the pager, so swiping works as usual.
		pager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Holds the pixel offset from each scroll callback; the list keeps growing until a
			// snap uses it and replaces it with an empty one.
			ArrayList<Integer> positions = new ArrayList<Integer>();
			private boolean wasDragging = true;
			private boolean snapPending = false;

			@Override
			public void onPageSelected(int position) {
				// Each newly selected page triggers an interstitial ad request.
				AdsConfig.getInstance(DoneActivity.this).setStartAppInterstitialAds();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				positions.add(positionOffsetPixels);
				scrollPosition = position;
				try {
					// On the first scroll callback after a settle is armed, the third recorded
					// offset is compared with the latest to tell which way the drag went. If fewer
					// than three offsets exist, get(2) throws and the empty catch swallows it.
					// snapPending then stays set, so the next callback tries again.
					if (snapPending) {
						if (positions.get(2) < positions.get(positions.size()-1)) {
							currentItem = pager.getCurrentItem();
							pager.setCurrentItem(currentItem++);
						}
						else if (positions.get(2) > positions.get(positions.size()-1)) {
							currentItem = pager.getCurrentItem();
							pager.setCurrentItem(currentItem--);
						}
						// Clearing both the flag and the list means the next settle compares only
						// offsets recorded after this one.
						snapPending = false;
						positions = new ArrayList<Integer>();
					}
				} catch (Exception e) {}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// A DRAGGING or IDLE state clears wasDragging, and a SETTLING state after it arms
				// snapPending and sets wasDragging. Two SETTLING calls in a row therefore arm only
				// once. Example: DRAGGING, SETTLING, IDLE arms one snap.
				if (!wasDragging && state == ViewPager.SCROLL_STATE_SETTLING) {
					wasDragging = true;
					snapPending = true;
				} else {
					wasDragging = false;  
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the wallpaper button requests an interstitial ad before acting.
		switch (v.getId()) {
		case R.id.done_setwallpaper:
			AdsConfig.getInstance(this).setAdMobInterstitialAds();
			setAsWallpaper();
			break;
		case R.id.done_share:
			shareImage();
			break;
		case R.id.done_delete:
			deleteImage();
			break;
		}
	}

	private void setAsWallpaper() {
		try {
			MyApplication.getInstance().sendEvent(this.getClass().toString(), "Click Event","selectSetWallpaper Metohd");
			imagePath = ViewFilesActivity.imagePaths.get(scrollPosition);
			// Decodes near screen size; the sample-size rule keeps both sides at or above the
			// screen's, so the result is not an exact fit.
			Bitmap bitmap = decodeScaledBitmap(imagePath, screenWidth, screenHeight);
			// A missing or unreadable file sets nothing and says so.
			if (bitmap == null) throw new FileNotFoundException(imagePath);
			// setBitmap can also throw IOException, which gives the same error toast as the
			// missing-file case.
			wallpaperManager.setBitmap(bitmap);
			wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
			Toast.makeText(getApplicationContext(), "Wallpaper set successfully", Toast.LENGTH_SHORT).show();

		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
		}
	}

	private void shareImage() {
		MyApplication.getInstance().sendEvent(this.getClass().toString(), "Click Event","selectShare Metohd");
		// Sends ACTION_SEND through a chooser. It carries the app name as subject, a text with the
		// Play Store link built from this package name, and the current image as a stream.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpg");
		String shareSub = getResources().getString(R.string.app_name);
		share.putExtra(Intent.EXTRA_SUBJECT, shareSub);
		String shareBody = "Hey!\nTry this awesome app '" 
				+ shareSub
				+ "' at\nhttps://play.google.com/store/apps/details?id=" 
				+ getPackageName()
				+ ".\nThis photo Suit has been shared with you..\n";


		share.putExtra(Intent.EXTRA_TEXT, shareBody);
		imagePath = ViewFilesActivity.imagePaths.get(scrollPosition);
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));

		
		startActivity(Intent.createChooser(share, "Share Via"));
	}

	private void deleteImage() {
		MyApplication.getInstance().sendEvent(this.getClass().toString(), "Click Event","selectDelete Metohd");
		// Not cancelable, so only the two buttons close the dialog.
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);  
		alertbox.setTitle("Confirm Exit...");  
		alertbox.setMessage("Are you sure, you want to delete?");  
		// The positive button is labelled NO and only dismisses; the negative button, labelled
		// YES, does the delete.
		alertbox.setPositiveButton("NO", new DialogInterface.OnClickListener() {   
			@Override  
			public void onClick(DialogInterface dialog, int which) {   
				dialog.dismiss();
			}  
		});  
		alertbox.setNegativeButton("YES", new DialogInterface.OnClickListener() {  
			@Override  
			public void onClick(DialogInterface dialog, int which) {  

				// The path is read when YES is pressed, so it belongs to the page shown at that
				// moment.
				imagePath = ViewFilesActivity.imagePaths.get(scrollPosition);
				boolean deleted = new File(imagePath).delete();
				if (deleted) {
					Toast.makeText(getApplication(), "Image deleted successfully.", Toast.LENGTH_SHORT).show();
					// Only a successful delete updates the media store.
					refreshMediaStore(imagePath, true);
				} else
					Toast.makeText(getApplication(), "Image Not Deleted.", Toast.LENGTH_SHORT).show();

				dialog.dismiss();
				

				// Runs whether or not the file was deleted. The stored ViewFilesActivity instance
				// is finished, a new one is started, and this screen closes.
				ViewFilesActivity.activity.finish();

				Intent i = new Intent(DoneActivity.this, ViewFilesActivity.class);
				startActivity(i);
				finish();

			}  
		});  
		alertbox.setCancelable(false);
		alertbox.show();   
	}

	/**
	 * Scans the path, and when the scan reports a content URI for a deleted file, that row is
	 * removed from the media provider. Before Ice Cream Sandwich it broadcasts
	 * ACTION_MEDIA_MOUNTED for the external storage root instead.
	 */
	private void refreshMediaStore(String imagePath, final boolean isDeleted) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			MediaScannerConnection.scanFile(this, new String[] {imagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {


				@Override
				public void onScanCompleted(String path, Uri uri) {
					// With a null URI nothing is removed.
					if (isDeleted && uri != null) {
						getApplicationContext().getContentResolver().delete(uri, null, null);
					}
				}
			});
		} else {
			sendBroadcast( new Intent(Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
	}
}

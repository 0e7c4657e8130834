/*
 * Shows a finished photo taken from the shared bitmap holder and lets the user set it as
 * wallpaper, share it, or save it as a JPEG in a directory named by a string resource. onCreate
 * starts the ad SDKs, creates that directory, records the screen size for the wallpaper, and picks
 * the first bitmap when the DG_CAM extra is present and the second otherwise. Save and share both
 * snapshot the preview ImageView into a timestamped file once and reuse it through imgfilePath
 * afterwards. Save also shows a progress dialog that a background thread dismisses on the UI
 * thread after three seconds.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreviewActivityDraronor extends Activity {

	private ImageView wallpaper;
	private WallpaperManager wallpaperManager;
	private Bitmap bm;
	/**
	 * Screen size in pixels, passed to suggestDesiredDimensions when the wallpaper is set.
	 */
	private int height;
	private int width;
	/**
	 * The file written by the first successful save or share. It is null until then and is reset
	 * to null when writing fails, so the next tap writes again.
	 */
	private File imgfilePath;
	/**
	 * This field is static, so each new instance's onCreate replaces it.
	 */
	private static File APP_FILE_PATH;
	private ProgressDialog m_ProgressDialog = null; 
	/**
	 * Runs getOrders on the background thread that the save button starts.
	 */
	private Runnable viewOrders; 
	private AdView adView;
	private StartAppAd startAppAd = new StartAppAd(this);
	private InterstitialAd interstitial;
	private String checkActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setStartAppConfig();
		setStartAppshowSliderAds();
		startAppAd.loadAd();	
		setContentView(R.layout.activity_preview);
		// Loads an AdMob interstitial whose listener shows it as soon as it has loaded.
		setAdMobInterstitialAds();
		// The directory path comes from a string resource; mkdirs also creates any missing
		// parents.
		APP_FILE_PATH = new File(getResources().getString(R.string.app_file_path));
		
		if (!APP_FILE_PATH.exists()) {
			APP_FILE_PATH.mkdirs();
		}

		DisplayMetrics display= new DisplayMetrics ();
		getWindowManager().getDefaultDisplay().getMetrics(display);

		height = display.heightPixels;
		width = display.widthPixels;

		viewOrders = new Runnable(){
            public void run() {
                getOrders();
            }
        };
        ImageView imageView= (ImageView) findViewById(R.id.imgImage);
        
		checkActivity = getIntent().getStringExtra("DG_CAM");
		
        // Without the DG_CAM extra the second bitmap is shown; with any value for it, the first.
        if (checkActivity==null){
            bm = SaveFinalImageBitmapDraronor.getInstance().getSecondBitmap();
        }
        else
        {
            bm = SaveFinalImageBitmapDraronor.getInstance().getFirstBitmap();
        }
        imageView.setImageBitmap(bm);

		//wallpaper
		wallpaper = (ImageView) findViewById(R.id.btnWallpaper);
		wallpaperManager = WallpaperManager.getInstance(this);

		wallpaper.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					// The bitmap is handed over first, then the desired size is set to the full
					// screen size. On IOException only the error toast is shown.
					wallpaperManager.setBitmap(bm);
					wallpaperManager.suggestDesiredDimensions(width, height);
					setCustomToastLayout("Wallpaper set successfully");

				} catch (IOException e) {

					setCustomToastLayout("Sorry! An error occurred.");
				}
				// The StartApp interstitial is shown whether or not setting the wallpaper worked.
				setStartAppInterstitialAds();
			}
		});


		//share
		ImageView share = (ImageView) findViewById(R.id.btnShare);		
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpg");
				final String appName = getString(R.string.app_name);
				final String appPackageName = "https://play.google.com/store/apps/details?id="+getPackageName();
				share.putExtra(Intent.EXTRA_SUBJECT, appName);
				share.putExtra(Intent.EXTRA_TEXT, "Hey!" +"\n"+ "Try this awesome app '" + appName + "' at"+ "\n"+appPackageName + "." +"\n" + "This fashion suit has been shared with you.." +"\n"+"");
				
				// The snapshot is taken from the ImageView as drawn, not from bm, so the file has
				// the view's size.
				if (imgfilePath==null)
					saveImage(loadBitmapFromView(findViewById(R.id.imgImage)));
				
				// saveImage clears imgfilePath when the write failed, and then nothing is shared.
				if (imgfilePath == null) return;
				share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgfilePath));
				startActivity(Intent.createChooser(share, "Share Via"));
				
			}
		});


		//save
		ImageView save=(ImageView)findViewById(R.id.btnSave);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
					// A second save finds imgfilePath already set and writes nothing new; it only
					// shows the dialog and loads another interstitial.
					if (imgfilePath == null)					
                        saveImage(loadBitmapFromView(findViewById(R.id.imgImage)));
					
					// The background thread sleeps three seconds and then dismisses the dialog
					// shown just below.
					Thread thread =  new Thread(null, viewOrders, "MagentoBackground");
					thread.start();
					m_ProgressDialog = ProgressDialog.show(PreviewActivityDraronor.this,  
							"Please wait...", "Saving...", true);
					
					setAdMobInterstitialAds();
										
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});	


	}
	private Runnable returnRes = new Runnable() {
    	@Override
        public void run() {
            m_ProgressDialog.dismiss();
        }
    };
    private void getOrders() {
		try{
			// Any exception, including an interrupt during the sleep, is swallowed, and the dialog
			// is then never dismissed.
			Thread.sleep(3000);
			PreviewActivityDraronor.this.runOnUiThread(returnRes);
		} catch (Exception e) { 
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	private void saveImage(Bitmap finalBitmap) {

		// The file name comes from the current time: 8 date digits, an underscore and 6 time
		// digits, followed by "_Image.jpg". Two saves in the same second would get the same name.
		String strDateFormate = "yyyyMMdd_HHmmss",
				strDateTime =  new SimpleDateFormat(strDateFormate).format(new Date()) + "_Image";

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Compresses to JPEG at quality 100 into memory before any file is touched.
		finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

		imgfilePath = new File(APP_FILE_PATH, strDateTime + ".jpg");  
		// Asks the media scanner to index this path; the request is made here, before
		// createNewFile and the write below.
		MakeSureFileWasCreatedThenMakeAvabile(imgfilePath);

		try 
		{
			imgfilePath.createNewFile();
			// try-with-resources closes the stream even when write throws, and the IOException
			// still reaches the catch below.
			try (FileOutputStream fo = new FileOutputStream(imgfilePath)) {
				fo.write(bytes.toByteArray());
			}
			Toast.makeText(getApplicationContext(), "Image Saved Successfully", Toast.LENGTH_SHORT).show();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			// Nothing was saved, so the next save or share writes the file again.
			imgfilePath = null;
		}
	}

	private void MakeSureFileWasCreatedThenMakeAvabile(File file){

		// The completion callback is empty, so the scan result is ignored.
		MediaScannerConnection.scanFile(PreviewActivityDraronor.this,
				new String[] { file.toString() } , null,
				new MediaScannerConnection.OnScanCompletedListener() {
			public void onScanCompleted(String path, Uri uri) {
			}
		});
	}



	//Captures a snapshot of the given view

	public static Bitmap loadBitmapFromView(View v) { 
        // RGB_565 keeps no alpha. The view must already have a nonzero width and height, since
        // createBitmap throws IllegalArgumentException for zero.
        Bitmap b = Bitmap.createBitmap( v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565); 
        Canvas c = new Canvas(b); 
        v.draw(c); 
        return b; 
}
	
	public void setAdMobInterstitialAds()
	{
		// Each call builds a new InterstitialAd and replaces the field, and its listener shows the
		// ad the moment it loads.
		interstitial = new InterstitialAd(PreviewActivityDraronor.this);
		interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				interstitial.show();
			}
		});
	}
	 public void setAdmobBannerAds()
	 {
	  
	  // Loads a banner into the adView1 view of the current layout.
	  adView = (AdView)findViewById(R.id.adView1);

	  AdRequest adRequest = new AdRequest.Builder().build();          
	  adView.loadAd(adRequest);
	  
	 }
	 public void setStartAppConfig() 
	 {
		// The account and application ids come from string resources.
		StartAppSDK.init(this, getString(R.string.startapp_account_id), getString(R.string.startapp_application_id), true);		
	 }
	    /**
		 * STARTAPP ENABLE CODE
		 */	
	  public void setStartAppshowSplashAds(Bundle savedInstanceState)
	  {
		StartAppAd.showSplash(this, savedInstanceState);
	  }
	  public void setStartAppshowSliderAds()
	  {
		StartAppAd.showSlider(this);
	  }
	  public void setStartAppInterstitialAds()
	  {
		// Loads the StartApp interstitial and then immediately asks it to show.
		startAppAd.loadAd();
		startAppAd.showAd();  
	  }
	  
	  //Toast
		public void setCustomToastLayout(String msg)
		{
			LayoutInflater inflater = getLayoutInflater();
		    // Inflates custom_toast, passing toast_layout_root as looked up in this activity as
		    // the parent argument. The toast is then shown centred for a short duration.
		    View layout = inflater.inflate(R.layout.custom_toast,(ViewGroup) findViewById(R.id.toast_layout_root));
		    TextView text = (TextView) layout.findViewById(R.id.toastText);
		    text.setText(msg);
		    Toast toast = new Toast(PreviewActivityDraronor.this);
		    toast.setDuration(Toast.LENGTH_SHORT);
		    toast.setGravity(Gravity.CENTER, 0, 0);
		    toast.setView(layout);
		    toast.show();
		}

}

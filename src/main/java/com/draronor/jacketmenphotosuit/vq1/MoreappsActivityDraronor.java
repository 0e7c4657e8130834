/*
 * Shows two grids of ten apps each, with an icon and a title per cell; tapping an icon opens that
 * app's store listing through an ACTION_VIEW intent. onCreate initialises the ad SDK, binds
 * AppsAdapter to the first grid and AppsAdapter1 to the second, and wires three buttons: exit ends
 * the whole process, rate opens this app's own listing, and cancel only finishes the activity. One
 * ScaleAnimation object is shared by the buttons and by every grid icon, so all of them pulse with
 * the same settings. Each adapter reads parallel arrays by position and writes the clicked link
 * into the shared uri field just before starting the intent.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.iinmobi.adsdklib.AdSdk;

public class MoreappsActivityDraronor extends Activity {
	
	
	
	/**
	 * These view fields are reassigned by every getView call, so they hold only the views of the
	 * most recently built grid cell.
	 */
	TextView grid_text ;
	ImageButton grid_image ;
	GridView grid ;
	GridView grid1;
	TextView grid_text1 ;
	ImageView exit,rateus,cancel;
	
	/**
	 * Set by a grid icon's click handler immediately before the view intent is built from it;
	 * between clicks it just keeps the last link chosen.
	 */
	Uri uri;

	/**
	 * This single animation instance is started on the three buttons and on every grid icon, so
	 * any change to its settings applies to all of them.
	 */
	ScaleAnimation scaleAnimation;
	AlertDialog levelDialog;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ad SDK is initialised before the layout is set, and onDestroy calls the same SDK's
		// dismissFloat for this activity.
		AdSdk.initSdk(this);
		setContentView(R.layout.activity_moreapps);
		
		grid = (GridView)findViewById(R.id.grid1);		
		grid1 = (GridView)findViewById(R.id.grid2);	
		
		grid.setAdapter(new AppsAdapter());
		grid1.setAdapter(new AppsAdapter1());

		exit = (ImageView) findViewById(R.id.exitBtn);
		rateus = (ImageView) findViewById(R.id.rateBtn);
		cancel = (ImageView) findViewById(R.id.cancelBtn);

		// Scales from full size to 90% in both axes around the view's centre, with the pivot at
		// 0.5 of the view's own width and height. With the 600 ms duration, linear interpolation,
		// infinite repeat and REVERSE mode set below, each view shrinks over 600 ms and grows back
		// over the next 600 ms, over and over.
		scaleAnimation = new ScaleAnimation(1f, .9f, 1f, .9f,	Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

		exit.startAnimation(scaleAnimation);
		scaleAnimation.setDuration(600);
		scaleAnimation.setInterpolator(new LinearInterpolator());
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		rateus.startAnimation(scaleAnimation);
		scaleAnimation.setDuration(600);
		scaleAnimation.setInterpolator(new LinearInterpolator());
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setRepeatMode(Animation.REVERSE);

		cancel.startAnimation(scaleAnimation);
		scaleAnimation.setDuration(600);
		scaleAnimation.setInterpolator(new LinearInterpolator());
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setRepeatMode(Animation.REVERSE);

		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The task is sent to the back and the activity finished, then the process is
				// killed and the VM exited, so nothing of the app keeps running after the tap.
				moveTaskToBack(true);
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);


			}
		});

		rateus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The link is built from this app's own package name, so the rate button points at
				// whichever package is running this code.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ getPackageName()));
				startActivity(intent); 
			}

		});
		
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only this screen closes. Back presses do nothing here, so this button and exit
				// are the on-screen ways to leave.
				finish();
				

			}
		});

	}


	/**
	 * Icons for the first grid. Index i here, app_names[i] and case i of AppsAdapter's click
	 * switch must all describe the same app, and getCount takes its length from this array.
	 */
	int[] app_icons = {R.drawable.aicon1,
					   R.drawable.aicon2,
					   R.drawable.aicon3,
					   R.drawable.aicon4,
					   R.drawable.aicon5,
					   R.drawable.aicon6,
					   R.drawable.aicon7,
					   R.drawable.aicon8,
					   R.drawable.aicon9,
					   R.drawable.aicon10};
	String[] app_names = {"women wedding dress photo suit",
		   			  	  "women trench coat photo suit", 
		   			  	  "women t-shirt photo suit",
		   			  	  "women sweatshirt photo suit",
		   			  	  "women salwar photo suit", 
		   			  	  "women pro shirt photo suit",
		   			  	  "women nightwear photo suit",
		   			  	  "women kurti photo suit",
		   			  	  "women jacket photo suit",
		   			  	  "women fashion pro photo suit"};
	
	/**
	 * Feeds the first grid. getCount reports 10 from app_icons, so getView is asked for positions
	 * 0 to 9, and each of those has a matching case in the switch.
	 */
	class AppsAdapter extends BaseAdapter {
		LayoutInflater inflater;
		@Override
		public final int getCount() {
			return app_icons.length;}

		@Override
		public final Object getItem(int position) {
			return app_icons.length;}

		@Override
		public final long getItemId(int position) {
			// The item id is simply the position.
			return position;}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			// A fresh item view is inflated on every call and convertView is never reused, which
			// is why the ViewHolder lint warning is suppressed. Each cell therefore gets its own
			// views and its own click listener.
			inflater = getLayoutInflater();
			View v = inflater.inflate(R.layout.moreapps_item, null);
			grid_image = (ImageButton) v.findViewById(R.id.grid_image);
			// Starts the shared pulse on this icon; the setters that follow act on that one shared
			// object.
			grid_image.startAnimation(scaleAnimation);
			scaleAnimation.setDuration(600);
			scaleAnimation.setInterpolator(new LinearInterpolator());
			scaleAnimation.setRepeatCount(Animation.INFINITE);
			scaleAnimation.setRepeatMode(Animation.REVERSE);
			// For example, position 3 shows aicon4 with the title "women sweatshirt photo suit",
			// and its click takes case 3 of the switch.
			grid_image.setImageResource(app_icons[position]);

			grid_text = (TextView) v.findViewById(R.id.grid_text);
			grid_text.setText(app_names[position]);
			
			// The listener captures the final position, so each cell opens its own link even
			// though later cells overwrite the grid_image field.
			grid_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Cases cover positions 0 to 9 only; a position outside them would leave uri
					// at whatever the previous click set.
					switch (position) {
					case 0:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.womenweddingdressphotosuit.vq1&hl=en");
						break;
					case 1:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.womentrenchcoatphotosuit.vq1&hl=en");
						break;
					case 2:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.womentshirtphotosuit.vq1&hl=en");
						break;
					case 3:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.womensweatshirtphotosuit.vq1&hl=en");
						break;
					case 4:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.womensalwarphotosuit.vq1&hl=en");
						break;
					case 5:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.womenproshirtphotosuit.vq1&hl=en");
						break;
					case 6:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.womennightwearphotosuit.vq1&hl=en");
						break;
					case 7:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.womenkurtiphotosuit.vq1&hl=en");
						break;
					case 8:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.womenjacketphotosuit.vq1&hl=en");
						break;
					case 9:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.womenfashionprophotosuit.vq1&hl=en");
						break;
					}
					// Opens the chosen link with ACTION_VIEW, so any app registered to handle it
					// can take it.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
				}
			});
			return v;											
		}
	}
	
	
	/**
	 * Icons for the second grid, with the same index alignment as app_icons, here used by
	 * AppsAdapter1 and its own switch.
	 */
	int[] app_icons1 = {R.drawable.aicon11,
			  			R.drawable.aicon12,
			  			R.drawable.aicon13,
			  			R.drawable.aicon14,
			  			R.drawable.aicon15,
			  			R.drawable.aicon16,
			  			R.drawable.aicon17,
			  			R.drawable.aicon18,
			  			R.drawable.aicon19,
			  			R.drawable.aicon20};
	
	String[] app_names1 = {"women fashion photo suit",
			  			   "women chaniya choli photo suit", 
			  			   "women bikini photo suit",
			  			   "traditional japanese photo suit",
			  			   "theif fancy photo suit",
			  			   "super hero photo suit", 
			  			   "smart waistcoats photo suit",
			  			   "six pack woman photo suit",
			  			   "six pack man photo suit",
			  			   "saree blouse photo suit"};

	/**
	 * Built the same way as AppsAdapter, but over app_icons1 and app_names1 with its own ten
	 * links. Position 0 here opens case 0 of this switch, not AppsAdapter's.
	 */
	class AppsAdapter1 extends BaseAdapter {
		LayoutInflater inflater;
		@Override
		public int getCount() {
			return app_icons1.length;}
	
		@Override
		public Object getItem(int position) {
			return app_icons1.length;}
		
		@Override
		public long getItemId(int position) {
			return position;}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			inflater = getLayoutInflater();
			// As in the first adapter, a new view is inflated per call with no reuse of
			// convertView.
			View v = inflater.inflate(R.layout.moreapps_item, null);
			grid_image = (ImageButton) v.findViewById(R.id.grid_image);
			grid_image.startAnimation(scaleAnimation);
			scaleAnimation.setDuration(600);
			scaleAnimation.setInterpolator(new LinearInterpolator());
			scaleAnimation.setRepeatCount(Animation.INFINITE);
			scaleAnimation.setRepeatMode(Animation.REVERSE);
			grid_image.setImageResource(app_icons1[position]);

			grid_text = (TextView) v.findViewById(R.id.grid_text);
			grid_text.setText(app_names1[position]);
			
			grid_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Cases 0 to 9 follow the order of app_names1; reordering one without the
					// other sends taps to the wrong listing.
					switch (position) {
					case 0:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.womenfashionphotosuit.vq1&hl=en");
						break;
					case 1:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.womenchaniyacholiphotosuit.vq1&hl=en");
						break;
					case 2:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.womenbikiniphotosuit.vq1&hl=en");
						break;
					case 3:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.traditionaljapanesephotosuit.vq1&hl=en");
						break;
					case 4:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.theiffancyphotosuit.vq1&hl=en");
						break;
					case 5:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.superherophotosuit.vq1&hl=en");
						break;
					case 6:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.smartwaistcoatsphotosuit.vq1&hl=en");
						break;
					case 7:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.sixpackwomanphotosuit.vq1&hl=en");
						break;
					case 8:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.sixpackmanphotosuit.vq1&hl=en");
						break;
					case 9:
						uri = Uri.parse("https://play.google.com/store/apps/details?id=com.draronor.sareeblousephotosuit.vq1&hl=en");
						break;
					}
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(uri);
					startActivity(intent);
				}
			});
			return v;											
		}
	}
	
	/**
	 * Left empty, so the back button does not close this screen.
	 */
	@Override
	public void onBackPressed() {
	}
	

	/**
	 * The event is passed to the superclass, but true is returned for every key, reporting each
	 * one as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);

		return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Calls the ad SDK's dismissFloat for this activity, the SDK that onCreate initialised.
		AdSdk.dismissFloat(this);

	}	
}

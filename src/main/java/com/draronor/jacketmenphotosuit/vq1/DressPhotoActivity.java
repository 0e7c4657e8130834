/*
 * Shows the sample cloth images in a grid. The tapped index goes back to the caller as the
 * "POSITION_CLOTH" extra with RESULT_OK, and the screen closes. A start-app interstitial is
 * requested each time the screen is created.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.draronor.adsconfig.AdsConfig;
import com.draronor.analyticsconfig.MyApplication;

public class DressPhotoActivity extends AppCompatActivity {

    private ImageIdAdapter gridAdapter;
    private String checkSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dress_photo);

        MyApplication.getInstance().sendEvent(this.getClass().toString(), "Click Event","OnCreate Metohd");
        AdsConfig.getInstance(this).setStartAppInterstitialAds();
        // Callers pass "CHECK_ACTIVITY" naming themselves, and onItemClick calls equals on it, so
        // the extra must be present.
        checkSource = this.getIntent().getStringExtra("CHECK_ACTIVITY");
        GridView gridView = (GridView) findViewById(R.id.dressGrid);
        // set the custom ImageIdAdapter for the grid view
        gridAdapter = new ImageIdAdapter(this,R.layout.grid_viewfiles, SampleImages.sampleIds);

        // set the grid ImageIdAdapter
        assert gridView != null;
        gridView.setAdapter(gridAdapter);

        // set the click event
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,int position, long id) {

            	// Both branches return the same result, so the caller's name does not change what
            	// is sent back. The position is an index into SampleImages.sampleIds.
            	if (checkSource.equals("CameraPhotoSuit")) {
            		
            		Intent data = new Intent().putExtra("POSITION_CLOTH", position);
	    			setResult(RESULT_OK, data);
            		finish();
	    			
				} else {
					
					Intent data = new Intent().putExtra("POSITION_CLOTH", position);
	    			setResult(RESULT_OK, data);
	    			finish();
				}
            }
        });
    }
}

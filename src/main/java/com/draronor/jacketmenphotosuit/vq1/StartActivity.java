/*
 * Home screen that requests storage and camera permissions, sets up AdsConfig splash, interstitial
 * and banner, and routes taps to four actions: open CameraPhotoSuitActivity, open
 * ViewFilesActivity on the app folder, open the app's store page, or open a more-apps address.
 * Each action has both a Button and a LinearLayout, all handled by the single onClick, which
 * switches on the view id.
 */
package com.draronor.jacketmenphotosuit.vq1;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.draronor.adsconfig.AdsConfig;
import com.draronor.analyticsconfig.MyApplication;

import java.io.File;

public class StartActivity extends Activity implements View.OnClickListener {
    private Button selectButton, workButton, rateButton, moreButton;
    private LinearLayout startLayout, rateUsLayout, moreAppsLayout, myWorkLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsConfig.getInstance(this).setStartAppshowSplashCustomAds(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The return value is not used, so the screen is set up whether or not access is granted.
        checkPermissions();

        AdsConfig.getInstance(this).setStartAppInterstitialAds();
        MyApplication.getInstance().sendEvent(getClass().toString(), "Click Event", "OnCreate Metohd");

        selectButton = (Button) findViewById(R.id.btnSelect);
        workButton = (Button) findViewById(R.id.btnWork);
        rateButton = (Button) findViewById(R.id.btnRate);
        moreButton = (Button) findViewById(R.id.btnMore);
        // The banner goes into the R.id.linerads container, aligned to the bottom.
        AdsConfig.getInstance(this).setAdmobBannerAds(AdSize.SMART_BANNER, R.id.linerads, Gravity.BOTTOM);

        startLayout = (LinearLayout) findViewById(R.id.btnStart);
        myWorkLayout = (LinearLayout) findViewById(R.id.btnMyWork);
        rateUsLayout = (LinearLayout) findViewById(R.id.btnRateUs);
        moreAppsLayout = (LinearLayout) findViewById(R.id.btnMoreApps);

        selectButton.setOnClickListener(this);
        workButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        myWorkLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each case pairs a layout id with a button id so both views do the same thing.
        switch (view.getId()) {
            case R.id.btnStart:
            case R.id.btnSelect: {
                Intent myIntent = new Intent(StartActivity.this, CameraPhotoSuitActivity.class);
                StartActivity.this.startActivity(myIntent);
                break;
            }
            case R.id.btnMyWork:
            case R.id.btnWork: {
                // The folder is created before the file list opens, so the list has an existing
                // directory even before anything is saved. The result of mkdir is not checked.
                File folder = new File(Environment.getExternalStorageDirectory().toString(),
                        getString(R.string.app_folder));
                if (!folder.exists()) {
                    folder.mkdir();
                }
                Intent intent = new Intent(getApplicationContext(), ViewFilesActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btnRateUs:
            case R.id.btnRate: {
                // Opens the store page for this package in whatever app handles ACTION_VIEW for
                // that address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                break;
            }
            case R.id.btnMoreApps:
            case R.id.btnMore: {
                // The target address comes from a string resource.
                Intent moreapps = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps_url)));
                startActivity(moreapps);
                break;
            }
        }
    }


    /**
     * Before API 23 permissions are granted at install, so it returns true. From API 23 on, it
     * returns true only if both permissions are held. Otherwise it requests both together with
     * request code 1 and returns false, without waiting for the answer.
     */
    private boolean checkPermissions() {
        int PERMISSION_ALL = 1;
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Log.v("A", "Permission is revoked");
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
                return false;
            } else {
                Log.v("A", "Permission is granted");
                return true;
            }
        } else {
            Log.v("A", "Permission is granted");
            return true;
        }
    }
}

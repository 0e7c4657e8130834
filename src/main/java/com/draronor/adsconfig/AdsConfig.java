/*
 * Wraps AdMob and StartApp ad calls around one Activity held in a static field. getInstance must
 * run first: it stores the activity, initializes both SDKs and returns a new object whose methods
 * all act on that stored activity. The two interstitial methods share a static counter, so only
 * every third call to either one actually requests an ad. Splash and banner methods act at once.
 * Ad unit and account IDs come from ApiKeyUtils.
 */
package com.draronor.adsconfig;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.draronor.jacketmenphotosuit.vq1.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

@Keep
public class AdsConfig {

    /**
     * Shared by both interstitial methods and cycles through 0, 1, 2 for the whole process.
     */
    private static int clickCount = 0;
    /**
     * Replaced on every getInstance call, so every AdsConfig object uses whichever activity was
     * passed last.
     */
    private static Activity activity = null;
    private InterstitialAd interstitialAd;
    private AdView bannerView;
    /**
     * Replaced both by setStartAppConfig and by each interstitial that passes the counter.
     */
    public static StartAppAd startAppAd;


    @Keep
    public static synchronized AdsConfig getInstance(Activity activity) {
        AdsConfig.activity = activity;

        MobileAds.initialize(AdsConfig.activity, ApiKeyUtils.getFirebaseApplicationId());

        setStartAppConfig();

        return new AdsConfig();
    }

    @Keep
    private static boolean getCount() {
        boolean value;
        if (clickCount == 2) {
            value = true;
            clickCount = 0;
        } else {
            value = false;
            clickCount++;
            Log.d("Brightleaf Apps", "getCount: count++: " + clickCount);
        }
        return value;
    }

    @Keep
    public static void setStartAppConfig() {
        startAppAd = new StartAppAd(activity);
        //Initializing StartApp Sdk with Dev ID and App ID
        StartAppSDK.init(activity, ApiKeyUtils.getStartappAccountId(), ApiKeyUtils.getStartappApplicationId(), true);
    }

    @Keep
    public void setAdMobInterstitialAds() {

        if (getCount()) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(ApiKeyUtils.getAdmobInterstitialId());
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            });
        }
    }

    @Keep
    public void setAdmobBannerAds(AdSize adSize, int layout_adback, int admobBannerLayoutGravity) {
        LinearLayout adLayout = (LinearLayout) activity.findViewById(layout_adback);
        bannerView = new AdView(activity);
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adParams.gravity = admobBannerLayoutGravity;
        bannerView.setAdSize(adSize);

        bannerView.setAdUnitId(ApiKeyUtils.getAdmobBannerId());
        /* Requesting inline Admob Banner */
        AdRequest.Builder builder = new AdRequest.Builder();
        bannerView.loadAd(builder.build());

        adLayout.addView(bannerView, adParams);
    }

    @Keep
    public void setStartAppshowSplashDefaultAds(Bundle savedInstanceState) {
        StartAppAd.showSplash(activity, savedInstanceState);
    }

    @Keep
    public void setStartAppshowSplashCustomAds(Bundle savedInstanceState){
        StartAppAd.showSplash(activity, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.DEEP_BLUE)
                        .setAppName(activity.getString(R.string.app_name))
                        .setLogo(R.drawable.apps_logo)
                        .setOrientation(SplashConfig.Orientation.PORTRAIT)
                        .setMaxAdDisplayTime(SplashConfig.MaxAdDisplayTime.SHORT)
                        .setMinSplashTime(SplashConfig.MinSplashTime.SHORT)
        );
    }

    @Keep
    public void setStartAppSplashDefaultCustomAds(Bundle savedInstanceState, String type){
        if (type.equals("D")) {
            StartAppAd.showSplash(activity, savedInstanceState);
        } else if (type.equals("C")) {
            StartAppAd.showSplash(activity, savedInstanceState,
                    new SplashConfig()
                            .setTheme(SplashConfig.Theme.GLOOMY)
                            .setAppName(activity.getString(R.string.app_name))
                            .setLogo(R.drawable.apps_logo)
                            .setOrientation(SplashConfig.Orientation.PORTRAIT)
                            .setMaxAdDisplayTime(SplashConfig.MaxAdDisplayTime.SHORT)
                            .setMinSplashTime(SplashConfig.MinSplashTime.SHORT)
            );
        }
    }


    @Keep
    public void setStartAppInterstitialAds() {
        if (getCount()) {
            startAppAd = new StartAppAd(activity);
            startAppAd.showAd();
            startAppAd.loadAd();
        }
    }

}

package com.draronor.adsconfig;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.i;
import com.draronor.jacketmenphotosuit.vq1.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

/**
 * Ad setup kept in static state. getInstance stores the activity on every call and returns a new
 * object, so every instance and startAppAd act on the last activity passed in.
 */
@Keep
public class AdsConfig {

    private static int clickCount = 0;
    private static Activity activity = null;
    private h interstitialAd;
    private e_2 bannerView;
    public static StartAppAd startAppAd;


    @Keep
    public static synchronized AdsConfig getInstance(Activity activity) {
        AdsConfig.activity = activity;

        // This runs on every getInstance call, not only the first.
        i.a(AdsConfig.activity, ApiKeyUtils.getFirebaseApplicationId());

        setStartAppConfig();

        return new AdsConfig();
    }

    /**
     * Returns true on every third call. The counter is static and shared by both interstitial
     * methods: calls 1 and 2 raise clickCount to 1 and 2 and return false, and call 3 resets it to
     * 0 and returns true.
     */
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
        // Replaces startAppAd and runs StartAppSDK.init again on each call.
        startAppAd = new StartAppAd(activity);
        //Initializing StartApp Sdk with Dev ID and App ID
        StartAppSDK.init(activity, ApiKeyUtils.getStartappAccountId(), ApiKeyUtils.getStartappApplicationId(), true);
    }

    @Keep
    public void setAdMobInterstitialAds() {

        if (getCount()) {
            interstitialAd = new h(activity);
            interstitialAd.a(ApiKeyUtils.getAdmobInterstitialId());
            c_2 adRequest = new c_2.a()
                    .a();
            interstitialAd.a(adRequest);

            // The callback reads the field, not a local, so if a later call replaces
            // interstitialAd first, it acts on the newer object.
            interstitialAd.a(new a_2() {
                @Override
                public void a() {
                    if (interstitialAd.a()) {
                        interstitialAd.b();
                    }
                }
            });
        }
    }

    /**
     * layout_adback must be the id of a LinearLayout in the current activity. Each call adds
     * another banner view, and earlier ones stay in the layout.
     */
    @Keep
    public void setAdmobBannerAds(d_2 adListener, int layout_adback, int admobBannerLayoutGravity) {
        LinearLayout adLayout = (LinearLayout) activity.findViewById(layout_adback);
        bannerView = new e_2(activity);
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adParams.gravity = admobBannerLayoutGravity;
        bannerView.a(adListener);

        bannerView.a(ApiKeyUtils.getAdmobBannerId());
        /* Requesting inline Admob Banner */
        c_2.a builder = new c_2.a();
        bannerView.a(builder.a());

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

    /**
     * "D" shows the default splash and "C" a custom one with the GLOOMY theme. Any other value
     * shows nothing, and a null type throws NullPointerException.
     */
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

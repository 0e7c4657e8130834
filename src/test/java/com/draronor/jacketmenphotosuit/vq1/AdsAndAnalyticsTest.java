/*
 * Checks the shared ad and analytics helpers against a real StartActivity built by Robolectric.
 * Each test first resets the static state it reads, because those statics outlive a single test:
 * AdsConfig's click counter, StartAppAd's splash counter and the AnalyticsTrackers singleton. It
 * then calls the helper and checks what can be seen from outside: which ad object was replaced,
 * how many banner views were added, which splash was shown, or which hit the tracker recorded.
 */
package com.draronor.jacketmenphotosuit.vq1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.draronor.adsconfig.AdsConfig;
import com.draronor.analyticsconfig.AnalyticsTrackers;
import com.draronor.analyticsconfig.MyApplication;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.analytics.Tracker;
import com.startapp.android.publish.StartAppAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

/** The ad and analytics rules every screen runs through. */
public class AdsAndAnalyticsTest extends AppTest {

    /**
     * JUnit makes a new instance for every test, so each test gets its own activity, already taken
     * through setup (create, start, resume), and an AdsConfig fetched against it.
     */
    private final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
    private final AdsConfig ads = AdsConfig.getInstance(activity);

    /**
     * interstitialAd is private in AdsConfig, so it is read by reflection; null means no AdMob
     * interstitial has been requested yet.
     */
    private Object admob() throws Exception {
        Field field = AdsConfig.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return field.get(ads);
    }

    @Test
    public void anInterstitialIsAskedForOnEveryThirdCallOfEitherKind() throws Exception {
        // Both kinds of call share this one static counter. Trace from 0: call 1 (StartApp) and
        // call 2 (AdMob) request nothing; call 3 (StartApp) replaces startAppAd; calls 4 and 5
        // (AdMob) request nothing; call 6 (AdMob) creates the interstitial.
        setStatic(AdsConfig.class, "clickCount", 0);
        StartAppAd startApp = AdsConfig.startAppAd;
        ads.setStartAppInterstitialAds();
        ads.setAdMobInterstitialAds();
        assertSame(startApp, AdsConfig.startAppAd);
        assertNull(admob());
        ads.setStartAppInterstitialAds();
        assertNotSame(startApp, AdsConfig.startAppAd);
        ads.setAdMobInterstitialAds();
        ads.setAdMobInterstitialAds();
        assertNull(admob());
        ads.setAdMobInterstitialAds();
        assertNotNull(admob());
    }

    @Test
    public void eachBannerCallAddsAnotherBanner() {
        LinearLayout layout = activity.findViewById(R.id.linerads);
        int before = layout.getChildCount();
        ads.setAdmobBannerAds(AdSize.SMART_BANNER, R.id.linerads, Gravity.TOP);
        ads.setAdmobBannerAds(AdSize.SMART_BANNER, R.id.linerads, Gravity.TOP);
        assertEquals(before + 2, layout.getChildCount());
        // The first added banner sits at index before, after any children the layout already had,
        // and must carry the gravity passed in.
        assertEquals(Gravity.TOP, ((LinearLayout.LayoutParams) layout.getChildAt(before).getLayoutParams()).gravity);
    }

    @Test
    public void splashTypeDShowsTheDefaultCTheCustomAndOthersNone() {
        StartAppAd.splashesShown = 0;
        ads.setStartAppSplashDefaultCustomAds(null, "D");
        assertEquals(1, StartAppAd.splashesShown);
        assertNull(StartAppAd.shownSplash);
        ads.setStartAppSplashDefaultCustomAds(null, "C");
        assertEquals(2, StartAppAd.splashesShown);
        assertNotNull(StartAppAd.shownSplash);
        // The type match is case-sensitive: lower-case d shows no splash, so the count stays at 2.
        ads.setStartAppSplashDefaultCustomAds(null, "d");
        assertEquals(2, StartAppAd.splashesShown);
    }

    @Test
    public void oneTrackerIsReusedAndEventsCarryCategoryActionLabel() {
        Tracker tracker = MyApplication.getInstance().getDefaultTracker();
        assertSame(tracker, AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.TrackerName.APP));
        MyApplication.getInstance().sendEvent("Screen", "Click Event", "Save");
        // hits holds one map per hit sent through the tracker, so the last entry is the event just
        // sent.
        assertEquals(Map.of("&t", "event", "&ec", "Screen", "&ea", "Click Event", "&el", "Save"),
                tracker.hits.get(tracker.hits.size() - 1));
    }

    @Test
    public void aSecondInitializeAndAGetBeforeItThrow() throws Exception {
        // Building the activity has already initialized the trackers, so a second initialize
        // throws; once the instance is cleared, getInstance throws as well.
        assertThrows(IllegalStateException.class, () -> AnalyticsTrackers.initialize(activity));
        setStatic(AnalyticsTrackers.class, "instance", null);
        assertThrows(IllegalStateException.class, AnalyticsTrackers::getInstance);
    }
}

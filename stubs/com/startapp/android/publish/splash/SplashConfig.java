// Stand-in for the StartApp ad SDK's splash settings: no splash is drawn, so none is kept.
package com.startapp.android.publish.splash;

public class SplashConfig {
    /**
     * These enums hold fewer values than the StartApp SDK's.
     */
    public enum Theme { DEEP_BLUE, GLOOMY }

    public enum Orientation { PORTRAIT }

    public enum MaxAdDisplayTime { SHORT }

    public enum MinSplashTime { SHORT }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setLogo(int logo) {
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        return this;
    }

    public SplashConfig setMaxAdDisplayTime(MaxAdDisplayTime maxAdDisplayTime) {
        return this;
    }

    public SplashConfig setMinSplashTime(MinSplashTime minSplashTime) {
        return this;
    }
}

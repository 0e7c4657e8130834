// Stand-in for the StartApp ad SDK's splash settings.
package com.startapp.android.publish.splash;

public class SplashConfig {
    public enum Theme { DEEP_BLUE, GLOOMY }

    public enum Orientation { PORTRAIT }

    public enum MaxAdDisplayTime { SHORT }

    public enum MinSplashTime { SHORT }

    private Theme theme;
    private String appName;
    private int logo;
    private Orientation orientation;
    private MaxAdDisplayTime maxAdDisplayTime;
    private MinSplashTime minSplashTime;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }

    public SplashConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public SplashConfig setLogo(int logo) {
        this.logo = logo;
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public SplashConfig setMaxAdDisplayTime(MaxAdDisplayTime maxAdDisplayTime) {
        this.maxAdDisplayTime = maxAdDisplayTime;
        return this;
    }

    public SplashConfig setMinSplashTime(MinSplashTime minSplashTime) {
        this.minSplashTime = minSplashTime;
        return this;
    }
}

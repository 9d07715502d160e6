package com.w411287291.txga.bean;

/**
 * How the app loads and paints: in traffic-saving mode pictures load on Wi-Fi only; cards take
 * the day or night background.
 */
public class AppConfig {
    public boolean trafficSaving;
    public boolean isWifi;
    public int cardBackgroundColor;
    public boolean cardMarginEnabled;
    public int cardMargin;

    public void setCardBackgroundColor(int color) {
        cardBackgroundColor = color;
    }
}

package com.w411287291.txga.bean;

/**
 * The reader's place: city name and coordinates, empty while unknown.
 */
public class LocationInfo {

    private String cityName;
    private double longitude;
    private double latitude;

    public String getCityName() {
        return cityName;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}

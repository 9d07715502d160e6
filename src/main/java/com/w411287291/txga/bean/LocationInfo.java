/*
 * A city name with a coordinate pair, fixed once built since the class has no setters.
 */
package com.w411287291.txga.bean;

/**
 * The reader's place: city name and coordinates, empty while unknown.
 */
public class LocationInfo {

    private String cityName;
    private double longitude;
    private double latitude;

    public LocationInfo() {
    }

    /**
     * Longitude comes before latitude here, the order the location lookup passes them in.
     */
    public LocationInfo(String cityName, double longitude, double latitude) {
        this.cityName = cityName;
        this.longitude = longitude;
        this.latitude = latitude;
    }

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

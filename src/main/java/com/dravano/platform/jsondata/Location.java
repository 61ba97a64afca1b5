/*
 * A latitude and longitude pair in double precision, both set by the constructor.
 */
package com.dravano.platform.jsondata;

public class Location {
    public double latitude;
    public double longitude;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

package com.tormelin.location;

/** Where the device is, as place names. */
public class Location {
    public String countryName;
    public String provinceName;
    public String cityName;
    public String districtName;
}

/*
 * Holds one place's address and title, with latitude and longitude as doubles.
 */
package com.ralvefen.interstellaroil.bean;

public class SearchLocationBean {

    public String address;
    public String title;
    public double latitude;
    public double longitude;
}

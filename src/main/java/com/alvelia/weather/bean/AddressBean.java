/*
 * Holds one saved city name; SaveArrayListUtil stores a list of these as JSON.
 */
package com.alvelia.weather.bean;

public class AddressBean {
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

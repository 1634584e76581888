/*
 * Plain holder for one shipping address: six strings, each read and written through its own getter
 * and setter with no checks, so every field is null until set.
 */
package com.selmelor.mynonu.Model;

public class AddressModel {

    private String name;
    /**
     * Kept as text, so a code with leading zeros keeps them.
     */
    private String zipCode;
    /**
     * Free text as stored; nothing here limits it to a set of values.
     */
    private String addressType;
    private String city;
    private String addressOne;
    private String state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddressOne() {
        return addressOne;
    }

    public void setAddressOne(String addressOne) {
        this.addressOne = addressOne;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}

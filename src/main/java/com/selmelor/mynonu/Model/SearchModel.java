/*
 * Holds one search result for a list: name and price as text and the picture as an int, the same
 * shape as CartModel without quantity.
 */
package com.selmelor.mynonu.Model;

public class SearchModel {

    private String name;
    private String price;
    private int picture;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPicture() {
        return picture;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }
}

/*
 * Holds one cart line for a list: name, price and quantity as text and the picture as an int.
 */
package com.selmelor.mynonu.Model;

public class CartModel {

    private String name;
    /**
     * Price and quantity are text, so any sum needs parsing first.
     */
    private String price;
    private String quantity;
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

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getPicture() {
        return picture;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }
}

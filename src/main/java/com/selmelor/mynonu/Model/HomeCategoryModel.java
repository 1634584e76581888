/*
 * Carries one product through the home lists: id, name, description, picture, price and category
 * id, all as strings; being Serializable, a whole instance can be put in a Bundle or Intent extra.
 */
package com.selmelor.mynonu.Model;

import java.io.Serializable;

public class HomeCategoryModel implements Serializable {

    private String productID;
    private String productName;
    private String description;
    /**
     * Text here, while CartModel and SearchModel hold the picture as an int.
     */
    private String picture;
    private String price;
    private String categoryID;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }
}

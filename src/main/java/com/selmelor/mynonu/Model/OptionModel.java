/*
 * Serializable holder for one product option with five string fields, each exposed through a plain
 * getter and setter with no checks or defaults, so any field never set reads as null.
 */
package com.selmelor.mynonu.Model;

import java.io.Serializable;

public class OptionModel implements Serializable {

    private String productOptID;
    private String productOptValue;
    private String oName;
    private String value;
    private String type;



    public String getProductOptID() {
        return productOptID;
    }

    public void setProductOptID(String productOptID) {
        this.productOptID = productOptID;
    }

    public String getProductOptValue() {
        return productOptValue;
    }

    public void setProductOptValue(String productOptValue) {
        this.productOptValue = productOptValue;
    }

    /**
     * The accessor pair keeps the field's lowercase o, giving getoName and setoName rather than
     * getOName.
     */
    public String getoName() {
        return oName;
    }

    public void setoName(String oName) {
        this.oName = oName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

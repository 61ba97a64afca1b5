/*
 * Holds an order ID and a SKU as two mutable strings, set and read through plain accessors with no
 * checks.
 */
package com.weltalia.one.model.order;

public class PayInfo {
    private String orderID;
    private String sku;

    public String getOrderID() {
        return this.orderID;
    }

    public String getSku() {
        return this.sku;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}

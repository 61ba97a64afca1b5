package com.weltalia.one.model.order;

/**
 * A store product as BillingManager reads it from a SkuDetails' original JSON and hands it to the page.
 */
public class OrderInfo {
    private String productId;
    private String type;
    private String price;
    private String title;
    private String description;

    public String getProductId() {
        return productId;
    }
}

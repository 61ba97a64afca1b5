package com.weltalia.one.model.gift;

/**
 * A gift of the shop list, as the gift list endpoint returns it.
 */
public class GiftInfo {
    private String id;
    private String shopId;
    private String name;
    private String icon;
    private String price;

    public String getId() {
        return id;
    }

    public String getShopId() {
        return shopId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }
}

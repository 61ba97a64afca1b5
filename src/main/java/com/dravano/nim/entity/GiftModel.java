package com.dravano.nim.entity;

/**
 * Content of a gift message attachment.
 */
public class GiftModel {
    private String svgaUrl;

    public String getSvgaUrl() {
        return svgaUrl;
    }
}

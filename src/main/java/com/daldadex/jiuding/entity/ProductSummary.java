package com.daldadex.jiuding.entity;

public class ProductSummary {
    private String productName;

    private String productCode;

    private int count;

    private int stock;

    private String productPic;

    /**
     * Argument order differs from field order: the picture comes second and the code third. Both
     * are Strings, so swapping them still compiles.
     */
    public ProductSummary(String productName, String productPic, String productCode, int count, int stock) {
        this.productName = productName;
        this.productCode = productCode;
        this.count = count;
        this.stock = stock;
        this.productPic = productPic;
    }

    public String getProductName() {
        return productName;
    }

    public int getCount() {
        return count;
    }

    public int getStock() {
        return stock;
    }

    public String getProductPic() {
        return productPic;
    }

    public String getProductCode() {
        return productCode;
    }
}

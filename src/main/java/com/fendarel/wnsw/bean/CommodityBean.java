/*
 * Mutable record for one shop item, with a getter and setter for every field; toString prints
 * every field except imgUrl.
 */
package com.fendarel.wnsw.bean;

/**
 * 商城商品：售价、原价、销量，点击跳转淘宝(redirect 1)或京东(2)的商品redirectId
 */
public class CommodityBean {
    private String name;
    /**
     * Selling price, shown beside price, the original price.
     */
    private double discountPrice;
    private double price;
    private int sales;
    private String imgUrl;
    /**
     * Works with redirectId: this number picks the store, and redirectId names the item in that
     * store.
     */
    private int redirect;
    private String redirectId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getRedirect() {
        return redirect;
    }

    public void setRedirect(int redirect) {
        this.redirect = redirect;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public void setRedirectId(String redirectId) {
        this.redirectId = redirectId;
    }

    @Override
    public String toString() {
        // Leaves out imgUrl, so two items that differ only in their image print the same.
        return "CommodityBean{name='" + name + "', discountPrice=" + discountPrice + ", price=" + price
                + ", sales=" + sales + ", redirect=" + redirect + ", redirectId='" + redirectId + "'}";
    }
}

// Stand-in for the XMW channel SDK (not served): the order handed to its payment screen.
package com.xmwsdk.model;

public class XmwPayParams {
    private String xmwOrderId;
    private int price;
    private String productId;
    private String payNotifyUrl;

    public String getXmwOrderId() {
        return xmwOrderId;
    }

    public void setXmwOrderId(String xmwOrderId) {
        this.xmwOrderId = xmwOrderId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }
}

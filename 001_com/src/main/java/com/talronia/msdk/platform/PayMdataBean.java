/*
 * Holds the order details that payPlatform in HuoJian_SDK parses from the mData JSON with Gson
 * before building a PayInfo. The field names are the JSON keys, and a missing key leaves null or
 * 0.
 */
package com.talronia.msdk.platform;

import java.io.Serializable;

public class PayMdataBean implements Serializable {

    private String productid;
    private String productname;
    private String productdescription;
    /**
     * Kept as a string. payPlatform parses it as a float and drops the fraction.
     */
    private String rate;
    /**
     * payPlatform raises any value below 1, including the 0 left by a missing key, to 1.
     */
    private int goodscount;
    private String notifyurl;

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setProductdescription(String productdescription) {
        this.productdescription = productdescription;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setGoodscount(int goodscount) {
        this.goodscount = goodscount;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public int getGoodscount() {
        return goodscount;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public String getProductdescription() {
        return productdescription;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public String getRate() {
        return rate;
    }
}

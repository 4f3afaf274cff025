/* Stand-in for the passport SDK's product details: the currency and the price shown. */
package com.soldevel.passport.sdk.billing;

public class SkuDetails {
    private final String cur;
    private final String displayPrice;

    public SkuDetails(String cur, String displayPrice) {
        this.cur = cur;
        this.displayPrice = displayPrice;
    }

    public String getCur() {
        return cur;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }
}

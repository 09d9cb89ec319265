/*
 * Interface for in-app billing on each platform. It defines the SKU ids for rations, coin packs
 * and the two one-off upgrades. It also holds a shared goods map with one BillingInfo per SKU.
 */
package com.stfalcon.crimeawar.utils.platform_depending;

import com.stfalcon.crimeawar.utils.BillingInfo;
import com.stfalcon.crimeawar.utils.ResultCallback;

import java.util.HashMap;

public interface PlatformBilling {

    // rations
    public static final String SKU_RATION_10 = "ration_10";
    public static final String SKU_RATION_30 = "ration_30";
    public static final String SKU_RATION_100 = "ration_100";

    // coins
    public static final String SKU_COINS_1 = "coins_1";
    public static final String SKU_COINS_2 = "coins_2";
    public static final String SKU_COINS_3 = "coins_3";
    public static final String SKU_COINS_4 = "coins_4";
    public static final String SKU_COINS_5 = "coins_5";

    public static final String DOUBLE_COINS = "double_coins";
    public static final String MORE_GIFTS = "more_gifts";

    /**
     * Built as an anonymous HashMap subclass whose instance initializer adds all ten SKUs, each
     * with a BillingInfo.getEmptyObj() placeholder. As an interface field it is implicitly public
     * static final. Only the reference is fixed: put can still replace any entry.
     */
    public static final HashMap<String, BillingInfo> goods = new HashMap<String, BillingInfo>() {
        {
            put(SKU_RATION_10, BillingInfo.getEmptyObj());
            put(SKU_RATION_30, BillingInfo.getEmptyObj());
            put(SKU_RATION_100, BillingInfo.getEmptyObj());

            put(SKU_COINS_1, BillingInfo.getEmptyObj());
            put(SKU_COINS_2, BillingInfo.getEmptyObj());
            put(SKU_COINS_3, BillingInfo.getEmptyObj());
            put(SKU_COINS_4, BillingInfo.getEmptyObj());
            put(SKU_COINS_5, BillingInfo.getEmptyObj());

            put(DOUBLE_COINS, BillingInfo.getEmptyObj());
            put(MORE_GIFTS, BillingInfo.getEmptyObj());
        }
    };


    void init();
    void buyStuff(String sku, ResultCallback listener);
    void buyStuff(String sku);
    void checkSkus();
    void restorePurchases();
}

/*
 * Stand-in for the passport sign-in and billing SDK, a service that is not rebuilt here. Sign-in
 * goes through the project's own login screen; the store knows a few prices and takes no payment.
 */
package com.soldevel.passport.sdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.soldevel.passport.sdk.billing.SkuDetails;
import com.soldevel.passport.xdsdk.XDHelper;
import com.soldevel.passport.xdsdk.ui.TxwyLoginThirdLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SDKTxwyPassport {
    public interface SignInDelegete {
        void txwyDidPassport();
    }

    public interface InventoryDelegete {
        void txwyDidInventory(List skuList);

        void txwyDidInventory();
    }

    public interface PassportPayDelegete {
        void txwyWillPay(String productID, Number confirmed, String currency, Number discount);

        void txwyDidPay(String productID, Number confirmed, String currency, Number discount, String orderSerial);

        void txwyDidBindAdExchange(String productID, Number confirmed, String currency, Number discount);

        void txwyPayCancelled(String orderSerial);
    }

    public interface storeReviewListener {
        void onClickWait();

        void onClickRefuse();

        void onClickReview();
    }

    /** Takes the payment for a product, or refuses it. */
    public interface Store {
        boolean pay(String productId);
    }

    /** There is no billing service here: every payment is refused. */
    public static Store store = productId -> false;

    private static final String TAG = "SDKTxwyPassport";
    private static final String[][] PRICES = {
            {"poringyk", "USD", "4.99"}, {"poring10", "USD", "0.99"}, {"poring20", "USD", "1.99"},
            {"poring30", "USD", "2.99"}, {"poring60", "USD", "99.99"}};
    private static final String[] BUTTONS = {"btn_close", "login_guest_btn_layout_id",
            "login_account_btn_layout_id", "iv_fb_login", "iv_twitter_login", "iv_gg_login"};
    private static String appId;
    private static SDKTxwyPassportInfo passport;
    private static long nextUid = 10001;

    public static void setAppInfo(Activity activity, String appid, String appkey, String channel) {
        appId = appid;
        Log.i(TAG, "setAppInfo " + appid + " " + channel);
    }

    public static void setLanguage(Activity activity, String language) {
        Log.i(TAG, "setLanguage " + language);
    }

    public static void bugReport(Activity activity, String serverId, String uid, String ver) {
        Log.i(TAG, "bugReport " + serverId + " " + uid + " " + ver);
    }

    public static void trackAccount(Activity activity, String serverId, int level) {
        Log.i(TAG, "trackAccount " + serverId + " " + level);
    }

    public static void evtCompletedTutorial(Activity activity) {
        Log.i(TAG, "evtCompletedTutorial");
    }

    public static void evtUnlockedAchievement(Activity activity) {
        Log.i(TAG, "evtUnlockedAchievement");
    }

    /** No store can be reviewed here, so the player is taken to wait. */
    public static void storeReview(Activity activity, storeReviewListener listener) {
        Log.i(TAG, "storeReview");
        listener.onClickWait();
    }

    /** Shows the login screen; a tap on a sign-in button signs in, close signs in nobody. */
    public static void signIn(final Activity activity, final SignInDelegete delegate) {
        final TxwyLoginThirdLayout screen = new TxwyLoginThirdLayout(activity);
        activity.addContentView(screen, screen.getLayoutParams());
        final int closeId = XDHelper.getIdentifier(activity, BUTTONS[0], "id");
        final int guestId = XDHelper.getIdentifier(activity, BUTTONS[1], "id");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                ((ViewGroup) screen.getParent()).removeView(screen);
                if (button.getId() != closeId) {
                    passport = new SDKTxwyPassportInfo(nextUid++, UUID.randomUUID().toString(), button.getId() == guestId);
                    delegate.txwyDidPassport();
                }
            }
        };
        for (String name : BUTTONS) {
            View button = screen.findViewById(XDHelper.getIdentifier(activity, name, "id"));
            if (button != null) {
                button.setOnClickListener(listener);
            }
        }
    }

    public static SDKTxwyPassportInfo getPassportInfo(Activity activity) {
        return passport;
    }

    public static void signOut(Activity activity) {
        passport = null;
    }

    /** One SkuDetails a product, null where the store has none; fails before setAppInfo. */
    public static void googleInventory(Activity activity, String serverId, List<String> products, String extra, InventoryDelegete delegate) {
        if (appId == null) {
            delegate.txwyDidInventory();
            return;
        }
        List<SkuDetails> skuList = new ArrayList<SkuDetails>();
        for (String productId : products) {
            skuList.add(find(productId));
        }
        delegate.txwyDidInventory(skuList);
    }

    public static void payWithProductIDv2(Activity activity, String productId, String serverId, String uid, int type, PassportPayDelegete delegate) {
        pay(productId, delegate);
    }

    public static void payWithWeb(Activity activity, String serverId, String extra, Integer product, PassportPayDelegete delegate) {
        pay(String.valueOf(product), delegate);
    }

    public static boolean isSupportWebPayment(Activity activity, int vipLv) {
        return false;
    }

    private static void pay(String productId, PassportPayDelegete delegate) {
        if (!store.pay(productId)) {
            delegate.txwyPayCancelled("");
            return;
        }
        SkuDetails sku = find(productId);
        delegate.txwyDidPay(productId, sku == null ? 0 : Double.parseDouble(sku.getDisplayPrice()),
                sku == null ? "" : sku.getCur(), 0, UUID.randomUUID().toString());
    }

    private static SkuDetails find(String productId) {
        for (String[] price : PRICES) {
            if (price[0].equals(productId)) {
                return new SkuDetails(price[1], price[2]);
            }
        }
        return null;
    }
}

/*
 * Checks the passport login screen and the store, role, language and event actions. Login tests
 * open the screen with action 2 and click a button found by its resource name. They check the
 * screen closed and read the Info array of LoginSuccess. Store tests call action 1 first, and one
 * swaps SDKTxwyPassport.store to make a purchase succeed.
 */
package tw.soldevel.andgp.ttdbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import com.soldevel.passport.sdk.SDKTxwyPassport;
import com.soldevel.passport.xdsdk.XDHelper;
import com.soldevel.passport.xdsdk.ui.TxwyLoginThirdLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class PassportTest extends AppTest {

    private View view(String name) {
        // Ids are looked up by name through XDHelper, since the views are built in code and found
        // by resource name.
        return activity.findViewById(XDHelper.getIdentifier(activity, name, "id"));
    }

    /**
     * Returns the Info array of the last LoginSuccess answer, or null when Unity heard none, as
     * after closing the screen.
     */
    private JSONArray login(String button) throws Exception {
        call(2, "");
        view(button).performClick();
        assertNull("the login screen is gone", view("login_guest_btn_layout_id"));
        String answer = heard("LoginSuccess");
        return answer == null ? null : new JSONObject(answer).getJSONArray("Info");
    }

    @Test
    public void guestSignsInAsGuest() throws Exception {
        JSONArray info = login("login_guest_btn_layout_id");
        // The third entry is "1" for a guest and "0" for a Facebook account; the second entry is
        // the passport's sid.
        assertEquals("1", info.getString(2));
        assertEquals(SDKTxwyPassport.getPassportInfo(activity).sid, info.getString(1));
    }

    @Test
    public void closeSignsInNobodyAndFacebookSignsInAnAccount() throws Exception {
        assertNull(login("btn_close"));
        assertEquals("0", login("iv_fb_login").getString(2));
        // Action 3 logs out, after which the passport holds no info.
        call(3, "");
        assertNull(SDKTxwyPassport.getPassportInfo(activity));
    }

    @Test
    public void loginScreenFollowsTheManifest() {
        Bundle metaData = new Bundle();
        metaData.putString("txwy_login_facebook_or_twitter", "twitter");
        metaData.putBoolean("txwy_show_account_entry", false);
        // The meta-data is replaced before the layout is built, since the layout reads it through
        // XDHelper.getThirdParty when it is made.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        activity.setContentView(new TxwyLoginThirdLayout(activity));
        assertNotNull(view("iv_twitter_login"));
        // "twitter" shows the Twitter button in place of Facebook's, and false hides the account
        // entry.
        assertNull(view("iv_fb_login"));
        assertEquals(View.GONE, view("login_account_btn_layout_id").getVisibility());
    }

    @Test
    public void productsAnswerPricesInOrderSkippingUnknownOnes() {
        call(1, "appid");
        call(5, "");
        // Each product gives two entries, currency then price, five products in all.
        assertEquals("{\"Info\":[\"USD\",\"4.99\",\"USD\",\"0.99\",\"USD\",\"1.99\",\"USD\",\"2.99\",\"USD\",\"99.99\"]}",
                heard("GetProductsInfo_CallBack"));
    }

    @Test
    public void buyingFailsUnlessTheStorePays() {
        call(1, "appid");
        // Action 7 answers an empty failure, and so does buying with action 6 while the default
        // store does not pay.
        call(7, "{\"Info\":[1]}");
        assertEquals("", heard("BuyProductsFail_CallBack"));
        call(6, "{\"Info\":[1,0]}");
        assertEquals("", heard("BuyProductsFail_CallBack"));
        assertNull(heard("BuyProductsSuccess_CallBack"));
        SDKTxwyPassport.Store unpaid = SDKTxwyPassport.store;
        // This store approves every product. The old one is put back in finally so later tests
        // still see a store that does not pay.
        SDKTxwyPassport.store = productId -> true;
        try {
            call(6, "{\"Info\":[1,0]}");
        } finally {
            SDKTxwyPassport.store = unpaid;
        }
        // Product 1 succeeds as "poring10".
        assertEquals("poring10", heard("BuyProductsSuccess_CallBack"));
    }

    @Test
    public void roleInfoIsEchoed() {
        call(1, "appid");
        call(8, "{\"Info\":[\"3\",\"1001\",\"1.2\",\"5\",\"77\"]}");
        // Worked order: from ["3","1001","1.2","5","77"] Unity hears "0", then "1.2", "3" and
        // "77", then the fixed "android_ttdbl"; "1001" and "5" are not echoed.
        assertEquals("{\"Info\":[\"0\",\"1.2\",\"3\",\"77\",\"android_ttdbl\"]}", heard("SetRoleInfo_CallBack"));
    }

    @Test
    public void sdkLanguageIsPassedOnWithEnglishForUnknownCodes() {
        // "Jp" reaches the passport lowercased as "jp", and the unknown "xx" becomes "en"; Unity
        // is then told with an empty SetSDKLanguageCompleted.
        call(-2, "Jp");
        assertEquals("jp", last("SDKTxwyPassport", "setLanguage "));
        call(-2, "xx");
        assertEquals("en", last("SDKTxwyPassport", "setLanguage "));
        assertEquals("", heard("SetSDKLanguageCompleted"));
    }

    @Test
    public void reportAndEventsReachThePassport() {
        // With uid cleared, the bug report logs "500 0 0" and action -5 with "12" logs "500 12".
        SdkManager.uid = null;
        call(4, "");
        assertEquals("500 0 0", last("SDKTxwyPassport", "bugReport "));
        call(-5, "12");
        assertEquals("500 12", last("SDKTxwyPassport", "trackAccount "));
        call(-6, "");
        // Actions -6, -7 and -8 each show up as one passport log line, checked below.
        call(-7, "");
        call(-8, "");
        assertNotNull(last("SDKTxwyPassport", "evtCompletedTutorial"));
        assertNotNull(last("SDKTxwyPassport", "evtUnlockedAchievement"));
        assertNotNull(last("SDKTxwyPassport", "storeReview"));
    }
}

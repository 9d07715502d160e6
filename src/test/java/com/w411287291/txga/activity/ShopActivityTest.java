/*
 * Drives ShopActivity under Robolectric through its WebView client. The tests call
 * shouldOverrideUrlLoading directly with the app's custom-scheme URLs instead of loading real
 * pages. They check the share button, the hand-off to login and the reload that carries the
 * reader's id, the toast shown when a wallet payment has no app to handle it, and the back key on
 * the first page. Each test gets a fresh activity from open(), started with SHOP as its "url"
 * extra.
 */
package com.w411287291.txga.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.w411287291.txga.R;
import com.w411287291.txga.ReaderApplication;
import com.w411287291.txga.core.cache.CacheManager;
import com.w411287291.txga.memberCenter.ui.NewLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    /**
     * The page the activity is opened with. uid is left empty so the test can check that a reload
     * after login ends with the reader's id.
     */
    private static final String SHOP = "http://127.0.0.1:8731/app_if/amuc/api/duiba/autologin?uid=";

    private ActivityController<ShopActivity> controller;
    private ShopActivity shop;
    private WebView page;

    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("url", SHOP);
        controller = Robolectric.buildActivity(ShopActivity.class, intent).setup();
        shop = controller.get();
        // The WebView is not looked up by id. It is taken as the first child of the fl_about_us
        // frame, so a change to that layout breaks every test here.
        page = (WebView) ((FrameLayout) shop.findViewById(R.id.fl_about_us)).getChildAt(0);
    }

    @Test
    public void theShopPageSharesAsksForLoginAndCarriesTheUid() throws Exception {
        assertEquals(SHOP, shadowOf(page).getLastLoadedUrl());

        // The share URL puts URL-encoded JSON (title and url) after the canshare scheme's slashes.
        // Calling the shadow's client directly exercises the app's URL handling without any
        // network load.
        String share = "canshare://////" + URLEncoder.encode("{\"title\":\"兑换好礼\",\"url\":\"" + SHOP + "\"}", "UTF-8");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, share);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.special_share).getVisibility());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "checkuserlogin://////");
        assertEquals(NewLoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        // Login is imitated by caching a login record with userid 7 and setting the static isLogin
        // flag. The pause and resume that follow make the activity reload with that id. isLogin is
        // static, which is why it is set back to false at the end, but only when every assertion
        // passed.
        CacheManager.getInstance(shop).put("login", "{\"member\":{\"userid\":\"7\"}}");
        ReaderApplication.isLogin = true;
        controller.pause().resume();
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("uid=7"));
        ReaderApplication.isLogin = false;
    }

    @Test
    public void aWalletPaymentWithoutTheWalletAppIsToldAndBackOnTheFirstPageLeaves() throws Exception {
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents
        // that no activity resolves. Nothing handles the weixin scheme in the test, which is how
        // the missing wallet app is produced.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?prepay_id=1"));
        assertEquals("未检测到微信客户端，请安装后重试。", ShadowToast.getTextOfLatestToast());

        controller.pause().resume();
        // With no history to go back to, a full back-key press and release must finish the
        // activity rather than step back in the WebView.
        shadowOf(page).setCanGoBack(false);
        shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(shop.isFinishing());
    }
}

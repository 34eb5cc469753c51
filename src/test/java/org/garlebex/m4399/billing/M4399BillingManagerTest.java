/*
 * Checks M4399BillingManager against the recharge-center stubs by reading the log lines that the
 * stubs and the manager write under their tags. Before each test, setUp resets the stub to answer
 * unpaid and initialises the manager with a fresh activity, so every test starts with a registered
 * listener. The tests cover the orientation and game name given to the config, the price and title
 * of each item id and of the offer, unknown ids, the Unity message after a paid recharge, and
 * destroySDK.
 */
package org.garlebex.m4399.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import cn.m4399.operate.SingleOperateCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class M4399BillingManagerTest {

    @Before
    public void setUp() {
        // answersPaid is static, so without this reset a test that switched it on would leak paid
        // answers into the next test.
        SingleOperateCenter.answerPaidForTest(false);
        M4399BillingManager.initSDK(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static String logs(String tag) {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Test
    public void initSDKTakesOrientationFromActivity() {
        // The init from setUp should log the sensor-portrait value. After the '+land' qualifier, a
        // new activity must log the sensor-landscape one.
        assertTrue(logs("OperateCenterConfig").contains("orientation=" + ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT));

        RuntimeEnvironment.setQualifiers("+land");
        M4399BillingManager.initSDK(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(logs("OperateCenterConfig").contains("orientation=" + ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE));
        assertTrue(logs("OperateCenterConfig").contains("gameName=" + M4399BillingManager.GAME_NAME));
    }

    @Test
    public void payNewChargesPriceAndTitleOfIdOrOffer() {
        String[][] items = {{"0", "6", "一堆宝石"}, {"1", "28", "一袋宝石"}, {"2", "58", "一包宝石"},
                {"3", "98", "一箱宝石"}, {"4", "288", "一大箱宝石"}, {"5", "588", "像山一样多的宝石"}};
        for (String[] item : items) {
            M4399BillingManager.payNew(item[0], false);
            // The id is the assertion message, so a failure names the item that logged the wrong
            // amount or title.
            assertTrue(item[0], logs("SingleOperateCenter").contains("recharge: amount=" + item[1] + ", goods=" + item[2]));
        }
        // The offer flag changes what id 1 charges: 566 with a special-pack title instead of 28.
        M4399BillingManager.payNew("1", true);
        assertTrue(logs("SingleOperateCenter").contains("recharge: amount=566, goods=特别礼包"));
        // The recharge center answers unpaid: nothing reaches the game.
        assertEquals(0, ShadowLog.getLogsForTag("UnityPlayer").size());
    }

    @Test
    public void payOldChargesLikePayNew() {
        M4399BillingManager.payNew("2", false);
        M4399BillingManager.payOld("3", "p3");
        assertTrue(logs("SingleOperateCenter").contains("recharge: amount=98, goods=一箱宝石"));
        // payOld with id 3 charges what payNew("3", false) would, and its productId is expected in
        // the manager's log.
        assertTrue(logs(M4399BillingManager.TAG).contains("productId=p3"));
    }

    @Test
    public void unknownIdChargesNothing() {
        M4399BillingManager.payNew("6", false);
        M4399BillingManager.payOld("x", "px");
        // Id 6 is one past the six listed items and x is not a number, so neither may reach
        // recharge.
        assertFalse(logs("SingleOperateCenter").contains("recharge"));
    }

    @Test
    public void paidRechargeSendsUnityIdAndOffer() {
        SingleOperateCenter.answerPaidForTest(true);
        M4399BillingManager.payNew("4", false);
        M4399BillingManager.payNew("0", true);
        // Each paid recharge yields one message whose last argument is the id and the offer flag
        // joined by '|'.
        assertEquals("UnitySendMessage: StationEngine, FaFangTools, 4|false\n"
                + "UnitySendMessage: StationEngine, FaFangTools, 0|true\n", logs("UnityPlayer"));
    }

    @Test
    public void destroySDKReleasesRechargeCenter() {
        // After destroySDK the stub's listener is null, so recharge logs and returns without
        // calling notifyDeliverGoods.
        M4399BillingManager.destroySDK();
        M4399BillingManager.payNew("1", false);
        assertFalse(logs(M4399BillingManager.TAG).contains("notifyDeliverGoods"));
    }
}

/*
 * Routes in-game purchases through the 4399 single-player SingleOperateCenter and reports
 * delivered goods back to Unity. initSDK must run first: it stores the Activity, configures and
 * initialises the operate center, and registers the listener that handles delivery callbacks.
 * payNew and payOld map a product ID to a title and price through parsePayInfo and record which ID
 * each title belongs to in goods2Id. They then start the recharge on the UI thread. On a
 * successful delivery the listener looks the title up again and calls Unity's UnitySendMessage by
 * reflection.
 */
package org.garlebex.m4399.billing;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class M4399BillingManager {
    public static final String TAG = "M4399_BILLING";
   
    /**
     * Set by initSDK; doCharge and the recharge call both depend on it, so payments need initSDK
     * to have run.
     */
    public static Activity billingActivity = null;

    private static SingleOperateCenter mOpeCenter;


    //单机
    public static String GAME_KEY = "YOUR_GAME_KEY";
    public static String GAME_NAME = "恶战-最终防线";

    public static void destroySDK(){
        mOpeCenter.destroy();
    }

    /**
     * The delivery callback only receives the goods title, so this maps each title back to the ID
     * given by payNew or payOld. It is keyed by title, so a later purchase with the same title,
     * such as any offer, replaces the earlier ID.
     */
    private static Map<String,String> goods2Id = new HashMap<>();

    /**
     * The SDK call runs on the UI thread, and the amount is passed as its decimal string, for
     * example 28 becomes "28".
     */
    private static void doCharge(final int amount, final String goods){
        billingActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mOpeCenter.recharge(billingActivity, amount+"", goods);
            }
        });
    }

    public static void initSDK(Activity context){
        billingActivity = context;
        mOpeCenter = SingleOperateCenter.getInstance();
        // Orientation follows the Activity's current configuration: portrait becomes sensor
        // portrait, and anything else becomes sensor landscape.
        new OperateCenterConfig.Builder(billingActivity)
                .setDebugEnabled(false) // 关闭调试模式
                .setOrientation(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) // 适配横竖屏
                .setSupportExcess(false) // 是否支持游戏发放超出限额的元宝(联机)
                .setGameKey(GAME_KEY) // 游戏appKey
                .setGameName(GAME_NAME) // 游戏名称
                .build();

        SingleOperateCenter.SingleRechargeListener listener = new SingleOperateCenter.SingleRechargeListener() {
            @Override
            public synchronized boolean notifyDeliverGoods(boolean isSucc, RechargeOrder rechargeOrder) {
                // Yields null when the title was never registered by payNew or payOld.
                String productId = goods2Id.get(rechargeOrder.getGoods());
                Log.d(TAG, "M4399BillingManager -> notifyDeliverGoods: productId="+productId);
                if (!isSucc) {
                    Log.d(TAG, "M4399BillingManager -> notifyDeliverGoods: recharge not successful, [" + rechargeOrder + "]");
                    // Returning false tells the SDK the goods were not delivered; returning true
                    // after onPaySuccess reports delivery.
                    return false;
                }
                Log.d(TAG, "单机充值发放物品, [" + rechargeOrder + "]");
                onPaySuccess(productId);
                return true;
            }

            @Override
            public void onRechargeFinished(boolean isSucc, String message) {
                Log.d(TAG, "Pay: [" + message + "]");
            }

        };

        mOpeCenter.init(context, listener);
    }

    private static void onPaySuccess(String pid) {
        Log.d(TAG, "M4399BillingManager -> onPaySuccess(String)");
        try {
            // The message is the last payID and offer flag joined by "|", for example "2|false",
            // sent to the FaFangTools method of the StationEngine object. Because UnityPlayer is
            // found by reflection, a missing class only prints the exception and nothing is sent.
            String paramStr = payID+"|"+IsOffer;
            Class<?> unityClass = Class.forName("com.unity3d.player.UnityPlayer");
            Method method = unityClass.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
            method.invoke(null, "StationEngine", "FaFangTools", paramStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Maps IDs "0" to "5" to a title, description and payAmount, which is a hundredfold of the
     * recharge amount; for example "2" gives "5800". Any other ID leaves all fields null. When
     * IsOffer is set, the offer values replace whatever was chosen for the ID. The id must not be
     * null, since equals is called on it.
     */
    private static ProxyPayInfo parsePayInfo(String payID) {
        ProxyPayInfo payInfo = new ProxyPayInfo();
        if(payID.equals("0")){
            payInfo.payTitle = "一堆宝石";
            payInfo.payDesc = "获得40钻石";
            payInfo.payAmount = "600";
        }
        else if(payID.equals("1")){
            payInfo.payTitle = "一袋宝石";
            payInfo.payDesc = "获得205钻石";
            payInfo.payAmount = "2800";
        }
        else if(payID.equals("2")){
            payInfo.payTitle = "一包宝石";
            payInfo.payDesc = "获得420钻石";
            payInfo.payAmount = "5800";
        }
        else if(payID.equals("3")){
            payInfo.payTitle = "一箱宝石";
            payInfo.payDesc = "获得730钻石";
            payInfo.payAmount = "9800";
        }
        else if(payID.equals("4")){
            payInfo.payTitle = "一大箱宝石";
            payInfo.payDesc = "获得2200钻石";
            payInfo.payAmount = "28800";
        }
        else if(payID.equals("5")){
            payInfo.payTitle = "像山一样多的宝石";
            payInfo.payDesc = "获得4500钻石";
            payInfo.payAmount = "58800";
        }
        if(IsOffer){
            payInfo.payTitle = "特别礼包";
            payInfo.payDesc = "获得随机组合优惠大礼包";
            payInfo.payAmount = "56600";
        }
        return payInfo;
    }
    /**
     * Written by payNew and read by parsePayInfo and onPaySuccess. Because both fields are static,
     * a later payNew replaces the values used for any payment still pending.
     */
    static boolean IsOffer;
    static String payID;
    /**
     * Example: id "1" without an offer gives "2800", and 2800/100 = 28 is charged. An unknown id
     * leaves payAmount null, so Integer.valueOf throws, and the method logs and returns without
     * charging.
     */
    public static void payNew(String id,boolean IsOffer){
        payID = id;
        M4399BillingManager.IsOffer = IsOffer;
        Log.d(TAG, "M4399BillingManager -> payNew(String): "+id);
        ProxyPayInfo proxyPayInfo = parsePayInfo(id);
        int price;
        try{
            price = Integer.valueOf(proxyPayInfo.payAmount)/100;
        }
        catch(Exception e){
            Log.e(TAG, "M4399BillingManager -> error in payNew: "+ e.getMessage());
            return;
        }

        goods2Id.put(proxyPayInfo.payTitle, id);
        doCharge(price, proxyPayInfo.payTitle);

    }

    /**
     * Leaves payID and IsOffer as they were, so parsePayInfo uses the offer flag from the last
     * payNew. The title is mapped to pid rather than to id.
     */
    public static void payOld(String id,String pid){
        Log.d(TAG, "M4399BillingManager -> payOld(String): "+id);
        ProxyPayInfo proxyPayInfo = parsePayInfo(id);
        int price;
        try{
            price = Integer.valueOf(proxyPayInfo.payAmount)/100;
        }
        catch(Exception e){
            Log.e(TAG, "M4399BillingManager -> error in payOld: "+ e.getMessage());
            return;
        }

        goods2Id.put(proxyPayInfo.payTitle, pid);
        doCharge(price, proxyPayInfo.payTitle);
    }

    /**
     * Plain holder filled by parsePayInfo; payAmount is kept as a string and parsed by the
     * callers.
     */
    static class ProxyPayInfo {
        String payTitle;
        String payDesc;
        String payAmount;
    }

}

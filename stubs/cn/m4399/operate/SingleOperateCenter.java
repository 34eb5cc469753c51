package cn.m4399.operate;

import android.app.Activity;
import android.util.Log;

import cn.m4399.recharge.RechargeOrder;

/**
 * Stand-in for the single-player recharge center (a billing service, not rebuilt here; see
 * README). It takes no money: every recharge answers unpaid, unless a test's own call to
 * answerPaidForTest switches it.
 */
public class SingleOperateCenter {
    private static final String TAG = "SingleOperateCenter";
    private static final SingleOperateCenter INSTANCE = new SingleOperateCenter();

    private static boolean answersPaid = false;

    private SingleRechargeListener listener;

    public interface SingleRechargeListener {
        boolean notifyDeliverGoods(boolean isSucc, RechargeOrder rechargeOrder);

        void onRechargeFinished(boolean isSucc, String message);
    }

    public static SingleOperateCenter getInstance() {
        return INSTANCE;
    }

    /** For tests alone: no start, setting or example calls it. */
    public static void answerPaidForTest(boolean paid) {
        answersPaid = paid;
    }

    public void init(Activity activity, SingleRechargeListener listener) {
        this.listener = listener;
        Log.d(TAG, "init: " + OperateCenterConfig.current);
    }

    public void recharge(Activity activity, String amount, String goods) {
        Log.d(TAG, "recharge: amount=" + amount + ", goods=" + goods);
        if (listener == null) {
            Log.e(TAG, "recharge: not initialised");
            return;
        }
        boolean paid = answersPaid;
        boolean delivered = listener.notifyDeliverGoods(paid, new RechargeOrder(goods, amount));
        listener.onRechargeFinished(paid, paid ? "paid, delivered=" + delivered : "not paid");
    }

    public void destroy() {
        Log.d(TAG, "destroy");
        listener = null;
    }
}

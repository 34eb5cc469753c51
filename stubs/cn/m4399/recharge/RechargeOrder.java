package cn.m4399.recharge;

/**
 * Stand-in for the recharge center's order (a billing service, not rebuilt here; see README).
 */
public class RechargeOrder {
    private final String goods;
    private final String amount;

    public RechargeOrder(String goods, String amount) {
        this.goods = goods;
        this.amount = amount;
    }

    public String getGoods() {
        return goods;
    }

    @Override
    public String toString() {
        return "goods=" + goods + ", amount=" + amount;
    }
}

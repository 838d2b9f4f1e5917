package com.melnerio.android.cpclient;

import org.json.JSONObject;

/**
 * CPClient测试接口类
 */
public class CPClientTester {

    /**
     * 添加新的支付卡
     * @param paymentCard 新增支付卡的参数
     * @return 是否操作成功
     */
    public static boolean addPaymentCard(JSONObject paymentCard) {
        // The card data is passed to native code as JSON text. A null argument throws
        // NullPointerException before the native call.
        return Nf88DHj(paymentCard.toString());
    }

    /**
     * 添加支付使用密钥
     * @param paymentCard 新增密钥的参数
     * @return 是否操作成功
     */
    public static boolean addPaymentUseKeys(JSONObject paymentCard) {
        return Cve8sOL(paymentCard.toString());
    }

    /**
     * 删除所有支付卡
     * @return 是否操作成功
     */
    public static boolean deleteAllPaymentCards() {
        return jSCrnux();
    }

    /**
     * 删除特定支付卡
     * @param cardId CardID
     * @return 是否操作成功
     */
    public static boolean deletePaymentCard(String cardId) {
        return okncgIv(cardId);
    }

    /**
     * 删除特定支付使用密钥
     * @param keysCardId KeysCardID
     * @return 是否操作成功
     */
    public static boolean deletePaymentUseKeys(String keysCardId) {
        return mbAG7j5(keysCardId);
    }

    /**
     * JNI binds these by name and signature, so renaming one or changing its parameters breaks the
     * link to the native library. Each public method returns their result unchanged.
     */
    private static native boolean Nf88DHj(String cardJson);

    private static native boolean Cve8sOL(String cardJson);

    private static native boolean jSCrnux();

    private static native boolean okncgIv(String cardId);

    private static native boolean mbAG7j5(String keysCardId);

}

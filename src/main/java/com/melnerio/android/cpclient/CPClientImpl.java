/*
 * Public client facade in which every interface method forwards to an inherited method of
 * CPClientImpl2, often one with a different name, so the real behavior lives in the parent. The
 * constructor stores the newest instance in a static field, and getInstance and
 * resetToInitialState read that field. resetToInitialState closes the live client with a reset
 * when it can. Otherwise it builds a CPClientResetHelper and wipes the data directory itself. Push
 * notifications that arrive in an Intent are unwrapped from one extras string and then reach the
 * same native handler as raw bytes.
 */
package com.melnerio.android.cpclient;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import java.util.List;

import org.json.JSONObject;

/**
 * CPClient外部接口实现
 */
public final class CPClientImpl extends CPClientImpl2 implements CPClient {
    
    static final String TAG = "CPClientImpl";
    
    /**
     * Holds the most recently constructed client and stays null until the first constructor runs;
     * each new construction overwrites it, and nothing in this class clears it.
     */
    static CPClientImpl instance;

    public CPClientImpl(Context context, CPApplicationInterface applicationInterface) {
        super(context, applicationInterface);
        // Assigned only after the parent constructor returns, so a throwing parent constructor
        // leaves the previous instance in place.
        instance = this;
    }

    public static CPClientImpl getInstance() {
        return instance;
    }

    public static void resetToInitialState(Context context) {
        // The live instance handles the reset only when the inherited closing flag reads false and
        // an instance exists; in every other case the code falls through to the helper and the
        // storage wipe below.
        if (!closing.get()) {
            // Copied to a local so that the null check and the call use the same reference even if
            // the static field is replaced meanwhile.
            CPClientImpl current = instance;
            if (current != null) {
                current.closeAndResetToInitialState();
                return;
            }
        }
        // Constructed only for the effects of its constructor; the object itself is discarded.
        new CPClientResetHelper();
        StorageUtil.clearDataDirectory(context);
    }

    /**
     * 关闭客户端
     */
    @Override
    public void close() {
        super.close(false);
    }

    /**
     * 关闭客户端（重置到初始状态）
     */
    @Override
    public void closeAndResetToInitialState() {
        // The same parent close as close(), with the flag set to true to ask for the reset.
        super.close(true);
    }

    /**
     * 启用或禁用HTTP预处理器
     * @param enable 是否执行HTTP预处理器
     */
    @Override
    public void enableHttpPreprocessing(boolean enable) {
        enableHttpPreprocessingJNI(enable);
    }

    /**
     * 加密口令
     * @param pin 口令
     * @return 加密后的数据
     */
    @Override
    public byte[] encryptPin(String pin) {
        return super.getKeyBytes(pin);
    }

    /**
     * 获取客户端ID
     * @return 客户端ID
     */
    @Override
    public String getClientId() {
        // The client ID comes from the parent's getVersion2; it is unrelated to getVersion below,
        // which returns a literal.
        return super.getVersion2();
    }

    /**
     * 获取默认支付卡。（与getPaymentCards()一起使用）
     * @return 默认的CPPaymentCard对象。
     */
    @Override
    public CPPaymentCard getDefaultPaymentCard() {
        return super.getDefaultPaymentCardJNI();
    }

    /**
     * 获取端用户认证状态
     * @return 端用户认证状态
     */
    @Override
    public CPEndUserAuthenticationState getEndUserAuthState() {
        return super.getEndUserAuthStateJNI();
    }

    /**
     * 获取客户端信息
     * @return JSON格式的信息
     */
    @Override
    public JSONObject getInfo() {
        return super.getConfig();
    }

    /**
     * 获取当前待处理的操作数。
     * @return 待处理的操作数
     */
    @Override
    public int getPendingOperationsCount() {
        return super.getStatus();
    }

    /**
     * 获取当前注册服务URL
     * @return 注册服务URL
     */
    @Override
    public String getRegistrationUrl() {
        // Read through the parent's getDeviceId, while setRegistrationUrl writes through setAppId.
        return super.getDeviceId();
    }

    /**
     * 获取当前客户端状态，出错时返回NOT_INITIALIZED
     * @return CPClientState
     */
    @Override
    public ClientState getState() {
        // Any Exception from the parent is mapped to NOT_INITIALIZED, so callers get a state
        // instead of a throw; Errors still propagate.
        try {
            return super.getClientState();
        } catch (Exception e) {
            return ClientState.NOT_INITIALIZED;
        }
    }

    /**
     * 获取客户端版本号
     * @return 客户端版本号
     */
    @Override
    public String getVersion() {
        // A fixed literal; neither the parent nor native code is consulted.
        return "2.5.10";
    }

    /**
     * 执行客户端初始化
     * @param listener 初始化完成事件回调方法，不能为null
     */
    @Override
    public void initialize(OnInitializeListener listener) {
        // Null is rejected before anything reaches the parent, so initialize2 never receives a
        // null listener.
        if (listener == null) {
            throw new IllegalArgumentException("OnInitializeListener cannot be null");
        }
        super.initialize2(listener);
    }

    /**
     * 检查客户端是否初始化
     * @return 客户端是否初始化
     */
    @Override
    public boolean isInitialized() {
        return super.isInitialized2();
    }
    
    /**
     * 处理待进行的操作
     */
    @Override
    public void processOperations() {
        super.processPendingOperations();
    }

    @SuppressWarnings("unused")
    public byte[] processTestApdu(byte[] command) {
        return super.processPayload(command);
    }

    /**
     * 处理推送通知
     * @param intent 通知的Intent
     * @return 错误码，非本库的推送通知时为CPError.ERROR_NOT_CPC_PUSH_NOTIFICATION
     */
    @Override
    public CPError processPushNotification(Intent intent) {
        // Stays the result when the Intent has no extras, or has no non-empty string under the
        // library key; only then is the native handler skipped.
        CPError result = CPError.ERROR_NOT_CPC_PUSH_NOTIFICATION;

        // A null intent throws NullPointerException here, before any check.
        BaseBundle bundle = intent.getExtras();
        if (bundle != null) {
            String message = bundle.getString("cpsClientLibraryPushNotification");
            if (message != null && message.length() > 0) {
                // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
                byte[] data = message.getBytes();
                result = super.processPushNotificationJNI(data);
            }
        }

        return result;
    }

    /**
     * 处理推送通知
     * @param notification 推送通知数据
     * @return 错误码
     */
    @Override
    public CPError processPushNotification(byte[] notification) {
        // Raw bytes skip the extras check above and go straight to the same handler; even an empty
        // array is passed on.
        return super.processPushNotificationJNI(notification);
    }

    /**
     * 推送通知ID变更时调用
     */
    @Override
    public void pushNotificationIdChanged() {
        super.resetState();
    }

    /**
     * 删除安全区数据
     * @param key 数据Key
     */
    @Override
    public boolean removeSecureData(String key) {
        return super.verifyCode(key);
    }

    /**
     * 获取安全区数据
     * @param key 数据Key
     * @param pin 口令
     * @return 安全区数据
     */
    @Override
    public byte[] retrieveSecureData(String key, String pin) {
        return super.generateSignature(key, pin);
    }
    
    /**
     * 设置ApplicationInterface
     * @param applicationInterface ApplicationInterface对象
     */
    @Override
    public void setApplicationInterface(CPApplicationInterface applicationInterface) {
        super.setApplicationInterface(applicationInterface);
    }

    /**
     * 设置默认支付卡。（与getPaymentCards()一起使用）
     * @param paymentCard the new default payment card
     */
    @Override
    public boolean setDefaultPaymentCard(CPPaymentCard paymentCard) {
        return super.setDefaultPaymentCardJNI(paymentCard);
    }

    /**
     * 标记EndUser是否通过认证
     * @param state 端用户认证状态
     * @return 错误码
     */
    @Override
    public CPError setEndUserAuthState(CPEndUserAuthenticationState state) {
        return super.setEndUserAuthStateJNI(state);
    }

    /**
     * 设置此客户端实例的HTTP前置处理句柄。
     * @param preprocessor 回调接口实例
     */
    @Override
    public void setHttpPreprocessor(CPHttpPreprocessor preprocessor) {
        super.setHttpPreprocessorJNI(preprocessor);
    }

    /**
     * 设置注册码
     * @param code 注册码
     */
    @Override
    public void setRegistrationCode(byte[] code) {
        super.setRegistrationCodeJNI(code);
    }

    /**
     * 设置注册服务URL
     * @param url 注册服务URL
     */
    @Override
    public void setRegistrationUrl(String url) {
        super.setAppId(url);
    }

    /**
     * 启动客户端
     * @return 错误码
     */
    @Override
    public CPError start() {
        // start only returns the parent's getLastError result; no other step runs here.
        return super.getLastError();
    }

    /**
     * 将数据存储到安全区
     * @param key 数据Key
     * @param data 数据
     * @param pin 口令
     * @return 是否操作成功
     */
    @Override
    public boolean storeSecureData(String key, byte[] data, String pin) {
        // Storing goes through the parent's verifySignature with all three arguments; retrieving
        // and removing likewise use generateSignature and verifyCode.
        return super.verifySignature(key, data, pin);
    }

    @Override
    public List<? extends CPPaymentCard> getPaymentCards() {
        // Same as getPaymentCards(false): the pending operations are not synchronized first.
        return super.getPaymentCards(false);
    }

    /**
     * 获取支付卡
     * @param needSynchronize 是否同步待处理的操作
     * @return 支付卡列表
     */
    @Override
    public List<? extends CPPaymentCard> getPaymentCards(boolean needSynchronize) {
        return super.getPaymentCards(needSynchronize);
    }

}

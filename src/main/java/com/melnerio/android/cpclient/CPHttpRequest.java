package com.melnerio.android.cpclient;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * HTTP 请求方法类
 */
public class CPHttpRequest
{
    /**
     * HTTP 请求完成事件回调接口
     */
    public interface Listener
    {
        /**
         * HTTP 请求完成事件
         *
         * @param method 请求方法
         * @param errorCode 错误码
         * @param response HTTP响应OBJECT
         */
        void onHttpRequestComplete(String method, int errorCode, JSONObject response);
    }
    
    /**
     * 具有监听器回调的DELETE请求
     * 
     * @param listener 请求完成回调事件
     * @param url 服务端URL
     * @param path 请求路径
     * @param headers 要包含在请求中的HTTP标头
     */
    public static void del(Listener listener, String url, String path, HashMap<String, String> headers)
    {
        // The overloads without a timeout pass 0 to the timed variant; how 0 is treated is decided
        // in native code.
        del(listener, url, path, headers, 0);
    }

    /**
     * 具有监听器回调的GET请求
     * 
     * @param listener 请求完成回调事件
     * @param url 服务端URL
     * @param path 请求路径
     * @param headers 要包含在请求中的HTTP标头
     */
    public static void get(Listener listener, String url, String path, HashMap<String, String> headers)
    {
        get(listener, url, path, headers, 0);
    }

    /**
     * 具有监听器回调的POST请求
     * 
     * @param listener 请求完成回调事件
     * @param url 服务端URL
     * @param path 请求路径
     * @param headers 要包含在请求中的HTTP标头
     * @param payload 请求体
     */
    public static void post(Listener listener, String url, String path, HashMap<String, String> headers, JSONObject payload)
    {
        post(listener, url, path, headers, payload, 0);
    }

    /**
     * 具有监听器回调的PUT请求
     * 
     * @param listener 请求完成回调事件
     * @param url 服务端URL
     * @param path 请求路径
     * @param headers 要包含在请求中的HTTP标头
     * @param payload 请求体
     */
    public static void put(Listener listener, String url, String path, HashMap<String, String> headers, JSONObject payload)
    {
        put(listener, url, path, headers, payload, 0);
    }

    /**
     * 具有监听器回调和超时的DELETE请求
     * 
     * @param listener 请求完成回调事件
     * @param url 服务端URL
     * @param path 请求路径
     * @param headers 要包含在请求中的HTTP标头
     * @param timeout 超时时间
     */
    public static void del(Listener listener, String url, String path, HashMap<String, String> headers, int timeout)
    {
        // A new adapter wraps the listener for each request, and native code calls back into it
        // when the request completes. A null header map is sent as "{}", the text of an empty
        // JSONObject.
        z81QCZH(new HttpCallbackAdapter(listener), url, path, (headers == null ? new JSONObject() : new JSONObject(headers)).toString(), timeout);
    }

    /**
     * 具有监听器回调和超时的GET请求
     * 
     * @param listener 请求完成回调事件
     * @param url 服务端URL
     * @param path 请求路径
     * @param headers 要包含在请求中的HTTP标头
     * @param timeout 超时时间
     */
    public static void get(Listener listener, String url, String path, HashMap<String, String> headers, int timeout)
    {
        SmFeoXF(new HttpCallbackAdapter(listener), url, path, (headers == null ? new JSONObject() : new JSONObject(headers)).toString(), timeout);
    }

    /**
     * 具有监听器回调和超时的POST请求
     * 
     * @param listener 请求完成回调事件
     * @param url 服务端URL
     * @param path 请求路径
     * @param headers 要包含在请求中的HTTP标头
     * @param payload 请求体
     * @param timeout 超时时间
     */
    public static void post(Listener listener, String url, String path, HashMap<String, String> headers, JSONObject payload, int timeout)
    {
        // A null payload is sent as "{}", so native code always receives body text.
        if (payload == null) {
            payload = new JSONObject();
        }
        b1X0V3A(new HttpCallbackAdapter(listener), url, path, (headers == null ? new JSONObject() : new JSONObject(headers)).toString(), payload.toString(), timeout);
    }

    /**
     * 具有监听器回调和超时的PUT请求
     * 
     * @param listener 请求完成回调事件
     * @param url 服务端URL
     * @param path 请求路径
     * @param headers 要包含在请求中的HTTP标头
     * @param payload 请求体
     * @param timeout 超时时间
     */
    public static void put(Listener listener, String url, String path, HashMap<String, String> headers, JSONObject payload, int timeout)
    {
        if (payload == null) {
            payload = new JSONObject();
        }
        tIOrRKS(new HttpCallbackAdapter(listener), url, path, (headers == null ? new JSONObject() : new JSONObject(headers)).toString(), payload.toString(), timeout);
    }
    
    /**
     * JNI binds these by name and signature, so renaming one or changing its parameters breaks the
     * link to the native library.
     */
    private static native void z81QCZH(HttpCallbackAdapter listener, String url, String path, String headers, int timeout);
    private static native void SmFeoXF(HttpCallbackAdapter listener, String url, String path, String headers, int timeout);
    private static native void b1X0V3A(HttpCallbackAdapter listener, String url, String path, String headers, String payload, int timeout);
    private static native void tIOrRKS(HttpCallbackAdapter listener, String url, String path, String headers, String payload, int timeout);

    // called from native code when a request completes
    @SuppressWarnings("unused")
    private static class HttpCallbackAdapter {
        /**
         * May be null; the adapter then drops the result.
         */
        private Listener listener;

        HttpCallbackAdapter(Listener listener) {
            this.listener = listener;
        }

        /**
         * Looked up from native code by name and signature (String, int, String). Neither may
         * change, even though no Java code calls it.
         */
        private void onHttpRequestComplete(String method, int errorCode, String response) {
            Listener current = listener;
            if (current == null) {
                return;
            }
            try {
                // A null, empty or non-object body reaches the listener as a null response, with
                // its error code. Exceptions thrown by the listener itself are swallowed.
                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                } catch (Exception notAnObject) {
                }
                current.onHttpRequestComplete(method, errorCode, json);
            } catch (Exception ignored) {
            }
        }
    }
}

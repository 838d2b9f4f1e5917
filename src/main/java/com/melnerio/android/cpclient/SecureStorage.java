/*
 * Keeps entries in an alias-keyed store that the private constructor loads once and that is
 * reached through NamedInvoker, using reflection helpers and names read from StringTable. Callers
 * get the singleton through getInstance or attachListener, then create, provision, check or delete
 * entries by alias, and transform data with CardSession objects built from those entries. Failures
 * are written to lastError and, when a DiagnosticListener is attached, passed to it as a
 * Throwable. Most operations then throw RuntimeException.
 */
package com.melnerio.android.cpclient;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

@TargetApi(23)
@SuppressWarnings("SameParameterValue")
class SecureStorage
{
    private static final String TAG = "f";

    /**
     * Read once when the class loads. serviceInfo is later split on "/" and indexes 0 to 2 are
     * used, so it must have at least three parts.
     */
    private static final Object sharedKey = new BigIntegerWrapper(StringTable.decodeStringUpperC()).target;
    private static final String serviceInfo = StringTable.decodeStringN2();
    /**
     * Despite its name, retryCount is the argument passed to sizeMethod in createIfAbsent, not a
     * loop bound. headerLength sets how many leading bytes decryptWithHeader treats as header.
     */
    private final int retryCount = Integer.parseInt(StringTable.decodeStringUpperA());
    private final int headerLength = Integer.parseInt(StringTable.decodeStringUpperB());
    private static SecureStorage instance;
    private NamedInvoker storage = null;
    private DiagnosticListener listener = null;
    private String lastError = null;

    /**
     * Replaces any earlier listener, creating the singleton first if needed.
     */
    static synchronized SecureStorage attachListener(DiagnosticListener listener) {
        SecureStorage ss = getInstance();
        ss.listener = listener;
        return ss;
    }

    /**
     * lastError is updated even when no listener is attached. A missing Throwable is replaced with
     * one carrying the message, so the listener always receives a non-null value.
     */
    private void logError(String error, Throwable e)
    {
        if (listener != null)
        {
            if (e == null)
                e = new Throwable(error);
            listener.onDiagnosticData(e);
        }
        lastError = error;
    }

    final String getLastError()
    {
        return lastError;
    }

    // Removes an existing entry for the alias before creating it anew.
    final boolean recreateKey(String alias)
    {
        // Only an existing entry is removed. A removal that still fails after five attempts is
        // logged and rethrown with a message from StringTable.
        if (getValue(alias, false) != null)
        {
            try
            {
                removeWithRetry(alias, 5);
            }
            catch (Exception e)
            {
                logError(StringTable.decodeStringU() + stackTraceToString(e), e);
                throw new RuntimeException(StringTable.decodeStringV(), e);
            }
        }
        return createIfAbsent(alias);
    }

    final boolean provisionKey(Context context, String alias)
    {
        // Returns false without changing anything if the alias is already present; a lookup that
        // throws counts as absent.
        if (containsKey(alias)) return false;

        try
        {
            // The comma-separated list must have at least three parts, read as indexes 0, 1 and 2.
            String[] keyPurpose = StringTable.decodeStringP2().split(",");
            GeneratorHandle generator = GeneratorHandle.create(keyPurpose[0], StringTable.decodeStringA());
            ReflectionBridge key = new ParamWrapper(sharedKey);
            StringSetOps builder = new StringSetOps(alias);
            Object keyTarget = key.target;
            Object result = builder.invokeInstance(StringSetOps.parameterMethod, keyTarget);
            // When the call returns a different object than the current target, the builder is
            // rebuilt around the result so that later chained calls act on it.
            if (!builder.target.equals(result))
            {
                builder = new StringSetOps();
                builder.target = result;
            }
            StringSetOps builder2 = builder.union(keyPurpose[1]).symmetricDifference(keyPurpose[2]);
            String[] values = StringTable.decodeStringO2().split(",");
            Object result2 = builder2.invokeInstance(StringSetOps.valuesMethod, new Object[]{values});
            if (!builder2.target.equals(result2))
            {
                builder2 = new StringSetOps();
                builder2.target = result2;
            }
            generator.initialize(builder2.getValue());
            // Reaching this line means initialize and getValue ran without an exception, which is
            // the only path that returns true.
            generator.getValue();
            return true;
        }
        catch (Exception e)
        {
            logError(StringTable.decodeStringY() + stackTraceToString(e), e);
            throw new RuntimeException(e);
        }
    }

    final byte[] encryptData(byte[] d, String alias)
    {
        // With no entry for the alias this returns an empty array rather than throwing, and the
        // missing entry is logged because okay is true.
        Object k = getValue( alias, true);
        if (k == null) return new byte[0];
        try
        {

            CardSession e = CardSession.digestName(serviceInfo);
            e.setParameter(1, k);

            byte[] text = e.transform(d);

            ByteArrayOutputStream result = new ByteArrayOutputStream();
            // The output is the bytes from signMethod, read after transform, followed by the
            // transform result.
            byte[] iv = (byte[]) e.invokeInstance(CardSession.signMethod);
            result.write(iv);
            result.write(text);
            return result.toByteArray();
        }
        catch (Exception e)
        {
            String msg = StringTable.decodeStringW();
            logError(msg + stackTraceToString(e), e);
            throw new RuntimeException(msg, e);
        }
    }

    private boolean storeWithRetry(Object retKey, int retries)
    {
        Exception ex = null;
        boolean b;
        // With retries 5, the test sees 5, 4, 3, 2 and 1 before 0, so there are at most five
        // attempts. A success breaks with b false and returns true; five failures set b true and
        // throw with " R:-1" appended.
        while (!(b = retries-- <= 0))
        {
            try
            {
                String[] service = serviceInfo.split("/");
                ReflectionBridge c = ConfigHandle.create(service[0], StringTable.decodeStringA());
                c.invokeInstance(ConfigHandle.setDataMethod, retKey);
                c.invokeInstance(ConfigHandle.getNameMethod);
                break;
            }
            catch (Exception e)
            {
                ex = e;
                logError(StringTable.decodeStringT() + stackTraceToString(e), e);
            }
        }
        if (!b) return true;
        else throw new RuntimeException(StringTable.decodeStringT() + " R:" + retries, ex);
    }

    final byte[] decryptData(String alias, byte[] data)
    {
        // Below API 28 the entry is read through invokeForResult and keyMethod, otherwise through
        // invokeForObject. Exceptions in this method propagate without being logged.
        Object keyE = Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                ? ObjectWrapper.wrap(storage.invokeForResult( alias)).invokeInstance(ObjectWrapper.keyMethod)
                : storage.invokeForObject(alias);
        CardSession e = CardSession.digestName(StringTable.decodeStringD());
        e.setParameter(2, keyE);
        return e.transform(data);
    }

    final byte[] decryptWithHeader(byte[] d, String alias)
    {
        Object k = getValue( alias, true);
        if (k == null) return new byte[0];
        try
        {
            // For headerLength h and an input of n bytes, the first h bytes are the header and the
            // remaining n−h are the data. An input shorter than h makes the second copy throw
            // IllegalArgumentException, which is logged and rethrown as RuntimeException.
            byte[] header = Arrays.copyOfRange(d, 0, headerLength);
            byte[] data = Arrays.copyOfRange(d, headerLength, d.length);

            CardSession e = CardSession.digestName(serviceInfo);

            Object iv = new ByteArrayWrapper(header).target;

            e.invokeInstance( CardSession.deleteFileMethod, Integer.valueOf(2), k, iv);

            return e.transform(data);
        }
        catch (Exception e)
        {
            String msg = StringTable.decodeStringX();
            logError(msg + stackTraceToString(e), e);
            throw new RuntimeException(msg, e);
        }
    }

    final boolean createIfAbsent(String alias) {
        Object k = getValue(alias, false);
        // If the entry is already present, this is treated as success with no store call.
        if (k != null) return true;

        String[] service = serviceInfo.split("/");
        StringSetOps c = new StringSetOps(alias).union(service[1]).symmetricDifference(service[2]);
        int len = retryCount;
        Object retKey = c.invokeInstance(StringSetOps.sizeMethod, Integer.valueOf(len));
        if (!c.target.equals(retKey))
        {
            c = new StringSetOps();
            c.target = retKey;
        }
        // Stores with up to five attempts, then re-reads with okay true, so an entry still missing
        // after the store is logged and false is returned.
        storeWithRetry(c.getValue(), 5);
        return getValue(alias, true) != null;
    }

    /**
     * Returns null both when the alias has no entry and when the lookup throws; okay only controls
     * whether a plain null is logged.
     */
    private Object getValue(String alias, boolean okay) {
        Object result = null;
        try {
            result = storage.invokeForObject(alias);

            if (result == null && okay)
                logError(StringTable.decodeStringR2(), null);
        }
        catch (Exception e)
        {
            logError(StringTable.decodeStringS() + stackTraceToString(e), e);
        }
        return result;
    }

    final boolean deleteIfExists(String alias) {
        Object k = getValue( alias, false);
        // Always returns true; the only failure path is removeWithRetry throwing after five failed
        // attempts.
        if(k != null) removeWithRetry(alias, 5);
        return true;
    }

    /**
     * Removes the entry for the alias whether or not it exists; 5 failed attempts throw, as in
     * removeWithRetry.
     */
    final boolean removeValue(String alias) {
        removeWithRetry(alias, 5);
        return true;
    }

    private boolean containsKey(String alias)
    {
        try
        {
            // Any exception, including a failed cast or unboxing of the result, yields false.
            return (Boolean) storage.invokeInstance(NamedInvoker.containsMethod,alias);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    private void removeWithRetry(String alias, int retries) {
        Exception ex = null;
        boolean b;
        // The same loop as storeWithRetry: with retries 5 there are at most five attempts, and b
        // is true only when all of them failed, which throws.
        while (!(b = retries-- <= 0))
        {
            try {
                storage.invokeVoid(alias);
                break;
            } catch (Exception e) {
                ex = e;
                e.getMessage();
            }
        }
        if (b) throw new RuntimeException(StringTable.decodeStringV() + " R:" + retries, ex);
    }

    private static String stackTraceToString(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    final byte[] loadBytes(String alias) throws Exception {
        try
        {
            ReflectionBridge e = new ReflectionHandle();

            Object result;

            // Below API 28 the value is reached through invokeForResult and
            // ObjectWrapper.valueMethod, and from API 28 through lookupMethod. Both paths end in
            // ReflectionHandle.bytesMethod.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                Object obj = storage.invokeForResult(alias);
                ReflectionBridge w = new ObjectWrapper();
                w.target = obj;
                ValueHolder v = new ValueHolder();
                v.target  = w.invokeInstance(ObjectWrapper.valueMethod);
                result = v.getValue();
            }
            else {
                Object obj = storage.invokeInstance(NamedInvoker.lookupMethod,alias);
                ValueHolder v = new ValueHolder();
                v.target = obj;
                result = v.getValue();
            }

            e.target = result;
            return  (byte[]) e.invokeInstance(ReflectionHandle.bytesMethod);
        }
        catch (Exception e)
        {
            String msg = StringTable.decodeStringZ();
            logError(msg + stackTraceToString(e), e);
            // The caller gets a checked Exception naming the alias, while the stack trace goes
            // only to logError.
            throw new Exception(msg + alias);
        }

    }

    private SecureStorage()
    {
        try
        {
            NamedInvoker s = NamedInvoker.digestName(StringTable.decodeStringA());
            // The store is loaded with a single null argument before it is assigned to the field,
            // so storage is set only after a successful load. A failure here makes getInstance
            // throw.
            s.invokeInstance(NamedInvoker.loadMethod,new Object[]{null});
            storage = s;
        }
        catch (Exception e)
        {
            throw new RuntimeException(StringTable.decodeStringQ2(), e);
        }
    }

    /**
     * Synchronized lazy creation, so all callers share one instance. If construction throws,
     * instance stays null and the next call tries again.
     */
    static synchronized SecureStorage getInstance() {
        if (instance == null)
        {
            instance = new SecureStorage();
        }
        return instance;
    }

}

/*
 * Declares only static reflected members. The static block registers them with ReflectiveWrapper
 * when the class is first initialized.
 */
package com.melnerio.android.cpclient;

import java.lang.reflect.Method;

class ReflectionHandle extends ReflectiveWrapper {
    static Method f_8d232ee8abeb0ebc;
    static Method f_9c57dbea35b4a3df;
    static Method f_c255c8f769f5c67f;
    static Method bytesMethod;

    static {
        ReflectiveWrapper.registerMembers(ReflectionHandle.class.getClassLoader(), ReflectionHandle.class, ReflectiveWrapper.reflectionHandleMembers());
    }
}

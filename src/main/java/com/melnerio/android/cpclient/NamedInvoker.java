/*
 * Java facade over members reached only through reflection. When the class is first initialized,
 * the static block passes the class, its class loader and the list from namedInvokerMembers to
 * ReflectiveWrapper.registerMembers. The static Method fields are read only after that. digestName
 * builds an instance whose target comes from a static reflective call, and the instance methods
 * pass that target and their arguments through invokeInstance.
 */
package com.melnerio.android.cpclient;

import java.lang.reflect.Method;

class NamedInvoker extends ReflectiveWrapper {
    static Method f_017ceea8d2a5eb53;
    static Method f_04507f7787813feb;
    static Method f_05ebc038fe6e4bad;
    static Method f_0f78f2c62240959f;
    static Method f_2511971b0459c741;
    static Method f_26a9062968a999aa;
    static Method f_28395c6ff59e53b8;
    static Method f_37172702619cffe9;
    static Method f_4282528f998f4fc8;
    static Method f_43a2ebbbc73d36a7;
    static Method f_44fa44a8ba2eee46;
    static Method f_5467a1e0ede23830;
    static Method f_5ea99b76dd54c6f2;
    static Method f_64c0999c48158729;
    static Method f_6f0ddba0e9dc0085;
    static Method f_713ee06687b413ed;
    static Method f_89747689e9c6edf2;
    static Method f_913573ba94223528;
    static Method f_b2425c8dddeeaf70;
    static Method f_b44bd180c2682e68;
    static Method f_b505f32167050849;
    static Method f_c0bb64ac59359549;
    static Method f_ca9091c857994d23;
    static Method f_cec5a182e0b70ee1;
    static Method f_dce7ee785f3171c4;
    static Method f_f21ae2efe4d2a66f;
    static Method f_fae8c820811ad455;
    static Method containsMethod;
    static Method lookupMethod;
    static Method loadMethod;

    static {
        ReflectiveWrapper.registerMembers(NamedInvoker.class.getClassLoader(), NamedInvoker.class, ReflectiveWrapper.namedInvokerMembers());
    }

    /**
     * target is set only by this factory: the result of a static reflective call given methodName.
     */
    static NamedInvoker digestName(String methodName) {
        NamedInvoker instance = new NamedInvoker();
        instance.target = ReflectiveWrapper.invokeStatic(f_28395c6ff59e53b8, methodName);
        return instance;
    }

    /**
     * The result of the reflective call is discarded.
     */
    final void invokeVoid(String arg0) {
        invokeInstance(f_44fa44a8ba2eee46, arg0);
    }

    /**
     * This method and invokeForResult both pass the name plus a null second argument, but each
     * goes through a different reflected method.
     */
    final Object invokeForObject(String methodName) {
        return invokeInstance(f_0f78f2c62240959f, methodName, null);
    }

    final Object invokeForResult(String methodName) {
        return invokeInstance(f_5ea99b76dd54c6f2, methodName, null);
    }
}

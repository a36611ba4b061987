package org.fenratia.huijian.version.util.install3c;

import java.lang.reflect.Method;

/**
 * Calls hidden framework methods by reflection.
 */
public class RefInvoke {

    public static Object invokeMethodWithException(Class<?> cls, String methodName, Object obj, Class<?>[] types, Object[] args) throws Exception {
        Method method = cls.getMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(obj, args);
    }

    /**
     * Returns null when the class or method is missing or the call throws.
     */
    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] types, Object[] args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

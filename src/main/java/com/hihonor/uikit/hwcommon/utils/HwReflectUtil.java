/*
 * Each helper resolves the class by name with Class.forName on every call, then the public member
 * through getMethod, getConstructor or getField, so only public members, inherited ones included,
 * can be reached. Null parameter-type and argument arrays stand for empty lists. Every failure,
 * from a missing class to an exception thrown by the called code, is caught in one place per
 * helper and logged with the class and member name.
 */
package com.hihonor.uikit.hwcommon.utils;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers for reaching optional framework classes by name. None of them throws: a missing
 * class, member or failing call is logged and answered with null (or false).
 */
public class HwReflectUtil {
    private static final String TAG = "HwReflectUtil";

    /**
     * Calls {@code methodName} with {@code args} on {@code target} (null for a static method) of class
     * {@code className}, and returns its result; null when the call cannot be made.
     */
    public static Object callMethod(Object target, String methodName, Class<?>[] paramTypes, Object[] args,
            String className) {
        try {
            // A null paramTypes finds the no-argument overload.
            Method method = Class.forName(className).getMethod(methodName, emptyIfNull(paramTypes));
            // An exception from the called method arrives wrapped in InvocationTargetException and
            // is caught below; a void method also yields null, the same as a failure.
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            HnLogger.warning(TAG, "callMethod " + className + "." + methodName + " failed: " + e);
            return null;
        }
    }

    /**
     * Whether class {@code className} has a public method {@code methodName} with these parameters.
     */
    public static boolean confirmMethodExsit(String methodName, Class<?>[] paramTypes, String className) {
        try {
            // Only public methods, declared or inherited, count here; a private method gives
            // false.
            Class.forName(className).getMethod(methodName, emptyIfNull(paramTypes));
            return true;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            HnLogger.warning(TAG, "confirmMethodExsit " + className + "." + methodName + ": " + e);
            return false;
        }
    }

    /**
     * Builds an instance of {@code className} through the constructor taking {@code paramTypes};
     * null when it cannot be built.
     */
    public static Object getConstructedInstance(String className, Class<?>[] paramTypes, Object[] args) {
        try {
            Constructor<?> constructor = Class.forName(className).getConstructor(emptyIfNull(paramTypes));
            // A constructor that throws is answered with null, just like a missing class.
            return constructor.newInstance(args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            HnLogger.warning(TAG, "getConstructedInstance " + className + " failed: " + e);
            return null;
        }
    }

    /**
     * Reads field {@code fieldName} of {@code target} (null for a static field) of class
     * {@code className}; null when it cannot be read.
     */
    public static Object getObject(Object target, String fieldName, String className) {
        try {
            Field field = Class.forName(className).getField(fieldName);
            // A primitive field comes back boxed; a null target on an instance field throws
            // NullPointerException, which is caught as a RuntimeException.
            return field.get(target);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            HnLogger.warning(TAG, "getObject " + className + "." + fieldName + " failed: " + e);
            return null;
        }
    }

    private static Class<?>[] emptyIfNull(Class<?>[] types) {
        return types == null ? new Class<?>[0] : types;
    }
}

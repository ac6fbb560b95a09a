/*
 * Wraps java.lang.reflect lookups and invocation in static helpers that hand checked reflection
 * exceptions to Utils.throwUnchecked, so callers need no throws clauses. The method lookup works
 * from either a Class or an instance.
 */
package xyz.ralvalin.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {

    public static Method methodByName(Class<?> aClass, String methodName) {
        // getMethods covers only public methods, inherited ones included. With overloads, the
        // first name match in the array wins, and the order of that array is unspecified.
        for (Method m : aClass.getMethods()) {
            if (m.getName().equals(methodName)) {
                return m;
            }
        }
        // getSimpleName keeps the message short but drops the package.
        throw new IllegalArgumentException("There is no method named \""+methodName+"\" in "+aClass.getSimpleName()+".");
    }

    @SuppressWarnings("unused")
    public static Method methodByName(Object object, String methodName) {
        return methodByName(object.getClass(), methodName);
    }

    @SuppressWarnings("unused")
    public static Field fieldByName(Object object, String fieldName) {
        try {
            // Only public fields are found.
            return object.getClass().getField(fieldName);
        } catch (NoSuchFieldException e) {
            Utils.throwUnchecked(e);
            return null;
        }
    }

    public static Object invoke(Method method, Object object, Object... args) {
        try {
            // An exception thrown by the invoked method arrives wrapped in
            // InvocationTargetException and reaches throwUnchecked still wrapped; an
            // IllegalArgumentException from a wrong argument list is not caught here.
            return method.invoke(object, args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            Utils.throwUnchecked(e);
            return null;
        }
    }

}

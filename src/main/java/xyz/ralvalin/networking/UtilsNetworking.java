/*
 * Gives each method an int id, the hash of its toString signature, so both ends can name a method
 * without sending it.
 */
package xyz.ralvalin.networking;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class UtilsNetworking {

    public static int methodHashCode(Method method) {
        return method.toString().hashCode();
    }



    /**
     * Fails rather than let two methods share one id, since a call could then reach the wrong
     * method. An array listing the same method twice fails too.
     */
    public static Map<Integer, Method> methodsMap(Method[] methods) {
        Map<Integer, Method> map = new HashMap<>();
        for (Method method : methods) {
            int id = methodHashCode(method);
            Method previous = map.put(id, method);
            if (previous != null) {
                throw new IllegalArgumentException(
                        previous == method ?
                                "There must be no duplicates." :
                                "Good lord! Two methods with the same hash code found!\n\t Method 0: " + previous + "\n\t Method 1: " + method + "\nConsider changing the name or the parameter types of one of them."
                );
            }
        }
        return map;
    }

    public static Map<Integer, Method> methodsMap(Class<?> type) {
        return methodsMap(type.getMethods());
    }

}

/*
 * Finds methods by name through reflection and invokes them, turning any invocation failure into
 * null.
 */
package com.melvivia.flosdk.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReflectionUtils
{
    /**
     * Searches only methods declared on the class itself, not inherited ones, and returns the
     * first name match in getDeclaredMethods order, which has no fixed order. Parameter types are
     * ignored, so overloaded names are ambiguous.
     */
    public static Method findMethod(Class<?> type, List<String> methodNames) {
        for (Method method : type.getDeclaredMethods()) {
            if (methodNames.contains(method.getName())) {
                return method;
            }
        }
        return null;
    }
	
	public static Method findMethodWithOneParam(Class<?> type, ArrayList<String> methodNames) {
        for (Method method : type.getDeclaredMethods()) {
            if ((methodNames.contains(method.getName())) && (method.getParameterTypes().length == 1)) {
                return method;
            }
        }
        return null;
    }

    /**
     * Makes the method accessible before calling it. Because any exception returns null, a null
     * result can mean an error, a null return value or a void method.
     */
    public static Object invoke(Method method, Object target, Object... args)
    {
        Object result;
        try
        {
            method.setAccessible(true);
            result = method.invoke(target, args);
        }
        catch (Exception e)
        {
            result=null;
        }
        return result;
    }
}

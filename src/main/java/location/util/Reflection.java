/*
 * Invokes methods by name through java.lang.reflect, returning the raw result and letting every
 * reflective exception reach the caller. Each lookup uses getDeclaredMethod, so only methods
 * declared on the exact class are found, not inherited ones. Each method found is made accessible
 * before the call, which lets private ones run.
 */
package location.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Reflection helper methods for invoking static and instance methods. */
public abstract class Reflection {
	/**
	 * argTypes must match the declared parameter types exactly and line up with args. The null
	 * receiver makes this work only for static methods.
	 */
	public static Object invokeStaticWithArgs(String className, String methodName, Object[] args, Class[] argTypes) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class<?> clz = Class.forName(className);
		Method method = clz.getDeclaredMethod(methodName, argTypes);
		if (!method.isAccessible()) {
			method.setAccessible(true);
		}
		return method.invoke(null, args);
	}

	/**
	 * Looks up and calls a static method that takes no parameters.
	 */
	public static Object invokeStatic(String className, String methodName) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class<?> clz = Class.forName(className);
		Method method = clz.getDeclaredMethod(methodName, null);
		if (!method.isAccessible()) {
			method.setAccessible(true);
		}
		return method.invoke(null, null);
	}

	public static int invokeIntMethod(Object obj, String methodName, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class<?> clz = obj.getClass();
		Class[] argTypes = new Class[args.length];
		// Parameter types come from each argument's runtime class, so every argument must be
		// non-null. Only Integer is turned into int, so a method taking long or boolean will not
		// be found from a Long or Boolean argument.
		for (int i = 0, argTypeslen = argTypes.length; i < argTypeslen; i++) {
			argTypes[i] = args[i].getClass();
			if (argTypes[i] == Integer.class) {
				argTypes[i] = int.class;
			}
		}
		Method method = clz.getDeclaredMethod(methodName, argTypes);
		if (!method.isAccessible()) {
			method.setAccessible(true);
		}
		// The target must return int or Integer; invoke boxes an int result, which this cast then
		// unboxes.
		return (Integer)method.invoke(obj, args);
	}
}

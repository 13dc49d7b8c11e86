package com.util.reflect;

import com.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射调用第三方SDK。Failures are thrown as an Exception whose message names the member and whose
 * cause is the underlying error; defaultValue is returned when the member itself gives null.
 */
public class ReflectUtil {

	/**
	 * Also finds a nested class named with dots, e.g. "a.b.Outer.Inner".
	 */
	public static Class<?> RefClass(String className) throws Exception {
		String name = className;
		while (true) {
			try {
				return Class.forName(name);
			} catch (ClassNotFoundException e) {
				// On each miss the last dot becomes '$', the binary name of a nested class. For
				// example, "a.b.Outer.Inner" is tried as "a.b.Outer$Inner", then
				// "a.b$Outer$Inner", then "a$b$Outer$Inner".
				int dot = name.lastIndexOf('.');
				if (dot < 0) {
					// The message keeps the name as given, not the last rewritten form.
					throw new Exception("class not found: " + className, e);
				}
				name = name.substring(0, dot) + '$' + name.substring(dot + 1);
			}
		}
	}

	/**
	 * @return the new instance, or null when it cannot be made
	 */
	public static Object newInstance(Class<?> cls) {
		return newInstance(cls, new Class[] {}, new Object[] {});
	}

	public static Object newInstance(Class<?> cls, Class<?>[] paramTypes, Object[] params) {
		try {
			Constructor<?> constructor = cls.getDeclaredConstructor(paramTypes);
			// This lets a private constructor be used. Any failure, including one the constructor
			// throws, gives null rather than an exception.
			constructor.setAccessible(true);
			return constructor.newInstance(params);
		} catch (Throwable e) {
			LogUtil.e("newInstance failed: " + cls + "," + e);
			return null;
		}
	}

	public static Object invokeObjectMethod(Class<?> cls, Object obj, String methodName, Class<?>[] paramTypes,
			Object[] params, Object defaultValue) throws Exception {
		try {
			// getMethod finds only public methods, inherited ones included, with exactly these
			// parameter types.
			Method method = cls.getMethod(methodName, paramTypes);
			Object result = method.invoke(obj, params);
			// A void method and a method that returns null both give defaultValue.
			return result == null ? defaultValue : result;
		} catch (Throwable e) {
			throw failure(methodName, e);
		}
	}

	public static Object invokeStaticMethod(Class<?> cls, String methodName, Class<?>[] paramTypes, Object[] params,
			Object defaultValue) throws Exception {
		// A null target makes Method.invoke call a static method. An instance method named here
		// fails through failure().
		return invokeObjectMethod(cls, null, methodName, paramTypes, params, defaultValue);
	}

	public static Object invokeStaticMethod(String className, String methodName, Object defaultValue,
			Class<?>[] paramTypes, Object... params) throws Exception {
		return invokeStaticMethod(RefClass(className), methodName, paramTypes, params, defaultValue);
	}

	/**
	 * Reads a field of obj; when obj is null, of a static field (isStatic) or of a new instance of
	 * className made with the given constructor.
	 */
	public static Object getField(Object obj, String className, Class<?>[] paramTypes, Object[] params,
			String fieldName, boolean isStatic, Object defaultValue) throws Exception {
		try {
			Class<?> cls = obj != null ? obj.getClass() : RefClass(className);
			if (obj == null && !isStatic) {
				// getConstructor needs a public constructor. The instance is made only to read
				// this one field.
				obj = cls.getConstructor(paramTypes).newInstance(params);
			}
			// Only public fields, inherited ones included, are found.
			Field field = cls.getField(fieldName);
			Object result = field.get(obj);
			return result == null ? defaultValue : result;
		} catch (Throwable e) {
			throw failure(fieldName, e);
		}
	}

	private static Exception failure(String member, Throwable e) {
		// This unwraps the error that the invoked member itself threw, so the message and cause
		// show it rather than the reflection wrapper.
		Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
		return new Exception("reflect " + member + " failed: " + cause, cause);
	}
}

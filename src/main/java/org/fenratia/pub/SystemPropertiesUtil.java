/*
 * Reads and writes Android system properties by calling the hidden android.os.SystemProperties
 * class through reflection. Each getter looks up the matching static method by name and exact
 * parameter types, invokes it, and returns the supplied default when any step fails. The
 * one-argument get returns "" instead. Only an IllegalArgumentException thrown directly by the
 * reflection calls reaches the caller; set swallows every other failure.
 */
package org.fenratia.pub;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class SystemPropertiesUtil {
	public static String get(Context context, String key) throws IllegalArgumentException {
		String ret = "";
		try {
			// Loads through the context's class loader, so a null context throws
			// NullPointerException, which the general catch turns into the "" result.
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
		    Class SystemProperties = cl.loadClass("android.os.SystemProperties");

			//Parameters Types
			@SuppressWarnings("rawtypes")
		    Class[] paramTypes= new Class[1];
			paramTypes[0]= String.class;

			Method get = SystemProperties.getMethod("get", paramTypes);

			//Parameters
			Object[] params = new Object[1];
			// new String(key) throws NullPointerException for a null key, which also ends in the
			// fallback result.
			params[0] = new String(key);
			// The Class object is passed as the target, which invoke ignores for a static method.
			// Exceptions thrown inside the called method arrive wrapped in
			// InvocationTargetException, so they reach the general catch, not the rethrow.
			ret = (String) get.invoke(SystemProperties, params);

		} catch(IllegalArgumentException iAE) {
			throw iAE;
		} catch(Exception e) {
			ret = "";
		}
		return ret;
	}

	public static String get(Context context, String key, String def) throws IllegalArgumentException {
		String ret = "";
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
		    Class SystemProperties = cl.loadClass("android.os.SystemProperties");

			//Parameters Types
			@SuppressWarnings("rawtypes")
		    Class[] paramTypes= new Class[2];
			paramTypes[0]= String.class;
			paramTypes[1]= String.class;

			Method get = SystemProperties.getMethod("get", paramTypes);

			//Parameters
			Object[] params = new Object[2];
			params[0] = new String(key);
			// A null def fails here, and the catch then returns def, which is null.
			params[1] = new String(def);
			ret = (String) get.invoke(SystemProperties, params);

		} catch(IllegalArgumentException iAE) {
			throw iAE;
		} catch(Exception e) {
			ret = def;
		}
		return ret;
	}

	public static Integer getInt(Context context, String key, int def) throws IllegalArgumentException {
		Integer ret = Integer.valueOf(def);
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
		    Class SystemProperties = cl.loadClass("android.os.SystemProperties");

			//Parameters Types
			@SuppressWarnings("rawtypes")
		    Class[] paramTypes= new Class[2];
			paramTypes[0]= String.class;
			// int.class, not Integer.class, because getMethod matches the exact primitive
			// signature; invoke unboxes the Integer argument and boxes the int result.
			paramTypes[1]= int.class;

			Method getInt = SystemProperties.getMethod("getInt", paramTypes);

			//Parameters
			Object[] params = new Object[2];
			params[0] = new String(key);
			params[1] = Integer.valueOf(def);
			ret = (Integer) getInt.invoke(SystemProperties, params);

		} catch(IllegalArgumentException iAE) {
			throw iAE;
		} catch(Exception e) {
			ret = Integer.valueOf(def);
		}
		return ret;
	}

	public static Long getLong(Context context, String key, long def) throws IllegalArgumentException {
		Long ret = Long.valueOf(def);
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");

			//Parameters Types
			@SuppressWarnings("rawtypes")
			Class[] paramTypes= new Class[2];
			paramTypes[0]= String.class;
			paramTypes[1]= long.class;

			Method getLong = SystemProperties.getMethod("getLong", paramTypes);

			//Parameters
			Object[] params = new Object[2];
			params[0] = new String(key);
			params[1] = Long.valueOf(def);
			ret = (Long) getLong.invoke(SystemProperties, params);

		} catch(IllegalArgumentException iAE) {
			throw iAE;
		} catch(Exception e) {
			ret = Long.valueOf(def);
		}
		return ret;
	}
	public static Boolean getBoolean(Context context, String key, boolean def) throws IllegalArgumentException {
		Boolean ret = Boolean.valueOf(def);
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
		    Class SystemProperties = cl.loadClass("android.os.SystemProperties");

			//Parameters Types
			@SuppressWarnings("rawtypes")
		    Class[] paramTypes= new Class[2];
			paramTypes[0]= String.class;
			paramTypes[1]= boolean.class;

			Method getBoolean = SystemProperties.getMethod("getBoolean", paramTypes);

			//Parameters
			Object[] params = new Object[2];
			params[0] = new String(key);
			params[1] = Boolean.valueOf(def);
			ret = (Boolean) getBoolean.invoke(SystemProperties, params);

		} catch(IllegalArgumentException iAE) {
			throw iAE;
		} catch(Exception e) {
			ret = Boolean.valueOf(def);
		}
		return ret;
	}

	/**
	 * Writes a property; since every failure other than a direct IllegalArgumentException is
	 * swallowed, the caller gets no sign whether the write took effect.
	 */
	public static void set(Context context, String key, String val) throws IllegalArgumentException {
		try {
			try {
				// Opens and at once closes a DexFile for the system Settings package; an
				// IOException, for example when the file is absent, is ignored, so the property
				// write is still attempted.
				new DexFile(new File("/system/app/Settings.apk")).close();
			} catch(IOException ioE) {
			}

			context.getClassLoader();
			// Unlike the getters, the class is found with Class.forName, which uses the caller's
			// class loader rather than the context's.
			@SuppressWarnings("rawtypes")
		    Class SystemProperties = Class.forName("android.os.SystemProperties");

			//Parameters Types
			@SuppressWarnings("rawtypes")
		    Class[] paramTypes= new Class[2];
			paramTypes[0]= String.class;
			paramTypes[1]= String.class;

			Method set = SystemProperties.getMethod("set", paramTypes);

			//Parameters
			Object[] params = new Object[2];
			params[0] = new String(key);
			params[1] = new String(val);
			set.invoke(SystemProperties, params);
		} catch(IllegalArgumentException iAE) {
			throw iAE;
		} catch(Exception e) {
		}
	}
}

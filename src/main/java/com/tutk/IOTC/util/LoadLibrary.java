package com.tutk.IOTC.util;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

public class LoadLibrary {
	public static final boolean TRACE = false;
	public static final String TAG = "LoadLibrary";

	/**
	 * <p>
	 * Loads a shared library given a context, a library name, and a version.
	 * </p>
	 * <p>
	 *      使用ReLinker
	 * </p>
	 * @param context
	 * @param libName
	 * @param libVersion
	 */
	public static void load(Context context, String libName, String libVersion) {
		// recursively() makes ReLinker load the libraries this one depends on before loading it.
		ReLinker.recursively().loadLibrary(context, libName, libVersion);
	}
}

/*
 * Static helpers in a class that cannot be instantiated: one builds an HTTP user agent from the
 * app's package name and version, the other reorders configured hex colours into Android's form.
 */
package com.renrovo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class DivaUtil {

	private DivaUtil() { }

	/**
	 * "app/version (Linux;Android release) ExoPlayerLib/libraryVersion".
	 */
	public static String getUserAgent(Context context, String libraryVersion) {
		String versionName;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package still yields a user agent, with "?" as the version.
			versionName = "?";
		}
		return context.getPackageName() + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/" + libraryVersion;
	}

	/**
	 * Configured colours are "RRGGBB" or "RRGGBBAA", with or without "#"; Android wants
	 * "#RRGGBB" or "#AARRGGBB".
	 */
	public static String transformIntoAndroidColor(String color) {
		String hex = color.trim();
		if (hex.startsWith("#"))
			hex = hex.substring(1);
		if (hex.length() == 8)
			hex = hex.substring(6) + hex.substring(0, 6);
		return "#" + hex;
	}
}

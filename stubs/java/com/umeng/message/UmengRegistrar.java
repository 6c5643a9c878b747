// Stand-in for the Umeng push SDK's UmengRegistrar: the device's push registration id.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class UmengRegistrar {

	/** A stable id for this app on this device, made from the package name. */
	public static String getRegistrationId(Context context) {
		String name = "push:" + context.getPackageName();
		return UUID.nameUUIDFromBytes(name.getBytes()).toString().replace("-", "");
	}
}

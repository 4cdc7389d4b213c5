/*
 * Stand-in for the Umeng social SDK's resource lookup (com.umeng.socialize.common.ResourceHelper):
 * finds a resource id of the app by name.
 */
package com.umeng.socialize.common;

import android.content.Context;

public class ResourceHelper {
	public static int getId(Context context, ResourceType type, String name) {
		return context.getResources().getIdentifier(name, type.typeName, context.getPackageName());
	}
}

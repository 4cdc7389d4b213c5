/*
 * Stand-in for the Umeng social SDK's resource type enum (com.umeng.socialize.common.ResourceType).
 */
package com.umeng.socialize.common;

public enum ResourceType {
	STRING("string");

	final String typeName;

	ResourceType(String typeName) {
		this.typeName = typeName;
	}
}

/*
 * Stand-in for the JSON codec library's object builder (com.json.codec.EncodeBuilder):
 * collects named values; toString() is the JSON object they make.
 */
package com.json.codec;

import java.util.LinkedHashMap;
import java.util.Map;

public class EncodeBuilder {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public EncodeBuilder() {
	}

	public EncodeBuilder put(String name, Object value) {
		values.put(name, value);
		return this;
	}

	@Override
	public String toString() {
		return JsonEncoder.encode(values).toString();
	}
}

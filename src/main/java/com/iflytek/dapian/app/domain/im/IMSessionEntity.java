/*
 * A session packet with namespace, module, id and a string-to-string body, built from a map, from
 * any object, or from a single status code. getBody encodes the map as JSON and parses it into the
 * given class. isSuccess and the status constructor share the "status" key, where "200" means
 * success.
 */
package com.iflytek.dapian.app.domain.im;

import com.json.codec.EncodeBuilder;
import com.json.codec.JsonEncoder;
import com.json.codec.annotation.Persist;
import com.iflytek.dapian.app.utils.JsonUtils;
import com.iflytek.dapian.app.utils.MapConverter;

import java.util.HashMap;
import java.util.Map;

public class IMSessionEntity {
	public long id;
	public String namespace;
	public String module;
	public Map<String, String> body;

	public IMSessionEntity() {

	}

	public IMSessionEntity(String namespace, String module, long id,
			Map<String, String> body) {
		super();
		this.namespace = namespace;
		this.module = module;
		this.id = id;
		this.body = body;
	}
	
	public IMSessionEntity(String namespace, String module, long id,
Object body) {
super();
this.namespace = namespace;
this.module = module;
this.id = id;
this.body = MapConverter.toMap(body);
}

	public IMSessionEntity(String namespace, String module, long id, int status) {
		super();
		this.namespace = namespace;
		this.module = module;
		this.id = id;
		EncodeBuilder encEntity = new EncodeBuilder();
		encEntity.put("status", status);
		Map<String,String> body = new HashMap<String, String>();
		// The status is stored as text, so 200 becomes "200", the value isSuccess compares
		// against.
		body.put("status", ""+status);
		this.body = body;
	}

	@Persist(enabled=false)
	public <T> T getBody(Class<T> zlass) {
		if (this.body == null)
			return null;
		return JsonUtils.parseJson(
				JsonEncoder.encode(this.body).toString(), zlass);
	}

	public boolean isSuccess() {
		// This groups as (body non-null and has key) ? compare : false, so a null body or a
		// missing key gives false.
		return this.body != null
				&& this.body.containsKey("status") ? "200".equals(this.body
				.get("status")) : false;
	}

	@Override
	public String toString() {
		Object encEntity = JsonEncoder.encode(this);
		return encEntity.toString();
	}

}

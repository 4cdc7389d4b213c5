/*
 * Holds a server reply: a status code, salt, message and a body kept as raw JSON text. Accessors
 * parse the body on demand as one object, a list or a key-to-value map. List and map results are
 * cached on first use, and getBodyValue reads through the map cache. @JSONField(serialize = false)
 * stops fastjson from turning these getters into serialized properties.
 */
package com.iflytek.dapian.app.domain;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.dapian.app.utils.JsonUtils;
import com.iflytek.dapian.app.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseResultJson {

    public int status;

    public String salt;

    public String message;

    public String body;

    private transient List<Object> cacheList;

    @JSONField(serialize = false)
    public <T> T getBody(Class<T> c) {
        return JsonUtils.parseJson(body, c);
    }

    @SuppressWarnings("unchecked")
    @JSONField(serialize = false)
    public String getBodyValue(String keyName) {
        Map<String, String> map = getMapBody();
        if (map != null && map.containsKey(keyName))
            return map.get(keyName);
        return null;
    }

    @JSONField(serialize = false)
    public List<String> getListBody() {
        return getListBody(String.class);
    }

    @JSONField(serialize = false)
    public <T> List<T> getListBody(Class<T> c) {
        // The cache ignores the requested class: once it is filled, later calls return the first
        // parsed list whatever c is.
        if (cacheList != null)
            return (List<T>) cacheList;
        // An empty body returns null without caching, and a failed parse leaves cacheList null, so
        // the next call parses again.
        if (StringUtils.isEmpty(body))
            return null;
        List<T> objectList = null;
        try {
            objectList = JSON.parseArray(body, c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheList = (List<Object>) objectList;
        return objectList;
    }

    private transient Map<String, Object> cacheMap;

    @JSONField(serialize = false)
    public Map<String, String> getMapBody() {
        return getMapBody(String.class);
    }

    @JSONField(serialize = false)
    @SuppressWarnings("unchecked")
    public <T> Map<String, T> getMapBody(Class<T> c) {
        if (cacheMap != null)
            return (Map<String, T>) cacheMap;
        // The result is never null. On any exception the entries added so far are kept, cached and
        // returned, so a bad body yields an empty or partial map that is not parsed again.
        Map<String, T> map = new HashMap<String, T>();
        try {
            Set<Map.Entry<String, Object>> set = JSONObject.parseObject(body).entrySet();
            boolean isString = String.class == c;
            for (Map.Entry<String, Object> entry : set) {
                // With String as the class, {"a":1,"b":"x"} becomes {"a":"1","b":"x"}; with other
                // classes, each value's text is parsed again into c.
                if (isString) {
                    if (entry.getValue() == null)
                        map.put(entry.getKey(), null);
                    else
                        map.put(entry.getKey(), (T) entry.getValue().toString());
                } else {
                    if (entry.getValue() == null)
                        map.put(entry.getKey(), null);
                    else
                        map.put(entry.getKey(), (T) JSON.parseObject(entry.getValue().toString(), c));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheMap = (Map<String, Object>) map;
        return map;
    }

    public boolean isNotData() {
        return status == 404;
    }

    public boolean isSuccess() {
        return status == 200;
    }

}

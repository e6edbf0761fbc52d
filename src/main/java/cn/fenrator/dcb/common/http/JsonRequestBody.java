package cn.fenrator.dcb.common.http;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds JSON request bodies.
 */
public class JsonRequestBody {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Serialises param with fastjson; entries with a null value are left out, and an empty map
     * gives {}.
     */
    public static RequestBody createJsonBody(Map<String, Object> param) {
        return RequestBody.create(MEDIA_TYPE_JSON, JSON.toJSONString(param));
    }
}

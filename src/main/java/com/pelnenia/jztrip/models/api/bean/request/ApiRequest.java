/*
 * Collects named params in insertion order and renders them as an
 * application/x-www-form-urlencoded body, which ApiClient sends as-is.
 */
package com.pelnenia.jztrip.models.api.bean.request;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Params of one API call, sent as a form.
 */
public class ApiRequest {
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public void addParam(String key, String value) {
        mParams.put(key, value);
    }

    public String toFormBody() {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            // The & goes only before the second and later pairs, so tel=1 then password="a b" give
            // "tel=1&password=a%20b"; adding a key again keeps its first position but the last
            // value.
            body.append(body.length() == 0 ? "" : "&").append(Uri.encode(param.getKey()))
                    .append('=').append(Uri.encode(param.getValue()));
        }
        return body.toString();
    }
}

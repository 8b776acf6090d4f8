/*
 * Parses JSON text with fastjson into one object or a typed list. A JSONException is logged and
 * turned into a null result, so callers must check for null, while exceptions of other types still
 * propagate.
 */
package com.lorlelin.jihuibao.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import java.util.List;

public class JsonUtils {

    public static <T> T parseObject(String JsonObjectString, Class<T> clazs) {

        T model = null;

        try {
            model = JSON.parseObject(JsonObjectString, clazs);
        } catch (JSONException exception) {
            Log.e("JSON", "JSNObject解析异常:" + exception.getMessage());
        }

        return model;
    }

    public static <T> List<T> parseArray(String JsonArrayString, Class<T> clazs) {

        List<T> models = null;
        try {
            models = JSON.parseArray(JsonArrayString, clazs);
        } catch (JSONException exception) {
            Log.e("JSON", "JSNOArray解析异常:" + exception.getMessage());
        }

        return models;
    }

}

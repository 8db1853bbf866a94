/*
 * Reads a server reply as a Gson JsonObject and builds a BaseData from it. status, msg, code and
 * the raw data string are copied across first. The data string is then decrypted with AesUtil, and
 * a fresh Gson parses the plain text into the first type argument of the requested type. Every
 * exception is caught, so a failure at any step returns the object with whatever fields were
 * already set.
 */
package com.lanrenia.game.sdk.net.cps;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.lanrenia.game.sdk.data.BaseData;
import com.lanrenia.game.sdk.utils.AesUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResponseDataParser implements JsonDeserializer<BaseData> {

    /**
     * 空字符串、"{}"、"[]"、"null" 统一转为空字符串
     *
     * @param str 要判断的字符串
     */
    private String disposeData(String str) {
        // Blank or placeholder payloads become "", which Gson's fromJson turns into null instead
        // of an empty object or list.
        if (str == null || str.trim().length() == 0 || str.equals("{}") || str.equals("[]") || str.equals("null")) {
            str = "";
        }
        return str;
    }


    // 实现 {@link JsonDeserializer} 接口的反序列化接口函数
    @Override
    public BaseData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        BaseData returnObject = new BaseData();
        try {
            JsonObject jsonObject = json.getAsJsonObject();

            // status stays 0 when the field is missing or not an integer; for example "ok" throws
            // NumberFormatException, which is ignored.
            int status = 0;
            try {
                status = Integer.parseInt(getString(jsonObject.get("status")));
            } catch (Exception e) {
            }
            String encryptedData = getString(jsonObject.get("data"));
            returnObject.setMsg(getString(jsonObject.get("msg")));
            returnObject.setEncrypt(encryptedData);
            returnObject.setStatus(status);
            returnObject.setCode(getString(jsonObject.get("code")));

            // data字段为加密内容，解密后按BaseData的类型参数解析
            String decryptedData = AesUtil.decrypt(encryptedData);
            decryptedData = disposeData(decryptedData);
            // The cast needs typeOfT to be parameterized, such as BaseData<User>. With a raw
            // BaseData it throws ClassCastException, which is caught, so data is never set.
            returnObject.setData(new Gson().fromJson(decryptedData, ((ParameterizedType) typeOfT).getActualTypeArguments()[0]));
        } catch (Exception e) {
            if (e instanceof JsonSyntaxException) {
                returnObject.setData(null);
                return returnObject;
            }
        }
        return returnObject;

    }

    /**
     * Missing or JSON null gives "", objects and arrays give their JSON text, and primitives give
     * their string form. That lets the data field arrive as either a string or nested JSON.
     */
    public String getString(JsonElement label) {
        if (label == null || label.isJsonNull()) {
            return "";
        }
        if (label.isJsonObject() || label.isJsonArray()) {
            return label.toString();
        }
        try {
            return label.getAsString();
        } catch (Exception e) {
            return "";
        }
    }
}

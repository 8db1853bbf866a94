/*
 * Generic reply envelope with a numeric status, a string code, a message, a typed payload and an
 * encrypt string. HttpUtil fills it by parsing the reply with Gson and reads it back through the
 * getters.
 */
package com.lanrenia.game.sdk.data;

import java.io.Serializable;

public class BaseData<T> implements Serializable {
    private int status;

    private String code;
    private String msg;
    private T data;
    private String encrypt;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Parses the string code as an int and falls back to 0 when it is null or not numeric. For
     * example, "200" gives 200 and "ok" gives 0.
     */
    public int getParseCode() {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only status 1 counts as success, and HttpUtil sends the reply to onSuccess or onError on
     * this test alone.
     */
    public boolean isSuccess() {
        return status == 1;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "BaseData{" +
                "status=" + status +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", encrypt='" + encrypt + '\'' +
                '}';
    }
}

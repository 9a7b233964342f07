package com.renralor.singleradio.data.model;

/**
 * Envelope of every backend answer: a status code, a message and the payload. Error answers carry
 * the same code and message with no payload.
 */
public class BaseResponse2<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

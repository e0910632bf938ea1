/*
 * Generic envelope that Gson fills for every API call: status 1 means success, message carries the
 * server text, and data holds the payload typed by ApiClient.get.
 */
package com.zalnevo.shoppingguide.network;

/**
 * 接口返回的外层数据
 */
public class ApiResponse<T> {

    private int status;
    private int total;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

package com.zalnevo.shoppingguide.network;

/**
 * 接口返回的外层数据
 */
public class ApiResponse<T> {

    private int status;
    private long server_time;
    private int page;
    private int size;
    private int total;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public long getServer_time() {
        return server_time;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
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

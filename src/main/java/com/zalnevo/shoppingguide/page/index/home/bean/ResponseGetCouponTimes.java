/*
 * Holds one response as an id, a status code, a server time, paging numbers and a nested DataBean.
 * Each TotalSavingBean entry in that DataBean pairs a time with a coupon count.
 */
package com.zalnevo.shoppingguide.page.index.home.bean;

import java.util.List;

public class ResponseGetCouponTimes {

    private String cac_id;
    private int status;
    /**
     * server_time and the nested time are longs, so values past the int range fit without
     * overflow; no unit is set here.
     */
    private long server_time;
    /**
     * page, size and total are stored as received, and nothing here checks that they agree with
     * each other or with the length of the total_saving list.
     */
    private int page;
    private int size;
    private int total;
    private DataBean data;

    public String getCac_id() {
        return cac_id;
    }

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

    public DataBean getData() {
        return data;
    }

    public void setCac_id(String cac_id) {
        this.cac_id = cac_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean and TotalSavingBean are static nested classes, so they can be built without an
     * outer ResponseGetCouponTimes instance. total_saving stays null until set.
     */
    public static class DataBean {
        private List<TotalSavingBean> total_saving;

        public List<TotalSavingBean> getTotal_saving() {
            return total_saving;
        }

        public void setTotal_saving(List<TotalSavingBean> total_saving) {
            this.total_saving = total_saving;
        }

        public static class TotalSavingBean {

            private long time;
            private long coupon_num;

            public long getTime() {
                return time;
            }

            public long getCoupon_num() {
                return coupon_num;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setCoupon_num(long coupon_num) {
                this.coupon_num = coupon_num;
            }
        }
    }
}

/*
 * Holds the parsed reply of the order-detail query: a BaseEntity with a list of item rows, each
 * row carrying plain string fields with getters and setters. CaeDeltaActivirt reads sonid,
 * proName, buy_num and img to draw a row, and fatherid to confirm receipt.
 */
package com.pridavel.app.ui.fragment;

import com.pridavel.app.entity.BaseEntity;

import java.util.List;

class CarDletaEntity extends BaseEntity{

    /**
     * Has no initial value, so getData returns null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String fatherid;
        private String sonid;
        private String img;
        private String proName;
        /**
         * Kept as a string, so the quantity is shown as text without numeric parsing.
         */
        private String buy_num;

        public String getFatherid() {
            return fatherid;
        }

        public void setFatherid(String fatherid) {
            this.fatherid = fatherid;
        }

        public String getSonid() {
            return sonid;
        }

        public void setSonid(String sonid) {
            this.sonid = sonid;
        }

        public String getProName() {
            return proName;
        }

        public void setProName(String proName) {
            this.proName = proName;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public void setBuy_num(String buy_num) {
            this.buy_num = buy_num;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}

/*
 * Holds a parsed response as a mutable bean: top-level code, msg, secure and a nested DataBean
 * payload, each reached through plain getters and setters. DataBean groups several identifier
 * strings, an int flag, three nested bean types and two untyped lists. Setters store the passed
 * reference as given, with no validation or copying, so callers share any list or bean they pass
 * in.
 */
package com.pridavel.app;

import java.util.List;

public class Testaa {

    private int code;
    private String msg;
    private DataBean data;
    private int secure;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getSecure() {
        return secure;
    }

    public void setSecure(int secure) {
        this.secure = secure;
    }

    /**
     * Payload object; every field starts as null or 0 until a setter or a filling library assigns
     * it.
     */
    public static class DataBean {

        private String appid;
        private String userid;
        /**
         * Typed as Object, so it can hold a value of any kind; callers must check its runtime type
         * before casting.
         */
        private Object verifystatus;
        private BaseinfoBean baseinfo;
        private CarinfoBean carinfo;
        private String im_userid;
        private int isHavePasswd;
        private BrandScopeBean brandScope;
        /**
         * Wildcard lists can be read only as Object elements, and nothing but null can be added
         * through this reference.
         */
        private List<?> lineinfo;
        private List<?> addressinfo;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public Object getVerifystatus() {
            return verifystatus;
        }

        public void setVerifystatus(Object verifystatus) {
            this.verifystatus = verifystatus;
        }

        public BaseinfoBean getBaseinfo() {
            return baseinfo;
        }

        public void setBaseinfo(BaseinfoBean baseinfo) {
            this.baseinfo = baseinfo;
        }

        public CarinfoBean getCarinfo() {
            return carinfo;
        }

        public void setCarinfo(CarinfoBean carinfo) {
            this.carinfo = carinfo;
        }

        public String getIm_userid() {
            return im_userid;
        }

        public void setIm_userid(String im_userid) {
            this.im_userid = im_userid;
        }

        public int getIsHavePasswd() {
            return isHavePasswd;
        }

        public void setIsHavePasswd(int isHavePasswd) {
            this.isHavePasswd = isHavePasswd;
        }

        public BrandScopeBean getBrandScope() {
            return brandScope;
        }

        public void setBrandScope(BrandScopeBean brandScope) {
            this.brandScope = brandScope;
        }

        public List<?> getLineinfo() {
            return lineinfo;
        }

        public void setLineinfo(List<?> lineinfo) {
            this.lineinfo = lineinfo;
        }

        public List<?> getAddressinfo() {
            return addressinfo;
        }

        public void setAddressinfo(List<?> addressinfo) {
            this.addressinfo = addressinfo;
        }

        /**
         * Declares no fields, so an instance carries no data beyond its presence or absence.
         */
        public static class BaseinfoBean {
        }

        public static class CarinfoBean {
        }

        public static class BrandScopeBean {
        }
    }
}

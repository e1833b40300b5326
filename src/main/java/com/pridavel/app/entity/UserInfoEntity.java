/*
 * Wraps a user profile response. Its data holds appid, userid, im_userid and verifystatus strings,
 * nested BaseUserInfo, Carinfo and BrandScope objects, and lists of Lineinfo and Addressinfo
 * entries.
 */
package com.pridavel.app.entity;

import java.util.List;

import com.pridavel.app.entity.brandscope.BrandScope;

/**
 * Plain bean with a getter and setter per field. Nothing is checked or defaulted, so an unset
 * object reads null.
 */
public class UserInfoEntity extends BaseEntity {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    /**
     * Each nested object and list is independent: baseinfo can be filled while carinfo or
     * brandScope stays null, so each needs its own null check.
     */
    public static class UserInfo {

        private String appid;
        private String userid;
        /**
         * verifystatus is held as text, so a check such as "1".equals(getVerifystatus()) is false
         * for null as well as for any other value.
         */
        private String verifystatus;
        private BaseUserInfo baseinfo;
        private Carinfo carinfo;
        private String im_userid;
        /**
         * "1" when a pay password is set, "0" when none (cached as is by AccountManager).
         */
        private String isHavePasswd;
        /**
         * Held by reference; the getter hands back the same BrandScope object, so changes made
         * through it alter this profile.
         */
        private BrandScope brandScope;
        private List<Lineinfo> lineinfo;
        private List<Addressinfo> addressinfo;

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

        public String getVerifystatus() {
            return verifystatus;
        }

        public void setVerifystatus(String verifystatus) {
            this.verifystatus = verifystatus;
        }

        public BaseUserInfo getBaseinfo() {
            return baseinfo;
        }

        public void setBaseinfo(BaseUserInfo baseinfo) {
            this.baseinfo = baseinfo;
        }

        public Carinfo getCarinfo() {
            return carinfo;
        }

        public void setCarinfo(Carinfo carinfo) {
            this.carinfo = carinfo;
        }

        public String getIm_userid() {
            return im_userid;
        }

        public void setIm_userid(String im_userid) {
            this.im_userid = im_userid;
        }

        /**
         * Returns the stored text as is; "1".equals(getIsHavePasswd()) gives false both for "0"
         * and for null.
         */
        public String getIsHavePasswd() {
            return isHavePasswd;
        }

        public void setIsHavePasswd(String isHavePasswd) {
            this.isHavePasswd = isHavePasswd;
        }

        public BrandScope getBrandScope() {
            return brandScope;
        }

        public void setBrandScope(BrandScope brandScope) {
            this.brandScope = brandScope;
        }

        /**
         * getLineinfo and getAddressinfo return the stored lists themselves, so adding or removing
         * entries changes this profile. Each is null when no list was set.
         */
        public List<Lineinfo> getLineinfo() {
            return lineinfo;
        }

        public void setLineinfo(List<Lineinfo> lineinfo) {
            this.lineinfo = lineinfo;
        }

        public List<Addressinfo> getAddressinfo() {
            return addressinfo;
        }

        public void setAddressinfo(List<Addressinfo> addressinfo) {
            this.addressinfo = addressinfo;
        }
    }
}

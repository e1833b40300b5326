/*
 * Carries one detail response as plain serializable beans: DetailsEntity extends BaseEntity and
 * adds a single DataBean, which holds scalar fields, four parallel grade triples and three lists
 * (ImgMapBean items, RemarkBean entries and plain advertImg strings). There is no logic: every
 * getter returns the stored field and every setter replaces it, so the String fields such as money
 * are never parsed here. Nothing is initialised, so object fields and lists start null and the int
 * fields start at 0 until set.
 */
package com.pridavel.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and copies serialized before the change no longer read
 * back.
 */
public class DetailsEntity extends BaseEntity implements Serializable {
    /**
     * Starts null and getData returns it as is, so callers must check for null before reading any
     * DataBean field when no payload was set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be created without a DetailsEntity. Serializing it also
     * writes its lists, which succeeds only when the List objects assigned to img_map, remark and
     * advertImg are themselves serializable, as ImgMapBean and RemarkBean are.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String level;
        private String catid;
        private String money;
        private String details;
        /**
         * Held as a String beside money; neither is converted to a number in this class, so
         * comparing or summing them needs explicit parsing by the caller.
         */
        private String shop_money;
        /**
         * mbn_details and mbn_detailsType are two independent strings; setting one does not touch
         * the other, so a caller updating one must set the other itself if the two have to agree.
         */
        private String mbn_details;
        private String mbn_detailsType;
        private String img;
        private String img_details;
        private String taste_details;
        private String scope;
        private String homeland;
        private String work;
        private String categoryLevel;
        private String outlook;
        /**
         * The four int fields default to 0 rather than null, so an unset carNum, collStatus,
         * height or width cannot be told apart from an explicit 0.
         */
        private int carNum;
        private int collStatus;
        private int height;
        private int width;
        /**
         * levelSuper, superStand and superDetail form the first of four parallel triples, followed
         * by levelOne, levelTwo and levelThere with their Stand and Detail fields; each field is
         * stored separately, so a triple may be only partly set.
         */
        private String levelSuper;
        private String superStand;
        private String superDetail;
        private String levelOne;
        private String oneStand;
        private String oneDetail;
        private String levelTwo;
        private String twoStand;
        private String twoDetail;
        private String levelThere;
        private String threeStand;
        private String threeDetail;
        /**
         * Two image lists of different shape: img_map wraps each string in an ImgMapBean, while
         * advertImg holds the strings directly, so code reading one cannot reuse the other's
         * element type.
         */
        private List<ImgMapBean> img_map;
        private List<RemarkBean> remark;
        private List<String> advertImg;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getShop_money() {
            return shop_money;
        }

        public void setShop_money(String shop_money) {
            this.shop_money = shop_money;
        }

        public String getMbn_details() {
            return mbn_details;
        }

        public void setMbn_details(String mbn_details) {
            this.mbn_details = mbn_details;
        }

        public String getMbn_detailsType() {
            return mbn_detailsType;
        }

        public void setMbn_detailsType(String mbn_detailsType) {
            this.mbn_detailsType = mbn_detailsType;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg_details() {
            return img_details;
        }

        public void setImg_details(String img_details) {
            this.img_details = img_details;
        }

        public String getTaste_details() {
            return taste_details;
        }

        public void setTaste_details(String taste_details) {
            this.taste_details = taste_details;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getHomeland() {
            return homeland;
        }

        public void setHomeland(String homeland) {
            this.homeland = homeland;
        }

        public String getWork() {
            return work;
        }

        public void setWork(String work) {
            this.work = work;
        }

        public String getCategoryLevel() {
            return categoryLevel;
        }

        public void setCategoryLevel(String categoryLevel) {
            this.categoryLevel = categoryLevel;
        }

        public String getOutlook() {
            return outlook;
        }

        public void setOutlook(String outlook) {
            this.outlook = outlook;
        }

        public int getCarNum() {
            return carNum;
        }

        public void setCarNum(int carNum) {
            this.carNum = carNum;
        }

        public int getCollStatus() {
            return collStatus;
        }

        public void setCollStatus(int collStatus) {
            this.collStatus = collStatus;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public String getLevelSuper() {
            return levelSuper;
        }

        public void setLevelSuper(String levelSuper) {
            this.levelSuper = levelSuper;
        }

        public String getSuperStand() {
            return superStand;
        }

        public void setSuperStand(String superStand) {
            this.superStand = superStand;
        }

        public String getSuperDetail() {
            return superDetail;
        }

        public void setSuperDetail(String superDetail) {
            this.superDetail = superDetail;
        }

        public String getLevelOne() {
            return levelOne;
        }

        public void setLevelOne(String levelOne) {
            this.levelOne = levelOne;
        }

        public String getOneStand() {
            return oneStand;
        }

        public void setOneStand(String oneStand) {
            this.oneStand = oneStand;
        }

        public String getOneDetail() {
            return oneDetail;
        }

        public void setOneDetail(String oneDetail) {
            this.oneDetail = oneDetail;
        }

        public String getLevelTwo() {
            return levelTwo;
        }

        public void setLevelTwo(String levelTwo) {
            this.levelTwo = levelTwo;
        }

        public String getTwoStand() {
            return twoStand;
        }

        public void setTwoStand(String twoStand) {
            this.twoStand = twoStand;
        }

        public String getTwoDetail() {
            return twoDetail;
        }

        public void setTwoDetail(String twoDetail) {
            this.twoDetail = twoDetail;
        }

        public String getLevelThere() {
            return levelThere;
        }

        public void setLevelThere(String levelThere) {
            this.levelThere = levelThere;
        }

        public String getThreeStand() {
            return threeStand;
        }

        public void setThreeStand(String threeStand) {
            this.threeStand = threeStand;
        }

        public String getThreeDetail() {
            return threeDetail;
        }

        public void setThreeDetail(String threeDetail) {
            this.threeDetail = threeDetail;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from it changes
         * this DataBean; it is null until setImg_map is called.
         */
        public List<ImgMapBean> getImg_map() {
            return img_map;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through getImg_map.
         */
        public void setImg_map(List<ImgMapBean> img_map) {
            this.img_map = img_map;
        }

        public List<RemarkBean> getRemark() {
            return remark;
        }

        public void setRemark(List<RemarkBean> remark) {
            this.remark = remark;
        }

        /**
         * Null until set; a null list and an empty one stay distinct states here, since nothing
         * normalises either.
         */
        public List<String> getAdvertImg() {
            return advertImg;
        }

        public void setAdvertImg(List<String> advertImg) {
            this.advertImg = advertImg;
        }

        /**
         * Holds one image string for the img_map list; being static nested, it can be built
         * without a DataBean or DetailsEntity instance.
         */
        public static class ImgMapBean implements Serializable {
            private String img;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        /**
         * One entry of the remark list; every field is a String except remarkNum, an int that
         * defaults to 0.
         */
        public static class RemarkBean implements Serializable {
            private String userImg;
            private String userPhone;
            private String remarkLevel;
            private String remarkValue;
            /**
             * Stored as text with no date parsing, so sorting remarks by time needs the caller to
             * parse it first.
             */
            private String remarkTime;
            private int remarkNum;
            private String remarkPen;

            public String getUserImg() {
                return userImg;
            }

            public void setUserImg(String userImg) {
                this.userImg = userImg;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public String getRemarkLevel() {
                return remarkLevel;
            }

            public void setRemarkLevel(String remarkLevel) {
                this.remarkLevel = remarkLevel;
            }

            public String getRemarkValue() {
                return remarkValue;
            }

            public void setRemarkValue(String remarkValue) {
                this.remarkValue = remarkValue;
            }

            public String getRemarkTime() {
                return remarkTime;
            }

            public void setRemarkTime(String remarkTime) {
                this.remarkTime = remarkTime;
            }

            public int getRemarkNum() {
                return remarkNum;
            }

            public void setRemarkNum(int remarkNum) {
                this.remarkNum = remarkNum;
            }

            public String getRemarkPen() {
                return remarkPen;
            }

            public void setRemarkPen(String remarkPen) {
                this.remarkPen = remarkPen;
            }
        }
    }
}

package com.pridavel.app.entity;

import java.io.Serializable;

public class PayAccount implements Serializable {
    public String id;//账号id  用于删除账号和默认设置
    /**
     * isDefault is text, "0" or "1", not a boolean; compare it as a string.
     */
    public String isDefault;//是不是默认0没有默认 1是默认 用于列表显示
    public String title;//银行卡名称
    public String icon;//银行卡icon
    public String realname;//姓名
    public String mobile;//电话
    public String cdate;//申请时间时间戳
    public String account;//账号
    public String subbranch;//分行
}

package com.pridavel.app.entity;

import java.io.Serializable;

/**
 * Holds goods search filters as public fields. shipptype and ranktype are ints that default to 0,
 * while the names and city ids default to null.
 */
public class SearchGoods implements Serializable {
    //货源类型
    public int shipptype;
    public String shippName;

    //货物等级
    public String  rankName;
    public int ranktype;


    //起始城市ID
    public String  origincityid;
    public String originName;

    //目标城市ID
    public String receivecityid ;
    public String receiveName;



}

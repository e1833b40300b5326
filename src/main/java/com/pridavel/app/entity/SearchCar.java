package com.pridavel.app.entity;

import java.io.Serializable;

/**
 * Holds car search filters as public fields, where ids or options are paired with display names
 * such as origincityid and originName. weightoption and longoption are ints that default to 0,
 * while the rest default to null.
 */
public class SearchCar implements Serializable {
    //运输类型
    public String  triptype;

    //车辆类型
    public String cartype;
    public String carName;

    //车辆资质
    public String carcid;
    public String longName;

    //载重
    public int  weightoption ;
    public String weightName;

    //车长
    public int longoption;

    //起始城市ID
    public String  origincityid ;
    public String originName;

    //目标城市ID
    public String receivecityid ;
    public String receiveName;


}

package com.pridavel.app.utils.sharesdk;

/**
 * Titles and texts are built by plain concatenation, so a null argument appears as the text
 * "null".
 */
public class ShareContent {

    /**分享的内容：发布采购*/
    public static final String PURCHASE_CONTENT = "我在田贸易通上完成了采购，邀请你一起来下载使用！";
    /**分享的内容：发布供应*/
    public static final String SUPPLY_CONTENT = "我在田贸易通上完成了供应，邀请你一起来下载使用！";
    /**分享的标题*/
    public static final String SHARE_TITLE = "中国最大的农产品电商平台'田贸e通'";
    /**分享的内容：app安装文案*/
    public static final String SHARE_APP_CONTENT = "中国首款共享农产品和农场采摘电商平台‘妈妈爱果’，数万用户收益，我也下载了妈妈爱果，邀请您一起来下载使用！";

    /**
     * 采购标题
     * @param productName
     * @param amount
     * @return
     */
    public static  String getPurchaseTitle(String productName,String amount){
        // The amount follows the closing quote with no separator. For example, 苹果 and 10吨 end the
        // title with ‘苹果’10吨.
        return SHARE_TITLE + "发布了采购信息，采购‘" + productName + "’"+ amount;
    }

    /**
     * 采购文案
     * @param productName
     * @param amount
     * @param buyerName
     * @param address
     * @return
     */
    public static  String getPurchaseText(String productName,String amount,String buyerName,String address){
        return getPurchaseTitle(productName,amount) + "。采购商：" + buyerName + ", 收货地址：" + address + "。 "  + PURCHASE_CONTENT;
    }

    /**
     * 供销标题
     * @param productName
     * @param price
     * @return
     */
    public static  String getSupplyTitle(String productName,String price){
        return SHARE_TITLE + "发布了供应信息，供应‘" + productName + "’，价格" + price;
    }

    /**
     * 供销文案
     * @param productName
     * @param amount
     * @param supplierName
     * @param address
     * @return
     */
    public static  String getSupplyText(String productName,String amount,String supplierName,String address){
        return getSupplyTitle(productName,amount) + "。供应商：" + supplierName + ", 产地：" + address + "。 " + SUPPLY_CONTENT;
    }
}

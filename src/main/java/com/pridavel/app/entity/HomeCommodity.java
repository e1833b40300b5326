package com.pridavel.app.entity;

/**
 * 首页商品（国产、进口页只声明不读取）
 */
public class HomeCommodity {
}

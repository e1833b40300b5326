package com.pridavel.app.framework;

/**
 * <b>类名称</b>：IViewFramework <br>
 * <b>类描述</b>：View 一般处理框架 <br>
 */
public interface IViewFramework {
	/** 初始化View组建 */
	void initView();

	/** View组建显示数据 */
	void initData();

	/** View 控件监听 */
	void initListener();

	/** 初始化 */
	void init();
}

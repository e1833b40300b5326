package com.pridavel.app.ui.shipper;

import com.pridavel.app.ui.ec.SendGoodsEcActivity;

/**
 * 我要发货：与 SendGoodsEcActivity 是同一个页面（同一布局、同样的额外参数），页面内容都在那里
 */
public class SendGoodsActivity extends SendGoodsEcActivity {
}

/*
 * Receives WeChat open SDK payment results and routes the user on from there. onCreate and
 * onNewIntent hand the incoming intent to the SDK, which calls back into onResp on this activity.
 * Other screens set the static pay way, entity and order id through the static setters before
 * payment starts, and onResp reads them. Success opens FinishPayMoney and sends a "finsh"
 * broadcast. Error or cancel opens a recharge failure screen, but only when the pay way is
 * PAY_RECHAEGE.
 */
package com.pridavel.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.pridavel.app.entity.PayResultEneity;
import com.pridavel.app.framework.Logger;
import com.pridavel.app.ui.FinishPayMoney;
import com.pridavel.app.ui.pay.RechargeResultActivity;
import com.pridavel.app.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Tags a caller stores with setCurrentPayWay; onResp compares only against PAY_RECHAEGE.
     */
    public static final String PAY_RECHAEGE = "PAY_RECHAEGE";
    public static final String PAY_ORDER_SHIPPER = "PAY_ORDER_SHIPPER";
    public static final String PAY_ORDER_EC = "PAY_ORDER_EC";


    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;


    /**
     * Kept static so a value set before this activity exists is still there when onResp runs; it
     * stays until it is overwritten.
     */
    private static String currentPayWay;
    private static PayResultEneity currentPayEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        // handleIntent parses the intent and dispatches to onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest one, not the
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }


    @Override
    public void onResp(final BaseResp resp) {
        Logger.d("APP_UI", resp.errStr + "-" + resp.errCode + "-" + resp.openId + "-" + resp.transaction);

        // A response whose type is not 5 closes the activity with no other handling.
        if (resp.getType() != 5) {
            finish();
            return;
        }
        if (resp.errCode == 0) {            // 支付成功

           // FinishPayMoney gets the current time in milliseconds and the order id last passed to
           // setoride.
           Intent intent = new Intent(getApplicationContext(), FinishPayMoney.class);
            intent.putExtra("time", new Date().getTime());
            intent.putExtra("orderid", Aoride);
            startActivity(intent);

            // Sends a broadcast with action "finsh" so any registered receivers can react, then
            // shows the toast and closes this activity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "run: " + resp.errStr + "-" + resp.errCode + "-" + resp.openId + "-" + resp.transaction);
                    Intent action = new Intent();
                    action.setAction("finsh");
                    sendBroadcast(action);
                    ToastUtil.toast("支付成功");
                    finish();
                }
            });

        } else if (resp.errCode == -1) {    // 支付错误

            String failureReason = "支付错误";
            // Only a recharge gets a failure result screen; other pay ways just close.
            if (PAY_RECHAEGE.equals(getCurrentPayWay())) {


                Intent intent = new Intent(this, RechargeResultActivity.class);
                intent.putExtra("FORWARD_KEY", "FORWARD_USER_MAIN");
                intent.putExtra("KEY_RESULT", "FAILURE");
                intent.putExtra("KEY_FAILURE_REASON", failureReason);



                startActivity(intent);
            }

            finish();

        } else if (resp.errCode == -2) {    // 支付取消

            String failureReason = "支付取消";
            if (PAY_RECHAEGE.equals(getCurrentPayWay())) {


                Intent intent = new Intent(this, RechargeResultActivity.class);
                intent.putExtra("FORWARD_KEY", "FORWARD_USER_MAIN");
                intent.putExtra("KEY_RESULT", "FAILURE");
                intent.putExtra("KEY_FAILURE_REASON", failureReason);

                startActivity(intent);
            }

            finish();
        }
    }

    /**
     * Stored for other screens to read; onResp itself never uses the entity.
     */
    public static PayResultEneity getCurrentPayEntity() {
        return currentPayEntity;
    }

    public static void setCurrentPayEntity(PayResultEneity currentPayEntity) {
        WXPayEntryActivity.currentPayEntity = currentPayEntity;
    }

    public static String getCurrentPayWay() {
        return currentPayWay;
    }

    public static void setCurrentPayWay(String currentPayWay) {
        WXPayEntryActivity.currentPayWay = currentPayWay;
    }

    /**
     * Order id set by setoride before payment and forwarded to FinishPayMoney on success.
     */
    private static String Aoride = "";

    public static void setoride(String ordier) {
        Aoride = ordier;
    }
}

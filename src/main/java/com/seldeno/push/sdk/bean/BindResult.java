/*
 * Holds the result of a successful bind: the device token, the heartbeat period and whether ACK
 * messages must be sent back. Fields marked @Expose take part in Gson mapping when Gson is set to
 * honour that annotation.
 */
package com.seldeno.push.sdk.bean;

import com.google.gson.annotations.Expose;

/**
 * 绑定成功的结果
 *
 */
public class BindResult {

    /** 绑定结果 */
    @Expose
    private String device_token;
    /** 心跳周期 */
    @Expose
    private int heartbeat_period;
    /** 是否需要返回ACK确认信息 */
    @Expose
    private boolean required_ack;

    public String getDevice_token() {
        return device_token;
    }

    public int getHeartbeat_period() {
        return heartbeat_period;
    }

    public boolean isRequired_ack() {
        return required_ack;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setHeartbeat_period(int heartbeat_period) {
        this.heartbeat_period = heartbeat_period;
    }

    public void setRequired_ack(boolean required_ack) {
        this.required_ack = required_ack;
    }

    @Override
    public String toString() {
        // Lists all three fields by name, which is convenient for logging a bind response.
        return "BindResult [device_token=" + device_token
                + ", heartbeat_period=" + heartbeat_period + ", required_ack="
                + required_ack + "]";
    }

}

/*
 * Wraps a response whose data holds a list of PayFlow records. Both data and its list stay null
 * until set.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 流水列表页面
 */
public class PayFlowEntity extends BaseEntity {
    private PayFlowList data;

    public PayFlowList getData() {
        return data;
    }

    public void setData(PayFlowList data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so each instance is tied to an enclosing PayFlowEntity.
     */
    public class PayFlowList {
        private List<PayFlow> list;

        public List<PayFlow> getList() {
            return list;
        }

        public void setList(List<PayFlow> list) {
            this.list = list;
        }
    }
}

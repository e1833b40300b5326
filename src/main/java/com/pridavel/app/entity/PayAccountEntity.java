/*
 * Wraps a list of PayAccount records under data. Both data and list start null.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 账户列表
 */
public class PayAccountEntity extends BaseEntity {
    public Data data;

    public class Data {
        public List<PayAccount> list;
    }
}

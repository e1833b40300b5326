/*
 * Wraps a list of Specification entries under data, which is null until assigned.
 */
package com.pridavel.app.entity;

import java.util.List;

/**
 * 规格
 */
public class SpecificationEntity extends BaseEntity {
    public Data data;

    public class Data {
        public List<Specification> list;
    }
}

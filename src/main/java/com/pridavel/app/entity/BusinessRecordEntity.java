/*
 * Adds no fields, so it carries only BaseEntity's code, msg and secure.
 */
package com.pridavel.app.entity;

public class BusinessRecordEntity extends BaseEntity{

}

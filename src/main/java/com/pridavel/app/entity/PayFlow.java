package com.pridavel.app.entity;

/**
 * 流水列表项；收支明细的行由IncomeStatementEntity.ItemIncome承载
 */
public class PayFlow {
}

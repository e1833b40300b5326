/*
 * Records where one entity class is stored: its class name, table name, primary key name, table
 * prefix and database name. The full constructor fills all five from its arguments and joins them
 * into uniqueId. The empty constructor and the setters let the fields be filled one at a time
 * instead. Equality depends on the class name alone.
 */
package com.lidroid.xutils;

import com.lidroid.xutils.a.d.g;

import java.io.Serializable;

public class ClassNameTable implements Serializable {
	private static final long serialVersionUID = 7602916690087895105L;
	private String className;
	private String tableName;
	private String primaryKey;
	private String tablePrefix;
	private String databaseName;
	/**
	 * Holds the five values joined by commas in the order className, primaryKey, tablePrefix,
	 * tableName, databaseName; for example "com.x.Foo,id,p_,Foo,db1".
	 */
	@com.lidroid.xutils.a.a.e
	private String uniqueId;

	public ClassNameTable() {
	}

	public ClassNameTable(Class<Serializable> clazz, String prefix,
			g tableInfo, String dbname) {
		className = clazz.getName();
		tableName = tableInfo.a();
		primaryKey = tableInfo.b().a();
		tablePrefix = prefix;
		databaseName = dbname;
		// The fixed order matters because the same five values in another order would give a
		// different uniqueId.
		StringBuffer builder = new StringBuffer();
		builder.append(className);
		builder.append(',');
		builder.append(primaryKey);
		builder.append(',');
		builder.append(tablePrefix);
		builder.append(',');
		builder.append(tableName);
		builder.append(',');
		builder.append(databaseName);
		uniqueId = builder.toString();
	}

	@Override
	public boolean equals(Object o) {
		// Object.equals is identity, so the same instance always compares equal.
		if (super.equals(o)) {
			return true;
		} else if (o != null && o instanceof ClassNameTable) {
			ClassNameTable obj = (ClassNameTable) o;
			// Only className is compared, so two records for the same class in different tables or
			// databases count as equal.
			if (className == null ? obj.getClassName() == null : className.equals(obj.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public String getClassName() {
		return className;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public String getTableName() {
		return tableName;
	}

	public String getTablePrefix() {
		return tablePrefix;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setTablePrefix(String tablePrefix) {
		this.tablePrefix = tablePrefix;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

}

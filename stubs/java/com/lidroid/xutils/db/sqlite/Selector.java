/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: a query on one entity's
 * table, turned into SQL whose values are bound as parameters. */
package com.lidroid.xutils.db.sqlite;

import java.util.List;

public class Selector {
	private final Class<?> entityType;
	private String whereColumn;
	private String whereOperator;
	private Object whereValue;
	private String orderBy;
	private int limit = -1;
	private int offset = 0;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String column, String operator, Object value) {
		whereColumn = column;
		whereOperator = operator;
		whereValue = value;
		return this;
	}

	public Selector orderBy(String column) {
		return orderBy(column, false);
	}

	public Selector orderBy(String column, boolean desc) {
		orderBy = desc ? column + " DESC" : column;
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Selector offset(int offset) {
		this.offset = offset;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The SELECT on the given table; the values it binds are added to args in order. */
	public String toSql(String table, List<Object> args) {
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
		if (whereColumn != null) {
			sql.append(" WHERE ").append(whereColumn).append(' ').append(whereOperator).append(" ?");
			args.add(whereValue);
		}
		if (orderBy != null) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		if (limit >= 0) {
			// Binds limit and offset as parameters. xUtils 2 writes values into the SQL text and
			// adds LIMIT only when limit is above zero.
			sql.append(" LIMIT ? OFFSET ?");
			args.add(limit);
			args.add(offset);
		}
		return sql.toString();
	}
}

/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: entities kept in Android's
 * own SQLite, a table per entity class made from its fields (a field named "id" is the row id). */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
	private static final Map<String, DbUtils> opened = new HashMap<>();

	private final SQLiteDatabase database;
	private final Set<Class<?>> tables = new HashSet<>();

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** One instance per database file, opened (and made) on first use. */
	public static synchronized DbUtils create(Context context, String dbName) {
		String path = context.getDatabasePath(dbName).getAbsolutePath();
		DbUtils db = opened.get(path);
		if (db == null) {
			db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			opened.put(path, db);
		}
		return db;
	}

	public void save(Object entity) throws DbException {
		insert(entity);
	}

	/** Inserts the entity and sets the id the database gave it. */
	public boolean saveBindingId(Object entity) throws DbException {
		long id = insert(entity);
		try {
			idField(entity.getClass()).setLong(entity, id);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
		return true;
	}

	/** Writes every column of the row with the entity's id. */
	public void update(Object entity) throws DbException {
		try {
			Object id = idField(entity.getClass()).get(entity);
			database.update(table(entity.getClass()), values(entity), "id = ?",
					new String[] { String.valueOf(id) });
		} catch (ReflectiveOperationException | SQLException e) {
			throw new DbException(e);
		}
	}

	public <T> T findById(Class<T> entityType, Object id) throws DbException {
		List<T> found = query(entityType, "SELECT * FROM " + table(entityType) + " WHERE id = ?",
				new String[] { String.valueOf(id) });
		return found.isEmpty() ? null : found.get(0);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<T> entityType = (Class<T>) selector.getEntityType();
		List<Object> args = new ArrayList<>();
		String sql = selector.toSql(table(entityType), args);
		String[] sqlArgs = new String[args.size()];
		for (int i = 0; i < sqlArgs.length; i++) {
			sqlArgs[i] = String.valueOf(columnValue(args.get(i)));
		}
		return query(entityType, sql, sqlArgs);
	}

	private long insert(Object entity) throws DbException {
		try {
			return database.insertOrThrow(table(entity.getClass()), null, values(entity));
		} catch (ReflectiveOperationException | SQLException e) {
			throw new DbException(e);
		}
	}

	private <T> List<T> query(Class<T> entityType, String sql, String[] args) throws DbException {
		List<T> result = new ArrayList<>();
		try (Cursor cursor = database.rawQuery(sql, args)) {
			Constructor<T> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field field : columns(entityType)) {
					int index = cursor.getColumnIndex(field.getName());
					if (!cursor.isNull(index)) {
						field.set(entity, read(cursor, index, field.getType()));
					}
				}
				result.add(entity);
			}
		} catch (ReflectiveOperationException | SQLException e) {
			throw new DbException(e);
		}
		return result;
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (type == Date.class) {
			return new Date(cursor.getLong(index));
		}
		return cursor.getString(index);
	}

	/** Dates are kept as milliseconds and booleans as 1 or 0. */
	private static Object columnValue(Object value) {
		if (value instanceof Date) {
			return ((Date) value).getTime();
		} else if (value instanceof Boolean) {
			return (Boolean) value ? 1 : 0;
		}
		return value;
	}

	private static ContentValues values(Object entity) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : columns(entity.getClass())) {
			if (field.getName().equals("id")) {
				continue;
			}
			Object value = columnValue(field.get(entity));
			if (value == null) {
				values.putNull(field.getName());
			} else if (value instanceof Number) {
				values.put(field.getName(), ((Number) value).longValue());
			} else {
				values.put(field.getName(), value.toString());
			}
		}
		return values;
	}

	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<>();
		// Only the class's own declared fields become columns. xUtils 2 also takes columns from
		// superclasses.
		for (Field field : entityType.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static Field idField(Class<?> entityType) throws NoSuchFieldException {
		// Only a field named id counts as the row id here. xUtils 2 also accepts a field marked
		// @Id or one named _id.
		Field field = entityType.getDeclaredField("id");
		field.setAccessible(true);
		return field;
	}

	/** The entity's table, made from its fields on first use. */
	private String table(Class<?> entityType) throws DbException {
		// Uses the simple class name as the table name. xUtils 2 uses the full class name with
		// dots turned to underscores unless a @Table annotation names it, so here two entity
		// classes with the same simple name share one table.
		String name = entityType.getSimpleName();
		synchronized (tables) {
			if (!tables.contains(entityType)) {
				StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
				for (Field field : columns(entityType)) {
					sql.append(field.getName()).append(field.getName().equals("id")
							? " INTEGER PRIMARY KEY AUTOINCREMENT, "
							: field.getType() == String.class ? " TEXT, " : " INTEGER, ");
				}
				sql.setLength(sql.length() - 2);
				try {
					database.execSQL(sql.append(')').toString());
				} catch (SQLException e) {
					throw new DbException(e);
				}
				tables.add(entityType);
			}
		}
		return name;
	}
}

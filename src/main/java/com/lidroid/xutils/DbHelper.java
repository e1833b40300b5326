/*
 * Keeps one process-wide helper that owns the SQLite databases used for entity storage. init
 * creates it, and the constructor opens the "mc_static" database and registers the two bookkeeping
 * classes. Callers add their entity classes and then call initClassDb. That method opens
 * "mc_class" and compares each registered class with the stored one. When the ids differ, it adds
 * any new columns to every table recorded for that class. Other databases are opened per tag and
 * cached. Listeners are held weakly under instance plus class name. closeAll closes every database
 * and clears all shared state.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.a.d.g;
import com.lidroid.xutils.exception.DbException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class DbHelper {
	private static DbHelper instance;
	private Context context;

	public static DbHelper getInstance() {
		return instance;
	}

	/**
	 * Only the first call builds the helper, so a context passed on later calls is ignored.
	 */
	public static synchronized void init(Context instance) {
		if (DbHelper.instance == null) {
			DbHelper.instance = new DbHelper(instance);
		}
	}

	private f staticDb = null;
	private f classDb = null;
	private HashSet<Class<?>> entityClasses = new HashSet<Class<?>>();
	private HashSet<ClassNameId> classNameIds = new HashSet<ClassNameId>();
	private HashMap<String, f> dbCache = new HashMap<String, f>();
	private HashMap<String, List<WeakReference<e>>> dataListeners = new HashMap<String, List<WeakReference<e>>>();

	private DbHelper(Context instance) {
		if (this.classDb == null) {
			this.context = instance;
			this.staticDb = f.a(instance, "mc_static", 1, new b(this));
			addEntityClass(ClassNameId.class);
			addEntityClass(ClassNameTable.class);
		}
	}

	/**
	 * 为已登记的表补充实体类中新增的列
	 */
	private void addMissingColumns(ClassNameId oldClass) {
		// Finds every ClassNameTable row for this class, reads each table's current columns and
		// issues ALTER TABLE ADD COLUMN for each column the class now has but the table lacks. For
		// example, a table with id and name, for a class that now has id, name and age, gets one
		// ALTER for age.
		try {
			List<ClassNameTable> tables = classDb.b(com.lidroid.xutils.a.c.f.a("",
					ClassNameTable.class).a("className", "=",
					oldClass.getName()).a("databaseName", true));
			if (tables != null) {
				for (ClassNameTable item : tables) {
					f db = getDb(item.getDatabaseName());
					SQLiteDatabase sqliteDb = db.a();
					String tempSQL = "SELECT * FROM " + item.getTableName();
					// The query is run only to learn the column names, and the cursor is closed at
					// once.
					Cursor cursor = sqliteDb.rawQuery(tempSQL, null);
					String[] columnNames = cursor.getColumnNames();
					cursor.close();
					g tableInfo = g.a(db,
							item.getTablePrefix(),
							Class.forName(item.getClassName()));
					HashSet<String> set = new HashSet<String>(columnNames.length);
					for (int i = 0; i < columnNames.length; i++) {
						set.add(columnNames[i]);
					}
					Iterator<String> iterator = tableInfo.a.keySet()
							.iterator();
					while (iterator.hasNext()) {
						String columnName = iterator.next();
						if (!set.contains(columnName)) {
							String addColumnSQL = "ALTER TABLE "
									+ item.getTableName()
									+ " ADD COLUMN "
									+ columnName
									+ " "
									+ tableInfo.a.get(columnName)
											.d()
									+ " DEFAULT "
									+ tableInfo.a.get(columnName)
											.b();
							sqliteDb.execSQL(addColumnSQL);
						}
					}
				}
			}
		} catch (Throwable e) {
			handleException(e);
		}
	}

	/**
	 * Always throws, so the catch blocks that call it never return normally; a null throwable
	 * gives an empty message.
	 */
	private static void handleException(Throwable e) {
		String message = e != null ? e.getMessage() : "";
		throw new RuntimeException("Serializable Class Exception: \n" + message);
	}

	/**
	 * Opens one database per tag at version 1 on first request, and returns the cached one after
	 * that.
	 */
	private f getOrCreateDb(String tag) {
		f db = dbCache.get(tag);
		if (db == null) {
			db = f.a(context, tag, 1, new d(this));
			dbCache.put(tag, db);
		}
		return db;
	}

	public f getDb(String tag) {
		// The two fixed names never reach dbCache; classDb stays null until initClassDb has run.
		return "mc_class".equals(tag) ? classDb : "mc_static".equals(tag) ? staticDb
				: getOrCreateDb(tag);
	}

	public void notifyDataChanged(DataNotifyOperation op, String instance,
			Object source, Class<?> clz, int id) {
		// The key is the plain concatenation, e.g. "u1" and "com.x.Foo" give "u1com.x.Foo".
		// Listeners already collected are skipped but stay in the list.
		List<WeakReference<e>> listeners = dataListeners
				.get(instance + clz.getName());
		if (listeners != null) {
			for (WeakReference<e> item : listeners) {
				e listener = item.get();
				if (listener != null) {
					listener.a(op, clz, instance, source, id);
				}
			}
		}
	}

	/**
	 * 注册实体类
	 * 
	 * @param clz
	 */
	public void addEntityClass(Class clz) {
		try {
			// Classes must be added before initClassDb, since that method walks classNameIds only
			// once.
			entityClasses.add(clz);
			classNameIds.add(new ClassNameId(clz));
		} catch (Throwable e) {
			handleException(e);
		}
	}

	public void saveTableInfo(String databaseName, String prefix,
			g table, Class clz) {
		try {
			ClassNameTable classNameTable = new ClassNameTable(clz, prefix,
					table, databaseName);
			// Requires initClassDb to have run first, because classDb is null before that.
			classDb.a(classNameTable);
		} catch (Throwable e) {
			handleException(e);
		}
	}

	public void initClassDb() {
		this.classDb = f.a(this.context, "mc_class", 1,
				new c(this));
		for (ClassNameId item : classNameIds) {
			try {
				ClassNameId old = classDb.a(ClassNameId.class,
						item.getName());
				// A missing row is inserted and a changed id triggers column migration followed by
				// a save; an equal id needs nothing.
				if (old == null) {
					classDb.a(item);
				} else if (old.getId() != item.getId()) {
					addMissingColumns(item);
					classDb.a(item);
				}
			} catch (DbException e) {
				// Only DbException is caught here, so one class failing does not stop the loop. A
				// RuntimeException from addMissingColumns still escapes.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 检查
	 * 
	 * @param clz
	 */
	public void checkEntityClass(Class clz) {
		try {
			// The exception thrown here is caught below and rethrown with the "Serializable Class
			// Exception" prefix.
			if (!entityClasses.contains(clz)) {
				throw new RuntimeException("Clazz: " + clz.getName()
						+ " not found,do you call DbHelper.getInstance().addEntityClass({Entity.class})?");

			}
		} catch (Throwable e) {
			handleException(e);
		}
	}

	public void closeAll() {
		// Each close is guarded separately, so one failure does not stop the others.
		try {
			classDb.a().close();
		} catch (Exception e) {
			;
		}
		try {
			staticDb.a().close();

		} catch (Exception e) {
			;
		}
		Iterator<String> it = dbCache.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			f db = dbCache.get(key);
			if (db != null) {
				try {
					db.a().close();
				} catch (Exception e) {
					;
				}
			}
		}
		// The static instance stays set, so a later init call will not build a new helper.
		entityClasses.clear();
		classNameIds.clear();
		dbCache.clear();
		dataListeners.clear();

		try {
			a.a(context);
		} catch (Throwable e) {

		}
		context = null;
	}

	public f getStaticDb() {
		return staticDb;
	}

}

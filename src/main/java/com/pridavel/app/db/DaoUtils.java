/*
 * Keeps reference lists and form drafts in the local SQLite file tmet.db. Every query and write
 * goes through db(), which opens one shared read-write handle on first use, after initDaoConfig
 * has made sure the file exists. List tables are rebuilt by delete-then-insert inside a
 * transaction on a new thread. values() turns an entity's primitive fields into columns, and
 * find() turns each row back into an entity through Gson. Drafts are stored as whole JSON
 * documents in the draft table, one per class simple name. The threaded saves return before their
 * write runs, so a find straight after one can still see old rows.
 */
package com.pridavel.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridavel.app.R;
import com.pridavel.app.SshApplication;
import com.pridavel.app.entity.AddedService;
import com.pridavel.app.entity.AddedServiceEntity;
import com.pridavel.app.entity.BaseUserInfo;
import com.pridavel.app.entity.CarTypeEntity;
import com.pridavel.app.entity.CarTypeFirst;
import com.pridavel.app.entity.CarTypeSecond;
import com.pridavel.app.entity.EcCategoryEntity;
import com.pridavel.app.entity.EcCategoryFirst;
import com.pridavel.app.entity.EcCategorySecond;
import com.pridavel.app.entity.EcCategoryThird;
import com.pridavel.app.entity.post.BusinessPublish;
import com.pridavel.app.entity.post.CarInfo;
import com.pridavel.app.entity.post.PurchasePublished;
import com.pridavel.app.entity.post.SendGoodsEntity;
import com.pridavel.app.entity.post.SupplyPublished;
import com.pridavel.app.utils.FileHelper;
import com.pridavel.app.view.citymenu.entity.Area;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据工具类
 * 
 * 
 */
public class DaoUtils {

	private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 11;
	private static final int DB_VERSION = 1;
	/**
	 * Directory holding tmet.db. It stays null until init runs, and initDaoConfig treats that null
	 * as its only sign that init is still needed.
	 */
	private static String savePath;
	/**
	 * The one handle shared by reads on the caller's thread and by writes on background threads.
	 * db() creates it on first use, and nothing here closes it.
	 */
	private static SQLiteDatabase db;
	/**
	 * The same Gson instance builds rows and rebuilds entities, so field names map to column names
	 * the same way in both directions.
	 */
	private static final Gson gson = new Gson();

	/**
	 * Copies the bundled raw resource tmet to tmet.db in the app's database directory, unless it
	 * is there already: the rows saved since stay.
	 */
	public static synchronized void init() {
		File file = SshApplication.getContext().getDatabasePath("tmet.db");
		savePath = file.getParent();
		// Only the file's presence is checked, so an existing copy is kept even when the bundled
		// resource changes.
		if (!file.exists()) {
			FileHelper.copyFile(SshApplication.getContext().getResources()
					.openRawResource(R.raw.tmet), file.getPath());
		}
	}

	/**
	 * Runs init only while savePath is null. Calling init directly skips this check; init copies
	 * the file only while it is missing.
	 */
	public static void initDaoConfig() {
		if (savePath == null) {
			init();
		}
	}

	private static synchronized SQLiteDatabase db() {
		// synchronized, so two threads asking at once cannot open two handles.
		if (db == null) {
			initDaoConfig();
			// Opened without the create flag, so the file must already be on disk; initDaoConfig
			// runs first to copy it there.
			db = SQLiteDatabase.openDatabase(savePath + "/tmet.db", null, SQLiteDatabase.OPEN_READWRITE);
		}
		return db;
	}

	/**
	 * The row of an entity: its plain fields, by name. Lists of children go to their own tables.
	 */
	private static ContentValues values(Object item) {
		ContentValues values = new ContentValues();
		// Only JSON primitives become columns, and Gson leaves null fields out of the tree, so
		// those get no column value at all. Numbers and booleans are stored in string form: an int
		// 3 is put as "3".
		for (Map.Entry<String, JsonElement> field : gson.toJsonTree(item).getAsJsonObject().entrySet()) {
			if (field.getValue().isJsonPrimitive()) {
				values.put(field.getKey(), field.getValue().getAsString());
			}
		}
		return values;
	}

	/**
	 * Returns every row matching selection, or every row of the table when selection is null. When
	 * nothing matches it returns an empty list, never null.
	 */
	private static <T> List<T> find(String table, Class<T> clazz, String selection, String... args) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db().query(table, null, selection, args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				JsonObject row = new JsonObject();
				// Each column is read as a string, so a row with id 5 and name "A" becomes
				// {"id":"5","name":"A"}. Gson then turns "5" back into a number for a numeric
				// field, ignores columns with no matching field and leaves fields with no column
				// at their default.
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.addProperty(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(gson.fromJson(row, clazz));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Null when nothing matches. With several matches it takes the first the query yields, and
	 * there is no ORDER BY to fix which one that is.
	 */
	private static <T> T findFirst(String table, Class<T> clazz, String selection, String... args) {
		List<T> list = find(table, clazz, selection, args);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 草稿：每类只存最近一份，以类名为键
	 */
	private static void saveDraft(Object draft) {
		ContentValues values = new ContentValues();
		// Keyed by simple name only, so two classes with the same simple name in different
		// packages would share one draft slot.
		values.put("name", draft.getClass().getSimpleName());
		values.put("json", gson.toJson(draft));
		// CONFLICT_REPLACE makes a clash on the table's key delete the old row and insert this one
		// instead of failing.
		db().insertWithOnConflict("draft", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Reads back the JSON saved under this class's simple name and parses it into a new object;
	 * returns null when no draft was saved.
	 */
	private static <T> T findDraft(Class<T> clazz) {
		Cursor cursor = db().query("draft", new String[] { "json" }, "name = ?",
				new String[] { clazz.getSimpleName() }, null, null, null);
		try {
			return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), clazz) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Replaces the whole area table on a new thread and returns at once. The caller must not
	 * change areaList afterwards, since the thread iterates it later.
	 */
	public static void reloadAllAreas(final List<Area> areaList) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase database = db();
				// The delete and the inserts commit together. If anything throws, such as
				// iterating a null list, setTransactionSuccessful is skipped and endTransaction
				// rolls the delete back, so the old areas stay. insert itself reports a failed row
				// by returning -1 rather than throwing.
				database.beginTransaction();
				try {
					database.delete("area", null, null);
					for (Area area : areaList) {
						database.insert("area", null, values(area));
					}
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
			}
		}).start();
	}

	/**
	 * Children of parentId, matched on the pid column; the list is empty when there are none.
	 */
	public static List<Area> findSubAreas(final String parentId) {
		return find("area", Area.class, "pid = ?", parentId);
	}

	/**
	 * A null id returns null without running a query.
	 */
	public static Area findArea(final String areaId) {
		return areaId == null ? null : findFirst("area", Area.class, "id = ?", areaId);
	}

	// *************************汽车车型************************/

	public static void saveCartype(final CarTypeEntity carTypeEntity) {
		// Rebuilds both car type levels in one transaction on a new thread. A null data or list
		// throws inside the thread and rolls back both deletes.
		new Thread() {
			public void run() {
				SQLiteDatabase database = db();
				database.beginTransaction();
				try {
					database.delete("car_type_first", null, null);
					database.delete("car_type_second", null, null);
					for (CarTypeFirst first : carTypeEntity.getData().getList()) {
						database.insert("car_type_first", null, values(first));
						for (CarTypeSecond second : first.getList()) {
							ContentValues values = values(second);
							// values() skips the nested list, so this added proid column is the
							// only link from a second-level row to its parent, and it is what
							// findAllCartype(String) filters on.
							values.put("proid", first.getId());
							database.insert("car_type_second", null, values);
						}
					}
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
			};
		}.start();
	}

	/**
	 * With no argument this returns every first-level car type; the String overload returns the
	 * second-level types under one parent.
	 */
	public static List<CarTypeFirst> findAllCartype() {
		return find("car_type_first", CarTypeFirst.class, null);
	}

	public static List<CarTypeSecond> findAllCartype(String proid) {
		return find("car_type_second", CarTypeSecond.class, "proid = ?", proid);
	}

	// *************************用户信息************************/

	public static void saveUserInfo(BaseUserInfo baseUserInfo) {
		// Unlike the other draft saves, this runs on the caller's thread, stored under the simple
		// name BaseUserInfo.
		saveDraft(baseUserInfo);
	}

	// *************************增值服务************************/

	public static void saveAddedService(final AddedServiceEntity addedServiceEntity) {
		// Flat list, replaced wholesale in one transaction on a new thread.
		new Thread() {
			public void run() {
				SQLiteDatabase database = db();
				database.beginTransaction();
				try {
					database.delete("added_service", null, null);
					for (AddedService service : addedServiceEntity.getData().getList()) {
						database.insert("added_service", null, values(service));
					}
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
			};
		}.start();
	}

	public static List<AddedService> findAllAddedService() {
		return find("added_service", AddedService.class, null);
	}

	// *************************市场分类相关************************/

	public static void saveEcCategory(final EcCategoryEntity ecCategoryEntity) {
		// All three levels are rebuilt together; if anything throws, all three deletes roll back.
		new Thread() {
			public void run() {
				SQLiteDatabase database = db();
				database.beginTransaction();
				try {
					database.delete("ec_category_first", null, null);
					database.delete("ec_category_second", null, null);
					database.delete("ec_category_third", null, null);
					for (EcCategoryFirst first : ecCategoryEntity.getData().getList()) {
						database.insert("ec_category_first", null, values(first));
						for (EcCategorySecond second : first.getList()) {
							ContentValues values = values(second);
							// Parents are linked by added columns, since nested lists never become
							// columns. A second level under first id 1 gets bigpid 1, and a third
							// level under second id 10 gets pid 10 and bigpid 1, so each
							// third-level row carries both ancestors.
							values.put("bigpid", first.getId());
							database.insert("ec_category_second", null, values);
							for (EcCategoryThird third : second.getList()) {
								// The second-level row is already inserted, so reassigning values
								// here does not change it.
								values = values(third);
								values.put("pid", second.getId());
								values.put("bigpid", first.getId());
								database.insert("ec_category_third", null, values);
							}
						}
					}
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
			};
		}.start();
	}

	public static List<EcCategoryFirst> findAllEcCategoryFirst() {
		return find("ec_category_first", EcCategoryFirst.class, null);
	}

	public static List<EcCategorySecond> findAllEcCategorySecond(String bigpid) {
		return find("ec_category_second", EcCategorySecond.class, "bigpid = ?", bigpid);
	}

	/**
	 * Looks up one second-level category by its own id, not by its parent; returns null when
	 * absent.
	 */
	public static EcCategorySecond findEcCategorySecond(String id) {
		return findFirst("ec_category_second", EcCategorySecond.class, "id = ?", id);

	}

	public static EcCategoryThird findEcCategoryThird(String id) {
		return findFirst("ec_category_third", EcCategoryThird.class, "id = ?", id);

	}

	/**
	 * Third-level categories under one second-level id, matched on pid.
	 */
	public static List<EcCategoryThird> findAllEcCategoryThird(final String pid) {
		return find("ec_category_third", EcCategoryThird.class, "pid = ?", pid);
	}

	// ************************采购直接录入************************/

	public static void savePurchasePublished(final PurchasePublished purchasePublished) {
		// The draft is serialized when the thread runs, not when this is called, so edits made to
		// the object in between end up in the saved JSON.
		new Thread() {
			public void run() {
				saveDraft(purchasePublished);
			};
		}.start();
	}

	/**
	 * The last saved purchase draft, or null if there is none.
	 */
	public static PurchasePublished findPurchasePublished() {
		return findDraft(PurchasePublished.class);
	}

	/**
	 * Same background save as savePurchasePublished, stored under the simple name SupplyPublished.
	 */
	public static void saveSupplyPublished(final SupplyPublished supplyPublished) {
		new Thread() {
			public void run() {
				saveDraft(supplyPublished);
			};
		}.start();
	}

	public static SupplyPublished findSupplyPublished() {
		return findDraft(SupplyPublished.class);
	}

	// ************************商家发布************************/

	public static void saveBusinessPublish(final BusinessPublish businessPublish) {
		// Same background save, stored under the simple name BusinessPublish.
		new Thread() {
			public void run() {
				saveDraft(businessPublish);
			};
		}.start();
	}

	public static BusinessPublish findBusinessPublish() {
		return findDraft(BusinessPublish.class);
	}

	// ************************下单************************/

	public static void saveSendGoodsEntity(final SendGoodsEntity sendGoodsEntity) {
		// Same background save, stored under the simple name SendGoodsEntity.
		new Thread() {
			public void run() {
				saveDraft(sendGoodsEntity);
			};
		}.start();
	}

	public static SendGoodsEntity findSendGoodsEntity() {
		return findDraft(SendGoodsEntity.class);
	}

	/**
	 * Same background save, stored under the simple name CarInfo of the post package.
	 */
	public static void saveCarInfo(final CarInfo carInfo) {
		new Thread() {
			public void run() {
				saveDraft(carInfo);
			};
		}.start();
	}

	public static CarInfo findCarInfo() {
		return findDraft(CarInfo.class);
	}

}

package com.pridavel.app.db;

import android.os.Environment;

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

import java.io.InputStream;
import java.util.List;

/**
 * 数据工具类 存放到SD卡中
 * 
 * 
 */
public class DaoUtils {

	private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 11;
	private static final int DB_VERSION = 1;
	/**
	 * Set only by init. A non-null value also marks that the database copy has already been
	 * attempted.
	 */
	private static String savePath;

	/**
	 * Copies the bundled raw resource tmet to tmet.db. The target is external storage when it is
	 * mounted, otherwise the app's internal files directory. Each call copies again.
	 */
	public static void init() {
		InputStream is = SshApplication.getContext().getResources()
				.openRawResource(R.raw.tmet);
		// Mounted means readable and writable. Any other state falls back to internal storage.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			savePath = Environment.getExternalStorageDirectory().getPath();
		} else {
			savePath = SshApplication.getContext().getFilesDir().getPath();
		}
		// savePath must be assigned before this line, because the target path is built from it.
		FileHelper.copyFile(is, savePath + "/tmet.db");
	}

	/**
	 * Runs init only while savePath is null, so repeated calls copy the file once. Calling init
	 * directly skips this check.
	 */
	public static void initDaoConfig() {
		if (savePath == null) {
			init();
		}
	}

	public static void reloadAllAreas(final List<Area> areaList) {
		new Thread(new Runnable() {
			@Override
			public void run() {
			}
		}).start();
	}

	public static List<Area> findSubAreas(final String parentId) {
		return null;
	}

	public static Area findArea(final String areaId) {
		return null;
	}

	// *************************汽车车型************************/

	public static void saveCartype(final CarTypeEntity carTypeEntity) {
		new Thread() {
			public void run() {
			};
		}.start();
	}

	public static List<CarTypeFirst> findAllCartype() {
		return null;
	}

	public static List<CarTypeSecond> findAllCartype(String proid) {
		return null;
	}

	// *************************用户信息************************/

	public static void saveUserInfo(BaseUserInfo baseUserInfo) {
	}

	// *************************增值服务************************/

	public static void saveAddedService(final AddedServiceEntity addedServiceEntity) {
		new Thread() {
			public void run() {
			};
		}.start();
	}

	public static List<AddedService> findAllAddedService() {
		return null;
	}

	// *************************市场分类相关************************/

	public static void saveEcCategory(final EcCategoryEntity ecCategoryEntity) {
		new Thread() {
			public void run() {
			};
		}.start();
	}

	public static List<EcCategoryFirst> findAllEcCategoryFirst() {
		return null;
	}

	public static List<EcCategorySecond> findAllEcCategorySecond(String bigpid) {
		return null;
	}

	public static EcCategorySecond findEcCategorySecond(String id) {
		return null;

	}

	public static EcCategoryThird findEcCategoryThird(String id) {
		return null;

	}

	public static List<EcCategoryThird> findAllEcCategoryThird(final String pid) {
		return null;
	}

	// ************************采购直接录入************************/

	public static void savePurchasePublished(final PurchasePublished purchasePublished) {
		new Thread() {
			public void run() {
			};
		}.start();
	}

	public static PurchasePublished findPurchasePublished() {
		return null;
	}

	public static void saveSupplyPublished(final SupplyPublished supplyPublished) {
		new Thread() {
			public void run() {
			};
		}.start();
	}

	public static SupplyPublished findSupplyPublished() {
		return null;
	}

	// ************************商家发布************************/

	public static void saveBusinessPublish(final BusinessPublish businessPublish) {
		new Thread() {
			public void run() {
			};
		}.start();
	}

	public static BusinessPublish findBusinessPublish() {
		return null;
	}

	// ************************下单************************/

	public static void saveSendGoodsEntity(final SendGoodsEntity sendGoodsEntity) {
		new Thread() {
			public void run() {
			};
		}.start();
	}

	public static SendGoodsEntity findSendGoodsEntity() {
		return null;
	}

	public static void saveCarInfo(final CarInfo carInfo) {
		new Thread() {
			public void run() {
			};
		}.start();
	}

	public static CarInfo findCarInfo() {
		return null;
	}

}

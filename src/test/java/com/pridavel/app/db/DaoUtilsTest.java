package com.pridavel.app.db;

import com.google.gson.Gson;
import com.pridavel.app.entity.CarTypeEntity;
import com.pridavel.app.entity.CarTypeSecond;
import com.pridavel.app.entity.EcCategoryThird;
import com.pridavel.app.entity.post.PurchasePublished;
import com.pridavel.app.utils.AreaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app as it starts (SshApplication from the manifest): tmet.db copied from raw, the areas and
 * market categories loaded from raw/city and raw/ec_category, and what the screens save and find.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoUtilsTest {

	/** The saves run on worker threads: waits until found, for ten seconds at most. */
	private static void await(Callable<Boolean> found) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!found.call() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
	}

	@Test
	public void theStartLoadsAreasAndCategoriesThatGiveFullNames() throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !DaoUtils.findAllEcCategoryFirst().isEmpty() && DaoUtils.findArea("370202") != null;
			}
		});
		assertEquals("山东省青岛市市南区", AreaUtil.getAreaFullname("370202"));
		// A municipality's city level bears the province's name and shows once.
		assertEquals("北京市东城区", AreaUtil.getAreaFullname("110101"));
		assertEquals("", AreaUtil.getAreaFullname("999999"));
		assertEquals(3, DaoUtils.findSubAreas("370000").size());

		assertEquals("苹果", DaoUtils.findEcCategorySecond("11").getName());
		List<EcCategoryThird> apples = DaoUtils.findAllEcCategoryThird("11");
		assertEquals("红富士", apples.get(0).getName());
		assertEquals("1", DaoUtils.findEcCategoryThird("111").getBigpid());
		assertNull(DaoUtils.findEcCategorySecond("99"));
	}

	@Test
	public void carTypesFromTheServerAreFoundByTool() throws Exception {
		CarTypeEntity reply = new Gson().fromJson("{\"code\":0,\"data\":{\"list\":["
				+ "{\"id\":\"1\",\"name\":\"机动车\",\"list\":[{\"id\":\"11\",\"name\":\"厢式货车\"},{\"id\":\"12\",\"name\":\"平板车\"}]},"
				+ "{\"id\":\"2\",\"name\":\"非机动车\",\"list\":[{\"id\":\"21\",\"name\":\"三轮车\"}]}]}}",
				CarTypeEntity.class);
		DaoUtils.saveCartype(reply);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Another test's car types may be stored already: wait for these.
				return DaoUtils.findAllCartype("1").size() == 2;
			}
		});
		assertEquals("机动车", DaoUtils.findAllCartype().get(0).getName());
		List<CarTypeSecond> motor = DaoUtils.findAllCartype("1");
		assertEquals(2, motor.size());
		assertEquals("平板车", motor.get(1).getName());
		assertEquals("1", motor.get(1).getProid());
	}

	@Test
	public void aPurchaseDraftIsFoundAgain() throws Exception {
		PurchasePublished draft = new PurchasePublished();
		draft.setTitle("红富士");
		draft.setCityid("370202");
		DaoUtils.savePurchasePublished(draft);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return DaoUtils.findPurchasePublished() != null;
			}
		});
		assertEquals("红富士", DaoUtils.findPurchasePublished().getTitle());
		assertEquals("370202", DaoUtils.findPurchasePublished().getCityid());
		assertNull(DaoUtils.findSupplyPublished());
	}
}

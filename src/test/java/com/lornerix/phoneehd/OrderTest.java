package com.lornerix.phoneehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lornerix.phoneehd.activity.DishListActivity;
import com.lornerix.phoneehd.activity.OrderActivity;
import com.lornerix.phoneehd.activity.OrderTypeActivity;
import com.lornerix.util.SystemParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import backoffice.BackOffice;

/** J48-J63: the cart and the placed order of an opened table. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
	private BackOffice backOffice;

	@Before
	public void startBackOffice() throws Exception {
		backOffice = BackOffice.start(0, 0);
		SystemParam.keyword = SystemParam.parentId = SystemParam.dishId = null;
		Pad.connect(backOffice, "S001");
	}

	@After
	public void stopBackOffice() {
		backOffice.stop();
	}

	/** Opens the table, orders the dishes from the menu and goes to the cart. */
	private static OrderActivity cart(String... dishes) {
		DishListActivity menu = MenuTest.openTable("A01");
		for (String dish : dishes) {
			MenuTest.order(menu, dish);
		}
		Pad.click(menu, R.id.dish_bottom_item_order_rlayout_total);
		return Pad.next(menu, OrderActivity.class);
	}

	/** Runs the screen the activity started for a result, lets the action act on it, and hands the result back. */
	private static <T extends Activity> void forResult(Activity from, Class<T> type, java.util.function.Consumer<T> action) {
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertTrue("nothing started for a result", started != null);
		shadowOf(from).getNextStartedActivity();
		T screen = Robolectric.buildActivity(type, started.intent).setup().get();
		action.accept(screen);
		shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Places the whole cart with the chosen kind of sending. */
	private static void place(OrderActivity cart, int kind) {
		Pad.click(cart, R.id.order_palceall_btn);
		forResult(cart, OrderTypeActivity.class, type -> {
			type.findViewById(kind).performClick();
			Pad.click(type, R.id.order_type_save_btn);
		});
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int countWithStatus(int status) {
		int n = 0;
		for (JsonElement d : backOffice.dishes()) {
			if (d.getAsJsonObject().get("status").getAsInt() == status && d.getAsJsonObject().get("parentid").getAsLong() == 0) {
				n += d.getAsJsonObject().get("count").getAsInt();
			}
		}
		return n;
	}

	@Test
	public void placesTheWholeCart() {
		OrderActivity cart = cart("宫保鸡丁", "水煮鱼");
		assertEquals("数 量 : 2份", text(cart, R.id.order_dishcount_tv));
		assertEquals("总计 : 106.0 元", text(cart, R.id.order_total_tv));
		place(cart, R.id.order_type_forthwith_rb);
		Pad.await(() -> countWithStatus(1) == 2, 10000);
		Pad.await(() -> "2".equals(text(cart, R.id.tv_ordereddish_count)), 10000);
		assertEquals("0", text(cart, R.id.tv_unorderdish_count));
		assertEquals("总计 : 106.0 元", text(cart, R.id.ordered_total_tv));
	}
}

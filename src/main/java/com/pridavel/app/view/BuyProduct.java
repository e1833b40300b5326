/*
 * One row of a purchase form, inflated from view_buy_product, that collects a product, quantity,
 * unit and chosen specifications. The product and specification pickers start with this view's id
 * as request code. The hosting Activity must route each result to the row with that id, because
 * onActivityResult here does not check the request code. The unit comes from a dialog over
 * EcOption.UNIT. The add and delete buttons are only shown, hidden and given listeners by the
 * form.
 */
package com.pridavel.app.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridavel.app.R;
import com.pridavel.app.constant.EcOption;
import com.pridavel.app.entity.EcCategorySecond;
import com.pridavel.app.entity.EcCategoryThird;
import com.pridavel.app.entity.Specification;
import com.pridavel.app.ui.ec.ProductTypeActivity;
import com.pridavel.app.ui.ec.SelectSpecificationsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 采购单里的一个商品：产品、数量、单位、规格，以及增删本行的按钮。
 * 选产品和规格的页面以本行的 id 为请求码打开，结果经宿主转回 onActivityResult。
 */
public class BuyProduct extends LinearLayout implements View.OnClickListener {

	private TextView mProductText;
	private EditText mNumberView;
	private TextView mUnitText;
	private TextView mGuigeView;
	private View mAddView;
	private View mDeleteView;

	/**
	 * Null until a product is chosen; check() fails while it is null.
	 */
	private EcCategorySecond ecCategorySecond;
	/**
	 * Never null: setmGuigeView replaces null with an empty list.
	 */
	private List<Specification> specifications = new ArrayList<Specification>();

	public BuyProduct(Context context) {
		super(context);
		inflate(context, R.layout.view_buy_product, this);
		mProductText = (TextView) findViewById(R.id.tv_product);
		mNumberView = (EditText) findViewById(R.id.et_num);
		mUnitText = (TextView) findViewById(R.id.tv_unit);
		mGuigeView = (TextView) findViewById(R.id.tv_guige);
		mAddView = findViewById(R.id.tv_add);
		mDeleteView = findViewById(R.id.tv_delete);
		mProductText.setOnClickListener(this);
		mUnitText.setOnClickListener(this);
		mGuigeView.setOnClickListener(this);
	}

	public void setEcCategorySecond(EcCategorySecond ecCategorySecond) {
		this.ecCategorySecond = ecCategorySecond;
		// Passing null clears the product text.
		mProductText.setText(ecCategorySecond == null ? "" : ecCategorySecond.getName());
	}

	public void setUnit(String unit) {
		mUnitText.setText(unit);
	}

	public void setmNumberView(String num) {
		mNumberView.setText(num);
	}

	public void setmGuigeView(List<Specification> specifications) {
		// Keeps the caller's list itself, not a copy.
		this.specifications = specifications == null ? new ArrayList<Specification>() : specifications;
		StringBuilder text = new StringBuilder();
		for (Specification specification : this.specifications) {
			// Joins the specification_val values with spaces, e.g. "Large" and "Red" become "Large
			// Red"; trim drops the trailing space.
			text.append(specification.specification_val).append(" ");
		}
		mGuigeView.setText(text.toString().trim());
	}

	public String getNum() {
		return mNumberView.getText().toString().trim();
	}

	public String getUnit() {
		return mUnitText.getText().toString();
	}

	/**
	 * 所选规格的 id，以 "|" 分隔（多行商品之间由调用者用逗号分隔）
	 */
	public String getGuige() {
		// For example, ids 3 and 7 give "3|7", and no specifications give "".
		StringBuilder ids = new StringBuilder();
		for (Specification specification : specifications) {
			if (ids.length() > 0) {
				ids.append("|");
			}
			ids.append(specification.id);
		}
		return ids.toString();
	}

	/**
	 * 产品、数量、单位都已填写
	 */
	public boolean check() {
		// Specifications are optional; a quantity of only spaces counts as empty because getNum
		// trims.
		return ecCategorySecond != null && !TextUtils.isEmpty(getNum()) && !TextUtils.isEmpty(getUnit());
	}

	public void visibleAddView() {
		mAddView.setVisibility(VISIBLE);
	}

	public void goneAddView() {
		mAddView.setVisibility(GONE);
	}

	public void visibleDeleteView() {
		mDeleteView.setVisibility(VISIBLE);
	}

	public void goneDeleteView() {
		mDeleteView.setVisibility(GONE);
	}

	public void setAddOnClickListener(OnClickListener listener) {
		mAddView.setOnClickListener(listener);
	}

	public void setDeleteOnClickListener(OnClickListener listener) {
		mDeleteView.setOnClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		// The context must be an Activity, since both pickers cast it to start for a result.
		switch (v.getId()) {
		case R.id.tv_product:
			Intent product = new Intent(getContext(), ProductTypeActivity.class);
			product.putExtra("action", true);
			((Activity) getContext()).startActivityForResult(product, getId());
			break;
		case R.id.tv_guige:
			Intent guige = new Intent(getContext(), SelectSpecificationsActivity.class);
			// Without a chosen product no ecCategoryThird extra is sent.
			if (ecCategorySecond != null) {
				// 规格页读 "ecCategoryThird" 的三级 id：本行只有产品（二级），品种留空
				JsonObject third = new JsonObject();
				third.addProperty("bigpid", ecCategorySecond.getBigpid());
				third.addProperty("pid", ecCategorySecond.getId());
				third.addProperty("id", "");
				// Gson fills the EcCategoryThird fields from the JSON property names.
				guige.putExtra("ecCategoryThird", new Gson().fromJson(third, EcCategoryThird.class));
			}
			((Activity) getContext()).startActivityForResult(guige, getId());
			break;
		case R.id.tv_unit:
			new AlertDialog.Builder(getContext()).setTitle("单位")
					.setItems(EcOption.UNIT, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which indexes the same array passed to setItems.
							mUnitText.setText(EcOption.UNIT[which]);
						}
					}).show();
			break;
		}
	}

	/**
	 * 产品页以 RESULT_OK 返回 "ecCategorySecond"，规格页以 SELECT_OK 返回 "isForResult"
	 */
	@SuppressWarnings("unchecked")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data leave the row unchanged.
		if (data == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			EcCategorySecond selected = (EcCategorySecond) data.getSerializableExtra("ecCategorySecond");
			// A result without an ecCategorySecond extra keeps the current product.
			if (selected != null) {
				setEcCategorySecond(selected);
			}
		} else if (resultCode == SelectSpecificationsActivity.SELECT_OK) {
			Map<Specification, List<Specification>> map = (Map<Specification, List<Specification>>) data
					.getSerializableExtra("isForResult");
			// Flattens every group's values into one list in the map's iteration order and drops
			// the keys; the new selection replaces the old one entirely.
			List<Specification> list = new ArrayList<Specification>();
			if (map != null) {
				for (List<Specification> values : map.values()) {
					list.addAll(values);
				}
			}
			setmGuigeView(list);
		}
	}
}

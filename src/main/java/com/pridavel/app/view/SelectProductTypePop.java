/*
 * A full-screen popup, sliding up from the bottom, that shows a grid of EcCategoryThird entries
 * for multiple selection. setData builds the grid adapter on its first call and shares
 * mSelectVarietyList with it; later calls only swap the data. Tapping a grid cell toggles that
 * entry in the list and refreshes the grid. The next button requires at least one selection, then
 * dismisses the popup and passes the list to OnSelectItemListener. setData must run before any
 * cell is tapped, because the tap handler uses mAdapter.
 */
package com.pridavel.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.pridavel.app.R;
import com.pridavel.app.adapter.VarietyGridviewAdapter;
import com.pridavel.app.entity.EcCategoryThird;
import com.pridavel.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectProductTypePop implements View.OnClickListener{
	private Context context;
	private PopupWindow hintPopWinwow;
	private GridView mDataGv;
	private OnSelectItemListener onSelectItemListener;
	protected int selectPosition = -1;
	private VarietyGridviewAdapter<Object> mAdapter;
	private List<EcCategoryThird> actions;
	/**
	 * Selected entries; they survive setData calls and repeated showings. Toggling with remove
	 * depends on EcCategoryThird equality.
	 */
	private ArrayList<EcCategoryThird> mSelectVarietyList = new ArrayList<EcCategoryThird>();
	private Button mNextButton;

	public SelectProductTypePop(Context context) {
		this.context = context;
		initView();
	}

	/**
	 * PopupWindow初始化
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.select_product_type_dialog, null, false);
		hintPopWinwow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		hintPopWinwow.setOutsideTouchable(true);
		hintPopWinwow.setBackgroundDrawable(new BitmapDrawable());
		hintPopWinwow.setAnimationStyle(R.style.Anim_Dialog_Bottom);

		mDataGv = (GridView) contentView.findViewById(R.id.gv_list);
		mNextButton = (Button) contentView.findViewById(R.id.button_next);
		mNextButton.setOnClickListener(this);

		mDataGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EcCategoryThird data = (EcCategoryThird) parent.getItemAtPosition(position);
				// A tap selects the variety, a second tap drops it again.
				if (!mSelectVarietyList.remove(data)) {
					mSelectVarietyList.add(data);
				}
				mAdapter.notifyDataSetChanged();
			}

		});
	}

	public void setData(List<EcCategoryThird> actions){
		this.actions = actions;
		// The first call creates the adapter in multiple-selection mode and gives it the selection
		// list.
		if (mAdapter == null) {
			mAdapter = new VarietyGridviewAdapter<Object>(context, actions, false);
			mAdapter.setSingleSeletion(false);
			mAdapter.setSelectList(mSelectVarietyList);
			mDataGv.setAdapter(mAdapter);
		}else {
			// Later calls only replace the grid data, so earlier selections stay in
			// mSelectVarietyList.
			mAdapter.setData(actions);
		}
	}

	/**
	 * 显示在屏幕底部
	 * 
	 */
	public void showLocation(View view) {
		hintPopWinwow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	public boolean isShowing() {
		return hintPopWinwow.isShowing();
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		hintPopWinwow.setOnDismissListener(onDismissListener);
	}

	public void setOnSelectItemListener(OnSelectItemListener onSelectDateListener) {
		onSelectItemListener = onSelectDateListener;
	}

	public interface OnSelectItemListener {
		public void onSelect(List<EcCategoryThird> carModelActivities);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_next:
				// With nothing selected, a toast asks the user to choose a variety and the popup
				// stays open.
				if(mSelectVarietyList.isEmpty()) {
					ToastUtil.toast("请选择品种");
					return;
				}
				hintPopWinwow.dismiss();
				if (null != onSelectItemListener) {
					// Passes the live selection list itself, not a copy, so later taps still
					// change what the listener received.
					onSelectItemListener.onSelect(mSelectVarietyList);
				}
				break;
		}
	}
}

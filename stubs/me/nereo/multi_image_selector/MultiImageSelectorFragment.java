/*
 * Small working replacement of multi-image-selector's MultiImageSelectorFragment
 * (me.nereo.multi_image_selector, not served by Maven Central): a three-column grid of the device's
 * images (newest first, from MediaStore, shown through universal-image-loader), led by a camera cell
 * when EXTRA_SHOW_CAMERA is set. In single mode a tap returns that image; otherwise taps tick up to
 * EXTRA_SELECT_COUNT images, 预览 opens them in ImagePagerActivity (which may drop some) and 完成
 * returns them. A photo taken with the camera is returned at once. No folders, no saved state.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Unlike the library's fragment, which reports each pick, unpick and camera shot through a
 * Callback that its activity implements, this one sets the result on its host activity and
 * finishes it itself.
 */
public class MultiImageSelectorFragment extends Fragment {
	private static final int REQUEST_CAMERA = 100;
	private static final int REQUEST_PREVIEW = 101;
	private final ArrayList<String> images = new ArrayList<String>();
	private ArrayList<String> selected = new ArrayList<String>();
	private boolean single;
	private boolean showCamera;
	private int maxCount;
	private File cameraFile;
	private BaseAdapter adapter;
	private Button previewButton;
	private Button doneButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		maxCount = args.getInt(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
		single = args.getInt(MultiImageSelectorActivity.EXTRA_SELECT_MODE) == MultiImageSelectorActivity.MODE_SINGLE;
		showCamera = args.getBoolean(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
		ArrayList<String> defaults = args.getStringArrayList(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST);
		if (defaults != null) {
			selected.addAll(defaults);
		}
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				images.add(cursor.getString(0));
			}
			cursor.close();
		}

		GridView grid = new GridView(getActivity());
		grid.setNumColumns(3);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onCellClick(position);
			}
		});
		previewButton = new Button(getActivity());
		previewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
				intent.putStringArrayListExtra(ImagePagerActivity.INTENT_IMGURLS, selected);
				intent.putExtra(ImagePagerActivity.INTENT_POSITION, 0);
				startActivityForResult(intent, REQUEST_PREVIEW);
			}
		});
		doneButton = new Button(getActivity());
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWith(selected);
			}
		});
		LinearLayout bar = new LinearLayout(getActivity());
		bar.addView(previewButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(doneButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.setVisibility(single ? View.GONE : View.VISIBLE);
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(bar);
		refresh();
		return root;
	}

	private void onCellClick(int position) {
		if (showCamera && position == 0) {
			File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			folder.mkdirs();
			cameraFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			startActivityForResult(intent, REQUEST_CAMERA);
			return;
		}
		String path = images.get(showCamera ? position - 1 : position);
		if (single) {
			selected.clear();
			selected.add(path);
			finishWith(selected);
		} else if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= maxCount) {
			Toast.makeText(getActivity(), "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
		} else {
			selected.add(path);
		}
		refresh();
	}

	private void refresh() {
		adapter.notifyDataSetChanged();
		previewButton.setText("预览(" + selected.size() + ")");
		previewButton.setEnabled(!selected.isEmpty());
		doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
		doneButton.setEnabled(!selected.isEmpty());
	}

	private void finishWith(ArrayList<String> paths) {
		Intent data = new Intent();
		data.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths);
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && cameraFile != null) {
			if (resultCode == Activity.RESULT_OK) {
				if (single) {
					selected.clear();
				}
				selected.add(cameraFile.getPath());
				finishWith(selected);
			} else {
				cameraFile.delete();
			}
		} else if (requestCode == REQUEST_PREVIEW && data != null) {
			// ImagePagerActivity answers with the list left after its deletions.
			selected = data.getStringArrayListExtra(ImagePagerActivity.INTENT_IMGURLS);
			refresh();
		}
	}

	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size() + (showCamera ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			return showCamera && position == 0 ? null : images.get(showCamera ? position - 1 : position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return showCamera && position == 0 ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
			if (getItemViewType(position) == 1) {
				TextView camera = new TextView(parent.getContext());
				camera.setText("拍摄照片");
				camera.setGravity(Gravity.CENTER);
				camera.setBackgroundColor(Color.DKGRAY);
				camera.setTextColor(Color.WHITE);
				camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
				return camera;
			}
			FrameLayout cell = (FrameLayout) convertView;
			if (cell == null) {
				cell = new FrameLayout(parent.getContext());
				cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
				ImageView image = new ImageView(parent.getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(image, new FrameLayout.LayoutParams(size, size));
				TextView mark = new TextView(parent.getContext());
				mark.setText("✓");
				mark.setTextColor(Color.WHITE);
				mark.setBackgroundColor(0xFF49B152);
				mark.setPadding(12, 0, 12, 0);
				cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
			}
			String path = (String) getItem(position);
			ImageLoader.getInstance().displayImage("file://" + path, (ImageView) cell.getChildAt(0));
			cell.getChildAt(1).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
			return cell;
		}
	}
}

/*
 * Shows a list of images as rows of three for picking up to a set number of them, and tracks the
 * picks in selectedItems keyed by image path. getView maps each row to three flat indexes and
 * binds each cell's thumbnail, selection mark and click target. The shared click listener reads
 * the index from the cell's tag, checks the file extension, updates the selection, redraws the
 * list and reports the new count through SelectListener. releaseBitmaps recycles and evicts the
 * cached bitmaps of the items.
 */
package com.ll.llgame.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.ll.llgame.R;
import com.ll.llgame.model.ImageItem;
import com.garrofen.utils.ImageLoader;
import com.garrofen.utils.ResourceUtils;
import com.garrofen.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {
	final String tag = getClass().getSimpleName();
	private Context context;
	List<ImageItem> items;
	/**
	 * This field is static, so every instance shares the value written by the most recently
	 * constructed adapter.
	 */
	static int maxSelectCount = 1;
	SelectListener listener;
	ImageLoader imageLoader;
	/**
	 * The LinkedHashMap keeps picks in selection order. The key is the image path, so a path can
	 * be picked at most once.
	 */
	public Map<String, ImageItem> selectedItems = new LinkedHashMap<String, ImageItem>();

	BitmapDrawable defaultDrawable = null;

	public ImageGridAdapter(Context context, List<ImageItem> items,
			int maxSelectCount, SelectListener listener) {
		this.context = context;
		this.items = items;
		this.maxSelectCount = maxSelectCount;
		this.listener = listener;
		this.imageLoader = ImageLoader.getInstance();

		this.defaultDrawable = ResourceUtils.getBitmapDrawable(this.context,
				R.drawable.gp_game_default_icon);
	}

	public ImageGridAdapter(Context context, List<ImageItem> items,
			int maxSelectCount, SelectListener listener,
			Map<String, ImageItem> selectedItems) {
		this(context, items, maxSelectCount, listener);
		// Uses the caller's map itself, so picks made here appear in that map.
		this.selectedItems = selectedItems;
	}

	public void setItems(List<ImageItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public Map<String, ImageItem> getSelectedItems() {
		return this.selectedItems;
	}

	// 每行显示三张图片
	@Override
	public int getCount() {
		// The row count is the item count divided by three, rounded up: 7 items give 7 / 3 + 1 = 3
		// rows.
		return this.items != null ? (this.items.size() % 3 == 0 ? this.items
				.size() / 3 : this.items.size() / 3 + 1) : 0;
	}

	@Override
	public Object getItem(int position) {
		// Indexes past the end return null, which getView uses to blank the unused cells of the
		// last row.
		return (this.items == null || this.items.size() == 0 || position >= this.items
				.size()) ? null : this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ImageHolder {
		public ImageView[] imageViews = new ImageView[3];
		public View[] selectedMarks = new View[3];
		public View[] previewViews = new View[3];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageHolder holder;

		if (convertView == null) {
			holder = new ImageHolder();

			convertView = View.inflate(this.context, R.layout.pic_choose_view,
					null);

			holder.imageViews[0] = (ImageView) convertView
					.findViewById(R.id.image_1);
			holder.imageViews[1] = (ImageView) convertView
					.findViewById(R.id.image_2);
			holder.imageViews[2] = (ImageView) convertView
					.findViewById(R.id.image_3);

			holder.selectedMarks[0] = (View) convertView
					.findViewById(R.id.isselected_1);
			holder.selectedMarks[1] = (View) convertView
					.findViewById(R.id.isselected_2);
			holder.selectedMarks[2] = (View) convertView
					.findViewById(R.id.isselected_3);

			holder.previewViews[0] = (View) convertView
					.findViewById(R.id.image_show_1);
			holder.previewViews[1] = (View) convertView
					.findViewById(R.id.image_show_2);
			holder.previewViews[2] = (View) convertView
					.findViewById(R.id.image_show_3);

			// Cells are squares one third of the parent width; for example, 1080 px gives 360 x
			// 360. The size is set only when a row is first inflated.
			int width = parent.getWidth();
			int wrapWidth = width / 3;

			for (View view : holder.previewViews) {
				if (view.getLayoutParams() == null) {
					view.setLayoutParams(new ViewGroup.LayoutParams(
							wrapWidth, wrapWidth));
				}
				view.getLayoutParams().width = wrapWidth;
				view.getLayoutParams().height = wrapWidth;
			}

			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}

		ImageItem[] objs = new ImageItem[3];
		for (int i = 0; i < 3; i++) {
			// Row 2 covers indexes 6, 7 and 8. With 7 items the last two are null and are hidden
			// with INVISIBLE, so the remaining cell keeps its column.
			int index = position * 3 + i;

			objs[i] = (ImageItem) getItem(index);

			if (objs[i] == null) {
				holder.previewViews[i].setVisibility(View.INVISIBLE);
				continue;
			} else {
				holder.previewViews[i].setVisibility(View.VISIBLE);
			}

			// The click listener uses the flat index stored in this tag to find the item.
			holder.previewViews[i].setTag(index);
			holder.previewViews[i].setOnClickListener(clickListener);

			try {
				if (this.selectedItems.containsKey(objs[i].getImagePath())) {
					holder.selectedMarks[i].setVisibility(View.VISIBLE);
				} else {
					holder.selectedMarks[i].setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The image view's tag holds the path it currently shows, so redraws after a selection
			// change do not reload images already in place. A new path resets the cell to the
			// default picture and starts a load.
			if (!objs[i].getImagePath().equals(holder.imageViews[i].getTag())) {
				holder.imageViews[i].setImageDrawable(this.defaultDrawable);
				holder.imageViews[i].setTag(objs[i].getImagePath());

				this.imageLoader.loadImage(objs[i].getImagePath(), holder.imageViews[i],
						new ImageLoader.ImageLoadCallback() {
							@Override
							public void onImageLoaded(Drawable drawable,
									ImageView target, String url) {
								if (drawable != null) {
									target.setImageDrawable(drawable);
								}
							}
						});
			}
		}

		return convertView;
	}

	private void notifySelectedCount(int count) {
		if (this.listener != null) {
			this.listener.onSelectedCountChanged(count);
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Object tag = v.getTag();

			// Only views tagged with an Integer index, as set in getView, are handled.
			if (tag == null || !(tag instanceof Integer)) {
				return;
			}

			int index = (Integer) tag;
			ImageItem item = (ImageItem) getItem(index);
			if (item != null) {
				// Only paths ending in png, jpg or jpeg, in all lower or all upper case, are
				// accepted. Anything else, such as .gif or .Png, shows a toast and is not picked.
				if (!item.getImagePath().endsWith("png") &&
						!item.getImagePath().endsWith("PNG") &&
						!item.getImagePath().endsWith("jpg") &&
						!item.getImagePath().endsWith("JPG") &&
						!item.getImagePath().endsWith("jpeg") &&
						!item.getImagePath().endsWith("JPEG")) {
					Toast.makeText(context,
							"该图片格式暂不支持上传", Toast.LENGTH_SHORT).show();
					return;
				}

				if (selectedItems.containsKey(item.getImagePath())) {
					if (selectedItems.containsKey(item.getImagePath())) {
						selectedItems.remove(item.getImagePath());
						notifyDataSetChanged();
						notifySelectedCount(selectedItems.size());
					}
				} else {
					// At the limit, a single-pick grid swaps the old pick for the new one, while a
					// larger limit refuses the pick and shows the limit in a toast. Every change
					// to the picks redraws the grid and reports the new count.
					if (selectedItems.size() >= maxSelectCount) {
						if (maxSelectCount == 1) {
							selectedItems.clear();
							selectedItems.put(item.getImagePath(), item);
							notifyDataSetChanged();
							notifySelectedCount(selectedItems.size());
						} else {
							ToastUtil.showAppToastShort("最多只能选择" + maxSelectCount + "张图片");
						}
					} else {
						selectedItems.put(item.getImagePath(), item);
						notifyDataSetChanged();
						notifySelectedCount(selectedItems.size());
					}
				}
			}
		}
	};

	public interface SelectListener {
		void onSelectedCountChanged(int count);
	}

	/**
	 * Drops the default drawable. Then, for each item with a path, it recycles the bitmap cached
	 * under the path plus the loader's key suffix and removes that cache entry.
	 */
	public void releaseBitmaps() {
		if (this.defaultDrawable != null) {
			this.defaultDrawable = null;
		}

		BitmapDrawable drawable;
		Bitmap bitmap;

		if (this.imageLoader == null || this.items == null) {
			return;
		}

		for (ImageItem item : items) {
			if (this.imageLoader == null || this.items == null || item == null || item.getImagePath() == null || ImageLoader.getCache() == null) {
				continue;
			}

			bitmap = ImageLoader.getCache().getBitmap(item.getImagePath() + this.imageLoader.getCacheKeySuffix());
			// The BitmapDrawable only wraps the cached bitmap. Its callback is cleared and the
			// bitmap recycled only when a bitmap exists and is not yet recycled.
			drawable = new BitmapDrawable(bitmap);

			if (bitmap != null && !bitmap.isRecycled()) {
				drawable.setCallback(null);
				drawable.getBitmap().recycle();
			}

			ImageLoader.getCache().removeBitmap(item.getImagePath() + this.imageLoader.getCacheKeySuffix());
		}
	}
}

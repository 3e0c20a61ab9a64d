/*
 * Binds a list of image buckets to list rows, one row per bucket, showing its name, its image
 * count with a localized suffix, a mark when the bucket is selected, and its first image as the
 * cover. Rows are reused through a ViewHolder kept in the view's tag. Cover images load
 * asynchronously, so each row tags its image view with the requested URL, and a finished load is
 * applied only if that tag still matches.
 */
package com.ll.llgame.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.model.ImageBucket;
import com.garrofen.utils.ImageLoader;
import com.garrofen.utils.TextHelper;

import java.util.List;

public class AlbumListAdapter extends BaseAdapter {
	final String tag = getClass().getSimpleName();
	private Context context;
	private List<ImageBucket> buckets;

	public AlbumListAdapter(Context context, List<ImageBucket> buckets) {
		this.context = context;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows while buckets is null.
		return this.buckets != null ? this.buckets.size() : 0;
	}

	class ViewHolder {
		private ImageView albumImage;
		private ImageView selectedImage;
		private TextView nameText;
		private TextView countText;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(this.context, R.layout.item_inputsystem_image_bucket, null);

			holder.albumImage = (ImageView) view.findViewById(R.id.iv_album);
			holder.selectedImage = (ImageView) view.findViewById(R.id.iv_yes);
			holder.nameText = (TextView) view.findViewById(R.id.tv_name);
			holder.countText = (TextView) view.findViewById(R.id.tv_count);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ImageBucket bucket = this.buckets.get(i);

		holder.nameText.setText(bucket.getBucketName());

		// For example, a bucket holding 12 images yields "12" followed by the localized suffix
		// string.
		String countStr = TextHelper.format("%d%s", bucket.getImages().size(), this.context.getString(R.string.gp_game_pic_choose_per));
		holder.countText.setText(countStr);

		if (bucket.isSelected()) {
			holder.selectedImage.setVisibility(View.VISIBLE);
		} else {
			holder.selectedImage.setVisibility(View.GONE);
		}

		// The default icon is set first so a recycled row does not keep showing the previous
		// bucket's cover while loading. Empty buckets keep this icon.
		holder.albumImage.setImageResource(R.drawable.gp_game_default_icon);
		if (bucket.getImages().size() > 0) {
			String thumbPath = bucket.getImages().get(0).getThumbnailPath();
			String srcPath = bucket.getImages().get(0).getImagePath();
			// The thumbnail path is preferred, and the full image path is the fallback when no
			// thumbnail is recorded.
			String url = srcPath;

			if (!TextUtils.isEmpty(thumbPath)) {
				url = thumbPath;
			}

			holder.albumImage.setTag(url);

			ImageLoader.getInstance().loadImage(url, holder.albumImage,
					new ImageLoader.ImageLoadCallback() {
						@Override
						public void onImageLoaded(Drawable drawable, ImageView target, String url) {
							// The row may have been reused for another bucket before this load
							// finished, so the tag check drops results for a stale URL.
							if (url.equals(target.getTag()))
								target.setImageDrawable(drawable);
						}
					});
		}

		return view;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
}

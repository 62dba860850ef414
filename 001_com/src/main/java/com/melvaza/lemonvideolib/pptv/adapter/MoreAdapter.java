/*
 * Supplies a fixed set of eight category tiles for a grid. Each tile pairs a string resource from
 * name with a drawable from image at the same index. Views are recycled through a ViewHolder kept
 * in the view tag.
 */
package com.melvaza.lemonvideolib.pptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;

public class MoreAdapter extends BaseAdapter {

	private Context context;
	private final LayoutInflater mInflater;

	/**
	 * name and image are parallel arrays. Index i must be the same category in both and in
	 * MoreActivity's click switch. The count comes from image.length, so name must be at least as
	 * long.
	 */
	int[] name = new int[] { R.string.lemon_movie, R.string.lemon_tv, R.string.lemon_donghua, R.string.lemon_variety, R.string.lemon_live, R.string.lemon_sport, R.string.lemon_vip,R.string.lemon_gaoxiao};
	
	int[] image = new int[] { R.drawable.lemon_movie, R.drawable.lemon_tv, R.drawable.lemon_donghua, R.drawable.lemon_variety,
							  R.drawable.lemon_live, R.drawable.lemon_sport, R.drawable.lemon_vip_log,R.drawable.lemon_gaoxiao};

	public MoreAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return image.length;
	}

	public Object getItem(int position) {
		// The item is the boxed position itself, not a data object.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			// The holder looks up its views once at inflation, so recycled views skip
			// findViewById.
			view = mInflater.inflate(R.layout.lemon_more_item, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		holder.position = position;
		// image and name are indexed by the same position, which keeps each icon matched with its
		// label.
		holder.iv_more_item_img.setImageResource(image[position]);
		holder.tv_more_item_tv.setText(name[position]);
		return view;
	}

	private static class ViewHolder {
		ImageView iv_more_item_img;
		TextView tv_more_item_tv;
		int position;
		public ViewHolder(View view) {
			iv_more_item_img = (ImageView) view.findViewById(R.id.lemon_iv_more_item_img);
			tv_more_item_tv = (TextView) view.findViewById(R.id.lemon_tv_more_item_tv);
		}
	}

}

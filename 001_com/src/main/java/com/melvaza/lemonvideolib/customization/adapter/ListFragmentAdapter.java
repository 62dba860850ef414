/*
 * Feeds a list view with rows built from ListFragmentBean items, each showing a picture loaded
 * through xUtils, a movie name, a description and an end-time label. The constructor stores the
 * list and builds an inflater. setDataList swaps in a new list and triggers a redraw. getView
 * reuses rows by keeping a ViewHolder in each row's tag.
 */
package com.melvaza.lemonvideolib.customization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.customization.bean.ListFragmentBean;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ListFragmentAdapter extends BaseAdapter {
	protected Context mContext;
	private List<ListFragmentBean> mList;
	private LayoutInflater inflater = null;
	private ImageOptions options;

	public ListFragmentAdapter(List<ListFragmentBean> list, Context context) {
		mContext = context;
		mList = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null or empty list is ignored, so the adapter keeps showing its old rows rather than
	 * clearing them; the context is replaced only when the list is accepted.
	 */
	public void setDataList(Context context, List list) {
		if (list == null || list.size() == 0) {
			return;
		}
		mContext = context;
		mList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mList != null) {
			return mList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mList != null) {
			return mList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		ImageView lemon_item_ll_list_im;
		TextView lemon_item_list_name;
		TextView lemon_item_list_dianji;
		TextView lemon_item_list_youxiao;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The bean is read without the null check that getCount makes; the list view only asks for
		// positions below getCount, which is zero while mList is null.
		final ListFragmentBean bean = mList.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.lemon_item_lsit_fragment, null);
			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.lemon_item_ll_list_im = (ImageView) convertView
					.findViewById(R.id.lemon_item_ll_list_im);
			holder.lemon_item_list_name = (TextView) convertView
					.findViewById(R.id.lemon_item_list_name);
			holder.lemon_item_list_dianji = (TextView) convertView
					.findViewById(R.id.lemon_item_list_dianji);
			holder.lemon_item_list_youxiao = (TextView) convertView
					.findViewById(R.id.lemon_item_list_youxiao);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Options are rebuilt on every bind and stored in the field. The same default drawable
		// shows while loading and on failure, and the picture is stretched to fill the view.
		options = new ImageOptions.Builder()
				.setLoadingDrawableId(R.drawable.lemon_video_defr)
				.setFailureDrawableId(R.drawable.lemon_video_defr)
				.setUseMemCache(true).setCircular(false)
				.setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false)
				.build();

		x.image()
				.bind(holder.lemon_item_ll_list_im, bean.getPicturePath(),
						options);

		holder.lemon_item_list_name.setText(bean.getMovieName());
		holder.lemon_item_list_dianji.setText(bean.getDescription());
		// The end time is joined to a fixed label as it is, so a null end time shows as the text
		// "null".
		holder.lemon_item_list_youxiao.setText("到期时间："+bean.getEndTime());

		return convertView;
	}

}

/*
 * Shows search results as rows with a picture, a name, the starring and director lines, and a
 * check box whose state comes from a static map keyed by row position. The constructor fills that
 * map with false for every initial row. setDataList adds false entries only for positions beyond
 * the map's current size, so earlier selections survive a list change. The map is static, so all
 * instances share it, and building a new adapter replaces it with a fresh one.
 */
package com.melvaza.lemonvideolib.customization.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.customization.bean.SearchByNameBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SearchContentAdapter extends BaseAdapter {
	private List<SearchByNameBean> mList;
	protected Context mContext;
	private LayoutInflater inflater = null;
	private boolean isEdit = false;
	private ImageOptions options;

	@SuppressLint("UseSparseArrays")
	public SearchContentAdapter(ArrayList<SearchByNameBean> list, Context context) {
		mContext = context;
		mList = list;
		inflater = LayoutInflater.from(context);
		// The map is created before initDate because initDate writes into it through the static
		// getter. Replacing it here drops the selections held for any earlier adapter.
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	/**
	 * A null or empty list still reaches initDate2, which then only adds entries for the list
	 * already held.
	 */
	public void setDataList(Context context, List list) {
		if (list == null || list.size() == 0) {

		} else {
			mContext = context;
			mList = list;
			this.notifyDataSetChanged();
		}
		initDate2();
	}

	// 初始化isSelected的数据
	private void initDate() {
		for (int i = 0; i < mList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	// 初始化isSelected的数据
	private void initDate2() {
		// Filling starts at the map size rather than zero. With 3 entries and a list of 5, only
		// positions 3 and 4 are added as false, and the earlier choices stay. Entries beyond a
		// shorter new list are kept.
		for (int i = isSelected.size(); i < mList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	/**
	 * Shared by all instances and open to other classes through the static getter and setter;
	 * getView reads it by row position.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		SearchContentAdapter.isSelected = isSelected;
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
		ImageView lemon_item_ll_search__iv_im;
		TextView lemon_item_ll_search_tv_name;
		TextView lemon_item_ll_search_tv_biaoqian;
		TextView lemon_item_ll_search_tv_dianji;
		public CheckBox lemon_item_ll_search_Record_iv_xuanze;
	}

	public void setEdit() {
		isEdit = !isEdit;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final SearchByNameBean bean = mList.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.lemon_item_search_content, null);
			holder = new ViewHolder();
			holder.lemon_item_ll_search__iv_im = (ImageView) convertView
					.findViewById(R.id.lemon_item_ll_search__iv_im);
			holder.lemon_item_ll_search_tv_name = (TextView) convertView
					.findViewById(R.id.lemon_item_ll_search_tv_name);
			holder.lemon_item_ll_search_tv_biaoqian = (TextView) convertView
					.findViewById(R.id.lemon_item_ll_search_tv_biaoqian);
			holder.lemon_item_ll_search_tv_dianji = (TextView) convertView
					.findViewById(R.id.lemon_item_ll_search_tv_dianji);
			holder.lemon_item_ll_search_Record_iv_xuanze = (CheckBox) convertView
					.findViewById(R.id.lemon_item_ll_search_Record_iv_xuanze);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The map returns a Boolean that is unboxed for setChecked, so every position below
		// getCount needs an entry. The init methods provide these, but a map passed to
		// setIsSelected must cover them too.
		holder.lemon_item_ll_search_Record_iv_xuanze.setChecked(getIsSelected()
				.get(position));
		// Options are rebuilt on every bind. The default drawable covers loading and failure, and
		// the picture is stretched to fill the view.
		options = new ImageOptions.Builder()
				.setLoadingDrawableId(R.drawable.lemon_video_defr)
				.setFailureDrawableId(R.drawable.lemon_video_defr)
				.setUseMemCache(true).setCircular(false)
				.setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false)
				.build();

		x.image()
				.bind(holder.lemon_item_ll_search__iv_im, bean.getPicturePath(),
						options);
		holder.lemon_item_ll_search_tv_name.setText(bean.getVideoName());
		holder.lemon_item_ll_search_tv_biaoqian.setText("主演："
				+ bean.getStarring());
		holder.lemon_item_ll_search_tv_dianji.setText("导演："
				+ bean.getDirector());
		return convertView;
	}
}

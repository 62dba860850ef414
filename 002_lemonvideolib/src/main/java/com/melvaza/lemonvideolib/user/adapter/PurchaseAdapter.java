/*
 * Shows CollectMovie entries as rows with poster, name, added time and a checkbox that is visible
 * only in edit mode. Check state lives in a static map from row position to boolean, so it is
 * shared by every instance of this class and is reachable through the static getIsSelected and
 * setIsSelected; this adapter only reads it when drawing. initDate rebuilds that map with every
 * position unchecked each time a list is set through the constructor or setDataList, and setEdit
 * switches checkbox visibility and redraws. Posters are loaded from the "ResourceSite" preference
 * base plus the item's image path.
 */
package com.melvaza.lemonvideolib.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.bean.CollectMovie;
import com.melvaza.lemonvideolib.utils.ImageUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;

import java.util.HashMap;
import java.util.List;

import org.xutils.image.ImageOptions;

/**
 * 我的收藏购买adapter
 */
public class PurchaseAdapter extends BaseAdapter {
	protected Context mContext;
	private List<CollectMovie> mList;
	private LayoutInflater inflater = null;
	// 用来控制CheckBox的选中状况
	private static HashMap<Integer, Boolean> isSelected;
	private ImageOptions options;
	private boolean isEdit = false;

	/**
	 * The list must not be null, because initDate calls size on it straight away.
	 */
	public PurchaseAdapter(List<CollectMovie> list, Context context) {
		mContext = context;
		mList = list;
		inflater = LayoutInflater.from(context);
		options = new ImageOptions.Builder()
				.setLoadingDrawableId(R.drawable.lemon_video_defr)// 加载中的图片
				.setFailureDrawableId(R.drawable.lemon_video_defr)// 加载失败的图片
				.setUseMemCache(true)// 支持开启LruCache缓存
				.setCircular(false)// 支持是否是圆形
				.setImageScaleType(ImageView.ScaleType.FIT_XY)// 缩放的类型
				.setIgnoreGif(false)// 是否忽略gif图片
				.build();
		initDate();
	}

	// 初始化isSelected的数据
	public void initDate() {
		// Replacing the map drops all earlier selections; for a list of 3 items the result is
		// {0=false, 1=false, 2=false}.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < mList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	/**
	 * Static, so whichever adapter instance last ran initDate decides the map every caller sees.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		PurchaseAdapter.isSelected = isSelected;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	public void setDataList(Context context, List<CollectMovie> list) {
		// A null or empty list is ignored: the previous list, context and selection map stay as
		// they were and no redraw is requested.
		if (list == null || list.size() == 0) {
			return;
		}
		mContext = context;
		mList = list;
		initDate();
		notifyDataSetChanged();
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
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		CollectMovie bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.lemon_activity_records_purchase, null);
			holder = new ViewHolder();
			// The holder is tagged before its fields are filled; this works because the tag holds
			// the same object that is filled next.
			convertView.setTag(holder);
			holder.lemon_item_ll_collection_Record_iv_Icon = (ImageView) convertView
					.findViewById(R.id.lemon_item_ll_collection_Record_iv_Icon);
			holder.lemon_item_ll_collection_Record_ll_name = (TextView) convertView
					.findViewById(R.id.lemon_item_ll_collection_Record_ll_name);
			holder.lemon_item_ll_collection_Record_ll_collection_data = (TextView) convertView
					.findViewById(R.id.lemon_item_ll_collection_Record_ll_collection_data);
			holder.lemon_item_ll_collection_Record_iv_xuanze = (CheckBox) convertView
					.findViewById(R.id.lemon_item_ll_collection_Record_iv_xuanze);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (null == bean) {
			return null;
		}
		ImageUtils.showImage(holder.lemon_item_ll_collection_Record_iv_Icon,
				PreferenceUtils2.getString(mContext, "ResourceSite",
						"http://img.example:8088/") + bean.getMovieImage(),options);

		if (isEdit) {
			holder.lemon_item_ll_collection_Record_iv_xuanze
					.setVisibility(View.VISIBLE);
			// The Boolean from the map is unboxed, so every shown position needs an entry;
			// initDate provides one per list item whenever the list is set here.
			holder.lemon_item_ll_collection_Record_iv_xuanze
					.setChecked(getIsSelected().get(position));
		} else {
			// Outside edit mode the checkbox is removed from layout entirely rather than just
			// hidden, so it takes no space.
			holder.lemon_item_ll_collection_Record_iv_xuanze
					.setVisibility(View.GONE);
		}
		// Name and added time are set as given, with no blank check, so a missing value clears
		// whatever a recycled row showed before.
		holder.lemon_item_ll_collection_Record_ll_name.setText(bean
				.getMovieName());
		holder.lemon_item_ll_collection_Record_ll_collection_data.setText(bean
				.getAddTime());

		return convertView;
	}

	public class ViewHolder {
		ImageView lemon_item_ll_collection_Record_iv_Icon;
		TextView lemon_item_ll_collection_Record_ll_name;
		TextView lemon_item_ll_collection_Record_ll_collection_data;
		public CheckBox lemon_item_ll_collection_Record_iv_xuanze;
	}
}

/*
 * Displays MoviesLog watch-history rows: poster, movie name with an optional episode number, a
 * text describing how long it was watched, and a checkbox that appears only in edit mode. As in
 * the purchase adapter, check state is a static position-to-boolean map shared by all instances
 * and exposed through static accessors. setDataList takes a flag: true rebuilds the map with
 * everything unchecked, false only adds unchecked entries for positions beyond the current map
 * size, keeping existing selections when more rows are appended. getView reads the map, builds the
 * label and converts the stored watch time into text.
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
import com.melvaza.lemonvideolib.common.bean.MoviesLog;
import com.melvaza.lemonvideolib.utils.DateUtils;
import com.melvaza.lemonvideolib.utils.ImageUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.xutils.image.ImageOptions;

public class RecordAdapter extends BaseAdapter {

	protected Context mContext;
	private List<MoviesLog> mList;
	private LayoutInflater inflater = null;
	// 用来控制CheckBox的选中状况
	private static HashMap<Integer, Boolean> isSelected;
	private ImageOptions options;
	private boolean isEdit = false;

	/**
	 * The list must not be null, because initDate reads its size during construction.
	 */
	public RecordAdapter(List<MoviesLog> list, Context context) {
		mContext = context;
		mList = list;
		inflater = LayoutInflater.from(context);
		options = new ImageOptions.Builder()
				.setLoadingDrawableId(R.drawable.lemon_video_defr)// 加载中的图片
				.setFailureDrawableId(R.drawable.lemon_video_defr)// 加载失败的图片
				.setUseMemCache(true)// 支持开启LruCache缓存
				.setImageScaleType(ImageView.ScaleType.FIT_XY)// 缩放的类型
				.setCircular(false)// 支持是否是圆形
				.setIgnoreGif(false)// 是否忽略gif图片
				.build();
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < mList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	// 只为新增的条目补充未选中状态
	private void initDate2() {
		// Starts at the current map size, so only new tail positions are filled; e.g. a 10-entry
		// map with a 15-item list gains keys 10 to 14 set to false, while keys 0 to 9 keep their
		// state. If the list is shorter, nothing is removed.
		for (int i = isSelected.size(); i < mList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		RecordAdapter.isSelected = isSelected;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	public void setDataList(Context context, List<MoviesLog> list, Boolean is) {
		mContext = context;
		mList = list;
		// The Boolean flag is unboxed here, so passing null throws a NullPointerException.
		if (is) {
			initDate();
		} else {
			initDate2();
		}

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
		MoviesLog bean = mList.get(position);
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.lemon_item_watch_record, null);
			holder = new ViewHolder();
			holder.lemon_item_ll_watch_Record_iv_Icon = (ImageView) convertView
					.findViewById(R.id.lemon_item_ll_watch_Record_iv_Icon);
			holder.lemon_item_ll_watch_Record_ll_name = (TextView) convertView
					.findViewById(R.id.lemon_item_ll_watch_Record_ll_name);
			holder.lemon_item_ll_watch_Record_ll_collection_data = (TextView) convertView
					.findViewById(R.id.lemon_item_ll_watch_Record_ll_collection_data);
			holder.lemon_item_ll_watch_Record_iv_xuanze = (CheckBox) convertView
					.findViewById(R.id.lemon_item_ll_watch_Record_iv_xuanze);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageUtils.showImage(holder.lemon_item_ll_watch_Record_iv_Icon,
				PreferenceUtils2.getString(mContext, "ResourceSite",
						"http://img.example:8088/") + bean.getMovieImage(),
				options);
		if (isEdit) {
			holder.lemon_item_ll_watch_Record_iv_xuanze
					.setVisibility(View.VISIBLE);
			holder.lemon_item_ll_watch_Record_iv_xuanze
					.setChecked(getIsSelected().get(position));
		} else {
			holder.lemon_item_ll_watch_Record_iv_xuanze
					.setVisibility(View.GONE);
		}
		String serialsPoint = bean.getSerialsPoint();
		String name = "";
		// With an episode value the label becomes name plus two spaces and episode marker, e.g.
		// "X" and "3" give "X  第3集"; otherwise the bare name is used.
		if (StringUtils.isNotBlank(serialsPoint)) {
			name = bean.getMovieName() + "  第" + serialsPoint + "集";
		} else {
			name = bean.getMovieName();
		}
		holder.lemon_item_ll_watch_Record_ll_name.setText(name);
		String watchTime = bean.getWatchTime();
		// watchTime is parsed as whole seconds and scaled to milliseconds, e.g. "90" gives 90000;
		// the multiplication is done in int before widening to long, and non-numeric text throws
		// NumberFormatException.
		long time = Integer.parseInt(watchTime) * 1000;
		String[] format = DateUtils.timeFormat(time);
		// Zero time, or a first format field of "00", shows the under-a-minute text; otherwise the
		// first two fields are shown as minutes and seconds, e.g. {"01","30"} gives "观看01分30秒".
		if (time != 0) {
			if (format[0].equals("00")) {
				holder.lemon_item_ll_watch_Record_ll_collection_data
						.setText("观看少于一分钟");
			} else {
				holder.lemon_item_ll_watch_Record_ll_collection_data.setText("观看"
						+ format[0] + "分" + format[1] + "秒");
			}
		} else {
			holder.lemon_item_ll_watch_Record_ll_collection_data.setText("观看少于一分钟");
		}

		return convertView;
	}

	public class ViewHolder {
		ImageView lemon_item_ll_watch_Record_iv_Icon;
		TextView lemon_item_ll_watch_Record_ll_name;
		TextView lemon_item_ll_watch_Record_ll_collection_data;
		public CheckBox lemon_item_ll_watch_Record_iv_xuanze;
	}
}

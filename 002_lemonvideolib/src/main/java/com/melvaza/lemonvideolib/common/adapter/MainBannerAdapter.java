/*
 * Supplies the pages of an infinite banner pager. setDataList swaps in a list of BannersBean and
 * refreshes. getView binds each page's image and optional title from that list by position. A
 * per-page click listener first logs a MobclickAgent event chosen by the type given to the
 * constructor, then starts an activity named by the item. Until data is set, getItemCount reports
 * zero.
 */
package com.melvaza.lemonvideolib.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.common.bean.BannersBean;
import com.melvaza.lemonvideolib.common.constant.ApiAddress;
import com.melvaza.lemonvideolib.common.constant.PreferenceName;
import com.melvaza.lemonvideolib.utils.ImageUtils;
import com.melvaza.lemonvideolib.utils.LogUtils;
import com.melvaza.lemonvideolib.utils.PreferenceUtils2;
import com.melvaza.lemonvideolib.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.ralvolia.widget.infiniteviewpager.InfinitePagerAdapter;

import java.util.List;

import org.xutils.image.ImageOptions;

public class MainBannerAdapter extends InfinitePagerAdapter {

	private final LayoutInflater mInflater;
	private List<BannersBean> mList;
	private final Context mContext;
	private ImageOptions options;
	private String mType; //1首页 10电影 12电视剧

	/** 填充数据源 */
	public void setDataList(List<BannersBean> list) {
		// Null or empty input is ignored, so the banners already shown stay in place instead of
		// the pager going blank.
		if (list == null || list.size() == 0) {
			return;
		}
		if (null != mList && mList.size() > 0) {
			LogUtils.i("BannerAdapter", "清除banner数据");
			mList.clear();
		}
		mList = list;
		notifyDataSetChanged();
	}

	public MainBannerAdapter(Context context,String type) {
		mContext = context;
		mType = type;
		mInflater = LayoutInflater.from(mContext);
		// ------------------异步图片Options参数------------------
		options = new ImageOptions.Builder()
				.setLoadingDrawableId(R.drawable.lemon_banner_def)//加载中的图片
				.setFailureDrawableId(R.drawable.lemon_banner_def)//加载失败的图片
				.setUseMemCache(true)
				.setImageScaleType(ImageView.ScaleType.FIT_XY)
				.setCircular(false)// 是否显示为圆形
				.setIgnoreGif(false)// 是否忽略GIF图片
				.build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			// Views are recycled through the tag: a new page inflates the layout once and stores
			// its ViewHolder, and later binds reuse it.
			convertView = mInflater.inflate(R.layout.lemon_item_banner, container, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		final BannersBean item = mList.get(position);
		holder.position = position;
		String des = item.getContent();
		// A blank content string hides the whole title strip rather than showing an empty bar.
		if (StringUtils.isBlank(des)) {
			holder.lemon_ll_title1.setVisibility(View.GONE);
		} else {
			holder.lemon_tv_title1.setText(des);
			holder.lemon_ll_title1.setVisibility(View.VISIBLE);
		}
		// The image URL is the resource site stored under RESOURCESITE, or ApiAddress.RESOURCE
		// when none is stored, joined straight to the advert path with no separator added, so the
		// site must end in '/' or the path must start with one.
		ImageUtils.showImage(holder.image, PreferenceUtils2.getString(mContext,PreferenceName.RESOURCESITE, ApiAddress.RESOURCE) + item.getAdvertPath(), options);
		// A fresh listener per bind captures this item and position, so a recycled view never
		// fires with the data of the page it showed before.
		holder.image.setOnClickListener(new MyAdapterListener(item, position));
		return convertView;
	}

	class MyAdapterListener implements View.OnClickListener {
		private BannersBean item;
		private int position;

		public MyAdapterListener(BannersBean item, int pos) {
			this.item = item;
			this.position = pos;
		}

		@Override
		public void onClick(View v) {
			//type=1为首页banner（发现）,type=10为电影banner,type=12为电视剧banner
			if(StringUtils.isNotBlank(mType)){
				// The page index is appended to the event id, so type "1" at position 2 logs
				// click_banner2. Types other than 1, 10 and 12 log nothing but still navigate.
				if(mType.equals("1")){
					MobclickAgent.onEvent(mContext, "click_banner" + position);
				}else if(mType.equals("10")){
					MobclickAgent.onEvent(mContext, "click_movie_banner" + position);
				}else if(mType.equals("12")){
					MobclickAgent.onEvent(mContext, "click_tv_banner" + position);
				}
			}
			// Only items with a non-blank AndroidCode navigate. That code becomes the intent
			// action, and the package is pinned to this app so only its own activities can answer.
			if (!StringUtils.isBlank(item.getAndroidCode())) {
				try {
					Intent intent = new Intent();
					intent.setAction(item.getAndroidCode());
					intent.setPackage(mContext.getPackageName());
					// Remark 格式: key1,value1;key2,value2
					String key_value = item.getRemark();
					if (!StringUtils.isBlank(key_value)) {
						// Remark is split into pairs on ';' and then ','. "id,42;tab,1" adds
						// string extras id=42 and tab=1; a piece with no comma is skipped, and any
						// third field is dropped.
						String[] arr = key_value.split(";");
						for (int i = 0; i < arr.length; i++) {
							String[] keys = arr[i].split(",");
							if (keys.length > 1) {
								intent.putExtra(keys[0], keys[1]);
							}
						}
					}
					// startActivity throws if nothing in this package handles the action; the
					// catch below prints the error and the click has no effect.
					mContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	private static class ViewHolder{
		ImageView image;//图片
		private TextView lemon_tv_title1 ;
		LinearLayout lemon_ll_title1; //显示title的布局
		public int position;
		public ViewHolder(View v) {
			this.image = (ImageView) v.findViewById(R.id.item_tag);
			this.lemon_ll_title1 = ((LinearLayout) v.findViewById(R.id.lemon_ll_title1));
			this.lemon_tv_title1 = ((TextView) v.findViewById(R.id.lemon_tv_title1));
		}
    }
    
}

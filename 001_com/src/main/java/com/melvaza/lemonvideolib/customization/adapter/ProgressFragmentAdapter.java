/*
 * Shows one row per ProgressFragmentBean, pairing its title with a status that depends on the
 * bean's expect-state id. Ids "1" and "2" show coloured status text and hide the button. Id "3"
 * shows a button instead, and pressing it opens a dialog that gives the bean's suggestion text as
 * the failure reason. setDataList replaces the list and redraws, and getView reuses rows by
 * keeping a ViewHolder in each row's tag.
 */
package com.melvaza.lemonvideolib.customization.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melvaza.lemonvideolib.R;
import com.melvaza.lemonvideolib.customization.bean.ProgressFragmentBean;

import java.util.List;

public class ProgressFragmentAdapter extends BaseAdapter {
	protected Context mContext;
	private List<ProgressFragmentBean> mList;
	private LayoutInflater inflater = null;

	public ProgressFragmentAdapter(List<ProgressFragmentBean> list,
			Context context) {
		mContext = context;
		mList = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null or empty list is ignored, leaving the previous rows and context in place; otherwise
	 * the list and context are replaced and the view is told to redraw.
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
		TextView lemon_item_progress_fragment_tvname;
		TextView lemon_item_progress_fragment_state;
		Button lemon_item_progress_fragment_button;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final ProgressFragmentBean bean = mList.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.lemon_item_progress_fragment, null);
			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.lemon_item_progress_fragment_tvname = (TextView) convertView
					.findViewById(R.id.lemon_item_progress_fragment_tvname);
			holder.lemon_item_progress_fragment_state = (TextView) convertView
					.findViewById(R.id.lemon_item_progress_fragment_state);
			holder.lemon_item_progress_fragment_button = (Button) convertView
					.findViewById(R.id.lemon_item_progress_fragment_button);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.lemon_item_progress_fragment_tvname.setText(bean.getTitle());

		// A null id, or any value other than "1", "2" or "3", changes neither the status text nor
		// the button. A recycled row then keeps the visibility, text and listener of whatever bean
		// it showed before.
		if (bean.getExpectStateId()!=null) {
			if (bean.getExpectStateId().equals("2")) {
				holder.lemon_item_progress_fragment_state.setVisibility(View.VISIBLE);
				holder.lemon_item_progress_fragment_button.setVisibility(View.GONE);
				holder.lemon_item_progress_fragment_state
						.setText(mContext
								.getString(R.string.lemon_search_content_tijiao_chenggong));
				holder.lemon_item_progress_fragment_state.setTextColor(mContext
						.getResources()
						.getColor(R.color.lemon_you_text_colorlu));
			} else if (bean.getExpectStateId().equals("1")) {
				holder.lemon_item_progress_fragment_state.setVisibility(View.VISIBLE);
				holder.lemon_item_progress_fragment_button.setVisibility(View.GONE);
				holder.lemon_item_progress_fragment_state
						.setText(mContext
								.getString(R.string.lemon_search_content_tijiao_zhong));
				holder.lemon_item_progress_fragment_state.setTextColor(mContext
						.getResources().getColor(
								R.color.lemon_you_text_colorluhong));
			} else if (bean.getExpectStateId().equals("3")) {
				// Id "3" hides the status text and puts the failure label on the button in a grey
				// colour instead.
				holder.lemon_item_progress_fragment_state.setVisibility(View.GONE);
				holder.lemon_item_progress_fragment_button.setVisibility(View.VISIBLE);
				holder.lemon_item_progress_fragment_button
						.setText(mContext
								.getString(R.string.lemon_search_content_tijiao_shibai));
				holder.lemon_item_progress_fragment_button.setTextColor(mContext
						.getResources().getColor(
								R.color.lemon_you_text_colorhui));
				// A new listener replaces the previous one each time the row is bound, so the
				// dialog always shows the suggestion of the bean now at this position.
				holder.lemon_item_progress_fragment_button
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								final AlertDialog.Builder builder = new AlertDialog.Builder(
										mContext);

								// 创建对话框
								final AlertDialog mAlertDialog = builder
										.create();

								// 获取失败理由对话框布局
								LayoutInflater inflater = LayoutInflater
										.from(mContext);

								// The reason layout is inflated without a parent and becomes the
								// dialog's whole window content once the dialog is shown.
								View view = inflater.inflate(
										R.layout.lemon_dingzhi_dialog_liyou,
										null);
								TextView yes = (TextView) view
										.findViewById(R.id.lemon_liyou_jixudingzhi);
								final TextView lemon_dialog_tv_message = (TextView) view
										.findViewById(R.id.lemon_dialog_tv__liyou_message);
								final TextView lemon_dialog_tv_title = (TextView) view
										.findViewById(R.id.lemon_dialog_tv__liyou_title);
								yes.setText("确定");
								lemon_dialog_tv_title.setText("失败理由：");
								lemon_dialog_tv_message.setText(bean.getExpectSuggestion());

								yes.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										// Closes the dialog built for this press; each press
										// builds a fresh dialog and view.
										mAlertDialog.dismiss();

									}
								});
								// show() must come before getWindow().setContentView, because the
								// dialog installs its own content when first shown and would
								// overwrite a view set earlier.
								mAlertDialog.show();
								mAlertDialog.getWindow().setContentView(view);
							}

						});
			}
		}

		return convertView;
	}

}

/*
 * Shows hack categories in a RecyclerView. Each card carries the category name and an icon picked
 * by position from iconIds, and card taps are reported through one static listener that every
 * adapter instance shares.
 */
package com.garnodor.tips.lifehacks.categories;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.context.AppContext;
import com.garnodor.tips.lifehacks.R;
import com.garnodor.tips.lifehacks.pojo.HackCategory;
import com.garnodor.tips.lifehacks.utils.Fonts;

import java.util.ArrayList;
import java.util.List;

public class HackAdapter
		extends RecyclerView.Adapter {

	/**
	 * Static, so the last setOnItemClickListener call on any instance wins, and it must be set
	 * before the first tap or onClick throws NullPointerException.
	 */
	public static OnItemClickListener clickListener;
	private Context context = AppContext.get();
	List<HackCategory> categories = new ArrayList<>();
	/**
	 * Icons are matched to categories by position. The categories list must be in this order and hold
	 * at most ten entries, indexes 0 to 9.
	 */
	int[] iconIds = new int[]{R.drawable.ic_smartphone, R.drawable.ic_mug, R.drawable.ic_apple,
			R.drawable.ic_hospital, R.drawable.ic_money_bag, R.drawable.ic_mother_with_baby_in_arms,
			R.drawable.ic_campfire, R.drawable.ic_wine_bottle, R.drawable.ic_head, R.drawable.ic_clipboard};

	public HackAdapter(Context context, List<HackCategory> categories) {
		this.categories = categories;
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createHolder always returns a HackViewHolder.
		bindCategory((HackViewHolder) holder, position);
	}


	public void setOnItemClickListener(final OnItemClickListener clickListener) {
		HackAdapter.clickListener = clickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(int position, View v);
	}

	public void bindCategory(HackViewHolder holder, int position) {
		holder.titleView.setText(categories.get(position).getName());
		// Position 2 shows ic_apple; a position of 10 or more throws
		// ArrayIndexOutOfBoundsException.
		holder.iconView.setImageResource(iconIds[position]);
	}

	public HackViewHolder createHolder(ViewGroup parent, int i) {
		// attachToRoot is false because the RecyclerView adds the view itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout, parent, false);
		return new HackViewHolder(view);
	}

	public class HackViewHolder
			extends RecyclerView.ViewHolder implements View.OnClickListener {

		private TextView titleView;
		private ImageView iconView;

		private Typeface typeface = Fonts.getCalibri();

		private String fontPath = "fonts/MuseoSans_500.otf";

		public HackViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.range_text);
			iconView = (ImageView) itemView.findViewById(R.id.icon_grid);
			// The Calibri typeface is fetched once per holder, when the holder is constructed.
			titleView.setTypeface(typeface);

			itemView.setOnClickListener(this);

		}

		/**
		 * getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter is
		 * updating, and that value is passed on unchanged.
		 */
		@Override
		public void onClick(View v) {
			clickListener.onItemClick(getAdapterPosition(), v);
		}
	}
}

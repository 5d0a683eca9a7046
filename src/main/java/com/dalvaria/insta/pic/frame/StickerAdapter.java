/*
 * Feeds a Gallery widget with square sticker thumbnails, one for each drawable resource id in the
 * stickers array. The public constructor uses the built-in list of 71 stickers. The protected one
 * replaces that list with ids looked up by name, so another numbered set can reuse the same view
 * code. getView builds a fresh ImageView for every call, and the list position serves as both item
 * and id.
 */
package com.dalvaria.insta.pic.frame;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class StickerAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Drawable ids in display order: position n shows cm_sticker_(n+1), so position 0 is
	 * cm_sticker_1 and position 70 is cm_sticker_71.
	 */
	private Integer[] stickers = { R.drawable.cm_sticker_1, R.drawable.cm_sticker_2,
			R.drawable.cm_sticker_3, R.drawable.cm_sticker_4,
			R.drawable.cm_sticker_5, R.drawable.cm_sticker_6,
			R.drawable.cm_sticker_7, R.drawable.cm_sticker_8,
			R.drawable.cm_sticker_9, R.drawable.cm_sticker_10,
			R.drawable.cm_sticker_11, R.drawable.cm_sticker_12,
			R.drawable.cm_sticker_13, R.drawable.cm_sticker_14,
			R.drawable.cm_sticker_15, R.drawable.cm_sticker_16,
			R.drawable.cm_sticker_17, R.drawable.cm_sticker_18,
			R.drawable.cm_sticker_19, R.drawable.cm_sticker_20,
			R.drawable.cm_sticker_21, R.drawable.cm_sticker_22, R.drawable.cm_sticker_23,
			R.drawable.cm_sticker_24, R.drawable.cm_sticker_25,
			R.drawable.cm_sticker_26, R.drawable.cm_sticker_27,
			R.drawable.cm_sticker_28, R.drawable.cm_sticker_29,
			R.drawable.cm_sticker_30, R.drawable.cm_sticker_31,
			R.drawable.cm_sticker_32, R.drawable.cm_sticker_33,
			R.drawable.cm_sticker_34, R.drawable.cm_sticker_35,
			R.drawable.cm_sticker_36, R.drawable.cm_sticker_37,
			R.drawable.cm_sticker_38, R.drawable.cm_sticker_39,
			R.drawable.cm_sticker_40, R.drawable.cm_sticker_41,
			R.drawable.cm_sticker_42, R.drawable.cm_sticker_43,
			R.drawable.cm_sticker_44, R.drawable.cm_sticker_45,
			R.drawable.cm_sticker_46, R.drawable.cm_sticker_47,
			R.drawable.cm_sticker_48, R.drawable.cm_sticker_49,
			R.drawable.cm_sticker_50, R.drawable.cm_sticker_51, R.drawable.cm_sticker_52,
			R.drawable.cm_sticker_53, R.drawable.cm_sticker_54,
			R.drawable.cm_sticker_55, R.drawable.cm_sticker_56,
			R.drawable.cm_sticker_57, R.drawable.cm_sticker_58,
			R.drawable.cm_sticker_59, R.drawable.cm_sticker_60,
			R.drawable.cm_sticker_61, R.drawable.cm_sticker_62,
			R.drawable.cm_sticker_63, R.drawable.cm_sticker_64,
			R.drawable.cm_sticker_65, R.drawable.cm_sticker_66,
			R.drawable.cm_sticker_67, R.drawable.cm_sticker_68,
			R.drawable.cm_sticker_69, R.drawable.cm_sticker_70,
			R.drawable.cm_sticker_71};

	public StickerAdapter(Context c) {
		context = c;
	}

	/**
	 * For the other galleries in this form: the drawables prefix1 to prefixN, in that order.
	 */
	protected StickerAdapter(Context c, String prefix, int count) {
		context = c;
		// A count of 0 gives an empty array, and a negative count throws
		// NegativeArraySizeException.
		stickers = new Integer[count];
		for (int i = 0; i < count; i++)
			stickers[i] = c.getResources().getIdentifier(prefix + (i + 1), "drawable", c.getPackageName());
	}

	@Override
	public int getCount() {
		// Follows whichever array the constructor left: 71 for the default list, or count for the
		// protected constructor.
		return stickers.length;
	}

	@Override
	public Object getItem(int index) {
		// Returns the boxed position, not the drawable id, so callers learn only which slot was
		// chosen.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// convertView is never reused, so every call creates a new ImageView and loads its
		// drawable again.
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(stickers[index]);
		// Gallery.LayoutParams are in pixels, so each thumbnail is 100 by 100 physical pixels at
		// any screen density, and FIT_XY below stretches the image to fill that square.
		imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
		imageView.setBackgroundColor(Color.WHITE);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	/**
	 * Observers are not stored, so notifyDataSetChanged reaches no one. The array does not change
	 * after construction.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {

	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 0;
	}
}

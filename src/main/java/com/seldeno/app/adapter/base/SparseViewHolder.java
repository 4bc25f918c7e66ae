/*
 * Holder that caches child views by id. The first getView for an id calls findViewById on the root
 * and stores the result in a SparseArray, and later calls return the stored view. The typed
 * getters and the chaining helpers all go through getView and cast its result, so a view of
 * another type throws ClassCastException.
 */
package com.seldeno.app.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.utils.ImageUtil;
import com.seldeno.app.view.MyImageView;

public class SparseViewHolder extends ViewHolder {

	public SparseViewHolder(View view) {
		super(view);
	}

	private SparseArray<View> array = new SparseArray<>();

	public SparseViewHolder display(int id, String url) {
		ImageView imageView = getImageView(id);
		// The view with this id must be a MyImageView; ImageUtil loads the url into it.
		ImageUtil.getInstance().loadImage((MyImageView) imageView, url);
		return this;
	}

	public SparseViewHolder display(int id, int resId) {
		ImageView imageView = getImageView(id);
		imageView.setImageResource(resId);
		return this;
	}

	public Button getButton(int id) {
		return (Button) getView(id);
	}

	public CheckBox getCheckBox(int id) {
		return (CheckBox) getView(id);
	}

	public EditText getEditText(int id) {
		return (EditText) getView(id);
	}

	public GridView getGridView(int id) {
		return (GridView) getView(id);
	}

	public ImageView getImageView(int id) {
		return (ImageView) getView(id);
	}

	public ListView getListView(int id) {
		return (ListView) getView(id);
	}

	public ProgressBar getProgressBar(int id) {
		return (ProgressBar) getView(id);
	}
	public RecyclerView getRecyclerView(int id) {
		return (RecyclerView) getView(id);
	}

	public TextView getTextView(int id) {
		return (TextView) getView(id);
	}
	public View getView(int id) {
		View view = array.get(id);
		// A missing id stores null, which reads back as a miss, so the search repeats on each
		// call.
		if (null == view) {
			if (null == this.view) {
				// Reached only for an uncached id when the root view is null.
				throw new RuntimeException("SparseViewHolder:rootView引用已经被清除");
			}
			view = this.view.findViewById(id);
			array.put(id, view);
		}
		return view;
	}

	public ViewGroup getViewGroup(int id) {
		return (ViewGroup) getView(id);
	}

	public SparseViewHolder setOnClickListener(int id, View.OnClickListener listener) {
		// Resolved as a TextView, so the id must name a TextView or a subclass such as Button.
		TextView textView = getTextView(id);
		textView.setOnClickListener(listener);
		return this;
	}
	public SparseViewHolder setText(int id, CharSequence text) {
		TextView textView = getTextView(id);
		textView.setText(text);
		return this;
	}
}

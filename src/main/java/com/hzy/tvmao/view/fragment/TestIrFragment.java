/*
 * Debug panel for testing IR codes: the fragment is its own ResultCallback, the test button gets a
 * SearchClickListener2, and results arriving in onResult supply the IrData whose keys fill a grid
 * of buttons. keys and irData are shared fields that the adapter and each key's click listener
 * read directly.
 */
package com.hzy.tvmao.view.fragment;

import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.IrCloudController;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.IrData;

import java.util.ArrayList;
import java.util.List;

public class TestIrFragment extends RemoterBaseFragment implements BaseTask.ResultCallback {
	ProgressDialog progressDialog;
	EditText ridInput;
	private Button testButton;
	public GridView keyGrid;

	IrCloudController helper;

	IrData irData;
	/**
	 * Starts as an empty list so the grid shows nothing before data arrives; onResult replaces the
	 * reference.
	 */
	List<IrData.IrKey> keys = new ArrayList<IrData.IrKey>();

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_testir;
	}
	@Override
	public void onLoadData() {
		setTitleText("红外测试面板");

		helper = new IrCloudController();
	}

	@Override
	public void onBindViews() {
		progressDialog = DialogUtils.createProgressDialog(getActivity());
		ridInput = (EditText) getView().findViewById(R.id.testir_et_rid);
		testButton = (Button) getView().findViewById(R.id.testir_btn);
		keyGrid = (GridView) getView().findViewById(R.id.testir_gv);

        // The adapter reads keys from the fragment on every call, so onResult only has to swap the
        // list and notify it.
        TestIrKeyAdapter irAdapter = new TestIrKeyAdapter();
		keyGrid.setAdapter(irAdapter);
	}

	@Override
	public void onSetListeners() {
		testButton.setOnClickListener(new SearchClickListener2(this));

		keyGrid.setOnTouchListener(new HideKeyboardTouchListener(this));
	}
	@Override
    public void onResult(ModelBean result) {
		// Dismissed first for every outcome; a success whose data is not IrData keeps the old
		// keys, a failure shows a toast, and the grid is refreshed either way.
		DialogUtils.dismissProgressDialog(progressDialog);

		if (result.isOk()) {
            if (result.getData() instanceof IrData) {
                irData = (IrData) result.getData();
                keys = irData.keys;
            }
		} else if (result.isFailed()) {
			DialogUtils.showToastText("下载数据失败");
		}
        TestIrKeyAdapter adapter = (TestIrKeyAdapter) keyGrid.getAdapter();
        adapter.notifyDataSetChanged();
	}


    class TestIrKeyAdapter extends BaseAdapter {
		// Enclosing fragment, read by the key click listener
		final TestIrFragment owner = TestIrFragment.this;

		private TestIrKeyAdapter() {
		}

		@Override
		public int getCount() {
			return keys.size();
		}

		@Override
		public Object getItem(int position) {

			return keys.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

            // Builds a new Button for each row without reusing convertView; setHeight takes
            // pixels, so 150 is the same pixel height on every screen density.
            Button button = new Button(getActivity());
			button.setHeight(150);
			button.setGravity(Gravity.CENTER);
            final IrData.IrKey key = keys.get(position);
			button.setText(key.fname);
            button.setOnClickListener(new IrKeyClickListener3(this, key));

			return button;
		}
	}
}

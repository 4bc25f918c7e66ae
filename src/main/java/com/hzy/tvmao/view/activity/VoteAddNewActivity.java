/*
 * Builds a new vote for a program from a title, a changeable set of option rows and two spinners,
 * then sends it through the vote API with this activity as the callback. Option rows live both in
 * a list and in the container view. Each add or remove renumbers the rows and shows delete buttons
 * only once there are three or more. A successful result shows a toast, finishes the top activity
 * and broadcasts a vote-updated event.
 */
package com.hzy.tvmao.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.g.navigation.ProgramDetailLauncher;
import com.hzy.tvmao.control.bean.ModelBean;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.model.legacy.api.data.VoteData;
import com.hzy.tvmao.model.legacy.api.data.VoteOptionView;
import com.hzy.tvmao.request.BaseTask;
import com.hzy.tvmao.request.VoteControl;
import com.hzy.tvmao.utils.navigation.ActivityStack;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.ProgramData;

import java.util.ArrayList;
import java.util.List;

/**
 * Form for creating a vote on a program. Views are bound and two starting options are added in
 * onBindViews, and click listeners are set in onSetListeners.
 */
public class VoteAddNewActivity extends BaseActivity implements
		BaseTask.ResultCallback, VoteOptionView.VoteOptionListener {

	private ProgramData.PairProgram pp;
	private LinearLayout mOptionsContainer;
	private EditText et_title;
	private Spinner btnSpinner;
	private Spinner timeSpinner;
	/**
	 * Kept in the same order as the container's child views; this order gives the 1-based option
	 * numbers and the order in which options are submitted.
	 */
	private List<VoteOptionView> optionList = new ArrayList<VoteOptionView>();
	private VoteControl voteApi = new VoteControl();

	/**
	 * 发布按钮
	 */
	final void submit() {
		String title = et_title.getText().toString();
		List<String> options = collectOptions();
		boolean multOption = false;
		String deadline = null;
		// Position 0 of the category spinner means multiple choice; any other position means
		// single choice.
		multOption = btnSpinner.getSelectedItemPosition() == 0;
		deadline = getDeadlineCode();
		VoteData data = new VoteData();
		data.setDeadline(deadline);
		data.setTitle(title);
		data.setMultOption(multOption);
		// Needs at least one row, since collectOptions returns null when there are none.
		// onBindViews adds two rows, and delete buttons stay hidden whenever fewer than three rows
		// remain.
		data.setOptionCount(options.size());
		data.setOptions(options);
		// pp comes from the launching intent in onBindViews and must be set before submit runs.
		data.setResId(pp.resId);
		data.setTypeId(pp.typeId);
		data.setAnonymous(false);
		voteApi.addNewVote(data, this);
	}

	/**
	 * 增加选项
	 */
	final void addOptionView() {
		VoteOptionView ovo = new VoteOptionView(this, this);
		optionList.add(ovo);
		mOptionsContainer.addView(ovo.getView());
		ovo.bindView();

		// Renumbers every row from 1 and applies the delete rule: with two rows both delete
		// buttons hide, and adding a third row shows the button on all three.
		int idx = 0;
		for (VoteOptionView vo : optionList) {
			vo.setIndex(++idx);
			if (optionList.size() < 3) {
				vo.hideDeleteButton();
			} else {
				vo.showDeleteButton();
			}
		}
	}

	/**
	 * 获取选项
	 */
	private List<String> collectOptions() {
		// Returns null rather than an empty list when there are no rows; otherwise the option
		// texts are returned in row order, unedited.
		if (optionList.size() == 0) {
			return null;
		}
		List<String> ret = new ArrayList<String>();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < optionList.size(); i++) {
			VoteOptionView vo = optionList.get(i);
			ret.add(vo.getOptionText());
		}
		return ret;
	}

	/**
	 * 获取选项结束时间
	 */
	private String getDeadlineCode() {
		// Maps the deadline spinner position to a duration code; any position outside 0 to 5 keeps
		// the 1W default.
		String deadline = "1W";
		switch (timeSpinner.getSelectedItemPosition()) {
		case 0:
			deadline = "1W";
			break;
		case 1:
			deadline = "2W";
			break;
		case 2:
			deadline = "3W";
			break;
		case 3:
			deadline = "1M";
			break;
		case 4:
			deadline = "3M";
			break;
		case 5:
			deadline = "6M";
			break;
		}
		return deadline;
	}

	@Override
	public void onLoadData() {
	}

	@Override
	public void onSetListeners() {
		findViewById(R.id.voteaddnew_addoptions).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					addOptionView();
				}
			});
		
		findViewById(R.id.voteaddnew_submit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					submit();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voteaddnew);
	}

	@Override
	public void onResult(ModelBean t) {
		if (t.isOk()) {
			DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_voteadd_create_suc));
			// Finishes whichever activity is on top of the stack, then sends VOTE_UPDATED to
			// registered receivers.
			ActivityStack.getInstance().getTopActivity().finish();
			ReceiverRegistry.getInstance().sendEvent(
					NotificationType.VOTE_UPDATED);
		} else {
			// On failure, a toast appears only when the response carries a message.
			if (!TextUtils.isEmpty(t.getRespMsg()))
				DialogUtils.showToast(t.getRespMsg());
		}
	}

	@Override
	public void onBindViews() {

		// The extras must carry a PairProgram under DATA_KEY. Its sn becomes the action bar title,
		// and submit reads its resId and typeId.
		pp = (ProgramData.PairProgram) getIntent().getExtras().getSerializable(ProgramDetailLauncher.DATA_KEY);
		setActionBarTitle(pp.sn);
		mOptionsContainer = (LinearLayout) findViewById(R.id.vote_options_container);
		et_title = (EditText) findViewById(R.id.voteaddnew_et_title);
		// Two rows are created up front, which is as few as the delete-button rule lets the form
		// go.
		addOptionView();
		addOptionView();
		et_title.requestFocus();
		et_title.requestFocus();
		btnSpinner = (Spinner) findViewById(R.id.voteaddnew_votecategory);
		timeSpinner = (Spinner) findViewById(R.id.voteaddnew_deadline);
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this,R.layout.voteaddnew_spinner_item,getResources().getStringArray(R.array.vote_addnew_spinner_array_btn));
		aa.setDropDownViewResource(R.layout.voteaddnew_spinner_dropdown);
		btnSpinner.setAdapter(aa);
		ArrayAdapter<String> aa1 = new ArrayAdapter<String>(this,R.layout.voteaddnew_spinner_item,getResources().getStringArray(R.array.vote_addnew_spinner_array_time));
		aa1.setDropDownViewResource(R.layout.voteaddnew_spinner_dropdown);
		timeSpinner.setAdapter(aa1);

	}

	@Override
	public void removeOptionView(VoteOptionView optView) {
		// Removes the row from both the container and the list, then renumbers and reapplies the
		// three-row rule; for example, removing row 2 of 3 leaves rows 1 and 2 with delete hidden.
		mOptionsContainer.removeView(optView.getView());
		optionList.remove(optView);
		int idx = 0;
		for (VoteOptionView vo : optionList) {
			vo.setIndex(++idx);
			if (optionList.size() < 3) {
				vo.hideDeleteButton();
			} else {
				vo.showDeleteButton();
			}
		}
	}
}

/*
 * One voting option row. The constructor inflates the row and finds its checkbox, percentage text,
 * option text and progress bar, then bind fills them from a VoteItem against totalVotes.
 * setOnSelectListener makes a click anywhere on the row toggle the checkbox through
 * VoteItemClickListener.
 */
package com.hzy.tvmao.utils.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldeno.app.R;
import com.seldeno.app.data.ObjectVoteData;

import java.text.DecimalFormat;

public class VoteItemView {
    private View view;
    CheckBox checkBox;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView optionText;
    private ObjectVoteData.VoteItem voteItem;
    /**
     * Set once in the constructor; every bind measures against it.
     */
    private int totalVotes;

    public VoteItemView(Context context, ObjectVoteData.VoteItem item, int total) {
        this.totalVotes = total;
        view = LayoutInflater
                .from(context)
                .inflate(R.layout.adapter_votedetail_header_choice_item, null);
        checkBox = (CheckBox) view.findViewById(R.id.votedetail_item_cb);
        percentText = (TextView) view
                .findViewById(R.id.votedetail_item_percent);
        optionText = (TextView) view.findViewById(R.id.votedetail_item_option);
        progressBar = (ProgressBar) view
                .findViewById(R.id.votedetail_item_progressbar);
        bind(item);
    }

    public void uncheck() {
        checkBox.setChecked(false);
    }

    public View getView() {
        return view;
    }

    public ObjectVoteData.VoteItem getVoteItem() {
        return voteItem;
    }

    public void hideCheckBox() {
        checkBox.setVisibility(View.INVISIBLE);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void bind(ObjectVoteData.VoteItem item) {
        this.voteItem = item;
        DecimalFormat df = new DecimalFormat("0.0");
        // A total of 0 shows 0.0% instead of dividing by zero.
        if (totalVotes == 0) {
            percentText.setText("0.0%");
        } else {
            // One decimal: 3 votes of 8 give 3 * 100.0 / 8 = 37.5, shown as "37.5%".
            percentText.setText(df.format(item.vn * 100.0 / totalVotes) + "%");
        }
        // The max is the total and the progress is the item's count, so the bar's fill matches the
        // percentage.
        progressBar.setMax(totalVotes);
        progressBar.setProgress(item.vn);
        optionText.setText("" + item.op);
    }

    public void setOnSelectListener(OnVoteItemSelectListener vl) {
        view.setOnClickListener(new VoteItemClickListener(this, vl));
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false.
     */
    public boolean isCheckBoxVisible() {
        int visibility = checkBox.getVisibility();
        if (View.INVISIBLE == visibility) {
            return false;
        }
        return visibility == View.VISIBLE;
    }

    public interface OnVoteItemSelectListener {
        void onSelected(VoteItemView holder);
    }
}

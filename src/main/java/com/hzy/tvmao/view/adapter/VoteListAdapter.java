/*
 * Lists votes. Each row shows title, total voters, creator with time, comment count, and up to two
 * options, each with a bar and a percentage. setVoteList installs the first page and appendVotes
 * adds later ones, showing a toast when a page is empty. Percentages come from percent, which
 * divides an option's votes by the vote's total.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.utils.ui.DialogUtils;
import com.hzy.tvmao.utils.ui.ViewUtils;
import com.seldeno.app.R;
import com.seldeno.app.data.ObjectVoteList;

import java.util.ArrayList;
import java.util.List;

public class VoteListAdapter extends BaseAdapter {
    /**
     * Starts empty so appendVotes works even before setVoteList.
     */
    private List<ObjectVoteList.SimpleVote> votes = new ArrayList<ObjectVoteList.SimpleVote>();
    private ObjectVoteList voteList;

    public void appendVotes(ObjectVoteList moreVoteList) {
        if (moreVoteList.list == null
                || moreVoteList.list.isEmpty()) {
            DialogUtils.showToast(TmApp.getInstance().getResources().getString(R.string.text_commentlistadapter_tip));
        } else {
            // Happens after setVoteList with a null list. The new list is then no longer shared
            // with voteList.
            if (votes == null) {
                votes = new ArrayList<ObjectVoteList.SimpleVote>();
            }
            votes.addAll(moreVoteList.list);
            notifyDataSetChanged();
        }
    }

    public void setVoteList(ObjectVoteList voteList) {
        this.voteList = voteList;
        // The list is taken by reference, so later appends go into voteList.list. A null list
        // shows zero rows until the first append starts a new list.
        this.votes = voteList.list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return votes == null ? 0 : votes.size();
    }

    @Override
    public Object getItem(int position) {
        return votes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The share of votes of one option, in percent: the item's vote count over the vote's total
     * (0 when nobody has voted yet). The bean keeps counts only.
     */
    static float percent(ObjectVoteList.SimpleVote vote, int index) {
        if (vote.totalVoteNum == 0) {
            return 0f;
        }
        // Multiplying by 100f first keeps the maths in float: 3 votes of 8 gives 37.5, not 0.
        // index must be inside items.
        return vote.items[index].vn * 100f / vote.totalVoteNum;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ViewUtils.inflateInGroup(
                    R.layout.view_vote_fragment_list_item, parent);
        }

        ObjectVoteList.SimpleVote vote = votes.get(position);

        TextView tvTitle = (TextView) ViewUtils.findViewCached(convertView,
                R.id.vote_title);
        TextView tvTotalVoteNum = (TextView) ViewUtils.findViewCached(
                convertView, R.id.vote_totalVoteNum);
        TextView tvCtime = (TextView) ViewUtils.findViewCached(convertView,
                R.id.vote_ctime);
        TextView tvCommenNum = (TextView) ViewUtils.findViewCached(convertView,
                R.id.vote_commentNum);
        TextView tvOption1 = (TextView) ViewUtils.findViewCached(convertView,
                R.id.vote_option1);
        TextView tvOption2 = (TextView) ViewUtils.findViewCached(convertView,
                R.id.vote_option2);

        ProgressBar pb1 = (ProgressBar) ViewUtils.findViewCached(convertView,
                R.id.vote_progressbar1);
        ProgressBar pb2 = (ProgressBar) ViewUtils.findViewCached(convertView,
                R.id.vote_progressbar2);

        TextView tvPercent1 = (TextView) ViewUtils.findViewCached(convertView,
                R.id.vote_percent1);
        TextView tvPercent2 = (TextView) ViewUtils.findViewCached(convertView,
                R.id.vote_percent2);

        // Clears the option widgets first, so a recycled row for a vote with fewer than two
        // options shows no leftover text or bar.
        tvOption1.setText("");
        tvOption2.setText("");
        pb1.setProgress(0);
        pb2.setProgress(0);
        tvPercent1.setText("");
        tvPercent2.setText("");

        if (vote.items != null) {
            // Only the first two options are shown, and any further ones are skipped.
            for (int i = 0; i < vote.items.length; i++) {
                if (i == 0) {
                    tvOption1.setText(vote.items[0].op);

                    // The bar gets the percentage cut to an int (37.5 becomes 37), while the label
                    // shows the full float, such as 37.5%.
                    pb1.setProgress((int) percent(vote, 0));

                    tvPercent1.setText(percent(vote, 0) + "%");
                } else if (i == 1) {
                    tvOption2.setText(vote.items[1].op);

                    pb2.setProgress((int) percent(vote, 1));

                    tvPercent2.setText(percent(vote, 1) + "%");
                }
            }
        }

        // title must be non-null. trim drops the surrounding whitespace.
        tvTitle.setText(vote.title.trim());
        // The total is placed between two string resources.
        tvTotalVoteNum.setText(TmApp.getInstance().getResources().getString(R.string.text_votedetail_yiyou)
                + vote.totalVoteNum + TmApp.getInstance().getResources().getString(R.string.text_votedetail_rcy));
        tvCtime.setText(vote.creator + " " + TimeUtils.formatTime(vote.ctime));
        tvCommenNum.setText(vote.commentNum + "");

        return convertView;
    }
}

/*
 * Writes the chosen shot count to the owner's countText as text and as an Integer tag, keeping the
 * two equal.
 */
package com.hzy.tvmao.view.fragment;

import com.hzy.tvmao.view.dialog.ChooseCountDialog;

class TimesPickedListener implements ChooseCountDialog.OnCountChosenListener {
	final TimesClickListener	outer;

	TimesPickedListener(TimesClickListener timesClickListener) {
		this.outer = timesClickListener;
	}

	@Override
	public void onCountChosen(int count) {
		outer.owner.countText.setText("" + count);
		outer.owner.countText.setTag(count);
	}
}

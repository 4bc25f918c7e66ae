package com.seldeno.app.dialog.base;

import N1.a_2;
import N1.b_2;

import androidx.fragment.app.o_2;

public class BaseDialogFrament extends o_2 {

	@Override
	public b_2 getDefaultViewModelCreationExtras() {
		return a_2.b;
	}
}

/*
 * A DialogFragment whose default ViewModel creation extras are empty, so factories get no default
 * entries from it.
 */
package com.seldeno.app.dialog.base;

import androidx.fragment.app.DialogFragment;

import androidx.lifecycle.viewmodel.CreationExtras;



public class BaseDialogFrament extends DialogFragment {

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}
}

/*
 * Builds a two-choice action menu for one saved AC mode. One choice closes the menu and opens
 * SaveAcModeDFT on that mode. The other closes the menu and opens a confirmation dialog whose
 * confirm deletes the mode. newInstance makes an anonymous Builder so build() yields this
 * subclass, uses the mode's name and description as title and description, and attaches the choose
 * listener itself. When deletion completes, the confirm dialog's parent is asked to reload its
 * modes if it is an AcFragment.
 */
package com.seldeno.app.dialog.ac;

import androidx.lifecycle.viewmodel.CreationExtras;


import androidx.fragment.app.Fragment;

import com.seldeno.app.R;
import com.seldeno.app.dialog.base.BaseListDlgFragment;
import com.seldeno.app.dialog.base.ItemInfo;
import com.seldeno.app.dialog.remote.BottomDlgFragment;
import com.seldeno.app.fragment.remote.AcFragment;
import com.seldeno.app.model.control.AcSpecModeControl;
import com.seldeno.app.model.entity.AcSpecMode;
import com.seldeno.app.uikit.data.ResText;
import com.seldeno.app.utils.StringUtil;
import com.seldeno.app.utils.task.UICallback;

import java.util.ArrayList;

public class OpAcModeDFT2 extends BaseListDlgFragment {
    /**
     * These are item ids, not positions: onChoose compares its id argument against them.
     */
    public static final int OP_EDIT = 0;
    public static final int OP_DEL = 1;

    public static OpAcModeDFT2 newInstance(AcSpecMode mode) {

        BaseListDlgFragment.Builder builder = new BaseListDlgFragment.Builder() {
            @Override
            public BaseListDlgFragment newFragment() {
                return new OpAcModeDFT2();
            }
        };

        ArrayList<ItemInfo> choices = new ArrayList<>();
        choices.add(new ItemInfo(new ResText(R.string.add_to_my_ac_state), OP_EDIT));
        choices.add(new ItemInfo(new ResText(R.string.delete), OP_DEL));

        // Both -1 values are deliberate: the index handed back to onChoose is -1, and curselect -1
        // equals the fallback onCreateView uses when no selection is stored.
        OpAcModeDFT2 dft = (OpAcModeDFT2) builder.build(-1, -1, new ResText(mode.getName()),
                new ResText(mode.getDesc()), choices);

        dft.setLisener(new BaseListDlgFragment.OnChooseLisener() {
            @Override
            public void onChoose(BaseListDlgFragment baseListDlgFragment, int index, int id) {
                if (id == OP_EDIT) {
                    baseListDlgFragment.dismiss();
                    // The edit dialog goes into the same fragment manager as this menu, so both
                    // share a parent.
                    SaveAcModeDFT.newInstance(mode).show(baseListDlgFragment.getParentFragmentManager(), "alter_ac_mode");

                } else if (id == OP_DEL) {

                    BottomDlgFragment.Builder confirmBuilder = new BottomDlgFragment.Builder(
                            baseListDlgFragment.getActivity());

                    confirmBuilder.setMessage(
                            StringUtil.format(baseListDlgFragment.getResources(),
                                    R.string.ac_confrm_to_del_ac_state, mode.getName()));
                    confirmBuilder.setOnConfrimListener(new BottomDlgFragment.OnConfrimListener() {
                        @Override
                        public boolean onDlgConfirm(BottomDlgFragment confirmDlg) {
                            final Fragment parent = confirmDlg.getParentFragment();
                            // The confirm dialog is shown through the menu's parent manager, so
                            // its parent is the fragment owning that manager; that parent's view
                            // lifecycle scopes the control, falling back to the dialog's own.
                            AcSpecModeControl control = new AcSpecModeControl(parent != null
                                    ? parent.getViewLifecycleOwner() : confirmDlg.getViewLifecycleOwner());
                            control.deleteMode(mode, new UICallback() {
                                @Override
                                public void onPostUI(Object o) {
                                    // 刷新ac mode
                                    if (parent instanceof AcFragment)
                                        ((AcFragment) parent).updateAcMode();
                                }
                            });
                            return false;
                        }
                    });

                    confirmBuilder.show(baseListDlgFragment.getParentFragmentManager(), "delete_confrm");
                    baseListDlgFragment.dismiss();
                }

            }
        });

        return dft;

    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // CreationExtras.Empty holds no entries, so ViewModel factories asking this fragment for
        // default extras get none.
        return CreationExtras.Empty.INSTANCE;
    }
}

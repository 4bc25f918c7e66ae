/*
 * Shows a full-width bottom dialog with a grid of extra remote keys. type 0 selects the
 * extended-key adapter and any other type the number-pad adapter. The keys, type and AC flag
 * travel in the arguments Bundle. onCreateView reads them, sets up the grid, applies the stored
 * mode, and removes one key for AC remotes before filling the adapter.
 */
package com.seldeno.app.dialog.remote;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.seldeno.app.R;
import com.seldeno.app.adapter.base.MyRecyclerBaseAdapter2;
import com.seldeno.app.adapter.remote.ExtPadAdapter;
import com.seldeno.app.adapter.remote.NumpadAdapter;
import com.seldeno.app.model.entity.RemoteKey;
import com.seldeno.app.view.MyGridView;

import java.util.ArrayList;

public class ExtpadFragment extends DialogFragment {

    /**
     * 0 selects the extended pad; 1 selects the number pad and its layout tweaks.
     */
    private int type;
    private MyRecyclerBaseAdapter2<RemoteKey> adapter;
    /**
     * Can be set before the adapter exists and is applied once onCreateView runs.
     */
    private int mode;
    private MyGridView gridView;
    private TextView tv_close;
    private boolean isStateAc;

    public static ExtpadFragment newInstance(ArrayList<RemoteKey> keys, int type, boolean isStateAc) {
        // For a number pad with more than nine keys, a null is inserted at index 9. For example,
        // 11 keys become 12 entries with index 9 empty and the last two keys at 10 and 11. A copy
        // is changed, so the caller's list stays as it was.
        if (type == 1 && keys != null) {
            if (keys.size() > 9) {
                ArrayList<RemoteKey> lKeys = new ArrayList<>(keys);
                lKeys.add(9, null);
                keys = lKeys;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("keys", keys);
        bundle.putInt("type", type);
        bundle.putBoolean("isStateAc", isStateAc);
        ExtpadFragment extpadFragment = new ExtpadFragment();
        extpadFragment.setArguments(bundle);
        return extpadFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        type = getArguments().getInt("type", 0);
        isStateAc = getArguments().getBoolean("isStateAc", false);
        ArrayList<RemoteKey> keys = getArguments().getParcelableArrayList("keys");
        View view = inflater.inflate(R.layout.dialog_view_ext, container, false);
        gridView = view.findViewById(R.id.gridView);
        // The extended adapter is given the grid's span count.
        adapter = type == 0 ? new ExtPadAdapter(gridView.getSpanCount()) : new NumpadAdapter();

        if (type == 1) {
            // The number pad's grid wraps its content and its bottom-to-top constraint is set to
            // -1, ConstraintLayout's unset value.
            ConstraintLayout.LayoutParams ninePNLp = (ConstraintLayout.LayoutParams) gridView.getLayoutParams();
            ninePNLp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            ninePNLp.bottomToTop = -1;
            gridView.setLayoutParams(ninePNLp);
        }

        tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Re-applies a mode set before the adapter existed.
        setMode(mode);
        gridView.setAdapter(adapter);

        // For AC remotes, the first key with fid 22 is removed from a copy; the null spacer is
        // skipped by the null check.
        if (isStateAc) {
            for (int i = 0; i < keys.size(); i++) {
                if (keys.get(i) != null && keys.get(i).getFid() == 22) {
                    ArrayList<RemoteKey> remoteKeys = new ArrayList<>(keys);
                    remoteKeys.remove(i);
                    keys = remoteKeys;
                    break;
                }
            }
        }
        adapter.refresh(keys);
        return view;
    }

    /**
     * 弹出框底部为0<br>
     *
     * @param dialog
     * @param height
     */
    public static void setWindow(Dialog dialog, int height) {

        // Uses WRAP_CONTENT whatever height is passed, and clears the margins and decor padding so
        // the dialog sits flush against the bottom edge.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_style_gray_letf_right_rounded);
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setWindow(getDialog(), 0);
    }

    /**
     * Stores the mode and forwards it to the adapter once it exists; any adapter that is not a
     * NumpadAdapter is treated as an ExtPadAdapter.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (adapter == null) {
            return;
        }
        if (adapter instanceof NumpadAdapter) {
            ((NumpadAdapter) this.adapter).setMode(mode);
        } else {
            ((ExtPadAdapter) this.adapter).setMode(mode);
        }
    }

}

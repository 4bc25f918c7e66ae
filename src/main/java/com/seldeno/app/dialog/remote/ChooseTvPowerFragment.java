/*
 * Shows a bottom dialog that lets the user choose which TV device to bind. newInstance writes the
 * base dialog texts and the current binding into the arguments. onCreateView sets up the list,
 * marks the current binding, and loads all TV devices from the local database in the background
 * before filling the adapter. On confirm, the chosen device goes to the host context if it
 * implements OnUpdateTvBindCallback.
 */
package com.seldeno.app.dialog.remote;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.R;
import com.seldeno.app.adapter.remote.BindTvListAdapter;
import com.seldeno.app.model.KKDataBase;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.utils.task.KKBaseTask;
import com.seldeno.app.utils.task.KKTask;

import java.util.List;

public class ChooseTvPowerFragment extends BottomDlgFragment {

    private RecyclerView dialog_view_bind_tv_list;

    private OnUpdateTvBindCallback callback;
    private BindTvListAdapter adapter = new BindTvListAdapter();
    private int curBindDid;

    public interface OnUpdateTvBindCallback {
        void onUpdateTvBind(UserDevice item);
    }

    /**
     * Skips Builder.build, so no listeners come from a builder; the confirm listener is set in
     * onCreateView instead.
     */
    public static ChooseTvPowerFragment newInstance(int curBindDid) {
        Bundle bundle = new Bundle();
        BottomDlgFragment.Builder b = BottomDlgFragment.Builder.newForOther();
        b.setMessage(R.string.bind_tv);
        b.putParams(bundle);
        // Stored next to the base text keys in the same Bundle.
        bundle.putInt("curBindDid", curBindDid);

        ChooseTvPowerFragment chooseTvPowerFragment = new ChooseTvPowerFragment();
        chooseTvPowerFragment.setArguments(bundle);

        return chooseTvPowerFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_view_bind_tv;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The callback is taken from the attached context and stays null when it does not
        // implement the interface.
        super.onAttach(context);
        if (context instanceof OnUpdateTvBindCallback) {
            callback = (OnUpdateTvBindCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read before the base view is built; -1 when the argument is missing.
        curBindDid = getArguments().getInt("curBindDid", -1);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        dialog_view_bind_tv_list = view.findViewById(R.id.dialog_view_bind_tv_list);
        dialog_view_bind_tv_list.setAdapter(adapter);
        // Tells the adapter which device is currently bound.
        adapter.setCurBindDid(curBindDid);

        onConfrimListener = new OnConfrimListener() {
            @Override
            public boolean onDlgConfirm(BottomDlgFragment f) {
                // With no item chosen, nothing is reported, but returning false still makes the
                // base dialog dismiss.
                if (adapter.getCurItem() != null) {
                    if (callback != null) {
                        callback.onUpdateTvBind(adapter.getCurItem());
                    }
                }
                return false;
            }
        };

        // The query runs off the main thread and the result reaches the adapter in onPostUI.
        new KKTask<List<UserDevice>>(this)
                .setTask(new KKBaseTask<List<UserDevice>>() {

                    @Override
                    public List<UserDevice> doInBackgroud() {
                        // device type 2: TV
                        return KKDataBase.getInstance().getDeviceDao().getAllDevice(2);
                    }

                    @Override
                    public void onPostUI(final List<UserDevice> result) {
                        adapter.refresh(result);
                    }
                }).exec();

        return view;
    }

}

/*
 * Builds a drop-down popup that lists EPG items for a TV wall, backed by a PopAdapter made from
 * the given TvWallData. The constructor inflates the layout and creates the PopupWindow through
 * init, so the listener, show and toggle methods depend on that having run. setItems pushes a new
 * list into the adapter. A tap on an item goes to the caller's listener and then closes the popup.
 * toggle shows or hides the popup depending on whether it is currently showing.
 */
package com.seldeno.app.utils.tmp;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.seldeno.app.R;
import com.seldeno.app.adapter.tvwall.PopAdapter;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.model.bean.EPGProgramData;
import com.seldeno.app.model.share.TvWallData;
import com.seldeno.app.utils.ViewUtil;
import com.seldeno.app.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class PopMenuChannels {
    private PopupWindow popupWindow;
    private MyListView listView;
    private ArrayList<ProgramData.PairProgram> mItemList;
    private Context context;
    private PopAdapter adapter;

    public PopMenuChannels(Context context, TvWallData tvWallData) {
        this.context = context;
        adapter = new PopAdapter(tvWallData);
        // The width is 165dp converted to pixels, and the height is the WRAP_CONTENT constant;
        // both go straight into the PopupWindow constructor.
        init(ViewUtil.dp2px(165), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void init(int w, int h) {
        mItemList = new ArrayList<>();

        // The layout is inflated with a null root, so the window size comes only from the
        // PopupWindow constructor and not from the XML root's layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_tvwall_popup, null);
        listView = (MyListView) v.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);
        popupWindow = new PopupWindow(v, w, h);
        // A non-null background lets outside touches and the back key dismiss the window on older
        // Android releases, and color 0 keeps the background fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setItems(List<EPGProgramData.EPGData> uiEpgList) {
        adapter.refresh(uiEpgList);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs before dismiss, so it still sees the popup as
                // showing.
                listener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
    }

    public void showAsDropDown(View parent) {
        showAsDropDown(parent, 0, 0);
    }

    public void toggle(View ibMenu) {
        if (popupWindow.isShowing()) {
            dismiss();
        } else {
            showAsDropDown(ibMenu);
        }
    }

    public void showAsDropDown(View parent, int xoff, int yoff) {
        popupWindow.showAsDropDown(parent, xoff, yoff);
        // These flags are set after the window is already shown, so update() is needed to apply
        // them to the visible window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }
}

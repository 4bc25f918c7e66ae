/*
 * Supplies the extension page. Each created holder inflates the extension layout, points its grid
 * at one shared AcModePageExtAdapter, and wires its text button to open the add-extension screen
 * on the fragment. The fragment reference and the adapter's setup come from preViewInit and
 * preAcManagerInit. The grid adapter instance outlives holders, so its state carries across
 * recreated pages.
 */
package com.seldeno.app.adapter.viewpager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hzy.tvmao.BaseACManager;
import com.seldeno.app.R;
import com.seldeno.app.adapter.AcModePageExtAdapter;
import com.seldeno.app.adapter.base.OnGetViewListener;
import com.seldeno.app.adapter.base.ViewHolder;
import com.seldeno.app.fragment.remote.AcFragment;
import com.seldeno.app.view.MyGridView;

public class AcModePageExtView implements OnGetViewListener<Object, AcModePageExtView.AcModeViewHolder> {

    private AcFragment acFragment;

    /**
     * One adapter instance is shared by every holder this view creates.
     */
    private AcModePageExtAdapter adapter = new AcModePageExtAdapter();

    public void preAcManagerInit(AcFragment acFragment, BaseACManager kkacManagerV2) {
        adapter.preAcManagerInit(acFragment, kkacManagerV2);
    }

    public void preViewInit(LayoutInflater inflater, ViewGroup viewGroup, AcFragment acFragment) {
        this.acFragment = acFragment;

        adapter.preinit(acFragment);
    }

    /**
     * Taken from the first recycler's context and reused for every later holder.
     */
    private LayoutInflater inflater;

    @Override
    public void setViewData(ViewGroup recyclerView, View itemView, Object data, AcModeViewHolder holder, int position) {

    }

    @Override
    public AcModeViewHolder onCreateViewHolder2(ViewGroup recyclerView, int viewType) {
        if(inflater==null){
            inflater = LayoutInflater.from(recyclerView.getContext());
        }
        View view = inflater.inflate(R.layout.item_acmode_ext, recyclerView, false);
        AcModeViewHolder holder = new AcModeViewHolder(view);
        holder.gv.setAdapter(adapter);
        holder.tv_ext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // acFragment stays null until preViewInit runs, so taps before that do nothing.
                if (acFragment != null) {
                    acFragment.showAddExt();
                }
            }
        });
        return holder;
    }

    public class AcModeViewHolder extends ViewHolder {

        private MyGridView gv;
        private TextView tv_ext;

        public AcModeViewHolder(View itemView) {
            super(itemView);

            gv = (MyGridView) itemView.findViewById(R.id.panel_gv);
            tv_ext = (TextView) itemView.findViewById(R.id.tv_ext);
        }
    }
}

/*
 * Provides a reusable bottom dialog with a message, an optional extra message, cancel and confirm
 * buttons, and a frame for custom content. A Builder collects texts and listeners, writes the
 * texts into the arguments Bundle, and creates the fragment through newOne so that subclasses can
 * add their own Builder. onCreateView reads those texts back, lets a subclass add content to the
 * frame, and wires the buttons to the listeners. A listener's return value decides whether the
 * dialog closes.
 */
package com.seldeno.app.dialog.remote;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.seldeno.app.R;
import com.seldeno.app.dialog.DialogUtil;
import com.seldeno.app.dialog.base.BaseDialogFrament;
import com.seldeno.app.uikit.data.ResText;

public class BottomDlgFragment extends BaseDialogFrament{


    protected TextView tvmsg;
    protected TextView tvextmsg;
    protected TextView tvcancel;
    protected TextView tvconfrim;

    /**
     * Returning true keeps the dialog open; returning false dismisses it.
     */
    public interface OnConfrimListener{
        boolean onDlgConfirm(BottomDlgFragment f);
    }

    public interface OnCancelListener{
        boolean onDlgCancel(BottomDlgFragment f);
    }

    protected OnConfrimListener onConfrimListener;
    protected OnCancelListener onCancelListener;

    private FrameLayout fl_extra;

    /**
     * Null until onCreateView has run.
     */
    public FrameLayout getExtraRoot(){
        return fl_extra;
    }

    /**
     * Texts go into the arguments Bundle, but listeners and the cancelable flag are set straight
     * on the fragment object.
     */
    public static class Builder {

        protected ResText tvmsg = new ResText();
        protected ResText tvextmsg = new ResText();
        protected ResText tvcancel = new ResText();
        protected ResText tvconfrim = new ResText();



        private OnConfrimListener onConfrimListener;

        private OnCancelListener onCancelListener;

        /**
         * Null means setCancelable is never called and the fragment keeps its default.
         */
        private Boolean isCancelable;
        private boolean noBaseActivity;

        /**
         * The context argument is not stored.
         */
        public Builder(Activity context) {
        }

        public static BottomDlgFragment.Builder newForOther(){
            return new BottomDlgFragment.Builder(null);
        }


        /**
         * final, so subclasses change only which fragment is made (newOne) and which arguments are
         * written (putParams).
         */
        public final BottomDlgFragment build(){
            BottomDlgFragment fragment = newOne();

            Bundle args = new Bundle();
            putParams(args);
            fragment.setArguments(args);
            fragment.setOnConfrimListener(onConfrimListener);
            fragment.setOnCancelListener(onCancelListener);
            if(isCancelable!=null)fragment.setCancelable(isCancelable);
            return fragment;
        }

        public BottomDlgFragment newOne(){
            return new BottomDlgFragment();
        }

        /**
         * These keys must match the ones onCreateView reads back with ResText.setToView.
         */
        public void putParams(Bundle outState) {
            tvmsg.put(outState,"tvmsg");
            tvextmsg.put(outState,"tvextmsg");
            tvcancel.put(outState,"tvcancel");
            tvconfrim.put(outState,"tvconfrim");
        }

        public void setCancelText(String content ){
            tvcancel.text = content;
        }

        public void setCancelText(int resid){
            tvcancel.res = resid;
        }

        public void setConfirmText(String content){
            tvconfrim.text = content;
        }
        public void setConfirmText(int resid){
            tvconfrim.res = resid;
        }

        public void setExtraText(String content){
            tvextmsg.text = content;
        }

        public void setExtraText(int resid){
            tvextmsg.res = resid;
        }

        public void setMessage(String content){
            tvmsg.text = content;
        }

        public void setMessage(int resid){
            tvmsg.res = resid;
        }

        public void setOnCancelListener(OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
        }

        public void setOnConfrimListener(OnConfrimListener onConfrimListener) {
            this.onConfrimListener = onConfrimListener;
        }

        public void setCancelable(boolean b){
            isCancelable = b;
        }


        /**
         * Builds a new fragment on each call and shows it under the given tag.
         */
        public DialogFragment show(FragmentManager supportFragmentManager, String tag) {
            BottomDlgFragment fragment = build();
            if(!fragment.isAdded()){
                fragment.show(supportFragmentManager,tag);
            }
            return fragment;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.base_bottom_dlg_layout, container,false);
        tvmsg = view.findViewById(R.id.tvmsg);
        tvextmsg = view.findViewById(R.id.tvextmsg);
        tvcancel = view.findViewById(R.id.tvcancel);
        tvconfrim = view.findViewById(R.id.tvconfrim);
        fl_extra = view.findViewById(R.id.fl_extra);
        Bundle arguments = getArguments();
        if(arguments!=null){
            ResText.setToView(arguments,"tvcancel",tvcancel);
            ResText.setToView(arguments,"tvmsg",tvmsg);
            ResText.setToView(arguments,"tvconfrim",tvconfrim);
            // A positive result from setToView makes the extra message visible; the other texts
            // are applied without changing their visibility.
            int r = ResText.setToView(arguments, "tvextmsg", tvextmsg);
            if(r>0){
                tvextmsg.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the texts are set and before the buttons are wired, so subclasses can restyle
        // the base views or replace the confirm listener here.
        onCustomView(inflater, fl_extra);

        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a cancel listener, cancel always dismisses.
                if(onCancelListener!=null){
                    if(!onCancelListener.onDlgCancel(BottomDlgFragment.this))
                        dismiss();
                }else {
                    dismiss();
                }
            }
        });


        tvconfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no confirm listener, tapping confirm does nothing and the dialog stays
                // open.
                if(onConfrimListener!=null && !onConfrimListener.onDlgConfirm(BottomDlgFragment.this))
                    dismiss();
            }
        });

        return view;

    }

    /**
     * The layout is inflated and attached straight into the extra frame; the default id of -1 adds
     * nothing.
     */
    public void onCustomView(LayoutInflater inflater, ViewGroup container) {
        if(getLayoutId() > 0){
            inflater.inflate(getLayoutId(),container,true);
        }
    }

    public int getLayoutId(){
        return -1 ;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the shared window styling; subclasses that style the window themselves do so
        // after calling this.
        DialogUtil.setWindow(this);
    }

    public void setOnConfrimListener(OnConfrimListener onConfrimListener) {
        this.onConfrimListener = onConfrimListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }


}

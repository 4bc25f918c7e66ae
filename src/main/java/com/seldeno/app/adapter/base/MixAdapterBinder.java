/*
 * Holds a MyMixRecyclerAdapter and builds view listeners that let an adapter typed for one bean
 * and holder pair serve another pair, through OnGetViewListener2.create and three OnMapListener
 * arguments.
 */
package com.seldeno.app.adapter.base;

import com.seldeno.app.uikit.listener.OnMapListener;

public class MixAdapterBinder<B0, H0 extends ViewHolder> {

    public MixAdapterBinder() {
    }

    private MyMixRecyclerAdapter<B0, H0> adapter;

    public void setAdapter(MyMixRecyclerAdapter<B0, H0> adapter) {
        this.adapter = adapter;
    }

    /**
     * Passes the wrapped adapter and its three mapping listeners straight to
     * OnGetViewListener2.create; the returned listener is typed for B1 and H1.
     */
    public <B1, H1 extends ViewHolder> OnGetViewListener<B1, H1> bind(MyRecyclerAdapter<B0, H0> recyclerAdapter,
                                                                      OnMapListener<B1, B0> beanListener,
                                                                      OnMapListener<H0, H1> holderListener,
                                                                      OnMapListener<H1, H0> holderBackListener) {

        return OnGetViewListener2.create(recyclerAdapter, beanListener, holderListener, holderBackListener);
    }
}

package com.seldeno.app.activity.tvwall;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.ISyncRequest;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.api.LineupData;
import com.seldeno.app.model.control.LineupControl;
import com.seldeno.app.model.control.RemoteControl;
import com.seldeno.app.model.conv.MyKeyGroup;
import com.seldeno.app.model.entity.StbExtra;
import com.seldeno.app.model.entity.UserDevice;
import com.seldeno.app.testing.SavedRemotes;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test helper: a set-top box saved the way the add flows save it (IR data of the box from
 * the stand-in server, area and operator in its StbExtra), optionally with a lineup stored for it.
 */
final class SavedStb {
    private SavedStb() {
    }

    static LineupData fetchLineup(final int lid, final int rid) throws InterruptedException {
        final AtomicReference<ISyncRequest<LineupData>> ref = new AtomicReference<>();
        Thread t = new Thread(() -> {
            ISyncRequest<LineupData> syn = new ISyncRequest<>();
            KookongSDK.getLineupData(lid, rid, syn);
            ref.set(syn);
        });
        t.start();
        t.join(10000);
        if (ref.get() == null || !ref.get().isSuccess()) {
            throw new AssertionError("no lineup " + lid);
        }
        return ref.get().getData();
    }

    /** Box 1011 of operator 101 in area 110105 (lineups 501 and 502 on the server). */
    static UserDevice save(int lid) throws InterruptedException {
        IrData ir = SavedRemotes.fetchIrData(1011, 1);
        UserDevice d = new UserDevice();
        d.setName("Set-top box");
        d.setDtype(1);
        d.setBrandId(11);
        StbExtra extra = new StbExtra();
        extra.setAreaid(110105);
        extra.setSpid(101);
        extra.setLineupid(lid);
        d = RemoteControl.saveDeviceSync(d, ir, new ArrayList<MyKeyGroup>(), extra);
        if (lid > 0) {
            LineupControl.updateLineupDataSync(d.getDid(), fetchLineup(lid, 1011), false, false);
        }
        return d;
    }
}

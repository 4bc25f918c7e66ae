/*
 * Gives callers two ways to get an infrared engine: automatic detection through IRManager, or
 * building one by name for a debug window. Both call TmApp.init with the context first, because
 * engines such as AbovIR read their context back through TmApp.getContext() in their constructors.
 */
package com.seldeno.sdk.ircompat;

import android.content.Context;

import com.seldeno.sdk.ircompat.engine.AbovIR;
import com.seldeno.sdk.ircompat.engine.BaseIR;
import com.seldeno.sdk.ircompat.engine.GioneeIRF301;
import com.seldeno.sdk.ircompat.engine.GioneeIRF303;
import com.seldeno.sdk.ircompat.engine.HTCIR;
import com.seldeno.sdk.ircompat.engine.Honor;
import com.seldeno.sdk.ircompat.engine.KKIR;
import com.seldeno.sdk.ircompat.engine.KitkatIR_Hornor;
import com.seldeno.sdk.ircompat.engine.KitkatIR_Pulse;
import com.seldeno.sdk.ircompat.engine.LGEIR;
import com.seldeno.sdk.ircompat.engine.LetvIR;
import com.seldeno.sdk.ircompat.engine.Nubia;
import com.seldeno.sdk.ircompat.engine.OPPO;
import com.seldeno.sdk.ircompat.engine.SamsungIR;

public class IRCompat {

    /**
     * 自动检测并返回红外引擎
     * @param context 上下文
     * @param sb  仅供排查问题使用，可为空
     * @return 检测到的红外引擎
     */
    public static BaseIR getCompatIR(Context context, StringBuilder sb) {
        TmApp.init(context);
        // A new IRManager is made on each call, so a detected engine is never reused between
        // calls. The StringBuilder, if not null, collects the detection log.
        return new IRManager().detect(sb);
    }

    /**
     * 根据Name获取指定的IR,这里主要是给调试窗口使用 一般情况下调用上面的getCompatIR就可以了
     * @param context 上下文
     * @param name 红外引擎的名字
     * @return 红外引擎
     */
    public static BaseIR getByName(Context context, String name) {
        TmApp.init(context);

        // Stays null when the name matches no engine's NAME, so callers must handle a null return.
        // Matching uses String.equals, so it is exact and case-sensitive.
        BaseIR ir = null;

        if (AbovIR.NAME.equals(name)) {
            ir = new AbovIR();

        } else if (GioneeIRF301.NAME.equals(name)) {
            ir = new GioneeIRF301();

        } else if (GioneeIRF303.NAME.equals(name)) {
            ir = new GioneeIRF303();

        } else if (Honor.NAME.equals(name)) {
            ir = new Honor();

        } else if (HTCIR.NAME.equals(name)) {
            ir = new HTCIR();

        } else if (KitkatIR_Hornor.NAME.equals(name)) {
            ir = new KitkatIR_Hornor();

        } else if (KitkatIR_Pulse.NAME.equals(name)) {
            ir = new KitkatIR_Pulse();

        } else if (KKIR.NAME.equals(name)) {
            ir = new KKIR();

        } else if (LetvIR.NAME.equals(name)) {
            ir = new LetvIR();

        } else if (LGEIR.NAME.equals(name)) {
            ir = new LGEIR();

        } else if (Nubia.NAME.equals(name)) {
            ir = new Nubia();

        } else if (OPPO.NAME.equals(name)) {
            ir = new OPPO();

        } else if (SamsungIR.NAME.equals(name)) {
            // SamsungIR's constructor declares NoSuchMethodException, and it is rethrown unchecked
            // here. During detection, by contrast, IREngineFactory turns such failures into a null
            // result.
            try {
                ir = new SamsungIR();

            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        }

        return ir;
    }

}

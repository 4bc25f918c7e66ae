/*
 * Wraps the preference store returned by spMgr.test() as a boolean setting under one fixed key.
 */
package com.seldeno.app.model;

import com.seldeno.app.utils.sharepre.SpMgr;
import com.seldeno.app.utils.sharepre.edit.SpBool;

public class DbgControl {

    public static SpBool stbChooseBrand(SpMgr spMgr) {
        return new SpBool(spMgr.test(), "intlCnStbChooseBrand");
    }

}

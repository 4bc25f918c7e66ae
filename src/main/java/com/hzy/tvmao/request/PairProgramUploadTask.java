/*
 * A Runnable that asks the server for show-number data about one paired program and stores the
 * result on the owning ProgramManager. The request map carries the program's type id, its resource
 * id and the stored user's id, all as strings.
 */
package com.hzy.tvmao.request;

import com.hzy.tvmao.data.dao.UserDao;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.LegacyApi;
import com.seldeno.app.data.ProgramData;
import com.seldeno.app.data.TVShowNumberData;

import java.util.HashMap;

class PairProgramUploadTask implements Runnable
{
    final ProgramManager owner;
    final ProgramData.PairProgram program;

    PairProgramUploadTask(ProgramManager programManager, ProgramData.PairProgram program)
    {
        super();
        owner = programManager;
        this.program = program;
    }

    @Override
    public void run()
    {
        HashMap map = new HashMap<>();
        map.put("typeId", (new StringBuilder()).append("").append((int) program.typeId).toString());
        map.put("resourceId", (new StringBuilder()).append("").append(program.resId).toString());
        map.put("userId", String.valueOf(UserDao.getInstance().getUser().id));
        try {
	        // If getShowNumber throws InterruptedException, the stack trace is printed and the
	        // owner's selected item holder is left unchanged.
	        ApiResponse result = LegacyApi.getShowNumber(map);
	        owner.setSelectedItemHolder((TVShowNumberData)result.data);
        } catch (InterruptedException e) {
        	e.printStackTrace();
        }
    }
}

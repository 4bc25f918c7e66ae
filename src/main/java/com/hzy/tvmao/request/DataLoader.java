/*
 * Starts a GetProgramTask that loads one program by id, using that id as the task key too.
 */
package com.hzy.tvmao.request;

public class DataLoader extends BaseTask
{

    public DataLoader()
    {
    }

    public void loadData(String programId, BaseTask.ResultCallback resultcallback)
    {
        (new GetProgramTask(this, resultcallback, programId, programId)).execute();
    }
}

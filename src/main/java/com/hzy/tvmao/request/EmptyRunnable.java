/*
 * A Runnable whose run does nothing; it only holds a reference to a ProgramManager.
 */
package com.hzy.tvmao.request;

class EmptyRunnable
    implements Runnable
{

    final ProgramManager owner;

    EmptyRunnable(ProgramManager programmanager)
    {
        owner = programmanager;
    }

    @Override
    public void run()
    {
    }
}

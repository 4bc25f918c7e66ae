/*
 * On click, sends the adapter's irCode as a channel number to the current remote panel through
 * parseIntSafe and logs the event; it does nothing when there is no panel.
 */
package com.hzy.tvmao.view.adapter;

import android.view.View;

import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.ir.DeviceManager;
import com.hzy.tvmao.ir.control.objects.IRPannel;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.StringUtils;

/**
 * 播放点击事件监听器：向当前遥控面板发送频道号
 */
class PlayClickListener implements View.OnClickListener
{
   /**
    * Keeps the adapter, not the code, so irCode is read when the click happens.
    */
   final EpgAdapter adapter;
   
   PlayClickListener(EpgAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View v)
   {
      IRPannel pannel = DeviceManager.getInstance().getPannel();
      if (pannel!=null) {
         pannel.sendChannelNumber(StringUtils.parseIntSafe(adapter.irCode));
         AnalyticsUtils.logDeviceEventS(EventKeys.tvChlIr2);
      }
   }	
}

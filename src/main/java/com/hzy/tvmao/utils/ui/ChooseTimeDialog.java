/*
 * Dialog that lets the user pick a viewing time for the TV wall and broadcasts it as a
 * tvWallTimeSelected message. Its choices send "0" for now, or today's date in TimeUtils.dayFormat
 * followed by 2000 for prime time. A third choice opens a second dialog with a day picker over the
 * next three days and a time picker, whose buttons are handled by ConfirmTimeClickListener and
 * DismissDialogClickListener. onCreate sets the layout and width, then binds views, sets listeners
 * and loads the title, in that order.
 */
package com.hzy.tvmao.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hzy.tvmao.TmApp;
import com.hzy.tvmao.constants.EventKeys;
import com.hzy.tvmao.control.StepListener;
import com.hzy.tvmao.core.notification.NotificationType;
import com.hzy.tvmao.core.notification.ReceiverRegistry;
import com.hzy.tvmao.core.notification.ReceiverRegistry.Message2;
import com.hzy.tvmao.model.legacy.api.TimeUtils;
import com.hzy.tvmao.utils.AnalyticsUtils;
import com.hzy.tvmao.utils.Logger;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import com.seldeno.app.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 选择电视时间
 */
@SuppressWarnings("deprecation")
public class ChooseTimeDialog extends Dialog implements StepListener
,View.OnClickListener  {
 
	 private View currentTimeView;
	 private View primeTimeView;
	 private View otherTimeView;
	 private View cancelView; 
	 private TextView titleText;
 
	 /**
	  * Number of days offered, starting with today; weeks holds their day names in the same order
	  * and is filled by buildDayMap.
	  */
	 private int count = 3;
	 private String[] weeks = new String[count];
 
    public ChooseTimeDialog(Context context) {
        //修改透明样式
        super(context, R.style.dialog_common_transparent);
    }
    
    
/**
 * 获取星期名到当月日期的映射
 */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	private HashMap<String, Integer> buildDayMap() {
        // Keys are day names, and three consecutive days always have distinct weekdays, so no
        // entry overwrites another.
        HashMap<String, Integer> dayMap = new HashMap<String, Integer>(count - 1);
        Calendar c;
        for (int i = 0; i < count; i++) {
            c = Calendar.getInstance();
            // Calendar rolls the day past month ends, so the 31st plus 1 becomes the 1st of the
            // next month and DAY_OF_MONTH then reads 1.
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + i);
            dayMap.put(TimeUtils.weekName(c.get(Calendar.DAY_OF_WEEK)), c.get(Calendar.DAY_OF_MONTH));

            weeks[i] = TimeUtils.weekName(c.get(Calendar.DAY_OF_WEEK));
            Logger.logDebug("getWeekbyIndex: " + TimeUtils.weekName(c.get(Calendar.DAY_OF_WEEK)) + " DAY_OF_MONTH: " + c.get(Calendar.DAY_OF_MONTH));
        }
        return dayMap;
    }
    
  
    
    private void showTimePicker() {
        final Dialog dialog = new Dialog(this.getContext(), R.style.dialog_common_transparent);
  	       
        View view = UiUtils.inflateFromContext(R.layout.dialog_tvwall_choosetime_picker, this.getContext());
        
        NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.dialog_choosetime_numberPicker);
        // Indices 0 to 2 match the three entries of weeks, and buildDayMap must run before
        // setDisplayedValues so that array is filled.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(2);
        
        @SuppressWarnings("rawtypes")
		final HashMap dayMap = buildDayMap();
        numberPicker.setDisplayedValues(weeks);
        
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.dialog_choosetime_timePicker);
        
         
        View okBtn = view.findViewById(R.id.dialog_choosetime_ok);
        View cancelBtn = view.findViewById(R.id.dialog_choosetime_cancel);
          
        
        // Confirm reads the chosen day through dayMap and the displayed names, so both must come
        // from this same buildDayMap call.
        okBtn.setOnClickListener(new ConfirmTimeClickListener(this,dayMap,numberPicker,timePicker,dialog));
        
        cancelBtn.setOnClickListener(new DismissDialogClickListener(this,dialog));
        
        
        dialog.setContentView(view);
        
        
        // The picker dialog is sized to 90% of the default display width, like this dialog.
        WindowManager windowManager = (WindowManager) TmApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        
    }

	@Override
	public void onBindViews() {
	    currentTimeView = findViewById(R.id.choosetime_currenttime);
	    primeTimeView = findViewById(R.id.choosetime_primetime);
	    otherTimeView = findViewById(R.id.choosetime_othertime);
	    cancelView = findViewById(R.id.choosetime_cancle);
        titleText = (TextView) findViewById(R.id.choosetime_currenttime_title);
	}

	@Override
	public void onSetListeners() {
		currentTimeView.setOnClickListener(this);
        primeTimeView.setOnClickListener(this);
        otherTimeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Each of the four views given this listener in onSetListeners either sets a value here or
		// returns early.
		String currentTime = null;
        switch (v.getId()) {
            case R.id.choosetime_currenttime://即时
                AnalyticsUtils.logEvent(EventKeys.twTimeChoose);
                currentTime = "0";
                break;
            case R.id.choosetime_primetime://黄金档
                AnalyticsUtils.logEvent(EventKeys.twTimeChoose);
                currentTime = TimeUtils.dayFormat.get().format(new Date()) + "2000";
                break;
            case R.id.choosetime_othertime://自定义
                AnalyticsUtils.logEvent(EventKeys.twTimeChoose);
                // The picker is a separate dialog, so this one can close once it is shown; its
                // result is dispatched by ConfirmTimeClickListener rather than below.
                showTimePicker();
                this.dismiss();
                return;
            case R.id.choosetime_cancle:
                AnalyticsUtils.logEvent(EventKeys.twTimeCancel);
                this.dismiss();
                return;
        }

        // Reached only for the now and prime-time choices.
        AnalyticsUtils.logEvent(EventKeys.tvTm);
        Message2 msg = new Message2(NotificationType.tvWallTimeSelected, currentTime);
        ReceiverRegistry.getInstance().dispatch(msg);
        this.dismiss();
	}
	/**
	 * The order is needed: the content view must be set before onBindViews looks up the views, and
	 * onSetListeners and onLoadData use the fields it sets.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.dialog_tvwall_choosetime);
		 // Width is set on the window before super.onCreate; 0.9 of a 1080-pixel-wide display
		 // gives 972.
		 WindowManager windowManager = (WindowManager) TmApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
	        Display display = windowManager.getDefaultDisplay();
	        android.view.WindowManager.LayoutParams lp = this.getWindow().getAttributes();
	        lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
	        this.getWindow().setAttributes(lp);
		super.onCreate(savedInstanceState);
		 onBindViews();
	     onSetListeners();
	 	 onLoadData();
	}
	@Override
	public void onLoadData() {
		 titleText.setText(TimeUtils.formatDayTitle(new Date()));
	}
    
   /**
    * Pads to two digits: 7 gives "07" and 15 gives "15". ConfirmTimeClickListener uses it for the
    * day, hour and minute fields.
    */
   final String formatTwoDigits(int i) {
        return i < 10 ? ("0" + i) : (i + "");
    }
}

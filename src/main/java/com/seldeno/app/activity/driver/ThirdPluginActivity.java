/*
 * Builds a USB host manager with device and status listeners when the screen is created, then
 * sends a fixed array of integer timings through an IR sender each time the send button is
 * pressed. The manager is stored in a field that the click handler reads later, so the handler
 * depends on onCreate having run first. If sending throws, the exception message and stack trace
 * replace the status text.
 */
package com.seldeno.app.activity.driver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldeno.app.R;

import lib.app.core.driver.listeners.DeviceListener;
import lib.app.core.driver.listeners.StatusListener;
import lib.usb.ir.IrSender;
import lib.usb.ir.host.UsbHostManager;

import java.util.Arrays;

public class ThirdPluginActivity extends AppCompatActivity {

    /**
     * Built in onCreate and shared with the send button's click handler.
     */
    public UsbHostManager usbHostManager;

    public TextView statusText;
    public Button primaryButton;
    public Button sendButton;

    public ThirdPluginActivity() {
        usbHostManager = null;
        statusText = null;
        primaryButton = null;
        sendButton = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_third_plugin);
        statusText = findViewById(R.id.textView);
        primaryButton = findViewById(R.id.button);
        sendButton = findViewById(R.id.button_ma);
        Log.i("INIT", "initUsbHostManager");

        // The constructor leaves this field null, so the manager is built on the first onCreate of
        // each activity instance and reused after that.
        if (usbHostManager == null) {
            Context applicationContext = getApplicationContext();
            DeviceListener deviceListener = new DeviceListener(this);
            StatusListener statusListener = new StatusListener(this);
            UsbHostManager manager = new UsbHostManager(applicationContext, null);
            manager.deviceListener = deviceListener;
            manager.statusListener = statusListener;
            // Retry count and auto-reconnect are set before the manager is stored in the field.
            manager.retryCount = 5;
            manager.autoReconnect = true;
            usbHostManager = manager;
        }
        // Called on every onCreate, whether the manager was just built or reused.
        usbHostManager.d();
        Log.i("MainActivity", String.valueOf(Thread.currentThread()));
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Four copies of the same 24-value block (96 values), boxed from int into an
                // Integer array for send.
                Integer[] pattern = Arrays.stream(new int[]{1000, 570, 600, 570, 600, 1470, 600, 1470, 600, 570, 600, 1470, 600, 570, 600, 1470, 600, 570, 600, 1470, 600, 1470, 600, 10510, 1000, 570, 600, 570, 600, 1470, 600, 1470, 600, 570, 600, 1470, 600, 570, 600, 1470, 600, 570, 600, 1470, 600, 1470, 600, 10510, 1000, 570, 600, 570, 600, 1470, 600, 1470, 600, 570, 600, 1470, 600, 570, 600, 1470, 600, 570, 600, 1470, 600, 1470, 600, 10510, 1000, 570, 600, 570, 600, 1470, 600, 1470, 600, 570, 600, 1470, 600, 570, 600, 1470, 600, 570, 600, 1470, 600, 1470, 600, 10510}).boxed().toArray(Integer[]::new);

                try {
                    IrSender.instance.getValue().send(usbHostManager, pattern, 600000);
                } catch (Exception e) {
                    // Show the error with its stack trace
                    StackTraceElement[] frames = e.getStackTrace();
                    StringBuilder trace = new StringBuilder();
                    // With an empty trace, only the message and a newline are shown.
                    if (frames != null && frames.length > 0) {
                        for (StackTraceElement frame : frames) {
                            trace.append(frame.toString());
                            trace.append("\n");
                        }
                    }
                    // Click listeners run on the UI thread, so the view can be updated directly; a
                    // null message prints as "null".
                    statusText.setText(e.getMessage() + "\n" + trace.toString());
                }
            }


        });

    }
}

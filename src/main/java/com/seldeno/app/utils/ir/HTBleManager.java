/*
 * Sends infrared codes through a bonded Bluetooth LE device. onConnect picks the first bonded
 * device whose name matches a prefix and opens a GATT connection; the callback then discovers the
 * service, keeps its send and notify characteristics, enables notifications and sets
 * STATE_CONNECTED. onSendIr encodes the code with BleMsg, writes it packet by packet, and waits on
 * latches that the write and notification callbacks release. msgId, replyCode, writeOk and both
 * latches are shared between the sending thread and the GATT callbacks, so they are volatile and
 * sends run one at a time.
 */
package com.seldeno.app.utils.ir;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.seldeno.app.MyApp;
import com.seldeno.app.activity.BaseActivity;
import com.seldeno.app.utils.permission.PermDesc;
import com.seldeno.app.utils.permission.PermissionUtil;
import com.seldeno.sdk.ircompat.engine.IRLearnable;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HTBleManager extends BaseIrManager {

    public static final String   NAME = "HTBLE";
    public static final String   TAG  = "HTBleManager";
    /**
     * Incremented once per send and compared with byte 2 of each notification as an unsigned
     * value; the byte wraps, so after 255 the next id is 0, and 127 becomes -128, which compares
     * as 128.
     */
    private volatile    byte     msgId;
    /**
     * Set by service discovery and cleared on each new connection; onSendIr refuses to send while
     * it is null.
     */
    BluetoothGattCharacteristic mGattCharacteristicSend;
    BluetoothGattCharacteristic mGattCharacteristicNotify;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Handle returned by the latest connectGatt call; it is closed before a new attempt unless it
     * is the connection in use.
     */
    private BluetoothGatt mConnectingGatt;

    /**
     * Released once by a notification that carries the current msgId; onSendIr creates a fresh one
     * for each send.
     */
    private volatile CountDownLatch latch;
    /**
     * Released by each write callback; a fresh one is made for every packet attempt.
     */
    private volatile CountDownLatch packLatch;
    /**
     * -1 means no reply yet; otherwise it holds byte 3 of the matching notification (0 to 255),
     * and 0 means success.
     */
    private volatile int  replyCode = -1;
    /**
     * Result of the latest write callback, written before packLatch is released so the waiting
     * sender reads the current value.
     */
    private volatile boolean writeOk;

    public HTBleManager() {
        msgId = 0;
        writeOk = false;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getDirection() {
        return DIRECTON_NORMAL;
    }

    /**
     * Returns true once the GATT connection has been requested, not once it is up; STATE_CONNECTED
     * is set later from onServicesDiscovered. Returns false when permission is missing or no
     * matching device is bonded.
     */
    @SuppressLint("MissingPermission")
    @Override
    public boolean onConnect(Context ctx) {
        int sdk = Build.VERSION.SDK_INT;
        Log.d(TAG, "onConnect: "+sdk);
        // From Android 12 BLUETOOTH_CONNECT is a runtime permission. When it is missing, this asks
        // for it through the activity where possible and fails this attempt either way, so another
        // connect must run after a grant.
        if (sdk >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {
                setCurState(State.STATE_CONNECT_FAILED, "缺少蓝牙权限,"+sdk);
                if (ctx instanceof BaseActivity) {
                    ((BaseActivity) ctx).getPermissionUtil().requestPermissions(
                            new PermDesc("蓝牙权限", "蓝牙发码"),
                            new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                            new PermissionUtil.OnPermissionListener() {
                        @Override
                        public void onPermisstionDeny(List<String> denyPermissions) {
                            setCurState(State.STATE_CONNECT_FAILED, "权限申请失败：" + denyPermissions);
                        }

                        @Override
                        public void onAllPermisstionGranted() {
                            setCurState(State.STATE_CONNECT_FAILED, "权限申请成功");
                        }

                    });
                }
                return false;
            }
        }
        Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        BluetoothDevice selDevice = null;
        // Only devices that are already bonded are considered, and the first whose name starts
        // with either prefix wins; unnamed devices are skipped.
        for (BluetoothDevice dev : pairedDevices) {
            String devName = dev.getName();
            if (devName != null && (devName.startsWith("BL702") || devName.startsWith("AR"))) {
                selDevice = dev;
                log("选中设备:" + devName);
                break;
            }
        }
        if (selDevice == null) {
            setCurState(State.STATE_CONNECT_FAILED, "设备没有配对");
            return false;
        }
        BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    switch (newState) {
                        case BluetoothProfile.STATE_CONNECTED:
                            // From here mBluetoothGatt is non-null; onSendIr also waits for the
                            // send characteristic found by service discovery.
                            mBluetoothGatt = gatt;
                            mGattCharacteristicSend = null;
                            mBluetoothGatt.discoverServices();
                            log("服务已连接");
                            break;
                        case BluetoothProfile.STATE_DISCONNECTED:
                            // If the permission was revoked in the meantime, the handle is left
                            // open and the state unchanged, because close needs that permission on
                            // Android 12 and later.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                    && ContextCompat.checkSelfPermission(ctx, Manifest.permission.BLUETOOTH_CONNECT)
                                    != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            mBluetoothGatt.close();
                            mBluetoothGatt = null;
                            setCurState(State.STATE_NOT_PLUGIN, "连接断开");
                            break;
                    }
                } else if (status == 133) {
                    // This status only moves the state to failed; other non-success statuses are
                    // ignored.
                    setCurState(State.STATE_CONNECT_FAILED, "gatt 133");
                }
            }


            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Log.d(TAG, "onServicesDiscovered-->status:" + status + "操作成功");
                    // Only the service and characteristics with these UUIDs are used; a missing
                    // service fails the connection.
                    UUID uuid = UUID.fromString("000027a5-0000-1000-8000-00805f9b35fb");
                    BluetoothGattService gattService = gatt.getService(uuid);
                    if (gattService == null) {
                        setCurState(State.STATE_CONNECT_FAILED, "服务为空");
                        return;
                    }
                    UUID cUid = UUID.fromString("000027a7-0000-1000-8000-00805f9b35fb");
                    mGattCharacteristicSend = gattService.getCharacteristic(cUid);

                    cUid = UUID.fromString("000027a9-0000-1000-8000-00805f9b35fb");
                    mGattCharacteristicNotify = gattService.getCharacteristic(cUid);
                    // Enabling notification on the client and writing ENABLE_NOTIFICATION_VALUE to
                    // the descriptor lets the device's replies arrive in onCharacteristicChanged.
                    if (mGattCharacteristicNotify != null) {
                        gatt.setCharacteristicNotification(mGattCharacteristicNotify, true);
                        BluetoothGattDescriptor cccd = mGattCharacteristicNotify.getDescriptor(
                                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                        if (cccd != null) {
                            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(cccd);
                        }
                    }

                    // Being connected needs only the send characteristic; the notify
                    // characteristic may be absent.
                    if (mGattCharacteristicSend != null) {
                        setCurState(State.STATE_CONNECTED, "");
                    } else {
                        setCurState(State.STATE_CONNECT_FAILED, "mGattCharacteristicA is null");
                    }
                } else {
                    setCurState(State.STATE_CONNECT_FAILED, "onServicesDiscovered 失败");
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt,
                                                BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                byte[] value = characteristic.getValue();
                // Acts only below API 33 and leaves later versions to the three-argument overload.
                // Reply frames carry the message id in byte 2 and the result code in byte 3; for
                // example, after sending id 5, a frame with byte 2 = 0x05 and byte 3 = 0x00 sets
                // replyCode to 0.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && (msgId & 0xff) == (value[2] & 0xff)) {
                    replyCode = value[3] & 0xff;
                    latch.countDown();
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt,
                                                  BluetoothGattCharacteristic characteristic,
                                                  byte[] value) {
                super.onCharacteristicChanged(gatt, characteristic, value);
                int sendMsgId = msgId & 0xff;
                int recvMsgId = value[2] & 0xff;

                log("onCharacteristicChanged: " + characteristic.getUuid() +","+byteArr2HexString(value)+","+sendMsgId+","+recvMsgId+">"+ UUID.randomUUID());
                // Notifications with an older id are logged and ignored, so a late reply to a
                // previous send cannot release this send's latch.
                if (sendMsgId == recvMsgId) {
                    replyCode = value[3] & 0xff;
                    latch.countDown();
                }
            }


            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                Log.d(TAG, "onCharacteristicWrite: "+status);
                // writeOk must be set before packLatch is released, or the sender could read the
                // previous packet's result.
                writeOk = status == BluetoothGatt.GATT_SUCCESS;
                packLatch.countDown();
            }

            @Override
            public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
                super.onPhyUpdate(gatt, txPhy, rxPhy, status);
                Log.d(TAG, "onPhyUpdate: ");
            }

            @Override
            public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
                super.onPhyRead(gatt, txPhy, rxPhy, status);
                Log.d(TAG, "onPhyRead: ");
            }

            @Override
            public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
                super.onReliableWriteCompleted(gatt, status);
                Log.d(TAG, "onReliableWriteCompleted: "+status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
                Log.d(TAG, "onMtuChanged: ");
            }
        };
        // Closes an earlier pending attempt so repeated connects do not leave handles open, while
        // the active connection is kept.
        if (mConnectingGatt != null && mConnectingGatt != mBluetoothGatt) {
            mConnectingGatt.close();
        }
        // autoConnect is true, so the platform keeps trying to reach the device in the background
        // instead of failing quickly.
        mConnectingGatt = selDevice.connectGatt(ctx, true, gattCallback);
        log("connectGatt");

        return true;
    }

    /**
     * Disconnects and closes only the active connection; it does nothing without permission or
     * when no connection is up.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void release() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(MyApp.getContext(), Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (mBluetoothGatt == null) {
            return;
        }

        mBluetoothGatt.disconnect();
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    /**
     * synchronized because each send resets the shared msgId, replyCode and latches that the
     * callbacks read, and two sends at once would mix their replies. Returns null when the device
     * replies with code 0, otherwise a message.
     */
    @SuppressLint("MissingPermission")
    @Override
    public synchronized String onSendIr(Context ctx, int freq, int[] pattern) {
        // With no connection yet, a connect is started and the caller must retry once discovery
        // has set the send characteristic.
        if (mBluetoothGatt == null) {
            onConnect(ctx);
            return "等待初始化";
        }
        if (mGattCharacteristicSend == null) {
            return "等待初始化";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(MyApp.getContext(), Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {
                return "无权限";
            }
        }
        mBluetoothGatt.setCharacteristicNotification(mGattCharacteristicNotify,true);
        // 组包
        List<byte[]> packs = BleMsg.packMsg(200,  BleMsg.encodeSendIrMsgV2(freq,++msgId, pattern));
        Log.d(TAG, "totaol pakc size:"+packs.size()+",msgId:"+(msgId&0xff));
        // Cleared so the check inside the loop reacts only to a reply for this msgId.
        replyCode = -1;
        latch = new CountDownLatch(1);
        // One 5000 ms budget covers all packet writes, their retries and the final reply; for
        // example, if the packets took 4800 ms, only 200 ms remain for the reply.
        long maxWaitMs = 5000;
        long startMs = System.currentTimeMillis();

        // The index advances only when the write callback reports success. A failed write callback
        // resends the same packet, and a rejected writeCharacteristic call waits 50 ms and then
        // retries it.
        for (int i = 0; i < packs.size(); ) {
            packLatch = new CountDownLatch(1);
            mGattCharacteristicSend.setValue(packs.get(i));
            Log.d(TAG, byteArr2HexString(packs.get(i)));

            mGattCharacteristicSend.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            boolean succ = mBluetoothGatt.writeCharacteristic(mGattCharacteristicSend);
            // Checked after each write attempt, so retries stop once the budget is spent, even if
            // the last write was accepted.
            long remaining = maxWaitMs - (System.currentTimeMillis() - startMs);
            if (remaining <= 0) return "发送超时,多次重试失败";

            if (!succ) {
                log("分包写入失败");
                Log.e(TAG, "writeCharacteristic error");
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return "线程取消";
                }
                continue;
            }

            Log.d(TAG, "HTBLEonSend Packet: " + i);
            try {
                boolean ok = packLatch.await(remaining, TimeUnit.MILLISECONDS);
                if (!ok) return "发送超时，等待分包失败";

                if (writeOk) i++;

                // A reply that arrives before the last packet ends the send early, and its code
                // decides success.
                int code = replyCode;
                if (code >= 0) {
                    if(code == 0) return null;
                    return "发送返回:" + code;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                return "线程取消";
            }
        }

        long remaining = maxWaitMs - (System.currentTimeMillis() - startMs);
        if (remaining <= 0) {
            return "发送超时，超过最大等待时间";
        }
        try {
            // After all packets this waits only for what is left of the budget; the latch is
            // released only after replyCode is set, so a successful await always sees the reply.
            boolean ok = latch.await(remaining, TimeUnit.MILLISECONDS);
            if (!ok) {
                return "发送超时，await失败";
            }

            int code = replyCode;
            if (code == 0) return null;

            return "发送返回:" + code;

        } catch (InterruptedException e) {
            e.printStackTrace();
            return "线程取消";
        }
    }

    /**
     * Two lowercase hex digits per byte; for example, {0x0A, (byte) 0xFF} gives "0aff".
     */
    private String byteArr2HexString(byte[] bytes){
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            sb.append(String.format("%02x", aByte & 0xFF));
         }
        return sb.toString();
    }
    /**
     * Keeps the low 8 bits of each value, so 300 becomes 44 and 255 becomes -1.
     */
    private byte[] inta2byte(int[] a){
        byte[] b = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            b[i] = (byte) a[i];
         }
        return b;
    }

    private void log(String msg) {
        Log.d(TAG, msg);
    }

    @Override
    public IRLearnable getLearnable() {
        return null;
    }

}

/*
 * Connects one USB OTG infrared module: it finds an attached device with a fixed vendor and
 * product id, gets USB permission through a broadcast, claims its first interface, and runs a
 * background thread that reads from the IN endpoint. onStart must run first: it creates the
 * Handler and registers the permission and attach/detach receivers, and onStop unregisters them
 * and stops the thread. The read thread matches each packet against four-byte headers to set the
 * device identity and version, to collect learned IR data, or to read the SN. It posts results as
 * Handler messages, so those listener callbacks run on the looper of the thread that called
 * onStart. write stages bytes in a shared list under a lock and sends them at once through the
 * current connection, on the caller's thread.
 */
package com.lorbevik.ir.otg

import androidx.core.content.ContextCompat

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Log

import parser.DataParseInterface

import types.EndpointResult
import types.IrByte

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 连接OTG红外模块
 */
class UsbHostManager private constructor(private val context: Context) {
    private var usbValidCheckInterface: UsbValidCheckInterface? = null
    private var dataParseInterface: DataParseInterface? = null
    /**
     * These six strings are filled once by Builder.create from setIndentify and are read-only to
     * callers.
     */
    var manufacturer: String? = null
        private set
    var model: String? = null
        private set
    var description: String? = null
        private set
    var version: String? = null
        private set
    var uri: String? = null
        private set
    var serial: String? = null
        private set
    /**
     * Set by the read thread in the form "V<major>.<minor>". It comes from bytes 6 and 7 of an
     * 8-byte 0xFC reply, or bytes 4 and 5 of a 7-byte 0xFA reply. For example, 1 and 2 give
     * "V1.2".
     */
    private var rVersion: String? = null

    /**
     * Chooses how the read loop handles 0xFE frames. When true, it reads a two-byte big-endian
     * length and converts the payload to durations (message 4). When false, it reads a four-byte
     * little-endian length and passes the payload on raw (message 6).
     */
    internal var isLearning = false
    /**
     * Created in onStart. sendToHandler dereferences it with !!, so the read thread may post a
     * message only after onStart has run.
     */
    private var handler: Handler? = null
    private var connectionListener: ConnectionListener<*>? = null
    var diyListening: DiyListener? = null
    private var communicationRunnable: CommunicationRunnable? = null
    private var requestPermissionCount = 0
    /**
     * Limits both the permission retries after a denial and whether onStart registers anything at
     * all. currentCount is compared against it.
     */
    var maxRequestPermissionTryCount = 3
    /**
     * Set from the Builder by create. It must stay positive, because the read loop divides 1000 by
     * it.
     */
    internal var readWriteRate = 10
    /**
     * Holds the next outgoing packet. Each write replaces the contents under lock rather than
     * appending.
     */
    private val writeList: MutableList<IrByte> = ArrayList()
    private val lock = Any()
    internal var isNeedOrgReadData = false
    /**
     * Counts permission re-requests made after denials. closeConnection resets it to 0, which also
     * reopens onStart's gate.
     */
    internal var currentCount = 0
    /**
     * The last device passed to requestPermission. The detach receiver compares against it, and
     * the grant receiver retries only while it is non-null.
     */
    private var device: UsbDevice? = null
    /**
     * Stays unkown until the read thread parses a 0xFC handshake reply. It is reset to unkown when
     * the remembered device detaches.
     */
    var deviceIdentify = DeviceIdentify.unkown

    /** USB有效性校验
     */
    interface UsbValidCheckInterface {
        fun isUsbValid(device: UsbDevice): Boolean
    }

    /** 连接监听器
     */
    interface ConnectionListener<T> {
        /** 该设备不能进行Usb通讯，无法打开
         */
        fun openDeviceFailed()

        /** 设备虽然连接到设备，但是无法读写
         */
        fun claimInterfaceFailed()

        /** 无权限
         */
        fun onPermissionUnGrant()

        /** 连接成功
         */
        fun connectDeviceSuccess()

        /** 写出数据监听
         */
        fun onWriteData(data: ByteArray?)

        /** 原始数据
         */
        fun onReadOrgData(data: ByteArray?)

        /** 读取学习到的数据, 学习功能使用
         */
        fun onReadLearnedIrData(irData: ByteArray?)

        /** 查询SN
         */
        fun onGetSN(sn: String?)

        /** usb设备断开连接
         */
        fun onUsbDetached()

        /** usb设备attach
         */
        fun onUsbAttached()

        /** 要读取端点失败
         */
        fun getEndpointFailed(): EndpointResult

        /**
         * 未插入设备
         * */
        fun onUsbUnAttach()

        /**
         * 错误
         * */
        fun onError(message: String)
    }

    private fun setUsbValidCheckInterface(usbValidCheckInterface: UsbValidCheckInterface?) {
        this.usbValidCheckInterface = usbValidCheckInterface
    }

    private fun setDataParseInterface(dataParseInterface: DataParseInterface?) {
        this.dataParseInterface = dataParseInterface
    }

    /**
     * Private, so Builder.create is the only caller; it copies the builder's identity strings.
     */
    private fun setIndentify(
        manufacturer: String?,
        model: String?,
        description: String?,
        version: String?,
        uri: String?,
        serial: String?
    ) {
        this.manufacturer = manufacturer
        this.model = model
        this.description = description
        this.version = version
        this.uri = uri
        this.serial = serial
    }

    private fun setConnectionListener(connectionListener: ConnectionListener<*>?) {
        this.connectionListener = connectionListener
    }

    /**
     * Receives the result of the PendingIntent sent by requestPermission. If permission is granted
     * and the intent carries a device, it goes straight to checkUsbAccessory. If permission is
     * denied, it reports onPermissionUnGrant every time, but asks again only while a device is
     * remembered and currentCount is below the maximum. With the default of 3, that allows at most
     * three retries before closeConnection resets the count.
     */
    private val grantPermissionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // This literal must match the action used in requestPermission and in onStart's
            // filter, or the result is never seen.
            if (intent.action == "BuildConfig.GRANT_USB") {
                val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (device != null) {
                        checkUsbAccessory(device)
                    } else {
                        connectionListener?.onUsbUnAttach()
                    }
                } else {
                    connectionListener?.onPermissionUnGrant()
                    if (this@UsbHostManager.device != null) {//代表有插入usb设备
                        // Retries with the device carried by this intent, not the field, and
                        // counts the attempt first so a user who keeps refusing cannot cause
                        // endless dialogs.
                        if (currentCount < maxRequestPermissionTryCount) {
                            currentCount++
                            device?.let(this@UsbHostManager::requestPermission)
                        }
                    }
                }
            }
        }
    }
    /**
     * An attach is acted on only for a device that passes isValidDevice; it reports onUsbAttached
     * and starts the permission flow. A detach is acted on only when the detached device equals
     * the remembered one. Then it forgets the device, stops the read thread, resets the identity
     * and reports onUsbDetached.
     */
    private val deviceAttachReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == UsbManager.ACTION_USB_DEVICE_ATTACHED) {
                val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                if (device != null) {
                    if (isValidDevice(device)) {//要求的Usb设备
                        connectionListener?.onUsbAttached()
                        requestPermission(device)
                    }
                }
            } else if (intent.action == UsbManager.ACTION_USB_DEVICE_DETACHED) {
                val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                if (device != null && device == this@UsbHostManager.device) {
                    this@UsbHostManager.device = null
                    closeConnection()
                    deviceIdentify = DeviceIdentify.unkown
                    connectionListener?.onUsbDetached()
                }
            }
        }
    }

    /**
     * Records the device first so that both receivers can compare against it. If permission is
     * already held, the connection opens at once on this thread. Otherwise the system dialog is
     * shown, and the outcome arrives later at grantPermissionReceiver.
     */
    fun requestPermission(device: UsbDevice) {
        this.device = device
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        if (usbManager.hasPermission(device)) {
            checkUsbAccessory(device)
        } else {
            // The same action string and request code 0 are used each time, so the broadcast
            // always reaches grantPermissionReceiver. Android 12 and later require an explicit
            // mutability flag on a PendingIntent, hence FLAG_MUTABLE there.
            requestPermissionCount++
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                usbManager.requestPermission(
                    device, PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent("BuildConfig.GRANT_USB").setPackage(context.packageName),
                        PendingIntent.FLAG_MUTABLE
                    )
                )
            } else {
                usbManager.requestPermission(
                    device, PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent("BuildConfig.GRANT_USB"),
                        0
                    )
                )
            }
        }
    }

    /**
     * Returns the first device in deviceList that passes isValidDevice. deviceList is a HashMap,
     * so with several matching devices which one is picked is not fixed. If none match, it also
     * calls onUsbUnAttach before returning null.
     */
    fun findUsbDevice(): UsbDevice? {//查找符合要求的usb设备
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        for (device in usbManager.deviceList.values) {
            if (isValidDevice(device)) {
                return device
            }
        }
        connectionListener?.onUsbUnAttach()
        return null
    }

    /**
     * Uses only interface 0 and scans all of its endpoints. If several endpoints share a
     * direction, the last one found is used. The steps must run in order: find the endpoints, open
     * the device, claim the interface, stop the old thread, start a new one, then send the
     * handshake. Any failure reports through its listener method and returns without starting a
     * thread.
     */
    private fun checkUsbAccessory(device: UsbDevice) {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val usbInterface = device.getInterface(0)
        val count = usbInterface.endpointCount

        var endpointIn: UsbEndpoint? = null
        var endpointOut: UsbEndpoint? = null

        var endpoint: UsbEndpoint
        var i = 0
        while (i < count) { // endpoints
            endpoint = usbInterface.getEndpoint(i)
            if (endpoint.direction == UsbConstants.USB_DIR_IN) {
                endpointIn = endpoint
            }
            if (endpoint.direction == UsbConstants.USB_DIR_OUT) {
                endpointOut = endpoint
            }
            i++
        }

        // Either endpoint missing stops here, and the EndpointResult returned by the listener is
        // ignored.
        if (endpointIn == null || endpointOut == null) {
            connectionListener?.getEndpointFailed()
            return
        }

        val connection = usbManager.openDevice(device)
        if (connection == null) {
            connectionListener?.openDeviceFailed()
        }
        connection?.let {
            // The force flag set to true lets the claim detach a kernel driver bound to the
            // interface. On failure, the connection just opened is closed so it does not leak.
            if (!it.claimInterface(usbInterface, true)) {
                it.close()
                connectionListener?.claimInterfaceFailed()
                return
            }
            // Stops any earlier thread. That thread releases and closes its own connection once
            // its current read and sleep end, so at most one thread reads at a time for long.
            closeConnection()
            // The check above guarantees both endpoints here, so these !! cannot throw.
            communicationRunnable = CommunicationRunnable(endpointIn!!, endpointOut!!, it, usbInterface)
            Thread(communicationRunnable).start()
            // Both the four-byte 0xFC handshake and connectDeviceSuccess run only when a listener
            // is set. A reply that starts with the same four bytes is what run parses into
            // deviceIdentify and rVersion.
            connectionListener?.run {
                val writeList = ArrayList<IrByte>()
                writeList.add(IrByte(0xfc.toByte()))
                writeList.add(IrByte(0xfc.toByte()))
                writeList.add(IrByte(0xfc.toByte()))
                writeList.add(IrByte(0xfc.toByte()))
                write(writeList)
                connectDeviceSuccess()
            }
        }
    }

    /**
     * Stops the read thread and restarts the permission flow with a freshly found device. It does
     * not touch the receivers, so it assumes onStart has already registered them.
     */
    fun onReStart(){
        closeConnection()
        findUsbDevice()?.let(this::requestPermission)
    }

    /**
     * The Handler is created here with the no-argument constructor, which binds to this thread's
     * Looper, so this must be called on a thread that has one.
     */
    fun onStart() {
        if (currentCount < maxRequestPermissionTryCount) {
            handler = MyHandler(this)
            val intentFilter =
                IntentFilter("BuildConfig.GRANT_USB")
            // Receivers are registered not exported on Android 13 and later, so only system and
            // same-app broadcasts reach them.
            ContextCompat.registerReceiver(context,
                grantPermissionReceiver,
                intentFilter,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Context.RECEIVER_NOT_EXPORTED else 0
            )
            val attachFilter = IntentFilter()
            attachFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            attachFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            ContextCompat.registerReceiver(context,
                deviceAttachReceiver,
                attachFilter,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Context.RECEIVER_NOT_EXPORTED else 0
            )

            // A device that was plugged in before this call produces no attach broadcast, so it is
            // looked for directly.
            findUsbDevice()?.let(this::requestPermission)
        } else {
            Log.w("USB", "超过最大权限申请次数")
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * Call this only after an onStart that passed its count check.
     */
    fun onStop() {
        context.unregisterReceiver(grantPermissionReceiver)
        context.unregisterReceiver(deviceAttachReceiver)
        closeConnection()
    }

    fun registerDiyListener(listner: DiyListener) {
        this.diyListening = listner
    }

    /**
     * There is a single listener slot. It is cleared whatever listener is passed.
     */
    fun unregisterDiyListener(listner: DiyListener) {
        this.diyListening = null
    }

    /** 写出数据
     * @param bytes 不一定发送成功，如果通道上数据流太大，少部分数据会发送失败
     */
    fun write(bytes: ArrayList<IrByte>) {
        synchronized(lock) {
            if (writeList.isNotEmpty()) {
                writeList.clear()
            }
            writeList.addAll(bytes)
        }
        // The transfer happens on the calling thread and can block for up to its 100 ms timeout.
        communicationRunnable?.write2()
    }

    /** 判断usb设备是否有效
     */
    private fun isValidDevice(usbDevice: UsbDevice?): Boolean {
        // Accepts only this exact vendorId and productId pair. A null device is rejected as well.
        if (usbDevice == null || usbDevice.vendorId != 0x045c || usbDevice.productId != 0x0189) {
            Log.d("IROTG", "Incorrect equipment")
            return false
        }
        return true
    }
    /**
     * Only signals the thread to stop. The USB connection is closed by the thread itself after its
     * current loop pass.
     */
    fun closeConnection(){
        communicationRunnable?.close()
        currentCount = 0
    }

    /** USB通信线程
     */
    private inner class CommunicationRunnable(
        val mEndpointIn: UsbEndpoint,
        val mEndpointOut: UsbEndpoint,
        val mConnection: UsbDeviceConnection,
        val mUsbInterface: UsbInterface
    ) : Runnable {
        /**
         * Atomic, because close is called from other threads while the read loop polls it.
         */
        private val running = AtomicBoolean(true)
        /**
         * Each bulk read takes up to 16 KiB into this buffer. The valid bytes are copied out
         * before parsing.
         */
        private var readBuffer = ByteArray(16 * 1024)
        fun close() {
            running.set(false)
        }

        /**
         * Copies the staged IrBytes into a plain array and sends them in one bulk transfer with a
         * 100 ms timeout. The number of bytes actually sent is not checked.
         */
        internal fun write2() {
            if (writeList.isNotEmpty()) {
                // Clearing both flags drops any partly received frame, so the next 0xFE header
                // starts a new one.
                isParseLearing = false
                needLearningData = false
                val length = writeList.size
                val sb = StringBuffer("[")
                var buffer = ByteArray(length)
                for (i in 0..length - 1) {
                    sb.append((writeList[i].value.toInt() and 0xFF).toString() + ",")
                    buffer[i] = writeList[i].value
                }
                mConnection.bulkTransfer(mEndpointOut, buffer, length, 100)
            }
        }
        private val hexArray = "0123456789ABCDEF".toCharArray()
        /**
         * Turns each byte into two uppercase hex digits, high nibble first. For example, {0x0A,
         * 0xFF} becomes "0AFF".
         */
        fun bytesToHex(bytes: ByteArray): String {
            val hexChars = CharArray(bytes.size * 2)
            for (j in bytes.indices) {
                val v = bytes[j].toInt() and 0xFF
                hexChars[j * 2] = hexArray[v ushr 4]
                hexChars[j * 2 + 1] = hexArray[v and 0x0F]
            }
            return String(hexChars)
        }

        /**
         * tempInts collects the payload of the current 0xFE frame across reads. tempIntTemp holds
         * the durations converted from it.
         */
        private var tempInts = ArrayList<Byte>()
        private var tempIntTemp = ArrayList<Byte>()
        /**
         * Does nothing until exactly readLengthRx payload bytes have been collected. Each byte
         * below 255 ends a segment and adds value × 16, while each 255 adds 4080 and carries on
         * into the next byte. For example, 255 then 10 gives 4080 + 160 = 4240 = 0x1090, stored
         * little-endian as 0x90, 0x10, 0x00, 0x00. The four-byte durations are posted as message
         * 4.
         */
        fun parseLearnedData() {
            if (readLengthRx == tempInts.size) {
                tempIntTemp = ArrayList()
                var duration = 0
                var ab = ""
                var b = ""
                if (tempInts.size > 0) {
                    var i = 0
                    while (i < tempInts.size) {
                        b += (tempInts[i].toInt() and 0xFF).toString() + " ,"
                        if ((tempInts[i].toInt() and 0xFF) < 255) {
                            duration += ((tempInts[i].toInt() and 0xFF) * 16)
                            ab += duration.toString() + " ,"
                            val data = ByteArray(4)  // int占用4个字节
                            data[3] = (duration shr 24 and 0xFF).toByte()  // 取第四个byte的值
                            data[2] = (duration shr 16 and 0xFF).toByte()  // 取高第三个byte
                            data[1] = (duration shr 8 and 0xFF).toByte()  // 取高第二个byte
                            data[0] = (duration and 0xFF).toByte()  // 取最低一个byte
                            val byt2Array =Array<Byte>(4){0}
                            for (m in 0..3) {
                                byt2Array[m] = data[m]
                            }
                            tempIntTemp.addAll(byt2Array.toList())
                            duration = 0
                        } else {
                            // A run of 255s with no closing byte below 255 at the end of the
                            // payload adds no duration.
                            duration += 255 * 16
                        }
                        i++
                    }
                }
                b = ""
                if (tempIntTemp.size > 0) {
                    var i = 0
                    while (i < tempIntTemp.size) {
                        b += (tempIntTemp[i].toInt() and 0xFF).toString() + " ,"
                        i++
                    }
                }
                isParseLearing = false
                sendToHandler(4, tempIntTemp.toByteArray())
            }
        }

        /**
         * True while a learning-mode frame is incomplete. Following reads are then appended whole
         * instead of being checked for a header.
         */
        var isParseLearing = false
        /**
         * Plays the same role as isParseLearing for frames received outside learning mode.
         */
        private var needLearningData = false
        /**
         * Payload length announced by the frame header. It counts neither the header nor the
         * length bytes.
         */
        private var readLengthRx = 0
        private val headerRx252 = 0xFC
        private val headerRX251 = 0xFB
        private val headerRX254 = 0xFE

        /**
         * Each pass waits up to 100 ms for a read. It parses anything received, then sleeps. The
         * header checks below are not exclusive: one packet can update the identity and also be
         * appended to a pending frame.
         */
        override fun run() {
            while (running.get()) {
                val transferredLength =
                    mConnection.bulkTransfer(mEndpointIn, readBuffer, readBuffer.size, 100)
                if (transferredLength > 0) {
                    val bytes = ByteArray(transferredLength)
                    System.arraycopy(readBuffer, 0, bytes, 0, transferredLength)
                    for (i in 0 until transferredLength) {
                        val b = bytes[i]
                    }
                    // In the 8-byte handshake reply, bytes 4 and 5 choose the identity (0x02 0xAA
                    // gives d571, 0x70 0x01 gives d552, anything else leaves it unchanged). Bytes
                    // 6 and 7 give the version.
                    if (transferredLength == 8 && (bytes[0].toInt() and 0xFF) == headerRx252 && (bytes[1].toInt() and 0xFF) == headerRx252 && (bytes[2].toInt() and 0xFF) == headerRx252 && (bytes[3].toInt() and 0xFF) == headerRx252) {
                        rVersion = "V" + bytes[6].toInt() + "." + bytes[7]
                            if (bytes[4].toInt() and 0xFF == 0x02 && bytes[5].toInt() and 0xFF == 0xAA) {
                                deviceIdentify = DeviceIdentify.d571
                            } else if (bytes[4].toInt() and 0xFF == 0x70 && bytes[5].toInt() and 0xFF == 0x01) {
                                deviceIdentify = DeviceIdentify.d552
                            }
                    } else if (transferredLength == 6 && (bytes[0].toInt() and 0xFF) == headerRx252 && (bytes[1].toInt() and 0xFF) == headerRx252 && (bytes[2].toInt() and 0xFF) == headerRx252 && (bytes[3].toInt() and 0xFF) == headerRx252) {
                        if (bytes[4].toInt() and 0xFF == 0x02 && bytes[5].toInt() and 0xFF == 0xAA) {
                            deviceIdentify = DeviceIdentify.d571
                        } else if (bytes[4].toInt() and 0xFF == 0x70 && bytes[5].toInt() and 0xFF == 0x01) {
                            deviceIdentify = DeviceIdentify.d552
                        }
                    }

                    // Everything after the four 0xFB bytes is decoded as a String with the default
                    // charset. It is posted as message 7, which reaches onGetSN.
                    if (transferredLength > 4 && (bytes[0].toInt() and 0xFF) == headerRX251 && (bytes[1].toInt() and 0xFF) == headerRX251 && (bytes[2].toInt() and 0xFF) == headerRX251 && (bytes[3].toInt() and 0xFF) == headerRX251) {
                        sendToHandler(7, String(bytes.drop(4).toByteArray()));
                    }
                    // A packet of exactly four 255 bytes is only logged.
                    if (transferredLength == 4 && (bytes[0].toInt() and 0xFF) == 255 && (bytes[1].toInt() and 0xFF) == 255 && (bytes[2].toInt() and 0xFF) == 255 && (bytes[3].toInt() and 0xFF) == 255) {
                        Log.d("发码送成功-回调", bytes[0].toString())
                    }

                    if (transferredLength == 7 && (bytes[0].toInt() and 0xFF) == 250 && (bytes[1].toInt() and 0xFF) == 250 && (bytes[2].toInt() and 0xFF) == 250 && (bytes[3].toInt() and 0xFF) == 250) {
                        rVersion = "V" + bytes[4].toInt() + "." + bytes[5].toInt()
                    }
                    if (isLearning) {
                        if (isParseLearing) {
                            if (transferredLength > 0) {
                                for (r in 0..transferredLength - 1) {
                                    tempInts.add(bytes[r])
                                }
                            }
                            parseLearnedData()
                        } else {
                            // A learning-mode header is four 0xFE bytes, then a big-endian length
                            // in bytes 4 and 5, then the payload from byte 6. For example, 0x01
                            // 0x02 means 258 payload bytes. If the whole payload fits in this
                            // read, it is parsed now; otherwise later reads fill tempInts.
                            if (transferredLength > 7 && (bytes[0].toInt() and 0xFF) == headerRX254 && (bytes[1].toInt() and 0xFF) == headerRX254 && (bytes[2].toInt() and 0xFF) == headerRX254 && (bytes[3].toInt() and 0xFF) == headerRX254) {
                                readLengthRx = (bytes[4].toInt() and 0xFF) * 256 + (bytes[5].toInt() and 0xFF)
                                tempInts = ArrayList<Byte>()
                                if (6 < transferredLength) {
                                    for (i in 6..transferredLength - 1) {
                                        tempInts.add(bytes[i])
                                    }
                                }
                                if (readLengthRx == tempInts.size) {
                                    parseLearnedData()
                                } else {
                                    isParseLearing = true
                                }
                            }
                        }
                    } else if (needLearningData) {// 需要完整的学习到的红外数据
                        if (transferredLength > 0) {
                            for (r in 0..transferredLength - 1) {
                                tempInts.add(bytes[r])
                            }
                        }
                        if (readLengthRx == tempInts.size) {
                            isParseLearing = false
                            needLearningData = false
                            sendToHandler(6, tempInts.toByteArray())
                        }
                    } else {
                        // Outside learning mode, the length is four little-endian bytes at 4–7 and
                        // the payload starts at byte 8. For example, 0x10 0x00 0x00 0x00 means 16
                        // bytes. The payload is passed raw to diyListening.onReadTestIrData.
                        if (transferredLength > 8 && (bytes[0].toInt() and 0xFF) == headerRX254 && (bytes[1].toInt() and 0xFF) == headerRX254 && (bytes[2].toInt() and 0xFF) == headerRX254 && (bytes[3].toInt() and 0xFF) == headerRX254) {
                            readLengthRx =
                                (bytes[7].toInt() and 0xFF) * 256 * 256 * 256 + (bytes[6].toInt() and 0xFF) * 256 * 256 + (bytes[5].toInt() and 0xFF) * 256 + (bytes[4].toInt() and 0xFF)
                            tempInts = ArrayList<Byte>()
                            if (8 < transferredLength) {
                                for (i in 8..transferredLength - 1) {
                                    tempInts.add(bytes[i])
                                }
                            }
                            needLearningData = true
                            if (readLengthRx == tempInts.size) {
                                needLearningData = false
                                sendToHandler(6, tempInts.toByteArray())
                            }
                        }
                    }
                    readBuffer = ByteArray(16 * 1024)
                }
                try {
                    // The pause between reads is 1000 / readWriteRate − 10 ms, never below 0. The Builder default
                    // of 5 gives 190 ms, and the field default of 10 gives 90 ms. This is added to
                    // the bulk read's own 100 ms timeout.
                    Thread.sleep((1000L / readWriteRate - 10).coerceAtLeast(0L))
                } catch (e: InterruptedException) {
                    // An interrupt is only logged. The loop keeps running until close clears the
                    // running flag.
                    e.printStackTrace()
                }
            }
            // The thread owns the connection, so it releases the interface and closes it only
            // after the loop has stopped.
            mConnection.releaseInterface(mUsbInterface)
            mConnection.close()
        }

        /**
         * This thread posts codes 4 (learned durations), 6 (raw frame payload) and 7 (SN string),
         * and MyHandler turns them into listener calls.
         */
        private fun sendToHandler(what: Int, obj: Any) {
            val message = handler!!.obtainMessage(what, obj)
            handler!!.sendMessage(message)
        }
    }

    /**
     * Holds the manager weakly, so queued messages do not keep it alive. Once the manager has been
     * collected, messages are ignored. Code 4 goes to both listeners, 6 only to diyListening and 7
     * only to connectionListener.
     */
    private class MyHandler(usbHostManager: UsbHostManager) : Handler() {
        private val managerRef = WeakReference(usbHostManager)

        override fun handleMessage(msg: Message) {
            if (managerRef.get() != null) {
                when (msg.what) {
                    2 -> managerRef.get()!!.connectionListener?.onWriteData(msg.obj as ByteArray)
                    3 -> managerRef.get()!!.connectionListener?.onReadOrgData(msg.obj as ByteArray)
                    4 -> {
                        managerRef.get()!!.connectionListener?.onReadLearnedIrData(msg.obj as ByteArray)
                        managerRef.get()!!.diyListening?.onReadLearnedIrData(msg.obj as ByteArray)
                    }
                    6 -> managerRef.get()!!.diyListening?.onReadTestIrData(msg.obj as ByteArray)
                    7 -> { //SN
                        managerRef.get()!!.connectionListener?.onGetSN(msg.obj as String)
                    }
                }
            }
        }
    }

    enum class DeviceIdentify {
        unkown, d552_old, d552, d571,
    }

    /** 学习器监听
     */
    interface DiyListener {
        /**
         * Receives the raw payload of frames read outside learning mode (message 6).
         */
        fun onReadTestIrData(irData: ByteArray)
        /**
         * Receives the four-byte little-endian durations built by parseLearnedData (message 4).
         */
        fun onReadLearnedIrData(irData: ByteArray?)
    }

    /**
     * The only way to build a manager, since the constructor is private. It defaults readWriteRate
     * to 5 and does not call onStart.
     */
    class Builder(private val mContext: Context) {
        private var connectionListener: ConnectionListener<*>? = null
        private var usbValidCheckInterface: UsbValidCheckInterface? = null
        private var parseInterface: DataParseInterface? = null
        private var manufacturer: String? = null
        private var model: String? = null
        private var description: String? = null
        private var version: String? = null
        private var uri: String? = null
        private var serial: String? = null
        private var readWriteRate = 5
        private var needOrgReadData = false

        fun setUsbValidCheckInterface(usbValidCheckInterface: UsbValidCheckInterface?): Builder {
            this.usbValidCheckInterface = usbValidCheckInterface
            return this
        }

        fun setIndentify(
            manufacturer: String?,
            model: String?,
            description: String?,
            version: String?,
            uri: String?,
            serial: String?
        ): Builder {
            this.manufacturer = manufacturer
            this.model = model
            this.description = description
            this.version = version
            this.uri = uri
            this.serial = serial
            return this
        }

        fun setNeedOrgReadData(needOrgReadData: Boolean): Builder {
            this.needOrgReadData = needOrgReadData
            return this
        }

        fun setParseInterface(parseInterface: DataParseInterface?): Builder {
            return this
        }

        fun setConnectionListener(connectionListener: ConnectionListener<*>?): Builder {
            this.connectionListener = connectionListener
            return this
        }

        /**
         * Copies every collected setting into a fresh manager. Receivers and the Handler are still
         * not set up until the caller runs onStart.
         */
        fun create(): UsbHostManager {
            val irOtgManager = UsbHostManager(mContext)
            irOtgManager.setConnectionListener(connectionListener)
            irOtgManager.setDataParseInterface(parseInterface)
            irOtgManager.setUsbValidCheckInterface(usbValidCheckInterface)
            irOtgManager.setIndentify(
                manufacturer,
                model,
                description,
                version,
                uri,
                serial
            )
            irOtgManager.readWriteRate = readWriteRate
            irOtgManager.isNeedOrgReadData = needOrgReadData
            return irOtgManager
        }

        /**
         * Zero or negative values are ignored, which keeps the division in run valid. Values above
         * 100 give a negative pause that is clamped to 0. For example, 200 gives 1000 / 200 − 10 =
         * −5, which becomes 0 ms.
         */
        fun setReadWriteRate(value: Int): Builder {
            if (value > 0) {
                readWriteRate = value
            }
            return this
        }

    }

    companion object

}

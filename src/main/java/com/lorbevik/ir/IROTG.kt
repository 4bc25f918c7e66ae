package com.lorbevik.ir

import android.content.Context
import com.lorbevik.ir.otg.UsbHostManager
import types.IrByte

/**
 * Commands to the USB IR dongle, written through UsbHostManager.
 *
 * Frames sent to the dongle start with four equal header bytes:
 * - send IR: 0xFD x4, carrier in kHz (1 byte), length of the timing bytes (2 bytes, big-endian),
 *   then the timing bytes. Each duration is counted in 16 µs units and written as bytes below 255,
 *   a 255 byte carrying 255 units into the next one (so 4240 µs = 265 units is 255, 10). This is the
 *   same encoding in which the dongle reports learned codes (UsbHostManager.parseLearnedData).
 * - learning on / off: 0xF9 x4, then 1 / 0.
 * Learned codes come back as 0xFE frames, which UsbHostManager parses while isLearning is set and
 * hands to the registered DiyListener.
 */
class IROTG private constructor() {

    private var appContext: Context? = null

    fun initApp(context: Context) {
        appContext = context.applicationContext ?: context
    }

    /**
     * Throws IllegalStateException when no dongle manager exists yet.
     */
    fun sendIRDataToExternalDevice(manager: UsbHostManager?, pulses: Array<Int>, frequency: Int) {
        if (manager == null) {
            throw IllegalStateException("USB IR device not connected")
        }
        manager.write(encodeSend(pulses, frequency))
    }

    fun registerDiyLearner(manager: UsbHostManager?, listener: UsbHostManager.DiyListener) {
        manager?.registerDiyListener(listener)
    }

    fun unregisterDiyLearner(manager: UsbHostManager?, listener: UsbHostManager.DiyListener) {
        manager?.unregisterDiyListener(listener)
    }

    fun startLearnIr(manager: UsbHostManager?) {
        if (manager == null) {
            return
        }
        manager.isLearning = true
        manager.write(command(HEADER_LEARN, 1))
    }

    fun stopLearnIr(manager: UsbHostManager?) {
        if (manager == null) {
            return
        }
        manager.isLearning = false
        manager.write(command(HEADER_LEARN, 0))
    }

    private fun command(header: Int, value: Int): ArrayList<IrByte> {
        val list = ArrayList<IrByte>()
        for (i in 0 until 4) {
            list.add(IrByte(header.toByte()))
        }
        list.add(IrByte(value.toByte()))
        return list
    }

    companion object {
        const val HEADER_SEND = 0xFD
        const val HEADER_LEARN = 0xF9
        const val UNIT_US = 16

        private val INSTANCE: IROTG by lazy { IROTG() }

        fun getInstance(): IROTG = INSTANCE

        /**
         * The send frame for one pattern, as described on the class.
         */
        fun encodeSend(pulses: Array<Int>, frequency: Int): ArrayList<IrByte> {
            val timing = ArrayList<IrByte>()
            for (pulse in pulses) {
                var units = (pulse + UNIT_US / 2) / UNIT_US
                while (units >= 255) {
                    timing.add(IrByte(255.toByte()))
                    units -= 255
                }
                timing.add(IrByte(units.toByte()))
            }
            val frame = ArrayList<IrByte>()
            for (i in 0 until 4) {
                frame.add(IrByte(HEADER_SEND.toByte()))
            }
            frame.add(IrByte((frequency / 1000).toByte()))
            frame.add(IrByte((timing.size shr 8).toByte()))
            frame.add(IrByte(timing.size.toByte()))
            frame.addAll(timing)
            return frame
        }
    }
}

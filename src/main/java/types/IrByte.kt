package types

/**
 * One byte written to the USB IR dongle.
 */
class IrByte(val value: Byte)

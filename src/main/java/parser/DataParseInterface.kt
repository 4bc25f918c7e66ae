package parser

/**
 * Parser for data read from the USB IR dongle, given to UsbHostManager.Builder.
 */
interface DataParseInterface

package com.hzy.tvmao.ir2;

/***
 *
 * presents a device that can send IR signals by data
 * implemented for several built-in IR transmitters of different phone brands
 *
 */
public interface IrTransmitter {

    void start();

    /**
     * fre is the carrier frequency in Hz, and pulse holds the pattern durations.
     */
    void sendIr(int fre, int[] pulse);

    void stop();

    String getName();
}

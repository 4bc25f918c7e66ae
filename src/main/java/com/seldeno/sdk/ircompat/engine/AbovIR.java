/*
 * Drives an IR transceiver exposed as the "remoteir" system service, calling its transmit,
 * receive_init, receive_is_ready and receive methods by reflection. Sending converts microsecond
 * pulses into carrier-cycle counts and packs them, with the frequency, into one byte frame.
 * Learning runs on the TmAppThread worker. It starts the receiver, polls until a capture is ready,
 * reads packets, drops repeats of the signal, converts counts back to microseconds and posts the
 * result on the UI thread.
 */
package com.seldeno.sdk.ircompat.engine;

import irservice.RemoteIrService;
import remoteir.RemoteManager;

import android.content.Context;
import android.util.Log;

import com.seldeno.sdk.ircompat.TmApp;
import com.seldeno.sdk.ircompat.TmAppThread;
import com.seldeno.sdk.ircompat.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AbovIR implements BaseIR, IRLearnable {
	public static String NAME = "AbovIR";

	private RemoteManager mARemoteManager ;

	public AbovIR() {
		Context context = TmApp.getContext();
		RemoteManager remoteManager = new RemoteManager();
		RemoteIrService remoteIr = new RemoteIrService();
		Object service = remoteIr.service = context.getSystemService("remoteir");
		remoteManager.remoteIr = remoteIr;
		mARemoteManager = remoteManager;
		// 没有remoteir服务时抛出, 供引擎检测使用
		if (service == null) {
			throw new NoClassDefFoundError();
		}
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	@Override
	public void sendIr(int frequency, int[] pulses) {
		// 微秒转换为载波周期数
		double div = frequency / 1000000.0;
		int length = pulses.length;
		int[] compute = new int[length];
		for (int i = 0; i < pulses.length; i++) {
			// At 38000 Hz a 9000 µs pulse comes to about 342 cycles. The cast drops any fraction.
			compute[i] = (int) (pulses[i] * div);
		}

		// 前4个字节为频率, 之后每个脉冲占2个字节
		int pos = 4;
		int size = length * 2 + 4;
		byte[] data = new byte[size];
		data[0] = 0;
		// The frequency is stored big-endian in bytes 1 to 3, with byte 0 set to zero. For
		// example, 38000 = 0x0094B0 gives 0x00, 0x94, 0xB0, so only frequencies below 2^24 fit.
		data[1] = (byte) (frequency >> 16 & 0xff);
		data[2] = (byte) ((frequency & 0xffff) >> 8 & 0xff);
		data[3] = (byte) (frequency & 0xff);
		for (int i = 0; i < length; i++) {
			int value = compute[i];
			// Each count is written big-endian in two bytes, so only its low 16 bits are kept.
			data[pos] = (byte) (value >> 8 & 0xff);
			data[pos + 1] = (byte) (value & 0xff);
			pos += 2;
		}

		String str = "RemoteIr :";
		for (int i = 0; i < size; i++) {
			int value = data[i];
			if (value < 0) {
				value += 256;
			}
			str += String.format("%d ", value);
		}
		Log.d("RemoteIr", str);

		RemoteIrService remoteIr = mARemoteManager.remoteIr;
		Object service = remoteIr.service;
		if (service != null) {
			try {
				service.getClass().getMethod("transmit", byte[].class, int.class).invoke(remoteIr.service, data, size);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean startLearn(final IRLearnCallback callback) {
		// The work runs on the single IR thread, so a second startLearn waits until the first
		// session ends.
		TmAppThread.irPost(new Runnable() {
			@Override
			public void run() {
				int ret;
				RemoteIrService remoteIr = mARemoteManager.remoteIr;
				Object service = remoteIr.service;
				if (service != null) {
					try {
						ret = (Integer) service.getClass().getMethod("receive_init").invoke(remoteIr.service);
					} catch (Exception e) {
						e.printStackTrace();
						ret = -1;
					}
				} else {
					ret = -1;
				}
				// A negative receive_init result, a reflection failure or a missing service all
				// end the session as an init failure.
				if (ret < 0) {
					onFinishLearning("Learn IR Failed:init failed", null, callback);
					return;
				}

				if (!getReadState()) {
					LogUtil.e("Learn IR Failed ! time out");
					onFinishLearning("Learn IR Failed:time out", null, callback);
					return;
				}

				StringBuilder stringBuilder = new StringBuilder();
				int[] ints;
				int fre;
				int index, len;

				byte[] temp = new byte[1024];
				for (int i = 0; i < 4; i++) {
					byte[] data_recv = new byte[254];
					int recv;
					RemoteIrService recvIr = mARemoteManager.remoteIr;
					Object recvService = recvIr.service;
					if (recvService != null) {
						try {
							recv = (Integer) recvService.getClass().getMethod("receive", byte[].class, int.class)
									.invoke(recvIr.service, data_recv, 254);
						} catch (Exception e) {
							e.printStackTrace();
							recv = -1;
						}
					} else {
						recv = -1;
					}
					// Each packet starts with its sequence index and a length that includes these
					// two header bytes. The rest of the packet is payload.
					index = data_recv[0] & 0xFF;
					len = data_recv[1] & 0xFF;
					Log.d("RemoteIr", "[receive] ret : " + recv + "    i : " + i + "   index : " + index + "    len : " + len);

					// Reading stops at an empty packet, at one out of sequence, or when the first
					// packet is shorter than 7 bytes. Payload copied before that stays in temp.
					if (len == 0 || index != i) {
						Log.d("RemoteIr", "[receive] packet index invalid or empty packet");
						break;
					} else if (index == 0 && len < 7) {
						Log.d("RemoteIr", "[receive] no received");
						break;
					} else {
						System.arraycopy(data_recv, 2, temp, i * 250, len - 2);
					}

					String str = "read :";
					for (int j = 0; j < data_recv.length; j++)
						str += String.format(",%02x", (data_recv[j] & 0xFF));
					Log.d("RemoteIr", str);

					try {
						Thread.sleep(50);
					} catch (Exception ex) {
						Log.d("RemoteIr", ex.getMessage());
					}
				}
				// The first 4 payload bytes hold the carrier frequency, big-endian. Only 20000 to
				// 96000 Hz is accepted; otherwise ints is null and learning fails.
				fre = (temp[0] & 0xFF) << 24 | (temp[1] & 0xFF) << 16 | (temp[2] & 0xFF) << 8 | (temp[3] & 0xFF);
				if (fre <= 96000 && fre >= 20000) {
					List<Integer> sList = new ArrayList<>();
					sList.add(fre);
					int i = 4;
					while (i < 1024) {
						int value = (temp[i] & 0xFF) << 8 | (temp[i + 1] & 0xFF);
						// A count of 0 or 1 ends the list. Because temp starts zero-filled, this
						// also stops reading at the end of the received data.
						if (value < 0x2)
							break;
						sList.add(value);
						i += 2;
					}

					List<Integer> std = new ArrayList<>();
					for (Integer acc : sList) {
						int size = std.size();
						boolean leadStd;

						// Once more than 10 values are kept, sList is split into chunks the length
						// of the kept list. If every later chunk matches the kept values element
						// by element within 25%, adding stops; the last element of the final chunk
						// is exempt. For example, 45 values with 15 kept gives n = 3, so elements
						// 15–29 and 30–44 are compared against the first 15.
						if(size > 10) {
							int n = sList.size() / size;
							if (n > 1) {
								leadStd = false;
								for (int chunk = 1; chunk < n; chunk++) {
									boolean addStd = true;
									List<Integer> stdTmp = sList.subList(chunk * size, chunk * size + size);
									boolean trailStd = (chunk == n - 1);
									for (int j = 0; j < std.size(); j++) {
										int a = std.get(j);
										int b = stdTmp.get(j);
										if (!(Math.abs(a - b) < a * 0.25 || (trailStd && j == std.size() - 1))) {
											addStd = false;
											break;
										}
									}
									if (!addStd) {
										leadStd = true;
										break;
									}
								}

								// 后面各段都与已取的一段相同, 说明信号在重复, 不再继续取
								if (!leadStd)
									break;
							}
						}

						std.add(acc);
					}
					ints = new int[std.size()];

					for (i = 0; i < ints.length; i ++)
						ints[i] =  std.get(i);
				} else
					ints = null;

				// At least one pulse is required, which also ensures there is a comma for
				// lastIndexOf to strip.
				if (ints != null && ints.length > 1) {
					IRLearntkey tk = new IRLearntkey();

					final int carrier = ints[0];
					// Converts cycle counts back to microseconds: 342 cycles at 38000 Hz gives
					// about 9000 µs.
					double div = 1000000.0 / carrier;

					int acc;
					for (int i = 1; i < ints.length; i ++) {
						acc = (int)(ints[i] * div);
						stringBuilder.append(acc).append(",");
					}
					stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.lastIndexOf(",")));

					LogUtil.e("Learn Success fre " + carrier + " pulse: " + stringBuilder.toString());
					tk.frenquency = carrier;
					tk.pulse =  stringBuilder.toString();
					onFinishLearning("Learn IR Success", tk, callback);

				} else {
					LogUtil.e("Learn IR Failed !");
					onFinishLearning("Learn IR Failed:data is empty", null, callback);
				}

			}
		});

		// Always false; the outcome arrives only through the callback.
		return false;
	}

	private boolean getReadState() {
		try {
			Thread.sleep(1000);

			// After a 1 s wait, polls receive_is_ready up to 55 times at 200 ms intervals, about
			// 12 s in all. Any result other than 1, including a reflection failure, keeps the
			// polling going.
			for (int i = 0; i < 11000; i += 200) {
				int ret;
				RemoteIrService remoteIr = mARemoteManager.remoteIr;
				Object service = remoteIr.service;
				if (service != null) {
					try {
						ret = (Integer) service.getClass().getMethod("receive_is_ready").invoke(remoteIr.service);
					} catch (Exception e) {
						e.printStackTrace();
						ret = -1;
					}
				} else {
					ret = -1;
				}
				if (ret == 1) {
					return true;
				}
				Thread.sleep(200);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	private void onFinishLearning(final String msg, final IRLearnable.IRLearntkey tk, final IRLearnable.IRLearnCallback cb) {
		LogUtil.d(msg);

		// Without a callback, the outcome is only logged. With one, a null key means failure, and
		// the message goes to onFail on the UI thread.
		if (cb != null) {
			TmAppThread.uiPost(new Runnable() {
				@Override
				public void run() {
					if (tk == null) {
						cb.onFail(msg);
					} else {
						cb.onSuccess(tk);
					}
				}
			});
		}
	}

	@Override
	public boolean stopLearn() {
		return false;
	}
}

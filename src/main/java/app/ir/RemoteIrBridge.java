/*
 * Wraps the system service fetched under the name "remoteir" and calls its receive_init,
 * receive_is_ready, receive and transmit methods by reflection, looked up by name at run time.
 * Each call returns the service's integer result, or -1 when the service is absent or the lookup
 * or call throws.
 */
package app.ir;

import android.content.Context;

import java.lang.reflect.Method;

class RemoteIrBridge {

	/**
	 * Stays null when the service is unavailable; the controller tests it in isAvailable.
	 */
	Object service = null;

	public RemoteIrBridge() {
	}

	public static RemoteIrBridge create(Context context) {
		RemoteIrBridge bridge = new RemoteIrBridge();
		bridge.service = context.getSystemService("remoteir");
		return bridge;
	}

	public int isReceiveReady() {
		int result = -1;
		if (service != null) {
			try {
				Class c = service.getClass();
				Method m = c.getMethod("receive_is_ready");
				result = (Integer) m.invoke(service);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public int receive(byte[] data, int len) {
		int result = -1;
		if (service != null) {

			try {
				Class c = service.getClass();
				// The parameter types must match the service method exactly, or getMethod throws
				// and -1 is returned.
				Method m = c.getMethod("receive", new Class[]{byte[].class, int.class});
				result = (Integer) m.invoke(service, data, len);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public int transmit(byte[] data, int len) {
		int result = -1;
		if (service != null) {

			try {
				Class c = service.getClass();
				Method m = c.getMethod("transmit", new Class[]{byte[].class, int.class});
				result = (Integer) m.invoke(service, data, len);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public int initReceive() {
		int result = -1;
		if (service != null) {
			try {
				Class c = service.getClass();
				Method m = c.getMethod("receive_init");
				result = (Integer) m.invoke(service);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}

/*
 * Holds one remote's infrared key set: carrier frequency, controller id, device type and key list.
 * The static factory builds it from UI key items. Both classes are Serializable, so the whole
 * object can be passed or stored as one value.
 */
package com.hzy.tvmao.model.legacy.api.data;

import com.hzy.tvmao.utils.ui.RemoteKeyItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IRData implements Serializable{
	
	public int frequency;
	public long remoteCrlId;
	public int deviceType;
	public List<IrKey> keys;
	
	/**
	 * A null items list still yields an object with an empty, non-null key list. Null items and
	 * items whose pulse is null are skipped, so three items with one null pulse give two keys.
	 * Every key copies fcy as its own frequency.
	 */
	public static IRData create(List<RemoteKeyItem> items,int remoteIndex,int fcy,int deviceType){
		IRData dat = new IRData();
		dat.frequency = fcy;
		dat.remoteCrlId = remoteIndex;
		dat.deviceType = deviceType;
		dat.keys = new ArrayList<>();
		if(items==null){
			return dat;
		}
		for(RemoteKeyItem item:items){
			if(item==null||item.getPulse()==null){
				continue;
			}
			IrKey key = new IrKey();
			key.frequency = fcy;
			key.pulse = item.getPulse();
			key.functionKey = item.getName();
			key.functionName = item.getTitle();
			dat.keys.add(key);
		}
		return dat;
	}
	 
	
	@Override
	public String toString() {
		return "IRData{" +
				"frequency=" + frequency +
				", remoteCrlId=" + remoteCrlId +
				", deviceType=" + deviceType +
				", keys=" + keys +
				'}';
	}

	public static class IrKey implements Serializable {

		private static final long serialVersionUID = -1231310702792778492L;

		public String functionKey;

		public String functionName;

		public String pulse;

		public int frequency;

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null) return false;
			if (!(o instanceof IrKey)) return false;

			IrKey irKey = (IrKey) o;

			// Equality rests on functionName alone. Two keys with the same title but different
			// pulses are equal, so List.contains or remove matches by title, and two null titles
			// count as equal.
			if (functionName == null ? irKey.functionName != null : !functionName.equals(irKey.functionName)) return false;

			return true;
		}

		@Override
		public String toString() {
			return "IrKey{" +
					"functionKey='" + functionKey + '\'' +
					", functionName='" + functionName + '\'' +
					", pulse='" + pulse + '\'' +
					", frequency=" + frequency +
					'}';
		}
	}
}

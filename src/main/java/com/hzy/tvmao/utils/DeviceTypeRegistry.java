/*
 * Maps each IR transmitter's name constant to its class, and saves or reads the name of the last
 * chosen transmitter in the shared preference store under PreferenceKeys.irEngine. The map is
 * filled once by the static initializer when the class is first used. Of the two writers, only
 * setLastDeviceTypeName also calls IrManager reload.
 */
package com.hzy.tvmao.utils;

import java.util.HashMap;
import java.util.Map;

import com.hzy.tvmao.constants.PreferenceKeys;
import com.hzy.tvmao.ir.IrManager;
import com.hzy.tvmao.ir2.AbovIrTransmitter;
import com.hzy.tvmao.ir2.SeldenoIrDriver;
import com.hzy.tvmao.ir2.ConsumerIrHornEmitter;
import com.hzy.tvmao.ir2.ConsumerIrPulseEmitter;
import com.hzy.tvmao.ir2.Et4003IrTransmitter;
import com.hzy.tvmao.ir2.Et4007IrDriver;
import com.hzy.tvmao.ir2.GioneeIrF301Driver;
import com.hzy.tvmao.ir2.GioneeIrF303Driver;
import com.hzy.tvmao.ir2.HonorIrDriver;
import com.hzy.tvmao.ir2.HtcIrDriver;
import com.hzy.tvmao.ir2.IrTransmitter;
import com.hzy.tvmao.ir2.KitkatIrDriver;
import com.hzy.tvmao.ir2.LetvIrTransmitter;
import com.hzy.tvmao.ir2.LgeIrTransmitter;
import com.hzy.tvmao.ir2.NubiaIrTransmitter;
import com.hzy.tvmao.ir2.OppoIrTransmitter;
import com.hzy.tvmao.ir2.SamsungIrTransmitter;

public class DeviceTypeRegistry {
		
		
		/**
		 * Public and mutable; each key is the class's own constant, and a repeated key would
		 * replace the earlier class because this is a HashMap.
		 */
		public static Map<String, Class> typeClassMap;
		
		static {
			typeClassMap = new HashMap<String, Class>();
			typeClassMap.put(AbovIrTransmitter.NAME,AbovIrTransmitter.class);
			typeClassMap.put(Et4003IrTransmitter.NAME, Et4003IrTransmitter.class);
			typeClassMap.put(Et4007IrDriver.deviceName, Et4007IrDriver.class);
			typeClassMap.put(GioneeIrF301Driver.deviceName, GioneeIrF301Driver.class);
			typeClassMap.put(GioneeIrF303Driver.deviceName, GioneeIrF303Driver.class);
			typeClassMap.put(HonorIrDriver.deviceName, HonorIrDriver.class);
			typeClassMap.put(HtcIrDriver.deviceName, HtcIrDriver.class);
			typeClassMap.put(KitkatIrDriver.deviceName,KitkatIrDriver.class);
			typeClassMap.put(ConsumerIrHornEmitter.label, ConsumerIrHornEmitter.class);
			typeClassMap.put(ConsumerIrPulseEmitter.label,ConsumerIrPulseEmitter.class);
			typeClassMap.put(SeldenoIrDriver.deviceName, SeldenoIrDriver.class);
			typeClassMap.put(LetvIrTransmitter.NAME, LetvIrTransmitter.class);
			typeClassMap.put(LgeIrTransmitter.NAME, LgeIrTransmitter.class);
			typeClassMap.put(NubiaIrTransmitter.NAME, NubiaIrTransmitter.class);
			typeClassMap.put(OppoIrTransmitter.NAME, OppoIrTransmitter.class);
			typeClassMap.put(SamsungIrTransmitter.NAME, SamsungIrTransmitter.class);
			
		}

		public static String getLastDeviceType(){
			// Returns null when no type has been saved.
			return PreferenceStore.getInstance().getString(PreferenceKeys.irEngine, null);
		}
		
		public static void setLastDeviceType(IrTransmitter transmitter){
			if(transmitter!=null){
				PreferenceStore.getInstance().putString(PreferenceKeys.irEngine, transmitter.getName());
			}else{
				// Writing null through SharedPreferences clears the key, so getLastDeviceType then
				// returns null.
				PreferenceStore.getInstance().putString(PreferenceKeys.irEngine, null);
			}
		}
		
		public static void setLastDeviceTypeName(String name){
			// The name is saved first, then IrManager is reloaded; setLastDeviceType saves without
			// this reload.
			PreferenceStore.getInstance().putString(PreferenceKeys.irEngine, name);
			IrManager.getInstance().reload();
		}
	}

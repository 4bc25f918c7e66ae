/*
 * Turns the state of a remote into wave patterns (int arrays of alternating lengths) by combining
 * a native code library with a per-remote encoding format parsed from an integer-keyed config. The
 * constructor parses the main config and optional override configs into PatternFormat objects. It
 * passes config keys 1001–1500 to the native side and counts instances per remoteId in a shared
 * static map, initialising the native remote for the first one. getWaveCodes either returns a
 * fixed pattern from the lookup table, or asks the native encoder for byte frames, optionally
 * rewrites each frame with a Lua script, picks an override format through the rules and converts
 * the bytes with encodePattern. close must be called once per instance; the last close for a
 * remoteId releases the native remote.
 */
package com.hzy.tvmao.ir.encode;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.StringUtils;
import com.luajava.LuaState;
import com.luajava.LuaStateFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用CodeLib及编码规则类
 */
public class CodeHelper {

	static {
		// Runs when the class is initialised, before any native method below can be called; they
		// all resolve against this library.
		System.loadLibrary("kksdk");
	}

	/**
	 * Encoding settings parsed from one config map by parseFormat; a null or default field means
	 * the config did not set that key.
	 */
	private static class PatternFormat {
		/**
		 * Rules from key 1516 entries written with '@' after the function id; tested against any
		 * function's current value, in ascending function id order.
		 */
		private SparseArray<List<WaveRule>> orRules;
		/**
		 * Rules from key 1516 entries written with '&'; tested only against the value of the
		 * function being pressed.
		 */
		private SparseArray<List<WaveRule>> andRules;

		/**
		 * Key 1508: how many back-to-back copies of the whole pattern encodePattern returns.
		 */
		private int repeat = 1;
		/**
		 * Key 306 set to 1: the bits of each byte are emitted lowest first.
		 */
		private boolean reversed = false;
		/**
		 * Key 307: true unless set to 1; appends the first value of oneBits after the last byte.
		 */
		private boolean trailingOne = true;
		/**
		 * Key 300: values placed before the data bits in bit mode.
		 */
		private int[] prefix;
		/**
		 * Keys 301 and 302: values emitted for each 0 bit and each 1 bit.
		 */
		private int[] zeroBits;
		private int[] oneBits;
		/**
		 * Key 303: values appended after the byte with the given index; index -1 means after the
		 * whole frame.
		 */
		private SparseArray<int[]> extraByIndex;
		/**
		 * Key 1509: how many low bits of the byte at an index are encoded (default 8); index -1
		 * applies to the last byte.
		 */
		private SparseIntArray bitWidths;
		/**
		 * Key 1518: Lua source run over every native frame before encoding.
		 */
		private String script;
		/**
		 * Key 1510: fixed patterns keyed "functionId&value", with "functionId&" as a catch-all for
		 * that function.
		 */
		private Map<String, int[]> lookupTable;

		/**
		 * Key 309: one row of values per symbol, the row index being the symbol; when set,
		 * encodePattern uses it instead of the bit settings.
		 */
		int[][] table = null;
		/**
		 * Key 310: maximum number of table symbols encoded per frame; 0 means no limit.
		 */
		int limit = 0;
	}

	/**
	 * One condition from key 1516: value is the formatOverrides key chosen on a match; ranges
	 * holds {min, max, step} rows, and null matches any value.
	 */
	static class WaveRule {
		int value;
		int[][] ranges;

		private WaveRule() {
		}
	}

	/**
	 * Number of open instances per remoteId, guarded by its own lock. The native remote is set up
	 * for the first instance and released with the last, both under the same lock.
	 */
	private static final SparseIntArray refCounts = new SparseIntArray();

	/**
	 * 脚本中不提供的全局变量（系统、文件、模块加载及Java访问）
	 */
	private static final String[] SCRIPT_HIDDEN_GLOBALS = {
			"os", "io", "package", "require", "module", "dofile", "loadfile", "debug", "luajava"
	};

	/**
	 * Sets each listed global to nil; it must run after openLibs, which is what defines them.
	 */
	private static void hideGlobals(LuaState lua) {
		for (String name : SCRIPT_HIDDEN_GLOBALS) {
			lua.pushNil();
			lua.setGlobal(name);
		}
	}

	/**
	 * 初始化
	 */
	public static synchronized native boolean init(Context context, String path);

	/**
	 * 初始化CodeLib
	 */
	private static synchronized native int initRemote(int remoteId, int type, String[] data);

	/**
	 * 释放资源
	 *
	 * @param remoteId 遥控器id
	 */
	private static synchronized native void release(int remoteId);

	/**
	 * 编码
	 */
	private static synchronized native byte[][] enc(int remoteId, int power, int mode, int temp, int windSpeed, int swingId, int udWindId, int keyId, byte[] exts, String analogCodes);

	/**
	 * Key of this instance in refCounts and the id passed to every native call.
	 */
	private final int remoteId;
	private final PatternFormat format;
	/**
	 * Alternative formats keyed by the value of a matching WaveRule; null when the constructor got
	 * no override map.
	 */
	private final SparseArray<PatternFormat> formatOverrides;
	/**
	 * Set by the first close so later calls don't decrement refCounts again.
	 */
	private boolean closed = false;

	/**
	 * 构造方法
	 */
	public CodeHelper(int remoteId, Map<Integer, String> config, Map<Integer, Map<Integer, String>> formatOverrides) {
		this.remoteId = remoteId;

		// 解析config为PatternFormat
		List<String> helperList = new ArrayList<String>();
		// Only the main config feeds helperList; override configs pass null, so their 1001–1500
		// keys never reach the native side.
		format = parseFormat(config, helperList);
		if (formatOverrides != null) {
			//分配对应数量的空间
			this.formatOverrides = new SparseArray<PatternFormat>(formatOverrides.size());
			for (Map.Entry<Integer, Map<Integer, String>> entry : formatOverrides.entrySet()) {
				Map<Integer, String> of = entry.getValue();
				// An empty override map gets no entry, so a rule pointing at it keeps the main
				// format.
				if (of.size() <= 0)
					continue;
				PatternFormat ofmt = parseFormat(of, null);
				this.formatOverrides.put(entry.getKey(), ofmt);
			}
		} else
			this.formatOverrides = null;

		// init
		final String[] helpers = helperList.toArray(new String[helperList.size()]);
		int refs;
		synchronized (refCounts) {
			// SparseIntArray.get returns 0 for an absent id, so the first instance counts 1.
			refs = refCounts.get(remoteId);
			refCounts.put(remoteId, ++refs);
			// Only the first instance for this remoteId initialises the native side, under the
			// lock, so no other instance of the remote is made or released before it is done.
			if (refs == 1)
				initRemote(remoteId, 1, helpers);
		}
	}

	/**
	 * Created on first use, so a format without '&' rules keeps andRules null, which getWaveCodes
	 * treats as no rules.
	 */
	@SuppressWarnings("boxing")
	private SparseArray<List<WaveRule>> getAndRules(PatternFormat fmt) {
		if (fmt.andRules == null)
			fmt.andRules = new SparseArray<List<WaveRule>>();
		return fmt.andRules;
	}

	@SuppressWarnings("boxing")
	private SparseArray<List<WaveRule>> getOrRules(PatternFormat fmt) {
		if (fmt.orRules == null)
			fmt.orRules = new SparseArray<List<WaveRule>>();
		return fmt.orRules;
	}

	/**
	 * Keeps rules per function id in config order; order matters because getWaveCodes stops at the
	 * first match.
	 */
	@SuppressWarnings("boxing")
	private void addRule(SparseArray<List<WaveRule>> rules, int id, WaveRule rule) {
		List<WaveRule> lst = rules.get(id);
		if (lst == null) {
			lst = new ArrayList<WaveRule>();
			rules.put(id, lst);
		}
		lst.add(rule);
	}

	/**
	 * Collections.sort is stable, so rules with ranges move ahead of catch-all rules while each
	 * group keeps config order; e.g. [any→5, 0-3→7] becomes [0-3→7, any→5], so value 2 picks 7 and
	 * value 9 falls to 5.
	 */
	private void sortRules(SparseArray<List<WaveRule>> rules) {
		int N = rules.size();
		for (int i = 0; i < N; i++) {
			Collections.sort(rules.valueAt(i), new Comparator<WaveRule>() {
				@Override
				public int compare(WaveRule lhs, WaveRule rhs) {
					if (lhs.ranges != null) {
						if (rhs.ranges != null)
							return 0;
						return -1;
					}
					if (rhs.ranges != null)
						return 1;
					return 0;
				}
			});
		}
	}

	/**
	 * Each key sets one field and a repeated key's last entry wins; unhandled keys in 1001–1500
	 * become "key|value" strings for initRemote when helperList is given, others are dropped.
	 */
	private PatternFormat parseFormat(Map<Integer, String> formatConfig, List<String> helperList) {
		PatternFormat fmt = new PatternFormat();

		// parse format
		for (Map.Entry<Integer, String> f : formatConfig.entrySet()) {
			final int key = f.getKey();
			final String val = f.getValue();
			switch (key) {
				case 302:
					fmt.oneBits = StringUtils.splitToIntArray(val.trim(), ",");
					break;
				case 301:
					fmt.zeroBits = StringUtils.splitToIntArray(val.trim(), ",");
					break;
				case 300:
					fmt.prefix = StringUtils.splitToIntArray(val.trim(), ",");
					break;
				case 306:
					fmt.reversed = (Integer.parseInt(val.trim()) == 1);
					break;
				case 1508:
					fmt.repeat = Integer.parseInt(val.trim());
					break;
				case 1509:
					fmt.bitWidths = new SparseIntArray();
					// Entries "index&bits" joined by '|', e.g. "0&4|-1&6" gives byte 0 four bits
					// and the last byte six.
					for (String s : val.trim().split("\\|")) {
						// Index&ValueBits
						int[] bw = StringUtils.splitToIntArray(s, "&");
						fmt.bitWidths.put(bw[0], bw[1]);
					}
					break;
				case 1510:
					fmt.lookupTable = new HashMap<String, int[]>();
					// Row "func&k1,k2&pattern": every listed key maps to the same array, e.g.
					// "5&1,2&9000,4500" fills "5&1" and "5&2"; an empty key list as in
					// "5&&9000,4500" yields the catch-all "5&".
					for (String row : val.trim().split("\\|")) {
						row = row.trim();
						// FuncId&Keys&WavePattern
						int amp = row.indexOf('&');
						String func = row.substring(0, amp).trim();
						int amp2 = row.indexOf('&', amp + 1);
						String key2s = row.substring(amp + 1, amp2);
						int[] pattern = StringUtils.splitToIntArray(row.substring(amp2 + 1), ",");

						String[] keys = key2s.split(",");
						for (String k : keys)
							fmt.lookupTable.put(func + "&" + k, pattern);
					}
					break;
				case 303:
					fmt.extraByIndex = new SparseArray<int[]>();
					for (String s : val.trim().split("\\|")) {
						// Index&Values
						int[] ev = StringUtils.splitToIntArray(s, "[&,]");
						int[] ev0 = new int[ev.length - 1];
						System.arraycopy(ev, 1, ev0, 0, ev0.length);
						fmt.extraByIndex.put(ev[0], ev0);
					}
					break;
				case 309:
					// Pattern
					String[] patterns = val.trim().split("\\|");
					List<int[]> pbits = new ArrayList<int[]>();
					for (String sp : patterns) {
						sp = sp.trim();
						if (sp.length() == 0)
							continue;
						pbits.add(StringUtils.splitToIntArray(sp, ","));
					}
					fmt.table = pbits.toArray(new int[pbits.size()][]);
					break;
				case 310:
					fmt.limit = Integer.parseInt(val.trim());
					break;
				case 1516:
					// Entry "fid&ranges&value" for an and rule or "fid@ranges&value" for an or
					// rule; ranges are "min-max[,step]" joined by '$' and may be empty. E.g.
					// "2&0-4,2&7" gives fid 2, range {0,4,2}, value 7, matching 0, 2 and 4.
					for (String s : val.trim().split("\\|")) {
						s = s.trim();
						// FuncId(&|@)Ranges&Value
						int i = -1;
						char v = 0;
						for (i = 0; i < s.length(); i++) {
							v = s.charAt(i);
							if (v == '&' || v == '@')
								break;
						}
						// no separator found
						if (i >= s.length())
							i = 0;
						int fid = Integer.parseInt(s.substring(0, i).trim());
						i++;
						int j = s.indexOf('&', i);
						String range = s.substring(i, j);
						int val2 = Integer.parseInt(s.substring(j + 1).trim());

						WaveRule rule = new WaveRule();
						rule.value = val2;
						if (range.length() > 0) {
							String[] ranges = range.split("\\$");
							rule.ranges = new int[ranges.length][];
							for (int k = 0; k < ranges.length; k++) {
								String r = ranges[k];
								j = r.indexOf('-');
								int m = r.indexOf(',', j);

								int min = Integer.parseInt(r.substring(0, j));
								int max = Integer.parseInt(r.substring(j + 1, m > 0 ? m : r.length()));
								int step;
								if (m > 0)
									step = Integer.parseInt(r.substring(m + 1));
								else
									step = 1;
								rule.ranges[k] = new int[]{min, max, step};
							}
						}
						// v holds the separator found, so '&' selects andRules and anything else
						// orRules.
						addRule(v == '&' ? getAndRules(fmt) : getOrRules(fmt), fid, rule);
					}
					if (fmt.andRules != null)
						sortRules(fmt.andRules);
					if (fmt.orRules != null)
						sortRules(fmt.orRules);
					break;
				case 307:
					// Inverted flag: 1 turns the trailing value off, any other number keeps it.
					fmt.trailingOne = (Integer.parseInt(val.trim()) != 1);
					break;
				case 1518:
					fmt.script = val.trim();
					break;
				default:
					if (helperList != null && key > 1000 && key < 1501)
						helperList.add(key + "|" + val.trim());
					break;
			}
		}
		return fmt;
	}

	/**
	 * 根据参数获得波形
	 */
	public int[][] getWaveCodes(int pow, int mod, int tmp, int wnd, int swg, int udw, int fid, byte[] st, SparseIntArray keys) {
		Logger.logInfo("getWaveCodes,power=" + pow + ",mode=" + mod
				+ ",temperature=" + tmp + ",windSpeed=" + wnd + ",udWindMode="
				+ udw + ",functionId=" + fid + ",extKeyStatus=" + keys);
		// The pressed function's current value: functions 1–7 read their argument (3 and 4
		// temperature, 6 and 7 udw), others the extension map, -1 when absent. It drives the
		// lookup table and the '&' rules.
		int _key = -1;
		// 根据fid获取参数
		switch (fid) {
			case 1://电源
				_key = pow;
				break;
			case 2://模式
				_key = mod;
				break;
			case 3://温度
			case 4:
				_key = tmp;
				break;
			case 5://风速
				_key = wnd;
				break;
			case 6:
			case 7://风向
				_key = udw;
				break;
			default:
				if (keys != null)
					_key = keys.get(fid, -1);
				break;
		}

		// An exact "fid&value" hit, else the "fid&" catch-all, is returned as the only pattern and
		// skips the native encoder, script, override rules and repeat.
		if (format.lookupTable != null && format.lookupTable.size() > 0) {
			String key = fid + "&" + _key;
			int[] lut = format.lookupTable.get(key);
			if (lut == null)
				lut = format.lookupTable.get(fid + "&");
			if (lut != null) {
				Logger.logInfo("return wavecode:" + Arrays.toString(lut));
				// 直接返回
				return new int[][]{lut};
			}
		}

		// 字符串
		String sc = null;
		// Extension keys become "id,value|id,value" in ascending id order, e.g. {3:1, 8:2} gives
		// "3,1|8,2"; setLength drops the final '|'. With no keys sc stays null.
		if (keys != null && keys.size() > 0) {
			StringBuilder sb = new StringBuilder();
			int N = keys.size();
			for (int i = 0; i < N; i++) {
				int k = keys.keyAt(i);
				sb.append(k).append(',').append(keys.get(k)).append('|');
			}
			sb.setLength(sb.length() - 1);
			sc = sb.toString();
		}
		byte[][] bs = enc(remoteId, pow, mod, tmp, wnd, swg, udw, fid, st, sc);

		// One pattern per frame returned by the native encoder.
		int[][] ps = new int[bs.length][];
		for (int i = 0; i < bs.length; i++) {
			byte[] b = bs[i];
			Logger.logInfo("bytes=[" + StringUtils.bytesToHex(b, ", ") + "]");

			if (format.script != null && format.script.length() > 0) {
				// A fresh Lua state per frame, closed in finally, so nothing set by one run is
				// seen by the next.
				LuaState lua = LuaStateFactory.newLuaState();
				try {
					lua.openLibs();
					hideGlobals(lua);

					lua.newTable();
					// Bytes go in unsigned (0–255) under 1-based indexes, Lua's usual array
					// layout.
					for (int j = 0; j < b.length; j++) {
						lua.pushNumber(b[j] & 0xFF);
						lua.rawSetI(-2, j + 1);
					}
					lua.setGlobal("bytes");

					lua.pushNumber(pow);
					lua.setGlobal("power");

					lua.pushNumber(mod);
					lua.setGlobal("mode");

					lua.pushNumber(tmp);
					lua.setGlobal("temperature");

					lua.pushNumber(wnd);
					lua.setGlobal("windSpeed");

					lua.pushNumber(udw);
					lua.setGlobal("udWindMode");

					lua.pushNumber(fid);
					lua.setGlobal("functionId");

					lua.newTable();
					if (keys != null) {
						for (int j = 0; j < keys.size(); j++) {
							int k = keys.keyAt(j);
							int v = keys.get(k);
							lua.pushNumber(k);
							lua.pushNumber(v);
							lua.rawSet(-3);
						}
					}
					lua.setGlobal("exts");

					int ret = lua.LdoString(format.script);
					if (ret == 0) {
						// On success the global bytes is read back in full with next, which gives
						// no set order, hence the sort by key; keys are then dropped, so entries
						// {1,2,5} become three bytes, each keeping only its low 8 bits.
						lua.getGlobal("bytes");
						lua.pushNil();

						List<int[]> sbt = new ArrayList<int[]>();
						while (lua.next(-2) != 0) {
							int[] val = new int[2];
							val[0] = (int) lua.toInteger(-2);
							val[1] = (int) lua.toInteger(-1);
							sbt.add(val);
							lua.pop(1);
						}

						// sort
						Collections.sort(sbt, new Comparator<int[]>() {
							@Override
							public int compare(int[] lhs, int[] rhs) {
								return lhs[0] - rhs[0];
							}
						});

						// set to bytes
						b = new byte[sbt.size()];
						for (int j = 0; j < sbt.size(); j++) {
							int[] bb = sbt.get(j);
							b[j] = (byte) bb[1];
						}
						Logger.logInfo("after script, bytes=["
								+ StringUtils.bytesToHex(b, ", ") + "]");
					} else {
						// Script failures are only logged: b still holds the native bytes, which
						// are encoded as usual.
						Log.e("CodeHelper", "evaluate script return error (" + ret + ") for remote " + remoteId);
					}
				} catch (Exception e) {
					Log.e("CodeHelper", "evaluate script failed for remote " + remoteId, e);
				} finally {
					lua.close();
				}
			}

			// Runs only when override formats exist, restarting from the main format for each
			// frame. '&' rules for fid are tested against _key; the first giving a non-negative
			// value wins. A range {min,max,step} matches when min ≤ v ≤ max and v-min is a
			// multiple of step, e.g. {16,30,2} matches 18 but not 19.
			int ruleVal = -1;
			PatternFormat format = this.format;
			if (formatOverrides != null) {
				if (format.andRules != null) {
					List<WaveRule> rules = this.format.andRules.get(fid);
					if (rules != null) {
						for (WaveRule rule : rules) {
							if (rule.ranges != null) {
								for (int[] r : rule.ranges) {
									if (r[0] <= _key && r[1] >= _key && (_key - r[0]) % r[2] == 0) {
										ruleVal = rule.value;
										break;
									}
								}
							} else {
								ruleVal = rule.value;
							}
							if (ruleVal >= 0)
								break;
						}
					}
				}
				// '@' rules apply when no '&' rule matched: function ids are tried in ascending
				// order, each with its extension value or else its standard argument, skipping ids
				// with no value; the first match ends the search.
				if (ruleVal < 0 && this.format.orRules != null) {
					int N = this.format.orRules.size();
					for (int j = 0; j < N; j++) {
						// find a right match
						int fid2 = this.format.orRules.keyAt(j);
						List<WaveRule> rules = this.format.orRules.get(fid2);
						if (rules == null)
							continue;
						int val = keys != null ? keys.get(fid2, -1) : -1;
						if (val < 0)
							switch (fid2) {
								case 1:
									val = pow;
									break;
								case 2:
									val = mod;
									break;
								case 3:
								case 4:
									val = tmp;
									break;
								case 5:
									val = wnd;
									break;
								case 6:
								case 7:
									val = udw;
									break;
								default:
									break;
							}
						if (val < 0)
							continue;
						for (WaveRule rule : rules) {
							if (rule.ranges != null) {
								for (int[] r : rule.ranges) {
									if (r[0] <= val && r[1] >= val && (val - r[0]) % r[2] == 0) {
										ruleVal = rule.value;
										break;
									}
								}
							} else {
								ruleVal = rule.value;
							}
							if (ruleVal >= 0)
								break;
						}
						if (ruleVal >= 0)
							break;
					}
				}

				// With no match ruleVal stays -1, which picks an override only if one is stored
				// under -1; otherwise the main format is kept.
				PatternFormat fmt = formatOverrides.get(ruleVal);
				if (fmt != null) {
					Logger.logInfo("use format of functionId " + ruleVal);
					format = fmt;
				}
			}
			ps[i] = encodePattern(format, b);
			Logger.logInfo("pattern=" + Arrays.toString(ps[i]));
		}
		return ps;
	}

	/**
	 * 获取对象时计数器+1，关闭时-1
	 */
	public synchronized void close() {
		if (closed)
			return;

		// Deleting the entry at zero lets a later constructor see 0 and initialise the native
		// remote again; release runs under the same lock as initRemote.
		int refs;
		synchronized (refCounts) {
			refs = refCounts.get(remoteId);
			refs--;
			if (refs > 0)
				refCounts.put(remoteId, refs);
			else
				refCounts.delete(remoteId);
			if (refs == 0)
				release(remoteId);
		}
		closed = true;
	}

	/**
	 * Null or empty arrays add nothing, so unset prefix, bit or extra values are skipped.
	 */
	private static void addValues(int[] integers, List<Integer> bits) {
		if (integers != null && integers.length > 0) {
			for (int x : integers)
				bits.add(x);
		}
	}

	private static void addExtra(PatternFormat format, int desiredIndex, List<Integer> result) {
		if (format.extraByIndex != null) {
			int[] ev = format.extraByIndex.get(desiredIndex);
			if (ev != null)
				addValues(ev, result);
		}
	}

	/**
	 * Table mode (format.table set) or bit mode builds a flat list of values; the list is padded
	 * to even length and laid out format.repeat times.
	 */
	private static int[] encodePattern(PatternFormat format, byte[] bs) {
		List<Integer> bits = new ArrayList<Integer>();
		if (format.table != null) {
			int N = format.table.length;
			// Symbol width follows the row count: over 16 rows gives 8 bits, 5–16 gives 4, 3–4
			// gives 2, else 1; parts is symbols per byte.
			final int bw = N > 16 ? 8 : (N > 4 ? 4 : (N > 2 ? 2 : 1));
			int parts = 8 / bw;
			int count = 0;
			boolean quit = false;
			for (int bIdx = 0; bIdx < bs.length; bIdx++) {
				for (int k = 0; k < parts; k++) {
					// Takes symbols from the high end of the byte: with bw 2, 10110100 gives 2, 3,
					// 1, 0. Masking with 0xff before the shift drops sign-extension bits of
					// negative bytes.
					int key = ((bs[bIdx] << (k * bw) & 0xff) >>> (8 - bw)) & 0xff;
					for (int d : format.table[key]) {
						// A positive entry opens a value at an even position and a negative one
						// stores -d at an odd position; an entry of the same kind as the last
						// value is added to it instead, e.g. [560] plus 560 gives [1120], then
						// -1690 gives [1120,1690]. Leading zero or negative entries are dropped.
						if (bits.size() == 0 && d <= 0)
							continue;
						boolean added = (bits.size() % 2 == 1);
						if (added) {
							if (d < 0)
								bits.add(-d);
							else
								bits.set(bits.size() - 1, bits.get(bits.size() - 1) + d);
						} else {
							if (d > 0)
								bits.add(d);
							else
								bits.set(bits.size() - 1, bits.get(bits.size() - 1) - d);
						}
					}
					count++;
					// limit counts symbols across bytes, e.g. limit 12 with bw 2 stops after three
					// bytes.
					if (format.limit > 0 && count >= format.limit) {
						quit = true;
						break;
					}
				}
				if (quit)
					break;
			}
		} else {
			addValues(format.prefix, bits);

			for (int i = 0; i < bs.length; i++) {
				// A negative byte gives 32 binary digits, but the loops index from the end, so
				// only the low width bits are read either way; e.g. 0xA5 with width 4 reads 0101.
				String bits8 = StringUtils.padLeft(Integer.toBinaryString(bs[i]), 8, '0');
				int width;
				if (format.bitWidths == null)
					width = 8;
				else {
					// The last byte falls back to entry -1 only when its own width is 8.
					width = format.bitWidths.get(i, 8);
					if (i == bs.length - 1 && width == 8)
						width = format.bitWidths.get(-1, 8);
				}
				// Reversed walks from bit 0 upward; otherwise from the highest kept bit down to
				// bit 0.
				if (format.reversed) {
					int cutIdx = bits8.length() - width;
					for (int j = bits8.length() - 1; j >= cutIdx; j--) {
						char bit = bits8.charAt(j);
						addValues(bit == '0' ? format.zeroBits : format.oneBits, bits);
					}
				} else {
					for (int j = bits8.length() - width; j < bits8.length(); j++) {
						char bit = bits8.charAt(j);
						addValues(bit == '0' ? format.zeroBits : format.oneBits, bits);
					}
				}
				addExtra(format, i, bits);
			}

			if (format.trailingOne) {
				bits.add(format.oneBits[0]);
			}

			addExtra(format, -1, bits);
		}
		// An odd count gets a final 1000 so values come in pairs.
		if (bits.size() % 2 == 1)
			bits.add(1000);

		// repeat 1 copies nothing; repeat 3 lays the list out three times back to back.
		int[] ps = new int[bits.size() * format.repeat];
		for (int i = 0; i < bits.size(); i++)
			ps[i] = bits.get(i);
		for (int t = 1; t < format.repeat; t++)
			System.arraycopy(ps, 0, ps, bits.size() * t, bits.size());

		return ps;
	}

}

/*
 * Trims a captured timing list to one copy of a repeating frame by matching later blocks against
 * the prefix gathered so far.
 */
package app.ir;

import java.util.ArrayList;
import java.util.List;

public class SignalUtils {
	public static ArrayList<Integer> filterPulses(ArrayList<Integer> timings) {
		ArrayList<Integer> time = new ArrayList<Integer>();
		for (Integer t : timings) {
			int s = time.size();
			// Once over 10 values are collected, the input is cut into blocks of that size; e.g.
			// 48 inputs with 12 collected give seq 4, so blocks at 12, 24 and 36 are compared.
			if (s > 10) {
				int seq = timings.size() / s;
				if (seq > 1) {
					// stop once every following block repeats the collected timings
					boolean dupeTimings = true;
					for (int i = 1; i < seq; i++) {
						List<Integer> compare = timings.subList(i * s, (i * s) + s);
						boolean noise = (i == seq - 1);
						if (!matchesPattern(time, compare, noise)) {
							dupeTimings = false;
							break;
						}
					}
					if (dupeTimings) {
						return time;
					}
				}
			}
			time.add(t);
		}
		return time;
	}

	private static boolean matchesPattern(List<Integer> pattern, List<Integer> compare, boolean noise) {
		for (int i = 0; i < pattern.size(); i++) {
			// A value matches within 25 percent, e.g. 1000 accepts 751..1249; in the last block
			// its final value always passes.
			double threshold = pattern.get(i) * 0.25;
			boolean matches = (Math.abs(pattern.get(i) - compare.get(i)) < threshold);
			if (noise && (i == pattern.size() - 1)) {
				matches = true;
			}
			if (!matches) {
				return false;
			}
		}
		return true;
	}

}

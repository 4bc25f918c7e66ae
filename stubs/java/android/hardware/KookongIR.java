// Stand-in for the hidden "kookongirmanager" system service class of phones with a learning IR
// chip (not part of the public SDK). A plain device has no such service, so getSystemService
// returns null and the engines that need it report "not present"; no instance is ever made here.
package android.hardware;

public class KookongIR {
    private KookongIR() {
    }

    /** Learns one key; returns {frequency, durations...} or null when nothing was learned. */
    public int[] learnIR(int timeoutMs) {
        return null;
    }

    public void cancelLearning() {
    }
}

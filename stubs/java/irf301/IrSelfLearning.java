// Stand-in for the Gionee F301 self-learning IR API (vendor SDK, not served by any registry).
// No device here has it: the engine that names it never gets an instance (its constructor throws
// when the LatticeIrService is absent), so this only reports "not learning".
package irf301;

public class IrSelfLearning {
    public boolean isLearning() {
        return false;
    }
}

// Stand-in for the hidden Gionee F303 learning exception (not in the public SDK).
package android.hardware;

public class IrSLearingException extends Exception {
    public IrSLearingException(String msg) {
        super(msg);
    }
}

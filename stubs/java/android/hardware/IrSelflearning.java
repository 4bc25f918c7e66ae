// Stand-in for the hidden Gionee F303 "LatticeIrService" learning class (not in the public SDK).
// A plain device has no such system service, so no instance is ever made; every call reports
// "not present" by throwing IrSLearingException.
package android.hardware;

public class IrSelflearning {
    private IrSelflearning() {
    }

    public boolean hasLatticeIrService() {
        return false;
    }

    public void DeviceInit() throws IrSLearingException {
        throw new IrSLearingException("LatticeIrService not present");
    }

    public void DeviceExit() throws IrSLearingException {
        throw new IrSLearingException("LatticeIrService not present");
    }

    public void PowerOn() throws IrSLearingException {
        throw new IrSLearingException("LatticeIrService not present");
    }

    public void PowerOff() throws IrSLearingException {
        throw new IrSLearingException("LatticeIrService not present");
    }

    public void transmit(int frequency, int[] pattern) throws IrSLearingException {
        throw new IrSLearingException("LatticeIrService not present");
    }

    public boolean StartLearning() throws IrSLearingException {
        throw new IrSLearingException("LatticeIrService not present");
    }

    public void StopLearning() throws IrSLearingException {
        throw new IrSLearingException("LatticeIrService not present");
    }

    public boolean GetLearningStatus() throws IrSLearingException {
        throw new IrSLearingException("LatticeIrService not present");
    }

    public int ReadIRFrequency() throws IrSLearingException {
        throw new IrSLearingException("LatticeIrService not present");
    }

    public int[] ReadIRCode() throws IrSLearingException {
        throw new IrSLearingException("LatticeIrService not present");
    }
}

// Stand-in for the hidden Gionee F301 "LatticeIrService" classes (not in the public SDK).
// A plain device has no such system service, so no IrSelflearning is ever made; every call
// reports "not present" by throwing IrSLearingException.
package android.app;

public class LatticeIrService {
    private LatticeIrService() {
    }

    public static class IrSLearingException extends Exception {
        public IrSLearingException(String msg) {
            super(msg);
        }
    }

    public static class IrSelflearning {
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
}

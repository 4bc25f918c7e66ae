// Stand-in for the vendor holder of the "remoteir" system service (Abov IR chip SDK).
// It only carries the service object; AbovIR reaches the service's methods by reflection, and on a
// plain device getSystemService("remoteir") is null, so AbovIR reports "not present".
package irservice;

public class RemoteIrService {
    public Object service;
}

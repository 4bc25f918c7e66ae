// Stand-in for the vendor manager of the "remoteir" system service (Abov IR chip SDK): it only
// holds the RemoteIrService that AbovIR fills in.
package remoteir;

import irservice.RemoteIrService;

public class RemoteManager {
    public RemoteIrService remoteIr;
}

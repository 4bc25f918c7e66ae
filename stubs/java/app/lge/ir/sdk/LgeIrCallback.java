// Stand-in for the callback interface of LG's IR blaster SDK (app.lge.ir.sdk, shipped only on LG
// phones). Only the members its one implementer overrides.
package app.lge.ir.sdk;

public interface LgeIrCallback {
    void a(int value);

    void b(int value);

    void c(int value);

    void a();
}

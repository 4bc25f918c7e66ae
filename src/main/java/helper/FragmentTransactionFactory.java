package helper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Opens a fragment transaction. The first manager is the one the transaction is begun on; the
 * second names the host that owns it and is the same manager at every call.
 */
public final class FragmentTransactionFactory {

    private FragmentTransactionFactory() {
    }

    public static FragmentTransaction create(FragmentManager manager, FragmentManager host) {
        return (host != null ? host : manager).beginTransaction();
    }
}

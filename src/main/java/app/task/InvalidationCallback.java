package app.task;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface that is notified of invalidated tables.
 */
public interface InvalidationCallback extends IInterface {

    /**
     * A descriptor string for IPC.
     */
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    /**
     * @param tables names of the invalidated tables.
     */
    void onInvalidation(String[] tables) throws RemoteException;
}

/*
 * Base class for hand-written Binder client proxies. Subclasses get a Parcel from newParcel, which
 * already carries the interface descriptor, and fill it with arguments. They then pass it to
 * transactAndCheck for a call that waits for a reply, or to transactOneway for a call that does
 * not. Both send methods recycle the request parcel, so callers must not touch it afterwards.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    private final String descriptor;
    private final IBinder binder;

    protected BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    protected final Parcel newParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    protected final void transactAndCheck(int code, Parcel req) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, req, reply, 0);
            // readException rethrows any exception that the remote side wrote into the reply, and
            // this happens before the finally block recycles both parcels.
            reply.readException();
		} finally {
            req.recycle();
            reply.recycle();
        }
    }

    protected final void transactOneway(int code, Parcel req) {
        try {
            try {
                // Flag 1 is FLAG_ONEWAY, so no reply parcel is passed and transact returns without
                // waiting for the remote side.
                this.binder.transact(code, req, null, 1);
            } finally {
                req.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the checked RemoteException without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

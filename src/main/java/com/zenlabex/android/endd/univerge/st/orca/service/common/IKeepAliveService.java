/*
 * Declares a Binder interface that adds no calls of its own, so binding to it serves only to hold
 * a connection to the owning service. Stub is the server side, asInterface converts a received
 * IBinder for the client, and Proxy wraps a remote binder. Default is a no-op implementation whose
 * binder is null.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.common;

public interface IKeepAliveService extends android.os.IInterface
{
    String DESCRIPTOR = "com.zenlabex.android.endd.univerge.st.orca.service.common.IKeepAliveService";

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IKeepAliveService
    {
        public Stub()
        {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an IKeepAliveService interface,
         * generating a proxy if needed.
         */
        public static IKeepAliveService asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            // In the same process the local Stub is returned as-is, so calls skip parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof IKeepAliveService))) {
                return ((IKeepAliveService)iin);
            }
            // Any binder that resolves to no local IKeepAliveService, such as one from another
            // process, is wrapped in a Proxy.
            return new Proxy(obj);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    // Answers the standard descriptor query so that callers can check which
                    // interface the binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default:
                {
                    // Every other transaction code is left to the Binder base class, since the
                    // interface defines none.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        private static class Proxy implements IKeepAliveService
        {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                // Returns the wrapped remote binder rather than the proxy itself.
                return mRemote;
            }
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
        }
    }

    /** Default implementation for IKeepAliveService. */
    public static class Default implements IKeepAliveService
    {
        @Override public android.os.IBinder asBinder()
        {
            return null;
        }
    }
}

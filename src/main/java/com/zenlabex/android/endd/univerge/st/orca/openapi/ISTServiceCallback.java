/*
 * Binder interface through which a service pushes Event objects to a client callback, possibly in
 * another process. The caller's Proxy writes the interface token, a presence flag (1 or 0) and
 * then the event, and blocks on transact. On the receiving side the Stub's onTransact checks the
 * token, rebuilds the event (or null) from that same flag, calls update and writes an empty reply.
 */
package com.zenlabex.android.endd.univerge.st.orca.openapi;

import android.os.RemoteException;

public interface ISTServiceCallback extends android.os.IInterface
{
public void update(Event event) throws RemoteException;
public static abstract class Stub extends android.os.Binder implements com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback
{
private static final java.lang.String DESCRIPTOR = "com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback";
public Stub()
{
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Returns the local object when the binder lives in this process, so calls skip parceling;
 * otherwise it wraps the binder in a Proxy. A null binder gives null.
 */
public static com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback asInterface(android.os.IBinder obj)
{
if ((obj==null)) {
return null;
}
android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
if (((iin!=null)&&(iin instanceof com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback))) {
return ((com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback)iin);
}
return new com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback.Stub.Proxy(obj);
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
reply.writeString(DESCRIPTOR);
return true;
}
case TRANSACTION_update:
{
data.enforceInterface(DESCRIPTOR);
Event event;
if ((0!=data.readInt())) {
event = Event.CREATOR.createFromParcel(data);
}
else {
event = null;
}
this.update(event);
reply.writeNoException();
return true;
}
}
return super.onTransact(code, data, reply, flags);
}
private static class Proxy implements com.zenlabex.android.endd.univerge.st.orca.openapi.ISTServiceCallback
{
private android.os.IBinder mRemote;
Proxy(android.os.IBinder remote)
{
mRemote = remote;
}
@Override public android.os.IBinder asBinder()
{
return mRemote;
}
public java.lang.String getInterfaceDescriptor()
{
return DESCRIPTOR;
}
@Override public void update(Event event) throws RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
if ((event!=null)) {
_data.writeInt(1);
event.writeToParcel(_data, 0);
}
else {
_data.writeInt(0);
}
// Flags of 0 make the call synchronous, and readException rethrows any exception the receiver
// reported in its reply.
mRemote.transact(Stub.TRANSACTION_update, _data, _reply, 0);
_reply.readException();
}
finally {
// Both parcels go back to the pool even if transact throws.
_reply.recycle();
_data.recycle();
}
}
}
static final int TRANSACTION_update = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
}
}

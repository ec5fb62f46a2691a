/*
 * Package-private mutable holder for one state event's parameters, with no methods; index defaults
 * to -1, text to an empty string, and every other reference field to null.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import com.zenlabex.android.endd.univerge.st.orca.service.sip.CallInfo;

class StatesEventData
{
	int eventType = 0;
	int subType = 0;
	boolean muted = false;
	boolean enabled = false;
	boolean active = false;
	String  text = "";
	int index = -1;
	int level = 0;
	String name = null;
	String[] values = null;
	CallInfo callInfo = null;
	String number = null;
	String uri = null;
	String displayName = null;
	long   timestamp = 0;
	String reason = null;
	String extra = null;
	Object data = null;
	int count = 0;
	String message = null;
	boolean ready = false;
}

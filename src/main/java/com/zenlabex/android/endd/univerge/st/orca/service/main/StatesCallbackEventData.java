/*
 * Plain package-private record for a callback event; slot starts at -1 and callbackList at null.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

import java.util.ArrayList;

class StatesCallbackEventData
{
	int	callbackType = 0;
	TelephoneState telephoneState = null;
	int result = 0;
	Object payload = null;
	ArrayList	callbackList;
	int slot = -1;
}

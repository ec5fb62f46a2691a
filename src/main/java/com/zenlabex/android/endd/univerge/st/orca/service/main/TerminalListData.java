/*
 * Plain holder of a terminal's identifying strings plus a file name, each starting empty, with no
 * parcel or copy methods.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

public class TerminalListData {
	transient public String terminalId = "";
	transient public String modelNo = "";
	transient public String androidVersion = "";
	transient public String bildNo = "";
	transient public String fileName = "";
}

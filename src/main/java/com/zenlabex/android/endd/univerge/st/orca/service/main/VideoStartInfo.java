/*
 * Holds three package-private int values, each starting at zero, with no behavior.
 */
package com.zenlabex.android.endd.univerge.st.orca.service.main;

class VideoStartInfo {
	int firstValue = 0;
	int secondValue = 0;
	int thirdValue = 0;
}

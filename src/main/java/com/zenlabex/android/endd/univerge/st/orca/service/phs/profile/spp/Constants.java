package com.zenlabex.android.endd.univerge.st.orca.service.phs.profile.spp;

import java.util.UUID;

/**
 * Shared message, connection-state, service and frame-size values for the serial-port profile
 * link.
 */
public interface Constants {
	// Message types
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE_SUCCESS = 3;
	public static final int MESSAGE_WRITE_FAIL = 4;
	public static final int MESSAGE_TOAST = 5;

	// Key names
	public static final String TOAST = "toast";

	// Bluetooth connection states
	public static final int STATE_BT_NONE = 0; // we're doing nothing
	/**
	 * Connection states run 0 to 3, from idle to connected.
	 */
	public static final int STATE_BT_LISTEN = 1; // now listening for incoming connections
	public static final int STATE_BT_CONNECTING = 2; // now initiating an outgoing connection
	public static final int STATE_BT_CONNECTED = 3; // now connected to a remote device

	// Service name
	public static final String NAME_CVP = "CVP";

	// UUID of the initiating side
	public static final UUID INITIATOR_UUID = UUID.fromString("F3309748-7548-41DA-8918-6A2B1CE6C287");

	// UUID of the accepting side
	public static final UUID ACCEPTER_UUID = UUID.fromString("C118A3E6-58F1-4A62-98FE-89D09DB3B3D2");

	// CVP specification.
	public static final int VOC_FRAME_SIZE = 164;
	/**
	 * The payload part of a 164-byte frame; the other 4 bytes are not payload.
	 */
	public static final int VOC_FRAME_DATA_SIZE = 160;
	public static final int VOC_FRAME_CHECKSUM_SIZE = 2;
	/**
	 * Kept as a literal, so it must be changed by hand if either part changes: 164 + 2 = 166.
	 */
	public static final int VOC_FRAME_WITH_CHECKSUM_SIZE = 166; // VOC_FRAME_SIZE + VOC_FRAME_CHECKSUM_SIZE
	public static final int VOC_FRAME_CHECKSUM_CODE = 0x10000;

	public static final int MESSAGE_HEADER_SIZE = 4;

}

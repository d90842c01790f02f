// Stand-in for the ad service's AdRequest: not the real library. It keeps the test device ids
// that the Builder was given; isTestDevice answers whether this device is one of them.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "EMULADOR";

	private final Set<String> testDevices;

	private AdRequest(Set<String> testDevices) {
		this.testDevices = testDevices;
	}

	/** An emulator answers to DEVICE_ID_EMULATOR; a device to the MD5 of its ANDROID_ID, in upper-case hex. */
	public boolean isTestDevice(Context context) {
		String id = DEVICE_ID_EMULATOR;
		if (!Build.FINGERPRINT.startsWith("generic")) {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			try {
				byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
				id = String.format("%032X", new BigInteger(1, md5));
			} catch (Exception e) {
				return false;
			}
		}
		return testDevices.contains(id);
	}

	public static final class Builder {

		private final Set<String> testDevices = new HashSet<String>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(testDevices);
		}
	}
}

/*
 * Describes the device a payment app runs on: the API level, manufacturer, model, app version name
 * and code, and a rooted flag. Gson lays these out as one JSON object under the SERIALIZED_NAME
 * keys. Fields are set either by chaining methods that return this or by void setters, and are
 * read by getters. equals, hashCode and toString each walk the same six fields in one order:
 * manufacturer, model, API level, version name, version code, rooted.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class DeviceInformation {

	/**
	 * Gson fills each field only from the exact key string given here; for instance, deviceModell
	 * is read only from the key deviceModell.
	 */
	public static final String SERIALIZED_NAME_ANDROID_VERSION_API_LEVEL = "androidVersionApiLevel";
	public static final String SERIALIZED_NAME_DEVICE_MANUFACTURER = "deviceManufacturer";
	public static final String SERIALIZED_NAME_DEVICE_MODELL = "deviceModell";
	public static final String SERIALIZED_NAME_PAY_APP_VERSION_CODE = "payAppVersionCode";
	public static final String SERIALIZED_NAME_PAY_APP_VERSION_NAME = "payAppVersionName";
	public static final String SERIALIZED_NAME_ROOTED = "rooted";

	/**
	 * The API level and both version values are Strings, so they are stored and compared as text,
	 * not numbers. A version code of "42" and one of "042" are therefore unequal.
	 */
	@SerializedName(DeviceInformation.SERIALIZED_NAME_ANDROID_VERSION_API_LEVEL)
	private String androidVersionApiLevel;

	@SerializedName(DeviceInformation.SERIALIZED_NAME_DEVICE_MANUFACTURER)
	private String deviceManufacturer;

	@SerializedName(DeviceInformation.SERIALIZED_NAME_DEVICE_MODELL)
	private String deviceModell;

	@SerializedName(DeviceInformation.SERIALIZED_NAME_PAY_APP_VERSION_CODE)
	private String payAppVersionCode;

	@SerializedName(DeviceInformation.SERIALIZED_NAME_PAY_APP_VERSION_NAME)
	private String payAppVersionName;

	/**
	 * This is a Boolean rather than a boolean, so it has three states: true, false, and null when
	 * never set or absent from the JSON. Unboxing the null returned by getRooted into a boolean
	 * throws a NullPointerException.
	 */
	@SerializedName(DeviceInformation.SERIALIZED_NAME_ROOTED)
	private Boolean rooted;

	private String toIndentedString(Object o) {
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

	public DeviceInformation androidVersionApiLevel(String androidVersionApiLevel) {
		this.androidVersionApiLevel = androidVersionApiLevel;
		return this;
	}

	public DeviceInformation deviceManufacturer(String deviceManufacturer) {
		this.deviceManufacturer = deviceManufacturer;
		return this;
	}

	public DeviceInformation deviceModell(String deviceModell) {
		this.deviceModell = deviceModell;
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else {
			if (o != null && this.getClass() == o.getClass()) {
				DeviceInformation deviceInformation = (DeviceInformation) o;
				// Returns true only if all six fields match under Objects.equals, so a null rooted
				// equals only another null rooted, never false.
				return !Objects.equals(this.deviceManufacturer, deviceInformation.deviceManufacturer)
						|| !Objects.equals(this.deviceModell, deviceInformation.deviceModell)
						|| !Objects.equals(this.androidVersionApiLevel, deviceInformation.androidVersionApiLevel)
						|| !Objects.equals(this.payAppVersionName, deviceInformation.payAppVersionName)
						|| !Objects.equals(this.payAppVersionCode, deviceInformation.payAppVersionCode)
						|| !Objects.equals(this.rooted, deviceInformation.rooted) ? false : true;
			} else {
				return false;
			}
		}
	}

	public String getAndroidVersionApiLevel() {
		return this.androidVersionApiLevel;
	}

	public String getDeviceManufacturer() {
		return this.deviceManufacturer;
	}

	public String getDeviceModell() {
		return this.deviceModell;
	}

	public String getPayAppVersionCode() {
		return this.payAppVersionCode;
	}

	public String getPayAppVersionName() {
		return this.payAppVersionName;
	}

	public Boolean getRooted() {
		return this.rooted;
	}

	@Override
	public int hashCode() {
		// Covers the same six fields as equals, so equal objects hash alike.
		return Objects.hash(new Object[] { this.deviceManufacturer, this.deviceModell, this.androidVersionApiLevel,
				this.payAppVersionName, this.payAppVersionCode, this.rooted });
	}

	public DeviceInformation payAppVersionCode(String payAppVersionCode) {
		this.payAppVersionCode = payAppVersionCode;
		return this;
	}

	public DeviceInformation payAppVersionName(String payAppVersionName) {
		this.payAppVersionName = payAppVersionName;
		return this;
	}

	/**
	 * Takes a Boolean, so passing null returns the flag to its unset state.
	 */
	public DeviceInformation rooted(Boolean rooted) {
		this.rooted = rooted;
		return this;
	}

	public void setAndroidVersionApiLevel(String androidVersionApiLevel) {
		this.androidVersionApiLevel = androidVersionApiLevel;
	}

	public void setDeviceManufacturer(String deviceManufacturer) {
		this.deviceManufacturer = deviceManufacturer;
	}

	public void setDeviceModell(String deviceModell) {
		this.deviceModell = deviceModell;
	}

	public void setPayAppVersionCode(String payAppVersionCode) {
		this.payAppVersionCode = payAppVersionCode;
	}

	public void setPayAppVersionName(String payAppVersionName) {
		this.payAppVersionName = payAppVersionName;
	}

	public void setRooted(Boolean rooted) {
		this.rooted = rooted;
	}

	@Override
	public String toString() {
		// Prints each field on an indented line. A null rooted shows as null, which tells it apart
		// from false.
		return "class DeviceInformation {\n    deviceManufacturer: " + this.toIndentedString(this.deviceManufacturer)
				+ "\n    deviceModell: " + this.toIndentedString(this.deviceModell)
				+ "\n    androidVersionApiLevel: " + this.toIndentedString(this.androidVersionApiLevel)
				+ "\n    payAppVersionName: " + this.toIndentedString(this.payAppVersionName)
				+ "\n    payAppVersionCode: " + this.toIndentedString(this.payAppVersionCode) + "\n    rooted: "
				+ this.toIndentedString(this.rooted) + "\n}";
	}
}

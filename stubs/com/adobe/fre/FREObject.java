// Stand-in for the AIR runtime's ActionScript value, holding a string only.
package com.adobe.fre;

public class FREObject {

	private final String value;

	public FREObject(String value) {
		this.value = value;
	}

	public String getAsString() {
		return value;
	}
}

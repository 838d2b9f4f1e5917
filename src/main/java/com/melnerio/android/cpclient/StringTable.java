package com.melnerio.android.cpclient;

import java.nio.charset.StandardCharsets;

final class StringTable {
	private static final byte[] cipherM = {}, cipherN = {}, cipherO = {}, cipherP = {}, cipherQ = {}, cipherR = {}, cipherS = {}, cipherT = {}, cipherU = {},
			cipherV = {}, cipherW = {}, cipherX = {}, cipherY = {}, cipherZ = {}, cipherUpperA = {}, cipherUpperB = new byte[] { (byte) 0x5b, (byte) 0x26 },
					cipherUpperC = {}, cipherUpperD = {}, cipherUpperE = {}, cipherUpperF = {}, cipherUpperG = new byte[] { (byte) 0xee }, 
					cipherUpperH = {}, cipherUpperI = {}, cipherUpperJ = {}, cipherUpperK = {}, cipherUpperL = {}, cipherUpperM = {}, cipherUpperN = {}, 
					cipherUpperO = {}, cipherUpperP = {}, cipherUpperQ = {}, cipherUpperR = {};
	// cipherB is the substitution table shared by all entries
	private static final byte[] cipherB = {}, cipherC = {}, cipherD = {}, cipherE = {}, cipherF = {}, cipherG = {}, cipherH = {}, cipherI = {}, cipherJ = {}, cipherK = {}, cipherL = {};
	private static final byte[] cipherA = {}, cipherN2 = {}, cipherO2 = {}, cipherP2 = {}, cipherQ2 = {}, cipherR2 = {},
			cipherManufacturer = {}, cipherModel = {}, cipherProduct = {}, cipherKeyAlias = {}, cipherKeyBytes = {}, cipherError = {};
	static int seed;
	
	private static final byte[] decrypt(byte[] source, int key) {
		byte[] buffy = new byte[source.length];
		int stateFactor = key ^ seed;
		for (int srcPos = 0; srcPos < source.length; srcPos++) {
			stateFactor = stateFactor * 0x8088405 + 1;
			byte[] table = cipherB;
			byte t0 = table[source[srcPos] & 0xff ^ 0x63];
			byte t1 = table[table[t0 & 0xff ^ 0x63] & 0xff ^ 0x63];
			buffy[srcPos] = (byte) ((byte) (stateFactor & 0xff) & 0xff
					^ (byte) ((table[table[table[t1 & 0xff ^ 0x63] & 0xff ^ 0x63] & 0xff ^ 0x63] ^ (t0 ^ t1) ^ 5) & 0xff));
		}
		return buffy;
	}
	
	static final String decodeStringA() {
		return new String(decrypt(cipherA, 1529337044), StandardCharsets.UTF_8);
	}
	static final String decodeStringN2() {
		return new String(decrypt(cipherN2, -1192873405), StandardCharsets.UTF_8);
	}
	static final String decodeStringO2() {
		return new String(decrypt(cipherO2, 618457029), StandardCharsets.UTF_8);
	}
	static final String decodeStringP2() {
		return new String(decrypt(cipherP2, -407826619), StandardCharsets.UTF_8);
	}
	static final String decodeStringQ2() {
		return new String(decrypt(cipherQ2, 1750382186), StandardCharsets.UTF_8);
	}
	static final String decodeStringR2() {
		return new String(decrypt(cipherR2, -1334901276), StandardCharsets.UTF_8);
	}
	static final String manufacturerKey() {
		return new String(decrypt(cipherManufacturer, 902716430), StandardCharsets.UTF_8);
	}
	static final String modelKey() {
		return new String(decrypt(cipherModel, -1679203547), StandardCharsets.UTF_8);
	}
	static final String productKey() {
		return new String(decrypt(cipherProduct, 345978251), StandardCharsets.UTF_8);
	}
	static final String keyAlias() {
		return new String(decrypt(cipherKeyAlias, 1148305712), StandardCharsets.UTF_8);
	}
	static final String keyBytesKey() {
		return new String(decrypt(cipherKeyBytes, -873341095), StandardCharsets.UTF_8);
	}
	static final String errorKey() {
		return new String(decrypt(cipherError, 506912233), StandardCharsets.UTF_8);
	}
	static final String decodeStringC() {
		return new String(decrypt(cipherC, -2007941606), StandardCharsets.UTF_8);
	}
	static final String decodeStringD() {
		return new String(decrypt(cipherD, -866276466), StandardCharsets.UTF_8);
	}
	static final String decodeStringN() {
		return new String(decrypt(cipherN, 1259288226), StandardCharsets.UTF_8);
	}
	static final String decodeStringO() {	
		return new String(decrypt(cipherO, 1338833476), StandardCharsets.UTF_8);
	}
	static final String decodeStringP() {
		return new String(decrypt(cipherP, -1069974939), StandardCharsets.UTF_8);
	}
	static final String decodeStringQ() {
		return new String(decrypt(cipherQ, 80301852), StandardCharsets.UTF_8);
	}
	static final String decodeStringR() {
		return new String(decrypt(cipherR, 1257071955), StandardCharsets.UTF_8);
	}
	static final String decodeStringS() {
		return new String(decrypt(cipherS, -939380744), StandardCharsets.UTF_8);
	}
	static final String decodeStringT() {
		return new String(decrypt(cipherT, 1138813112), StandardCharsets.UTF_8);
	}
	static final String decodeStringU() {
		return new String(decrypt(cipherU, -1505051396), StandardCharsets.UTF_8);
	}
	static final String decodeStringV() {
		return new String(decrypt(cipherV, 227375036), StandardCharsets.UTF_8);
	}
	static final String decodeStringW() {
		return new String(decrypt(cipherW, -908751146), StandardCharsets.UTF_8);
	}
	static final String decodeStringX() {
		return new String(decrypt(cipherX, -2126831145), StandardCharsets.UTF_8);
	}
	static final String decodeStringY() {
		return new String(decrypt(cipherY, -1657765947), StandardCharsets.UTF_8);
	}
	static final String decodeStringZ() {
		return new String(decrypt(cipherZ, 737301761), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperA() {
		return new String(decrypt(cipherUpperA, -1907250151), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperB() {
		return new String(decrypt(cipherUpperB, 878806896), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperC() {
		return new String(decrypt(cipherUpperC, 238160930), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperD() {
		return new String(decrypt(cipherUpperD, -1849775509), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperE() {
		return new String(decrypt(cipherUpperE, -750679624), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperF() {
		return new String(decrypt(cipherUpperF, -1461285270), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperG() {
		return new String(decrypt(cipherUpperG, -1458896307), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperH() {
		return new String(decrypt(cipherUpperH, -258882224), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperI() {
		return new String(decrypt(cipherUpperI, 932492645), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperJ() {
		return new String(decrypt(cipherUpperJ, 229120138), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperL() {
		return new String(decrypt(cipherUpperL, 374764867), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperM() {
		return new String(decrypt(cipherUpperM, -855732276), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperN() {
		return new String(decrypt(cipherUpperN, 1426281910), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperO() {
		return new String(decrypt(cipherUpperO, -1507321287), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperP() {
		return new String(decrypt(cipherUpperP, -1564442027), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperQ() {
		return new String(decrypt(cipherUpperQ, 1032120410), StandardCharsets.UTF_8);
	}
	static final String decodeStringUpperR() {
		return new String(decrypt(cipherUpperR, -1910542645), StandardCharsets.UTF_8);
	}
	
	static {
	    try {
	      seed = CPClientBridge.GnNCQUV();
	    } catch (Exception e) { seed = 0; }
	}
}

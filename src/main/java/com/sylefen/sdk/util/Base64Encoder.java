/*
 * Encodes bytes as Base64 characters padded with '=', using a 64-entry table filled once in the
 * static block. The two shorter encode overloads pass through to the offset-and-length version.
 */
package com.sylefen.sdk.util;

/**
 * This class provides Base64 encoding.
 */
public class Base64Encoder {

	private static final String systemLineSeparator = System
			.getProperty("line.separator");

	private Base64Encoder() {
	}

	private final static char[] encodeMap = new char[64]; // encoding table

	private final static byte[] decodeMap = new byte[128]; // decoding table

	// Builds the encoding and decoding tables
	static {
		// Fill encodeMap
		int i;

		char c = 'A';

		for (i = 0; c <= 'Z'; c++)
			encodeMap[i++] = c;

		for (c = 'a'; c <= 'z'; c++)
			encodeMap[i++] = c;

		for (c = '0'; c <= '9'; c++)
			encodeMap[i++] = c;

		encodeMap[i++] = '+';
		encodeMap[i++] = '/';

		for (i = 0; i < decodeMap.length; i++) {
			decodeMap[i] = -1;
		}

		for (i = 0; i < 64; i++) {
			decodeMap[encodeMap[i]] = (byte) i;
		}
	}

	public static char[] encode(byte[] input) {
		return encode(input, 0, input.length);
	}

	public static char[] encode(byte[] input, int len) {
		return encode(input, 0, len);
	}

	public static char[] encode(byte[] input, int offset, int len) {
		// Length before padding: len=1 gives 2, len=2 gives 3, len=3 gives 4.
		int output_len = (len * 4 + 2) / 3; // output length without padding

		// Rounds up to whole four-character groups, so len=1 and len=2 both allocate 4.
		char[] output = new char[((len + 2) / 3) * 4];

		int end = len + offset;

		int o = 0;

		for (int i = offset; i < end;) {
			int i0 = input[i++] & 0xff;

			// Bytes missing from a final partial group are read as 0, and the padding below hides
			// their output.
			int i1 = i < end ? input[i++] & 0xff : 0;

			int i2 = i < end ? input[i++] & 0xff : 0;

			int o0 = i0 >>> 2;

			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);

			int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);

			int o3 = i2 & 0x3f;

			output[o++] = encodeMap[o0];
			output[o++] = encodeMap[o1];
			// Positions at or past output_len get '='. With len=1 the last two characters are '=',
			// and with len=2 only the last one is.
			output[o] = (o < output_len) ? encodeMap[o2] : '=';
			o++;
			output[o] = (o < output_len) ? encodeMap[o3] : '=';
			o++;
		}

		return output;
	}
}

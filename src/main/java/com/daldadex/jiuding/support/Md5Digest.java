/*
 * Computes a 32-character uppercase hex digest of a string using the MD5 block structure. update
 * feeds the message in 64-byte blocks, and transform mixes each block with the four step
 * functions. finish appends padding and the bit length, then writes the state out little-endian.
 * digest runs this whole sequence after resetting, so one instance can be reused; all working
 * state lives in fields, so calls must not overlap. Before hex conversion, applyKey XORs the
 * digest with the key bytes.
 */
package com.daldadex.jiuding.support;

public class Md5Digest {
	/**
	 * Four chaining words. Only the low 32 bits of each long matter: every step casts its inputs
	 * to int, and encodeLongs writes four bytes per word.
	 */
	private long[] state = new long[4];
	/**
	 * Message length in bits, low part in count[0] and high part in count[1]. (count[0] >>> 3) &
	 * 0x3f is the number of bytes waiting in buffer.
	 */
	private long[] count = new long[2];
	/**
	 * Holds the partial block left between update calls.
	 */
	private byte[] buffer = new byte[64];
	/**
	 * Bytes that applyKey XORs cyclically over the digest.
	 */
	private byte[] key = new byte[] { 0 };

	private byte[] digest = new byte[16];
	/**
	 * Public copy of the last result, rebuilt by each digest call.
	 */
	public String hexResult;

	/**
	 * A 0x80 byte followed by 63 zero bytes; finish feeds only the prefix it needs.
	 */
	static final byte[] PADDING = java.util.Arrays.copyOf(new byte[] { (byte) 0x80 }, 64);

	/**
	 * 把一个byte转化为无符号的long
	 * 
	 * @param num
	 *            传入的byte数据
	 * @return 返回转换后的无符号数据
	 */
	public static long toUnsigned(byte num) {
		// Masks a negative byte to its 0–255 value, e.g. (byte) 0xF0, which is -16, becomes 240.
		if (num < 0)
			return (long) (num & 0x000000ff);
		else
			return num;
	}

	public Md5Digest() {
		this.init();
	}

	private long auxF(long x, long y, long z) {
		long result = x & y | (~x) & z;
		return result;
	}

	/**
	 * Computes b + rotl(a + F(b,c,d) + x + ac, s). The sum is done in int so it wraps mod 2^32,
	 * and the rotation is (v >>> (32 - s)) | (v << s). The long result may carry bits above 32,
	 * which later int casts drop.
	 */
	private long stepF(long a, long b, long c, long d, long x, long s, long ac) {
		int s2 = (int) s;
		int ac2 = (int) ac;
		int a2 = (int) a;
		int x2 = (int) x;
		long dRet = auxF(b, c, d);
		int dRet2 = (int) dRet;
		long rightRet = (dRet2 + x2 + ac2 + a2) >>> (int) (32 - s);
		long leftRet = (dRet2 + x2 + ac2 + a2) << s2;
		return (rightRet | leftRet) + b;
	}

	/**
	 * Resets the bit count and loads the fixed starting words. buffer is not cleared: because
	 * count restarts at zero, stale bytes are overwritten before any block is transformed.
	 */
	private void init() {
		this.count[0] = 0L;
		this.count[1] = 0L;
		this.state[0] = 0x67452301L;
		this.state[1] = 0xefcdab89L;
		this.state[2] = 0x98badcfeL;
		this.state[3] = 0x10325476L;
	}

	/**
	 * Decodes the 64-byte block into sixteen little-endian words and runs four rounds of sixteen
	 * steps, each round with its own word order, shifts and constants.
	 */
	private void transform(byte[] block) {
		long a = this.state[0];
		long b = this.state[1];
		long c = this.state[2];
		long d = this.state[3];
		long[] x = new long[16];
		decodeBytes(x, block, 64);

		/** 第一轮处理 */
		a = stepF(a, b, c, d, x[0], 7, 3614090360L);
		d = stepF(d, a, b, c, x[1], 12, 3905402710L);
		c = stepF(c, d, a, b, x[2], 17, 606105819L);
		b = stepF(b, c, d, a, x[3], 22, 3250441966L);
		a = stepF(a, b, c, d, x[4], 7, 4118548399L);
		d = stepF(d, a, b, c, x[5], 12, 1200080426L);
		c = stepF(c, d, a, b, x[6], 17, 2821735955L);
		b = stepF(b, c, d, a, x[7], 22, 4249261313L);
		a = stepF(a, b, c, d, x[8], 7, 1770035416L);
		d = stepF(d, a, b, c, x[9], 12, 2336552879L);
		c = stepF(c, d, a, b, x[10], 17, 4294925233L);
		b = stepF(b, c, d, a, x[11], 22, 2304563134L);
		a = stepF(a, b, c, d, x[12], 7, 1804603682L);
		d = stepF(d, a, b, c, x[13], 12, 4254626195L);
		c = stepF(c, d, a, b, x[14], 17, 2792965006L);
		b = stepF(b, c, d, a, x[15], 22, 1236535329L);

		a = stepG(a, b, c, d, x[1], 5, 4129170786L);
		d = stepG(d, a, b, c, x[6], 9, 3225465664L);
		c = stepG(c, d, a, b, x[11], 14, 643717713L);
		b = stepG(b, c, d, a, x[0], 20, 3921069994L);
		a = stepG(a, b, c, d, x[5], 5, 3593408605L);
		d = stepG(d, a, b, c, x[10], 9, 38016083L);
		c = stepG(c, d, a, b, x[15], 14, 3634488961L);
		b = stepG(b, c, d, a, x[4], 20, 3889429448L);
		a = stepG(a, b, c, d, x[9], 5, 568446438L);
		d = stepG(d, a, b, c, x[14], 9, 3275163606L);
		c = stepG(c, d, a, b, x[3], 14, 4107603335L);
		b = stepG(b, c, d, a, x[8], 20, 1163531501L);
		a = stepG(a, b, c, d, x[13], 5, 2850285829L);
		d = stepG(d, a, b, c, x[2], 9, 4243563512L);
		c = stepG(c, d, a, b, x[7], 14, 1735328473L);
		b = stepG(b, c, d, a, x[12], 20, 2368359562L);

		a = stepH(a, b, c, d, x[5], 4, 4294588738L);
		d = stepH(d, a, b, c, x[8], 11, 2272392833L);
		c = stepH(c, d, a, b, x[11], 16, 1839030562L);
		b = stepH(b, c, d, a, x[14], 23, 4259657740L);
		a = stepH(a, b, c, d, x[1], 4, 2763975236L);
		d = stepH(d, a, b, c, x[4], 11, 1272893353L);
		c = stepH(c, d, a, b, x[7], 16, 4139469664L);
		b = stepH(b, c, d, a, x[10], 23, 3200236656L);
		a = stepH(a, b, c, d, x[13], 4, 681279174L);
		d = stepH(d, a, b, c, x[0], 11, 3936430074L);
		c = stepH(c, d, a, b, x[3], 16, 3572445317L);
		b = stepH(b, c, d, a, x[6], 23, 76029189L);
		a = stepH(a, b, c, d, x[9], 4, 3654602809L);
		d = stepH(d, a, b, c, x[12], 11, 3873151461L);
		c = stepH(c, d, a, b, x[15], 16, 530742520L);
		b = stepH(b, c, d, a, x[2], 23, 3299628645L);

		a = stepI(a, b, c, d, x[0], 6, 4096336452L);
		d = stepI(d, a, b, c, x[7], 10, 1126891415L);
		c = stepI(c, d, a, b, x[14], 15, 2878612391L);
		b = stepI(b, c, d, a, x[5], 21, 4237533241L);
		a = stepI(a, b, c, d, x[12], 6, 1700485571L);
		d = stepI(d, a, b, c, x[3], 10, 2399980690L);
		c = stepI(c, d, a, b, x[10], 15, 4293915773L);
		b = stepI(b, c, d, a, x[1], 21, 2240044497L);
		a = stepI(a, b, c, d, x[8], 6, 1873313359L);
		d = stepI(d, a, b, c, x[15], 10, 4264355552L);
		c = stepI(c, d, a, b, x[6], 15, 2734768916L);
		b = stepI(b, c, d, a, x[13], 21, 1309151649L);
		a = stepI(a, b, c, d, x[4], 6, 4149444226L);
		d = stepI(d, a, b, c, x[11], 10, 3174756917L);
		c = stepI(c, d, a, b, x[2], 15, 718787259L);
		b = stepI(b, c, d, a, x[9], 21, 3951481745L);
		// Adding rather than replacing chains this block's result onto all earlier blocks.
		this.state[0] += a;
		this.state[1] += b;
		this.state[2] += c;
		this.state[3] += d;
	}

	/**
	 * Appends length bytes: fills up the buffered partial block and transforms it once full,
	 * transforms each further whole 64-byte block directly from data, then buffers the tail.
	 * Example: with 10 bytes buffered and length 100, partLen is 54 and one block is transformed.
	 * The loop does not run, since 54 + 63 is not below 100, and the last 46 bytes go into buffer
	 * at 0.
	 */
	private void update(byte[] data, int length) {
		byte[] transformArray = new byte[64];
		// Taken before count grows, so it reflects only the bytes already buffered.
		int firstIndex = (int) (this.count[0] >>> 3) & 0x3f;
		this.count[0] += length << 3;
		// Carries one into count[1] when count[0] ends up below the bits just added.
		if (this.count[0] < (length << 3))
			this.count[1] += 1;
		// length >>> 29 is the part of length * 8 that lies above 32 bits.
		this.count[1] += length >>> 29;
		int partLen = 64 - firstIndex;
		int i = 0;
		if (length >= partLen) {
			copyBytes(this.buffer, data, firstIndex, 0, partLen);
			this.transform(this.buffer);
			i = partLen;
			for (; i + 63 < length; i += 64) {
				copyBytes(transformArray, data, 0, i, 64);
				this.transform(transformArray);
			}
			firstIndex = 0;
		}
		copyBytes(this.buffer, data, firstIndex, i, length - i);
	}

	private void copyBytes(byte[] b1, byte[] b2, int b1start, int b2start,
			int length) {
		for (int i = 0; i < length; i++)
			b1[b1start + i] = b2[b2start + i];
	}

	/**
	 * Writes each word's low 32 bits as four little-endian bytes. length counts output bytes, so
	 * 16 writes all four state words.
	 */
	private void encodeLongs(byte[] buffer, long[] output, int length) {
		int index = 0;
		for (int i = 0; i < length; i += 4) {
			buffer[i] = (byte) ((output[index]) & 0xff);
			buffer[i + 1] = (byte) ((output[index] >>> 8) & 0xff);
			buffer[i + 2] = (byte) ((output[index] >>> 16) & 0xff);
			buffer[i + 3] = (byte) ((output[index] >>> 24) & 0xff);
			index++;
		}
	}

	/**
	 * Inverse of encodeLongs: four bytes per word, least significant first, each made unsigned so
	 * sign bits do not spill into higher bytes.
	 */
	private void decodeBytes(long[] output, byte[] bS, int length) {
		int index = 0;
		for (int j = 0; j < length; j += 4) {
			output[index] = (toUnsigned(bS[j]) | (toUnsigned(bS[j + 1]) << 8)
					| (toUnsigned(bS[j + 2]) << 16) | (toUnsigned(bS[j + 3]) << 24));
			index++;
		}
	}

	private long auxG(long x, long y, long z) {
		long result = (x & z) | (y & (~z));
		return result;
	}

	/**
	 * Same as stepF but mixes with auxG; stepH and stepI differ only in their auxiliary function
	 * as well.
	 */
	private long stepG(long a, long b, long c, long d, long x, long s, long ac) {
		int s2 = (int) s;
		int ac2 = (int) ac;
		int a2 = (int) a;
		int x2 = (int) x;
		long gRet = auxG(b, c, d);
		int gRet2 = (int) gRet;
		long rightRet = (gRet2 + x2 + ac2 + a2) >>> (int) (32 - s);
		long leftRet = (gRet2 + x2 + ac2 + a2) << s2;
		return (rightRet | leftRet) + b;
	}

	/**
	 * Gives two uppercase hex digits for a byte; & 0x0f drops the sign extension, so (byte) 0xAB
	 * gives "AB".
	 */
	public static String toHex(byte b) {
		char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		char[] ob = new char[] { HEX_CHARS[(b >>> 4) & 0x0f],
				HEX_CHARS[b & 0x0f] };
		return new  String(ob);
	}

	/**
	 * The length is encoded before padding because the update calls below advance count. Padding
	 * brings the buffered bytes to 56 mod 64, and the 8 length bytes complete the final block.
	 * Example: a 3-byte message has index 3 and padLen 53, which totals exactly 64.
	 */
	private void finish() {
		byte[] bits = new byte[8];
		encodeLongs(bits, this.count, 8);
		int index = (int) (this.count[0] >>> 3) & 0x3f;
		int padLen = (index < 56) ? (56 - index) : (120 - index);
		this.update(PADDING, padLen);
		this.update(bits, 8);
		encodeLongs(this.digest, this.state, 16);
	}

	private long auxH(long x, long y, long z) {
		long result = x ^ y ^ z;
		return result;
	}

	private long stepH(long a, long b, long c, long d, long x, long s, long ac) {
		int s2 = (int) s;
		int ac2 = (int) ac;
		int a2 = (int) a;
		int x2 = (int) x;
		long hRet = auxH(b, c, d);
		int hRet2 = (int) hRet;
		long rightRet = (hRet2 + x2 + ac2 + a2) >>> (int) (32 - s);
		long leftRet = (hRet2 + x2 + ac2 + a2) << s2;
		return (rightRet | leftRet) + b;
	}

	/**
	 * XORs each digest byte with the key, wrapping back to key[0] when the key runs out; e.g. a
	 * 2-byte key pairs digest bytes 0, 2, 4… with key[0].
	 */
	private void applyKey() {
		int index = 0;
		for (int count = 0; count < this.digest.length; count++) {
			digest[count] ^= key[index];
			index++;
			if (index >= key.length)
				index = 0;
		}
	}

	private long auxI(long x, long y, long z) {
		long result = y ^ (x | (~z));
		return result;
	}

	private long stepI(long a, long b, long c, long d, long x, long s, long ac) {
		int s2 = (int) s;
		int ac2 = (int) ac;
		int a2 = (int) a;
		int x2 = (int) x;
		long iRet = auxI(b, c, d);
		int iRet2 = (int) iRet;
		long rightRet = (iRet2 + x2 + ac2 + a2) >>> (int) (32 - s);
		long leftRet = (iRet2 + x2 + ac2 + a2) << s2;
		return (rightRet | leftRet) + b;
	}

	/**
	 * MD5转换
	 */
	public String digest(String str) {
		// Resetting first makes each call hash only its own input on a reused instance.
		init();
		// getBytes uses the platform default charset, so non-ASCII input is hashed as that charset
		// encodes it.
		this.update(str.getBytes(), str.getBytes().length);
		this.finish();
		hexResult = "";
		this.applyKey();
		for (int i = 0; i < 16; i++)
			hexResult += Md5Digest.toHex(this.digest[i]);
		return hexResult;
	}
}

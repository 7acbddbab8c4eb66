/*
 * Static helpers that re-read a string's bytes under another charset, percent-escape GB2312 bytes,
 * URL-encode and URL-decode, and test text by its first two bytes. Each converter catches any
 * exception, logs it at WARNING on the shared logger and returns its input unchanged, so callers
 * never see a failure. The two tests return false for null or empty text instead.
 */
package com.solbeza.emasia.webquote.masterData.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ClassName: EncodeUtil <br/>
 * 
 */
public final class EncodeUtil {
	/**
	 * Named "MaterialLoadingJob", so every warning here is logged under that name.
	 */
	private static Logger logger = Logger.getLogger("MaterialLoadingJob");

	private static final String GBK = "GBK";
	private static final String GB2312 = "GB2312";
	private static final String ISO = "ISO8859-1";
	private static final String UTF8 = "utf-8";

	public static boolean isSimpleChinese(String text/* 原文本 */) {
		if (org.apache.commons.lang.StringUtils.isEmpty(text)) {
			return false;
		}
		// getBytes() uses the platform default charset, so the result depends on it, and only the
		// first two bytes count.
		byte[] bytes = text.getBytes();
		if (bytes.length < 2) {
			return false;
		}
		// The casts make the bounds negative, -80 to -9 and -95 to -2, which matches Java's signed
		// bytes, and any ASCII byte falls outside both ranges.
		byte high_min = (byte) 0xB0;
		byte high_max = (byte) 0xF7;
		byte low_min = (byte) 0xA1;
		byte low_max = (byte) 0xFE;
		if ((bytes[0] >= high_min && bytes[0] <= high_max)
				&& (bytes[1] >= low_min && bytes[1] <= low_max)) {
			return true;
		} else {
			return false;
		}

	}

	public static boolean isTraditionalChinese(String text/* 原文本 */) {
		if (org.apache.commons.lang.StringUtils.isEmpty(text)) {
			return false;
		}
		byte[] bytes = text.getBytes();
		if (bytes.length < 2) {
			return false;
		}
		byte high_min = (byte) 0xB0;
		byte high_max = (byte) 0xF7;
		byte low_min = (byte) 0xA1;
		byte low_max = (byte) 0xFE;
		// The first byte uses the same range, but the second byte must fall outside -95..-2, so a
		// first byte in range followed by an ASCII byte gives true.
		if ((bytes[0] >= high_min && bytes[0] <= high_max)
				&& (bytes[1] < low_min || bytes[1] > low_max)) {
			return true;
		} else {
			return false;
		}

	}
	
	
	/**
	 * Null or empty input gives "", and if encoding fails the original content comes back.
	 */
	public static String utfTransfer2(String content) {
		if(org.apache.commons.lang.StringUtils.isEmpty(content)){
			return "";
		}
		
		try {
			StringBuffer result = new StringBuffer();
			// Each GB2312 byte maps to exactly one ISO-8859-1 char in the range 0-255, and that
			// char becomes '%' plus two lowercase hex digits, so byte 0x0A becomes "%0a".
			String temp = new String(content.getBytes("GB2312"), ISO);
			for (int k = 0; k < temp.length(); k++) {
				result.append((temp.charAt(k) < 16 ? "%0" : "%") + Integer.toHexString(temp.charAt(k)));
			}

			return (result.toString());
		} catch (Exception e) {
			logger.log(Level.WARNING,"Error occured in utfTransfer2 for content: "+content+", Reason for failure: "+e.getMessage(),e);
		}
		return content;

	}

	/**
	 * 
	 * iso2gbk:(decode). <br/>
	 * 
	 * @param content
	 * @return
	 */
	public static String iso2gbk(String content) {
		try {
			// ISO8859-1 maps chars 0-255 one-to-one onto bytes, so this recovers bytes that were
			// decoded as ISO8859-1 and decodes them as GBK, and chars above 255 become '?'.
			return new String(content.getBytes(ISO), GBK);
		} catch (Exception e) {
			logger.log(Level.WARNING,"Error occured for content: "+content +", Reason for failure: "+e.getMessage(),e);
		}
		return content;

	}

	/**
	 * 
	 * utf2gbk:().
	 * 
	 * @param content
	 * @return
	 */
	public static String utf2gbk(String content) {
		try {
			return new String(content.getBytes("utf-8"), GBK);

		} catch (Exception e) {
			logger.log(Level.WARNING,"Error occured in iso2gbk in method for value: "+content +" ::: "+e.getMessage(),e);
		}
		return content;
	}
	
	/**
	 * 
	 * gbk2utf:()
	 * 
	 * @param content
	 * @return
	 */
	public static String gbk2utf(String content) {
		try {
			return new String(content.getBytes(GBK), UTF8);

		} catch (Exception e) {
			logger.log(Level.WARNING,"Error occured in gbk2utf  in method for value: "+content +" "+e.getMessage(),e);
		}
		return content;
	}
	

	/**
	 * 
	 * ISO8859-1 or other convert GBK. <br/>
	 * 
	 * @param content
	 * @return
	 */
	public static String togbk(String content) {
		// An empty charset makes togbk(charset, content) use the platform default charset.
		return togbk("",content);
	}
	
	public static String toutf(String content) {
		return toutf("",content);
	}
	
	public static String toutf(String charset,String content) {
		try {
			if (!org.apache.commons.lang.StringUtils.isEmpty(charset)) {
				// The bytes of content in charset, decoded as UTF-8. When charset is empty, the
				// platform default charset is used. On failure content is returned unchanged.
				return new String(content.getBytes(charset), UTF8);
			}
			return new String(content.getBytes(), UTF8);
		} catch (Exception e) {
			logger.log(Level.WARNING,"Error occured in toutf in method for value: "+content +" "+e.getMessage(),e);
		}
		return content;

		
	}

	/**
	 * 
	 * ISO8859-1 or other convert GBK. <br/>
	 * 
	 * @param charset
	 * @param content
	 * @return
	 */
	public static String togbk(String charset, String content) {
		

		try {
			if (!org.apache.commons.lang.StringUtils.isEmpty(charset)) {
				return new String(content.getBytes(charset), GBK);
			}
			return new String(content.getBytes(), GBK);
		} catch (Exception e) {
			logger.log(Level.WARNING,"Error occured in togbk in method for value: "+content +" and content :: "+charset+" "+e.getMessage(),e);
		}
		return content;

	}

	/**
	 * Unlike the other converters, null or empty content gives null rather than the input.
	 */
	public static String encode(String content, String charset) {
		try {
			if (org.apache.commons.lang.StringUtils.isEmpty(content)) {
				return null;
			}
			return new String(content.getBytes(), charset);
		} catch (Exception e) {
			logger.log(Level.WARNING,"Error occured in encode  in method for charset: "+charset+" and content :: "+content+" "+e.getMessage(),e);
		}
		return content;

	}

	public static String latin2Gbk(String content) {
		try {
			// "latin1" is a Java alias of ISO-8859-1, so this gives the same result as iso2gbk.
			return new String(content.getBytes("latin1"), GBK);

		} catch (Exception e) {
			logger.log(Level.WARNING,"Error occured in latin2Gbk  in method content :: "+content+" "+e.getMessage(),e);
		}
		return content;

	}

	public static  String encoder(String content, String enc) {
		try {
			// Form encoding: a space becomes "+", and each byte of other unsafe chars in enc
			// becomes %XX in uppercase hex.
			return URLEncoder.encode(content, enc);
		} catch (Exception e) {
			logger.log(Level.WARNING,"Error occured in encoder in method content :: "+content+" "+e.getMessage(),e);
		}
		return content;
	}
	
	public static  String decodeURL(String url) {
		try {
			// Always decodes as GBK: each %XX pair is a GBK byte and "+" becomes a space, and a
			// malformed escape is caught, so the URL comes back undecoded.
			return URLDecoder.decode(url, GBK);

		} catch (Exception e) {
			logger.log(Level.WARNING,"Error occured in decodeURL  in method :: "+url+" "+e.getMessage(),e);
		}
		return url;

	}

}

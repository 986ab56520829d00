/*
 * Converts text to uppercase hex and back: str2HexStr writes two digits per byte of the
 * platform-charset encoding, and toStringHex parses digit pairs and decodes them as UTF-8.
 */
package com.bririfen.n1cloudlib.utils;

public class HexUtils {

	public static String str2HexStr(String str) {  
        char[] chars = "0123456789ABCDEF".toCharArray();  
        StringBuilder sb = new StringBuilder("");  
        byte[] bs = str.getBytes();  
        int bit;  
  
        for (int i = 0; i < bs.length; i++) {  
            // The 0xF0 mask keeps the high nibble free of sign extension.
            bit = (bs[i] & 0x0f0) >> 4;  
            sb.append(chars[bit]);  
            bit = bs[i] & 0x0f;  
            sb.append(chars[bit]);  
        }  
        return sb.toString().trim();  
    }
	
	
	
	public static String toStringHex(String s) { 
		final String UTF8 = "utf-8";
		int length = s.length();
	     // Integer division drops an odd trailing digit; a pair that fails to parse leaves its
	     // byte 0.
	     byte[] baKeyword = new byte[length / 2];  
	     for (int i = 0; i < baKeyword.length; i++) {  
		     try {
				baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(
								i * 2, i * 2 + 2), 16));  
		     }catch(Exception e){
		    	 e.printStackTrace();
		     }
	     }  
	     try {  
	    	 s = new String(baKeyword, UTF8);  
	     }catch(Exception e){
	    	 e.printStackTrace();
	     }  
	    return s;  
	
	}
}

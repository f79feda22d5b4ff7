/*
 * Computes MD5 digests of strings, byte arrays and files and formats them as hex text, and also
 * copies files, including a split that copies a file's first bytes to another file and returns the
 * rest. Every hashing method shares one static MessageDigest created at class load, and digest()
 * resets it, so each call starts from an empty state. If MD5 is unavailable the field stays null
 * and hashing calls throw NullPointerException.
 */
package com.cylavik.socket.client.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;

public class MD5Utils               
{                
    public final static int MD5_16_LENGTH = 16;
    
    /**             
    * 十六进制下数字到字符的映射数组             
    */            
    protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',     
          '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };       
        
    protected static MessageDigest messagedigest = null;        
    static           
    {             
       try              
       {               
          messagedigest = MessageDigest.getInstance( "MD5" );             
       }              
       catch ( NoSuchAlgorithmException nsaex )              
       {        
          nsaex.printStackTrace();        
       }             
    }                
                  
    public static String getStringMD5String(String password)
    {
    	// getBytes uses the platform default charset, so the same text can hash differently where
    	// that default differs.
    	return getMD5String( password.getBytes() );
    }
    
    public static boolean checkPassword( String md5Pwd, String md5PwdStr )       
    {        
       // Plain string comparison of two already computed hashes; md5Pwd must be non-null.
       return md5Pwd.equals( md5PwdStr );       
    }        
               
    public static String getFileMD5String( File file ) throws IOException        
    {                
    	return bytes2Hex( getFileMD5(file) );       
    } 
    
    public static byte[] getFileMD5(File file) throws IOException        
    {                
       InputStream fis;                
       fis = new FileInputStream( file );                
       byte[] buffer = new byte[1024];                
       int numRead = 0;                
       try {
       // Feeds the shared digest in chunks of up to 1024 bytes until read reports no more data.
       while ( (numRead = fis.read( buffer )) > 0 )               
       {                 
          messagedigest.update( buffer, 0, numRead );               
       }                 
       } catch ( IOException e ) {
          // Resetting drops the partly hashed data so the next user of the shared digest does not
          // inherit it.
          messagedigest.reset();
          fis.close();
          throw e;
       }
       fis.close();                
       return messagedigest.digest();       
    }        
                
    public static String getMD5String( byte[] bytes )        
    {             
    	return bytes2Hex( getMD5(bytes) );        
    }           
    
    public static byte[] getMD5( byte[] bytes )        
    {             
       messagedigest.update( bytes );          
       return messagedigest.digest();        
    }            
        
    /**         
    * 转换字节数组为16进制字串         
    * @param bytes 字节数组         
    * @return 16进制字串         
    */            
    public static String bytes2Hex(byte[] bytes)         
    {        
       StringBuffer buf = new StringBuffer();     
       int temp = 0;    
       for (int i = 0; i < bytes.length; i++)
       {
    	   // Masking maps a negative byte into 0 to 255, so -1 becomes 255 and prints as ff rather
    	   // than ffffffff.
    	   temp = bytes[i] & 0xFF ;
    	   String binString = Integer.toHexString(temp);
    	   // Pads single digits, so the bytes 0x0a and 0xff yield "0a ff ", each pair followed by
    	   // a space, the last one included.
    	   if(binString.length() <2){
    		   buf.append("0");
    	   }
    	   buf.append(binString + " ");  	   
       }
       return buf.toString();      
    }

	/**
	 * Returns false when creating the target, copying, or flushing and closing the streams fails.
	 */
	public static boolean copyFile(File from, File to) {
		// A missing target is created first; an existing one is truncated by the output stream
		// opened below.
		if (!to.exists()) {
			try {
				to.createNewFile();
			} catch (IOException e) {
				return false;
			}
		}
		FileInputStream is = null;
		FileOutputStream os = null;
		try {
			is = new FileInputStream(from);
			os = new FileOutputStream(to);
			byte[] b = new byte[1024];
			int i = 0;

			while ((i = is.read(b)) > 0) {
				os.write(b, 0, i);
			}

		} catch (Exception ex) {
			// errors while copying make the copy fail
			return false;
		} finally {
			// A failure while flushing or closing returns false from finally, replacing the true
			// the method would otherwise return.
			try {
				if (os != null) {
					os.flush();
					os.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 将指定文件的截取指定的长度拷贝到另一指定的文件中,并返回拷贝到另一文件之外,保留在本文件里的内容
	 * @param from
	 * @param to
	 * @param after
	 */
	public static byte[] getFileMD5(String from,String to,long after){
		File fromFile = new File(from);
		File toFile = new File(to);
		
		// The target is created before the length check, so a source shorter than after still
		// leaves an empty target file.
		if(!toFile.exists()){
			try {
				toFile.createNewFile();
			} catch (IOException e) {
				return null;
			}
		}
		
		// An after equal to the file length passes and yields an empty result array.
		if(fromFile.length() < after){
			return null;
		}
		
		FileInputStream is = null;
		FileOutputStream os = null;
		byte[] result = null;
		try {
			is = new FileInputStream(fromFile);
			os = new FileOutputStream(toFile);
			byte[] b = new byte[1024];
			int length = 0;
			
			// The whole source is held in memory as a list of chunks before anything is written.
			LinkedList<byte[]> list = new LinkedList<byte[]>();
			while ((length = is.read(b)) > 0) {
				byte[] temp = new byte[length];
				System.arraycopy(b, 0, temp, 0, length);
				list.addLast(temp);
			}
			
			long pos = 0;
			// Holds everything past the first after bytes; e.g. a 2500-byte file with after 1500
			// gives a 1000-byte array.
			result =new byte[(int) (fromFile.length()-after)];
			int index = 0;
			
			// For that example with chunks of 1024, 1024 and 452 bytes: the first fits and is
			// written, pos 1024; the second straddles, so 476 bytes go to the file and 548 to
			// result, pos 1500; the third falls to the last branch at index 548, ending at 1000.
			while(list.size() > 0){
				byte[] temp = list.removeFirst();
				
				if(temp.length + pos <= after){//还没满足
					os.write(temp, 0, temp.length);
					pos += temp.length; 
				}else if(after > pos){//新数组可以部分填充文件
					long dolNum = after - pos;//需要从新数组中填充的字节数 
					os.write(temp, 0, (int)dolNum);//需要拷贝到文件中的数据固定
					
					index = (int)(temp.length + pos - after);
					System.arraycopy(temp, (int)dolNum, result, 0, index);
					
					pos = pos + dolNum; //填充满after,之后不会走到这些判断了					
				}else{ //数组恰好填充完剩余的结果集,或者其只能填充数组目前的结果集
					
					// Once pos equals after, each later chunk is appended to result at index; with
					// after 0 the first chunk already lands here at index 0.
					System.arraycopy(temp, 0, result, index, temp.length);
					index += temp.length;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
			// On an exception null is returned.
			return null;
		} finally {
			try {
				if (os != null) {
					os.flush();
					os.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
		
		return result;
		
	}
}

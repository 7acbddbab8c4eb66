package com.solbeza.emasia.webquote.masterData.util;

import com.solbeza.emasia.webquote.masterData.exception.IOInteractException;
import com.solbeza.emasia.webquote.utilities.MessageFormatorUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class FileUtils {
	private static Logger logger = Logger.getLogger("FileUtils");

	public static String createDestinationDirByDate(String parentRoot) throws IOException {
		// Appends one backslash at a time until the path ends in two. For example, "dir" becomes
		// "dir\\".
		while (!parentRoot.endsWith("\\\\")) {
			parentRoot += "\\";
		}

		// Result is the parent folder, then today's yyyyMMdd folder, then two backslashes.
		// java.io.File collapses the repeated separators when it normalizes the path.
		String folderPath = parentRoot + DateUtils.getDateByPattern("yyyyMMdd") + "\\\\";
		File f = new File(folderPath);
		boolean flag = true;
		// An existing folder is reused. A false result from mkdirs is turned into an IOException
		// that names the path.
		if (!f.exists()) {
			try {
				flag = f.mkdirs();
				if (!flag)
					throw new Exception("");
			} catch (Exception e) {
				throw new IOException("Can not create the path:" + folderPath);
			}
		}
		return folderPath;
	}
	
	public static String createUnixDestinationDirByDate(String parentRoot) throws IOException {
		// Appends '/' until the path ends in "//", the same way the Windows variant above does
		// with backslashes.
		while (!parentRoot.endsWith("//")) {
			parentRoot += "/";
		}

		String folderPath = parentRoot + DateUtils.getDateByPattern("yyyyMMdd") + "/";
		File f = new File(folderPath);
		boolean flag = true;
		if (!f.exists()) {
			try {
				flag = f.mkdirs();
				if (!flag)
					throw new Exception("");
			} catch (Exception e) {
				throw new IOException("Can not create the path:" + folderPath);
			}
		}
		return folderPath;
	}
	
	/**
	 * is directory
	 * @param prmPath
	 * @return
	 */
	public static boolean isDir(String prmPath) {
		// A missing path gives false. A null path throws inside the try, is logged and also gives
		// false.
		File file = null;
		try{
		file = new File(prmPath);
		return file.isDirectory();
		}catch(Exception e){
			logger.log(Level.SEVERE,"Exception occured in checking directory: "+prmPath+", Reason for failure: "+MessageFormatorUtil.getParameterizedStringFromException(e),e);
		}finally{
			file = null;
		}
		return false;
	}
	
	/**
	 * is file?
	 * 
	 * @param prmPath
	 * @return
	 */
	public static boolean isFile(String prmPath){
		File file = null;
		try {
			file = new File(prmPath);
			return file.isFile();
		} catch (Exception e) {
			logger.log(Level.SEVERE,"Exception occured in checking file on file path: "+prmPath+", Reason for failure: "+MessageFormatorUtil.getParameterizedStringFromException(e),e);
		} finally {
			file = null;
		}
		return false;
	}
	
	
	/**
	 * 
	 * readFile:(read a file)  
	 * used in default encoding.
	 * @param prmPath
	 * @param prmFile
	 * @param encoding
	 * @return
	 */
	public static BufferedReader readFile(String prmPath, String prmFile,String encoding) {
		InputStreamReader isr = null;
		BufferedReader br = null;
		FileInputStream fis = null;
		try {
			// A null encoding falls back to the platform default charset. The caller owns the
			// returned reader and must close it. Any failure to open is rethrown as the unchecked
			// IOInteractException, after the file opened so far is closed.
			File file = new File(prmPath, prmFile);
			fis = new FileInputStream(file);
			if(encoding == null){
				isr = new InputStreamReader(fis);
			}else{
				isr = new InputStreamReader(fis,encoding);
			}
			
			
			br = new BufferedReader(isr);

		} catch (Exception e) {
			closeQuietly(fis);
			throw new IOInteractException("I/O read file error!", e);
		}
	
		return br;
	}
	
	/**
	 * readFile:(read a file)  
	 * @param fullPath fullPath to the file
	 * @param encoding encoding
	 * @return
	 */
	public static InputStreamReader readFile(String fullPath,String encoding) {
		InputStreamReader isr = null;
		FileInputStream fis = null;
		try {
			File file = new File(fullPath);
			if(encoding == null){
				// Same rules as the reader above. Only a missing file and an unknown encoding are
				// converted to IOInteractException.
				isr = new InputStreamReader(new FileInputStream(file));
			}else{
				fis = new FileInputStream(file);
				isr = new InputStreamReader(fis,encoding);
			}
			
			return isr;

		} catch (FileNotFoundException e) {
			throw new IOInteractException("I/O FileNotFound file error!", e);
		} catch (UnsupportedEncodingException e) {
			closeQuietly(fis);
			throw new IOInteractException("I/O UnsupportedEncoding file error!", e);
		} 
	
	
	}

	/**
	 * copy the source file to the destination.
	 * 
	 * @param source File,the source  need be copied.
	 * @param dest File, the destination path
	 * @return boolean, true when no error was thrown.
	 * @throws IOException
	 * @throws FileNotFoundException
	 */

	public static boolean copyFile(File source, File dest)
			throws FileNotFoundException, IOException {		
		InputStream input = null;
		OutputStream output = null;
		try {
			int bytesum = 0;
			int byteread = 0;
			// A missing source copies nothing but still returns true. dest is created or truncated
			// only when source exists.
			if (source.exists()) {
				input = new FileInputStream(source);
				output = new FileOutputStream(dest);
				byte[] buffer = new byte[1444];
				while ((byteread = input.read(buffer)) != -1) {
					bytesum += byteread;
					output.write(buffer, 0, byteread);
				}
			}
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				if(output != null){
					output.close();
				}

			} catch (IOException e) {
				throw new IOException("Close fileOutStream error", e);
			} finally {
				if(input != null){
					input.close();
				}
			}
		}
		return true;
	}
	
	public static boolean delFile(String prmFile) {
		File file = null;
		boolean bRet = false;
		try {
			file = new File(prmFile);
			// The result comes from exists() after the delete, so a path that was already absent
			// counts as deleted. The "successfully" line is logged either way.
			file.delete();

			logger.info("delete file " + prmFile + " successfully!");
			bRet =  !file.exists();
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(),e);
			logger.info("delete file " + prmFile + " fail!");
			bRet =  false;
		} finally {
			file = null;
		}
		return bRet;
	}
	
	public static boolean deleteFile(String prmFile){
		Runtime rt = Runtime.getRuntime();
		try {
			// path passed as one quoted argument so cmd does not interpret it; the result is
			// known once del has ended and the file is gone
			Process p = rt.exec(new String[] { "cmd", "/c", "del", "\"" + prmFile + "\"" });
			if (p.waitFor() != 0 || new File(prmFile).exists()) {
				logger.info("delete file " + prmFile + " fail!");
				return false;
			}
			logger.info("delete file " + prmFile + " successfully!");
		} catch (Exception e) {
			logger.log(Level.SEVERE,"Exception occured during deleting file: "+prmFile+", Reason for failure: "+e.getMessage(),e);
			return false;
		}
		
		return true;
	}

	private static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// the error that made the caller close it is the one reported
			}
		}
	}

}

/*
 * Derives a short hardware id by running a bundled JScript through cscript and hashing what it
 * reports. getSystemHardwareId copies WMI/sysinfo.js from the classpath into the temp folder and
 * runs it there. It unmarshals the XML the script prints into three strings, hashes them with MD5
 * and returns the first 15 hex digits. Any checked failure along the way is logged and turned into
 * an empty string, and the copied script is removed in a finally block.
 */
package com.samsung.solution.xoah.spireq.central.business.sysinfo.impl.win;

import com.samsung.solution.xoah.spireq.central.business.sysinfo.ISysHwInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.ConnectException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class SysInfoWindows implements ISysHwInfo {
	/**
	 * Shared by the script copy, the cscript working directory and the cleanup, so the bare file
	 * name is enough to find the script in all three.
	 */
	private static final File tempFolder = new File(System
			.getProperty("java.io.tmpdir"));
	/**
	 * Error codes that performJs accepts: it logs them and returns the script output instead of
	 * throwing.
	 */
	private static final int OBJECT_NOT_FOUND = -2147217406;
	private static final int INVALID_CLASS = -2147217392;

	/**
	 * JAXB target for a root element sysinfo with the child elements baseBoard, sysProduct and
	 * cpu.
	 */
	@XmlRootElement(name = "sysinfo")
	private static class SysInfo {
		@XmlElement(name = "baseBoard")
		public String baseBoard;

		@XmlElement(name = "sysProduct")
		public String sysProduct;
		
		@XmlElement(name = "cpu")
		public String cpu;
	}

	private static final Logger log = Logger.getLogger(SysInfoWindows.class);
	
	@Override
	public String getSystemHardwareId() {

		String tempFileName = null;
		try {
			tempFileName = copyFileToTempFolder("sysinfo.js");
			String hwInfoXml = performJs(tempFileName);
			JAXBContext jc = JAXBContext.newInstance(SysInfo.class);
			Unmarshaller unmarshaller = jc.createUnmarshaller();
			SysInfo sysInfo = (SysInfo) unmarshaller
					.unmarshal(new StringReader(hwInfoXml));

			byte[] digest = calcMd5Digest(sysInfo);

			// Signum 1 keeps the number positive. toString(16) drops leading zero digits, so the
			// hex text is at most 32 characters, and only its first 15 are returned.
			BigInteger number = new BigInteger(1, digest);
			return number.toString(16).substring(0, 15);

		} catch (IOException e) {
			log.error("performJs() error ", e);
		} catch (InterruptedException e) {
			log.error("performJs() error ", e);
		} catch (JAXBException e) {
			log.error("performJs() error ", e);
		} catch (NoSuchAlgorithmException e) {
			log.error("performJs() error ", e);
		} finally {
			removeFileFromTempFolder(tempFileName);
		}
		return "";
	}

	/**
	 * A null name means the copy never happened, so there is nothing to remove. The result of
	 * delete is not checked.
	 */
	private static void removeFileFromTempFolder(String fileName) {
        if (fileName != null) {
            File fileToDelete = new File(tempFolder, fileName);
            if (fileToDelete.exists()) {
                fileToDelete.delete();
            }
        }		
	}

	private byte[] calcMd5Digest(SysInfo sysInfo)
			throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest md = MessageDigest.getInstance("MD5");

		// The three values are hashed in this order as one ASCII byte sequence, so reordering them
		// or changing the encoding changes every id.
		md.update(sysInfo.baseBoard.getBytes("ASCII"));
		md.update(sysInfo.sysProduct.getBytes("ASCII"));
		md.update(sysInfo.cpu.getBytes("ASCII"));		
		
		return md.digest();
	}

	private String performJs(String scriptName) throws IOException,
			InterruptedException {
		// Lets start cscript and execute js script we just created 
		Process getProcess = Runtime.getRuntime().exec(
				"cscript //Nologo //E:jscript " + scriptName, null, tempFolder);

		// Wait for streams to get filled (to prevent freezing on forked
		// proccess)
		String getResult = StringUtils.join(IOUtils.readLines(getProcess
				.getInputStream()).toArray(), '\n');
		String getErrors = StringUtils.join(IOUtils.readLines(getProcess
				.getErrorStream()).toArray(), '\n');

		// Wait for process to finish
		int getExecResult = getProcess.waitFor();

		// An error text of "0" with exit code 0 counts as success. Otherwise an error text that
		// is not a number aborts the call with ConnectException.
		if ((getExecResult != 0)
				|| (!getErrors.equals("") && !getErrors.equals("0"))) {
			int code;
			try {
				// Integer.decode accepts decimal, 0x-prefixed hex and a leading minus sign. A
				// non-zero exit with empty error text also lands here, and because "" is not a
				// number it throws the ConnectException.
				code = Integer.decode(getErrors);
			} catch (NumberFormatException e) {
				throw new ConnectException("WMI error: " + getResult
						+ "WMI code:" + getErrors);
			}
			// The two known codes skip this generic log and get their own message in the switch.
			// Any other code is logged here and then thrown by the default branch.
			if (code != OBJECT_NOT_FOUND && code != INVALID_CLASS)
			{
				log.error("Execution error (rm_perform), result:" + getResult
					+ ", error: " + getErrors);
			}
			switch (code) {
			case OBJECT_NOT_FOUND:
				log.error("WMI error OBJECT_NOT_FOUND when trying to get h/w info");
				break;

			case INVALID_CLASS:
				log.error("WMI error INVALID_CLASS when trying to get h/w info");
				break;

			default:
				throw new ConnectException("WMI error: " + getResult
						+ "WMI code:" + getErrors);

			}
		}
		// For the two known codes this is whatever the script printed, and getSystemHardwareId
		// still tries to unmarshal it.
		return getResult;
	}

	protected static String copyFileToTempFolder(String file)
			throws IOException {
		InputStream sourceStream = null;
		OutputStream targetStream = null;
		try {
			sourceStream = SysInfoWindows.class.getClassLoader()
					.getResourceAsStream("WMI/" + file);

			// The resource name serves as the prefix, giving a name like sysinfo.js<digits>.js.
			// Only the name is returned, and callers resolve it against tempFolder.
			File tempFile = File.createTempFile(file, ".js", tempFolder);

			targetStream = new FileOutputStream(tempFile);

			IOUtils.copy(sourceStream, targetStream);
			return tempFile.getName();
		} finally {

			// The nested finally blocks close the source even if closing the target throws.
			try {
				if (targetStream != null)
					targetStream.close();
			} finally {
				if (sourceStream != null)
					sourceStream.close();
			}
		}
	}
}

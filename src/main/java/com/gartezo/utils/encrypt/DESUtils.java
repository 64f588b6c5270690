package com.gartezo.utils.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密和解密
 * 
 */
public class DESUtils {

	/** 指定加密算法为DES */
	private static final String DES_ALGORITHM = "DES";

	/**
	 * 字符编码
	 */
	private static final String CODING = "UTF-8";

	/**
	 * 加密
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws InvalidKeyException 
	 * @throws NoSuchAlgorithmException 
	 * @throws InvalidKeySpecException 
	 * @throws NoSuchPaddingException 
	 * @throws BadPaddingException 
	 * @throws IllegalBlockSizeException 
	 * @throws UnsupportedEncodingException 
	 */
	public static String encrypt(String data, String key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {

		// 生成密钥
		Key secretKey = initKey(key);
		
		// 实例化Cipher对象，它用于完成实际的加密操作
		Cipher cipher = Cipher.getInstance(DES_ALGORITHM);

		// 初始化Cipher对象，设置为加密模式
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);

		// 执行加密操作
		// 将字符串转成字节数组
		byte[] encryptedData = cipher.doFinal(data.getBytes(CODING));

		// 去掉末尾多余的空格分隔符
		String sendStr = byte2String(encryptedData);
		return sendStr.substring(0, sendStr.length() - 1);
	}
	

	/**
	 * 解密
	 * 
	 * @param datas
	 * @param key
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws InvalidKeySpecException
	 * @throws UnsupportedEncodingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static String decrypt(String datas, String key)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, InvalidKeySpecException,
			UnsupportedEncodingException, IllegalBlockSizeException,
			BadPaddingException {
		// 生成密钥
		Key secretKey = initKey(key);

		String[] strList = datas.split(" ");
		byte[] byteData = new byte[strList.length];
		for (int i = 0; i < strList.length; i++) {
			byteData[i] = Byte.parseByte(strList[i]);
		}

		// 实例化Cipher对象，它用于完成实际的解密操作
		Cipher cipher = Cipher.getInstance(DES_ALGORITHM);
		// 初始化Cipher对象，设置为解密模式
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		// 执行解密操作
		String result = new String(cipher.doFinal(byteData), CODING);
		return result;
	}
	
	/**
	 * 加密
	 * 
	 * @param data
	 * @param key
	 * @return
	 * @throws InvalidKeyException 
	 * @throws NoSuchAlgorithmException 
	 * @throws InvalidKeySpecException 
	 * @throws NoSuchPaddingException 
	 * @throws BadPaddingException 
	 * @throws IllegalBlockSizeException 
	 * @throws UnsupportedEncodingException 
	 */
	public static byte[] encrypt2bytes(String data, String key)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, NoSuchPaddingException,
			IllegalBlockSizeException, BadPaddingException,
			UnsupportedEncodingException {

		// 生成密钥
		Key secretKey = initKey(key);
		
		// 实例化Cipher对象，它用于完成实际的加密操作
		Cipher cipher = Cipher.getInstance(DES_ALGORITHM);

		// 初始化Cipher对象，设置为加密模式
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);

		// 执行加密操作
		// 将字符串转成字节数组
		byte[] encryptedData = cipher.doFinal(data.getBytes(CODING));

		return encryptedData;
	}
	

	/**
	 * 解密
	 * 
	 * @param byteData
	 * @param key
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException
	 * @throws InvalidKeySpecException
	 * @throws UnsupportedEncodingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static String decrypt(byte[] byteData, String key)
			throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException,
			UnsupportedEncodingException, IllegalBlockSizeException,
			BadPaddingException {
		// 生成密钥
		Key secretKey = initKey(key);

		// 实例化Cipher对象，它用于完成实际的解密操作
		Cipher cipher = Cipher.getInstance(DES_ALGORITHM);
		// 初始化Cipher对象，设置为解密模式
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		// 执行解密操作
		String result = new String(cipher.doFinal(byteData), CODING);
		return result;
	}
	

	/**
	 * 生成密钥
	 * 
	 * @param seed
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws InvalidKeySpecException
	 */
	private static SecretKey initKey(String seed)
			throws NoSuchAlgorithmException, InvalidKeyException,
			InvalidKeySpecException {
		// DES加密密钥默认长度为56bit
		SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance(DES_ALGORITHM);
		DESKeySpec keySpec = new DESKeySpec(seed.getBytes());
		SecretKey secretKey = keyFactory.generateSecret(keySpec);
		return secretKey;
	}

	/**
	 * 二进制转字符串 <br>
	 * 每个字节后追加一个空格作为分隔符
	 */
	private static String byte2String(byte[] data) {
		StringBuilder result = new StringBuilder();
		for (int j = 0; j < data.length; j++) {
			result.append(data[j] + " ");
		}
		return result.toString();
	}

}

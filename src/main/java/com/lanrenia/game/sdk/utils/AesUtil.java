/*
 * Encrypts and decrypts strings in a Base64-encoded JSON envelope of value, iv and mac. The cipher
 * is AES-CBC with PKCS5 padding under a Base64-encoded key, with a random IV for each encryption.
 * The mac is an HMAC-SHA256 over the Base64 IV text followed by the Base64 ciphertext text, stored
 * as lowercase hex. The same key bytes serve as both AES key and HMAC key, and decrypt checks the
 * mac before decrypting. Both directions log and swallow errors and return "" on any failure.
 */
package com.lanrenia.game.sdk.utils;

import android.util.Log;

import com.lanrenia.game.sdk.utils.base64.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * AES加解密
 *
 */
public class AesUtil {
    public static final String AES = "AES";
    public static final String AES_CBC_PKCS_5_PADDING = "AES/CBC/PKCS5Padding";
    public static final String HMAC_SHA_256 = "HmacSHA256";

    /**
     * Key used by the one-argument overloads. It is Base64-decoded on every call and must decode
     * to 16, 24 or 32 bytes, or cipher.init fails and the caller gets "".
     */
    public static final String PASSWORD = "YOUR_BASE64_AES_KEY";

    /**
     * byte转hex字符串
     *
     */
    private static String byteArrayToHexString(byte[] bytes) {


        // Each byte becomes exactly two hex digits. & 0xFF removes sign extension (byte -1 would
        // otherwise give ffffffff), and a leading 0 pads single digits, so 0x0A gives "0a". A
        // 32-byte HMAC therefore yields 64 characters, and null input gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            String toHexString = Integer.toHexString(bytes[i] & 0xFF);
            if (toHexString.length() == 1) {
                sb.append('0');
            }
            sb.append(toHexString);
        }
        return sb.toString().toLowerCase();
    }

    /**
     * AES解密
     * 使用默认密码
     *
     */
    public static String decrypt(String encryptByBase64){
        return decrypt(encryptByBase64, PASSWORD);
    }

    /**
     * AES解密
     * 使用指定密码
     *
     */
    public static String decrypt(String encryptByBase64, String key) {
        String decryptedData = "";
        Base64 base64 = new Base64();
        // Null or blank input skips all work and returns "".
        if(encryptByBase64!=null && encryptByBase64.trim().length()!=0){
            try{
                // The outer Base64 wraps JSON text whose iv and value are Base64 strings
                // themselves; missing keys read as "" through optString.
                JSONObject jsonObject = new JSONObject(base64.decodeToString(encryptByBase64));

                byte[] iv = base64.decode(jsonObject.optString("iv"));
                byte[] password = base64.decode(key);

                byte[] value = base64.decode(jsonObject.optString("value"));

                Cipher cipher = Cipher.getInstance(AES_CBC_PKCS_5_PADDING);

                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                SecretKeySpec secretKeySpec = new SecretKeySpec(password, AES);
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);

                //    先验证mac参数，再解密json参数里的value
                Mac mac = Mac.getInstance(HMAC_SHA_256);
                mac.init(new SecretKeySpec(password, HMAC_SHA_256));
                // The MAC covers the Base64 text of iv and value joined together, not the decoded
                // bytes, so it must be built exactly as encrypt builds it.
                byte[] rawHmac = mac.doFinal((jsonObject.optString("iv") + jsonObject.optString("value")).getBytes());
                // The stored mac must be the lowercase hex that byteArrayToHexString produces. A
                // mismatch throws, and the method returns "" without decrypting.
                if (!MessageDigest.isEqual(byteArrayToHexString(rawHmac).getBytes(), jsonObject.optString("mac").getBytes())) {
                    throw new GeneralSecurityException("mac mismatch");
                }

                // A wrong key or a damaged value makes doFinal throw, usually on bad padding,
                // which also ends in "".
                byte originalData[] = cipher.doFinal(value);
                decryptedData = new String(originalData);
            }catch (Exception e){
                e.printStackTrace();
                Log.e("AesUtil", "decrypt() Exception  = ["+e.getMessage()+"]");
            }
        }
        return decryptedData;
    }

    /**
     * AES加密
     * 使用默认密码
     *
     */
    public static String encrypt(String clearText){
        return encrypt(clearText, PASSWORD);
    }

    /**
     * AES加密
     * 使用指定密码
     *
     */
    public static String encrypt(String clearText, String key) {
        String base64Data = "";
        Base64 base64 = new Base64();
        try {
            Cipher cipher = Cipher.getInstance(AES_CBC_PKCS_5_PADDING);

            // call getBlockSize() method to get the size of the blocks in bytes
            int blockSize = cipher.getBlockSize();
            // A fresh random IV of one block (16 bytes for AES) on every call means the same text
            // encrypts to different output each time.
            byte[] iv = new byte[blockSize];
            new SecureRandom().nextBytes(iv);
            byte[] password = base64.decode(key);
            SecretKeySpec skeySpec = new SecretKeySpec(password, AES);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            byte[] encryptedValue = cipher.doFinal(clearText.getBytes());

            String ivString = base64.encodeToString(iv);

            String valueString = base64.encodeToString(encryptedValue);

            JSONObject json = new JSONObject();
            json.put("value", valueString);
            json.put("iv", ivString);
            String ivValue = ivString + valueString;
            Mac mac = Mac.getInstance(HMAC_SHA_256);

            mac.init(new SecretKeySpec(password, HMAC_SHA_256));
            byte[] rawHmac = mac.doFinal(ivValue.getBytes());
            json.put("mac", byteArrayToHexString(rawHmac));
            // The whole envelope JSON is Base64-encoded, which is the form decrypt expects at its
            // first step.
            base64Data = base64.encodeAsString(json.toString());
        } catch(Exception e) {
            e.printStackTrace();
            Log.e("AesUtil", "encrypt() Exception  = ["+e.getMessage()+"]");
        }
        return base64Data;
    }

}

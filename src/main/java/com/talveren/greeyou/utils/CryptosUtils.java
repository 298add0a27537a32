/*
 * Encrypts text with AES in ECB mode with PKCS5 padding, under a fixed key shared with the web
 * side. The cipher bytes come back as single-line Base64.
 */
package com.talveren.greeyou.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具：AES/ECB/PKCS5Padding，结果为 Base64 文本
 */
public class CryptosUtils {

    /**
     * 与网页端约定的 AES 密钥（16 字节，AES-128）
     */
    static final String AES_KEY = "GreeYouStudyKey1";

    private CryptosUtils() {
    }

    /**
     * 加密失败（如 content 为 null）时返回空字符串
     */
    public static String aesEncrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // The plaintext is taken as UTF-8 bytes, and padding rounds it up to whole 16-byte
            // blocks. For example, 20 bytes become 32.
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 on one line with no line breaks or trailing newline.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

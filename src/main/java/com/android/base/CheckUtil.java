package com.android.base;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The body encoding of the app's protocol, and the app's tamper check.
 */
public class CheckUtil {
    /**
     * SHA-256 (hex) of the genuine signing certificate. The project does not hold it, so the check fails for
     * every build made here; there is no other way to pass it.
     */
    private static final String GENUINE_CERTIFICATE_SHA256 = "";

    /** Encodes a request body: Base64 of its UTF-8 bytes. */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Decodes a response body; the inverse of {@link #encrypt}. */
    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** Whether the app is signed with the genuine certificate (every signer must be it). */
    public static boolean isVerified(Activity activity) {
        try {
            Signature[] signers = signers(activity);
            if (signers == null || signers.length == 0) {
                return false;
            }
            for (Signature signer : signers) {
                if (!GENUINE_CERTIFICATE_SHA256.equalsIgnoreCase(sha256(signer.toByteArray()))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    private static Signature[] signers(Activity activity) throws PackageManager.NameNotFoundException {
        PackageManager pm = activity.getPackageManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            return info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
        }
        return pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
    }

    private static String sha256(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}

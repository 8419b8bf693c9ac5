/*
 * Reads and writes stored files encrypted with AES-GCM under one key, which is kept in the Android
 * Keystore under KEY_ALIAS and made on first use. Each written file holds one byte with the IV
 * length, then the IV, then the ciphertext. getInputStream reads that header back and decrypts the
 * rest, and decodeBitmap and write run the image codec over these streams.
 */
package fileio;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Files encrypted with AES-GCM under a key kept in the Android Keystore; each file starts with its IV.
 */
public class EncryptedFileIOProcessor implements FileIOProcessor {
    public static final String KEY_ALIAS = "gallero-sdk-file-key";
    public final Application application;

    public EncryptedFileIOProcessor(Application application) {
        this.application = application;
    }

    /**
     * Returns the stored key if the alias exists, or else generates an AES key limited to GCM
     * without padding for encrypting and decrypting, so the same key is reused for every file.
     */
    public final SecretKey getKey() throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    @Override
    public OutputStream getOutputStream(File file) throws IOException, GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed, so the cipher makes a new one for this file, which getIV then returns
        // for the header.
        cipher.init(Cipher.ENCRYPT_MODE, getKey());
        byte[] iv = cipher.getIV();
        OutputStream out = new FileOutputStream(file);
        // write(int) keeps only the low eight bits, so the IV length must stay below 256;
        // getInputStream reads it back as one byte.
        out.write(iv.length);
        out.write(iv);
        return new CipherOutputStream(out, cipher);
    }

    public final InputStream getInputStream(File file) throws IOException, GeneralSecurityException {
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        byte[] iv = new byte[in.read()];
        in.readFully(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The 128-bit tag length must match the one the file was written with.
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new GCMParameterSpec(128, iv));
        return new CipherInputStream(in, cipher);
    }

    @Override
    public boolean isEncryptionEnabled() {
        return true;
    }

    @Override
    public Bitmap decodeBitmap(File file, BitmapFactory.Options options) throws IOException, GeneralSecurityException {
        try (InputStream in = getInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    @Override
    public void write(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) throws IOException, GeneralSecurityException {
        // Closing the cipher stream finishes the cipher and writes the GCM tag after the image;
        // without it the file would lack its tag and fail to decrypt.
        try (OutputStream out = getOutputStream(file)) {
            bitmap.compress(format, quality, out);
        }
    }
}

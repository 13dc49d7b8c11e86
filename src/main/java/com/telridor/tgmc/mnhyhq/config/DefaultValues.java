package com.telridor.tgmc.mnhyhq.config;

/**
 * The RSA key pair made for this project, Base64: rsaPublicKey is the public key (X.509) that the app
 * ships. The private key (PKCS#8) stays with the side that decrypts: rsaPrivateKey reads it from the
 * system property "telridor.rsa.privateKey", and is empty where that is not set.
 */
public class DefaultValues {
    /**
     * Read once when the class loads. A property set after that is not seen.
     */
    public static final String rsaPrivateKey = System.getProperty("telridor.rsa.privateKey", "");
    /**
     * Bare Base64 with no PEM header or footer lines.
     */
    public static final String rsaPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0tLK7IIrsuViIWi1aREZWIwQ2F11XG1fkZR3P/8LO1/9ibc40E8I1yAgr96OnUut78n2M0cvQlUElfsePzw6qYVi7O2oLd+FqeaUl3DUTgzwV9fafBxO5AN9/KjMLII81QCoUiez6K4CGzrkXQOTpOZswnw23E+rUNsJzRp6d8nHq6JOvk86CRuYzyveryuGH8tHLq16rDMWt3auf9/Dal2f7kKfrooi0uOTJBlx9V7LiU3j1ojfRAi6miVoQ47xK6zToEhokfyuLwtuT3L9Nurq2kGQ5SZkBNVaWMGZzrOnOO1t3jF3abXs+i56xHjfQtEGPF8isAKNUF+0cPj0UQIDAQAB";
}

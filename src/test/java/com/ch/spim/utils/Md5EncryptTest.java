package com.ch.spim.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class Md5EncryptTest {

    /** Passwords go to the server as the lower-case 32-hex MD5 of their UTF-8 text, leading zeros kept. */
    @Test
    public void digestsPasswordsAsTheServerChecksThem() {
        assertEquals("0d453be4d6652ec2e5e67b3f21133338", Md5Encrypt.EncodeToken("Test@1001", ""));
        assertEquals("0000000018e6137ac2caab16074784a6", Md5Encrypt.md5("jk8ssl"));
        assertEquals("22102f1a746fd3262e484ca481d56e53", Md5Encrypt.md5("密码Test1"));
    }
}

package com.yy.hiidostatis.inner.util.http;

import android.util.Base64;

/**
 * The sender used when no test server is set: the body goes to the statistics server encoded
 * (Base64 of the command's UTF-8 bytes).
 */
public class StatisHttpEncryptUtil extends StatisHttpUtil {

    @Override
    byte[] encode(byte[] content) {
        return Base64.encode(content, Base64.NO_WRAP);
    }
}

/*
 * Rebuilds each outgoing OkHttp request with two identifying headers taken from Cfg.AppSoup and
 * passes it on down the chain. toMD5 is a separate helper.
 */
package com.evlerex.rest;

import com.evlerex.Cfg;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's credentials to every request.
 */
public class AppsoupTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value already set under the same name instead of adding a second
        // one.
        Request request = chain.request().newBuilder()
                .header("X-App-Id", Cfg.AppSoup.APP_ID)
                .header("X-App-Token", Cfg.AppSoup.MD5_PASSWORD)
                .build();
        return chain.proceed(request);
    }

    /**
     * The hex MD5 of the text, 32 characters.
     */
    public static String toMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // Sign 1 keeps the digest positive, and %032x pads with zeros, so a digest that starts
            // with a zero byte still gives 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to support MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}

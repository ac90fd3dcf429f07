/*
 * Checks that a string is an 11-digit mobile number starting with 1 followed by a digit from 3 to
 * 9.
 */
package com.pelnobex.hiker.util;

/**
 * 手机号校验：11 位，1 开头，第二位 3-9。
 */
public class Phone {
    public static boolean isMobile(String number) {
        // matches tests the whole string; null returns false before the regex runs.
        return number != null && number.matches("^1[3-9]\\d{9}$");
    }
}

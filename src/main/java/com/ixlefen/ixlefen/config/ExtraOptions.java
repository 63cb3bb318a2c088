/*
 * Offers a provide() hook whose body is empty, so calling it has no effect.
 */
package com.ixlefen.ixlefen.config;

public class ExtraOptions {

    public static void provide() {
    }
}

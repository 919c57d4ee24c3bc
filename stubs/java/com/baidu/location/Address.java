/*
 * Stand-in for the Baidu map SDK (native code that cannot load on the JVM): the address of a fix.
 */
package com.baidu.location;

public class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }
}

/*
 * An OkHttp Dns that resolves a host through InetAddress and returns its IPv4 addresses ahead of
 * its IPv6 ones.
 */
package com.example.netkreport.http;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * 优先使用IPv4地址，IPv4地址排在IPv6地址之前
 */
public class PreferIpv4Dns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (TextUtils.isEmpty(hostname)) {
            return Dns.SYSTEM.lookup(hostname);
        }
        try {
            List<InetAddress> result = new ArrayList<>();
            for (InetAddress address : InetAddress.getAllByName(hostname)) {
                if (address instanceof Inet4Address) {
                    // Inserting at index 0 also reverses the IPv4 addresses among themselves. For
                    // example, resolved [A4, B6, C4] becomes [C4, A4, B6].
                    result.add(0, address);
                } else {
                    result.add(address);
                }
            }
            return result;
        } catch (NullPointerException e) {
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
